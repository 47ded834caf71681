package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.await;

import android.app.Application;
import android.content.Context;

import base.BaseActivity;

import config.ApiConstants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.LanguageModel;

import java.time.LocalDate;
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

/** The panel client against the panel stand-in: encoded requests decoded and answered, failures as null. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanelApiTest {
    private static final String MAC = "00:1A:79:00:00:01";
    private String panel;
    private final List<Object[]> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        panel = TestSupport.startServers() + "panel/";
    }

    @Test
    public void parentPasswordChangeIsDecodedAndAnsweredWithTheRequestCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApiConstants.init(null, context);
        // As MultiClickListener kind 14 builds it.
        String payload = CryptoUtils.createPayload(MAC, "4321", "314159", "app-key");
        ApiClient client = new ApiClient(context, 3000);
        client.sendRequest(CryptoUtils.scramblePayload(payload), ApiConstants.parentPasswordUrl, CryptoUtils.hash("d1"),
                CryptoUtils.hash("d2"), CryptoUtils.hash("d3"), CryptoUtils.hash("d4"), CryptoUtils.hash("d5"), CryptoUtils.encode("d"));
        client.callback = (json, code) -> replies.add(new Object[]{json, code});
        await(() -> !replies.isEmpty());

        assertEquals(3000, replies.get(0)[1]);
        assertTrue(((JSONObject) replies.get(0)[0]).getBoolean("status"));
    }

    @Test
    public void startUpReportsTheDevicePlaylistsAndAnExpiredUnpaidTrial() throws Exception {
        // The playlist delete's steps (PlaylistRequestCallback), done by hand.
        String encoded = CryptoUtils.encode(new JSONObject().put("mac_address", MAC.toLowerCase()).put("app_type", "android").toString());
        String payload = encoded.substring(0, 5) + CryptoUtils.randomString(7) + encoded.substring(5)
                + CryptoUtils.encodeNumber(5) + CryptoUtils.encodeNumber(7);
        ApiResponder request = new ApiResponder(RuntimeEnvironment.getApplication());
        request.sendRequest(CryptoUtils.reverse(payload), panel + "app_info", "1", "2", "3", "4", "5", "6");
        request.callback = (json, code) -> replies.add(new Object[]{json, code});
        await(() -> !replies.isEmpty());

        assertEquals(1000, replies.get(0)[1]);
        JSONObject json = (JSONObject) replies.get(0)[0];
        AppInfoModel info = new Gson().fromJson(json.getJSONObject("app_info").toString(), AppInfoModel.class);
        assertEquals(1, info.getIs_trial());
        assertFalse(info.isIs_google_pay());
        assertTrue(LocalDate.parse(info.getExpiredDate()).isBefore(LocalDate.now()));
        assertEquals(2, info.getResult().size());
        assertEquals("demo", info.getResult().get(0).getUsername());
        List<LanguageModel> languages = new Gson().fromJson(json.getJSONArray("languages").toString(),
                new TypeToken<List<LanguageModel>>() { }.getType());
        assertEquals("OK", languages.get(0).getWords().getOk());
    }

    @Test
    public void aFailedRequestReachesOnResultWithNullAndHidesTheLoadingState() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ApiClient client = new ApiClient(screen, 2000);
        client.sendRequest(CryptoUtils.scramblePayload("{}"), panel + "no_such_endpoint", "1", "2", "3", "4", "5", "6");
        client.callback = (json, code) -> replies.add(new Object[]{json, code, new ArrayList<>(screen.loading)});
        await(() -> !replies.isEmpty());

        assertNull(replies.get(0)[0]);
        assertEquals(2000, replies.get(0)[1]);
        assertEquals(List.of(true, false), replies.get(0)[2]);
    }

    /** A screen that records its loading hook. */
    public static class Screen extends BaseActivity {
        final List<Boolean> loading = new ArrayList<>();

        @Override
        public void setLoading(boolean value) {
            loading.add(value);
        }
    }
}
