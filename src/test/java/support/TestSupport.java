package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.utils.SettingsStore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.milerix.player.activities.ChangePlaylistActivity;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.WordModels;

import helper.ChannelRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;

/** Shared test setup: the stand-in servers (started once per test JVM), waiting on the main looper, a loaded playlist. */
public final class TestSupport {

    private TestSupport() {
    }

    public static String startServers() throws IOException {
        return StubServers.start();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to 10 s (replies arrive from the stand-ins). */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /**
     * Stores what the start-up and the playlist screen would have (the demo device, its words, the
     * subtitle account settings) and loads the provider's playlist through the playlist screen.
     */
    public static SettingsStore loadPlaylist() throws Exception {
        startServers();
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        store.preferences.edit().putString("mac_address", "00:1a:79:00:00:01").putString("device_key", "314159")
                .putString("subtitle_api_key", "stub-subtitle-key").putString("subtitle_username", "player")
                .putString("subtitle_password", "subs123").apply();
        for (JsonElement language : JsonParser.parseString(StubServers.data("panel_languages.json")).getAsJsonObject()
                .getAsJsonArray("languages")) {
            store.saveWords(language.getAsJsonObject().get("code").getAsString(),
                    new Gson().fromJson(language.getAsJsonObject().get("words"), WordModels.class));
        }
        store.saveAppInfo(new Gson().fromJson("{\"result\":[{\"id\":\"1\",\"name\":\"Demo Xtream\",\"url\":\""
                + store.getPanelUrl().replace("/panel", "") + "\",\"username\":\"demo\",\"password\":\"demo\"}]}", AppInfoModel.class));
        // The repository outlives a test (as the app's does): start from an empty one.
        ChannelRepository.getInstance().saveContent(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null);
        ChangePlaylistActivity playlists = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();
        playlists.openPlaylist(store.getAppInfo().getResult().get(0));
        await(() -> shadowOf(playlists).getNextStartedActivity() != null);
        return store;
    }
}
