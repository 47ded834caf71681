/*
 * Runs the subtitle login and download calls against local servers started by TestSupport. One
 * test stores the token through the series screen's callback, one shows that a refused login
 * delivers null, and one logs in and then asks for a download link whose file holds subtitle text.
 * Each request is sent before its callback is set, which works because replies are delivered on
 * the main looper, and await idles that looper until a reply is recorded.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.await;

import android.app.Application;

import app.listeners.ActionCallbacks;
import app.utils.SettingsStore;

import com.milerix.player.activities.SeriesActivity;

import config.ApiConstants;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import support.TestSupport;
import utils.CryptoUtils;

/** The subtitle service (login: JsonRequestTask; download link: SubtitleRequestTask) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubtitleLoginTest {
    private String login;

    @Before
    public void setUp() throws Exception {
        // startServers returns the server base; the login path is appended to it, and the download
        // test derives its URL from this value.
        login = TestSupport.startServers() + "subtitles/login";
    }

    @Test
    public void seriesScreenSavesTheSubtitleUserAndItsToken() throws Exception {
        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class).get();
        series.settings = new SettingsStore(series);
        series.settings.preferences.edit().putString("subtitle_api_key", "stub-subtitle-key")
                .putString("subtitle_username", "player").putString("subtitle_password", "subs123").apply();
        // init reads the subtitle settings just saved through the activity's context.
        ApiConstants.init("", series);
        // SeriesActivity.onCreate's own call: the callback is set after the request.
        JsonRequestTask helper = new JsonRequestTask(series);
        helper.request(CryptoUtils.encode(ApiConstants.subtitleApiKey, ApiConstants.xorKey), ApiConstants.subtitleLoginUrl, ApiConstants.subtitleLoginBody);
        // 17 is passed to ActionCallbacks just as the screen passes it; the reply has not been
        // delivered yet, so setting the callback now still catches it.
        helper.callback = new ActionCallbacks(series, 17);
        await(() -> series.settings.getSubtitleLogin() != null);

        // Reading through a fresh store on the application shows the token was saved to
        // preferences, not only held in memory; it has 64 characters.
        assertEquals(64, new SettingsStore(RuntimeEnvironment.getApplication()).getSubtitleLogin().getToken().length());
    }

    @Test
    public void refusedLoginReachesTheCallbackAsNull() throws Exception {
        List<JSONObject> replies = new ArrayList<>();
        JsonRequestTask task = new JsonRequestTask(RuntimeEnvironment.getApplication());
        // A wrong password makes the task hand null to the callback instead of a JSON object.
        task.request(CryptoUtils.encode("stub-subtitle-key"), login, "{\"username\": \"player\", \"password\": \"wrong\"}");
        task.callback = replies::add;
        await(() -> !replies.isEmpty());

        assertNull(replies.get(0));
    }

    @Test
    public void downloadLinkOfAFileServesItsSubtitles() throws Exception {
        List<JSONObject> replies = new ArrayList<>();
        JsonRequestTask login = new JsonRequestTask(RuntimeEnvironment.getApplication());
        login.request(CryptoUtils.encode("stub-subtitle-key"), this.login, "{\"username\": \"player\", \"password\": \"subs123\"}");
        login.callback = replies::add;
        await(() -> replies.size() == 1);
        // As SubtitleSelectionListener asks for a chosen subtitle's first file.
        SubtitleRequestTask task = new SubtitleRequestTask(RuntimeEnvironment.getApplication());
        // The download URL swaps "login" for "download" and posts the file id with the API key and
        // the token from the first reply.
        task.post(new JSONObject().put("file_id", 5001), this.login.replace("login", "download"), "stub-subtitle-key",
                replies.get(0).getString("token"));
        task.callback = replies::add;
        await(() -> replies.size() == 2);

        // The returned link is opened directly, and its text must begin with a first SRT cue.
        try (InputStream in = new URL(replies.get(1).getString("link")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("1\n00:00:01,000 --> 00:00:03,500\n"));
        }
    }

}
