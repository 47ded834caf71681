package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.ActionCallbacks;

/**
 * The subtitle-service login: posts loginBody (the JSON {"username", "password"} of the subtitle
 * account) to url, with the service's api key (encodedApiKey is its Base64, see ApiConstants) in
 * the Api-Key header. The JSON reply (the user and the token the players send when they fetch
 * subtitles), or null on an error, goes to callback on the main thread, so callback may be set after
 * request.
 */
public class JsonRequestTask {
    private static RequestQueue queue;
    private static Context queueOwner;

    public final Context context;
    public Callback callback;

    public JsonRequestTask(Context context) {
        this.context = context;
    }

    public void request(String encodedApiKey, String url, String loginBody) {
        JSONObject body;
        String apiKey;
        try {
            body = new JSONObject(loginBody);
            apiKey = new String(Base64.decode(encodedApiKey, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (JSONException | RuntimeException e) {
            // No settings to log in with (or not yet read): a failed login, reported as one.
            new Handler(Looper.getMainLooper()).post(() -> callback.onSubtitlesLoaded(null));
            return;
        }
        JsonObjectRequest login = new JsonObjectRequest(Request.Method.POST, url, body, json -> {
            try {
                callback.onSubtitlesLoaded(json);
            } catch (Exception e) {
                callback.onSubtitlesLoaded(null);
                e.printStackTrace();
            }
        }, new ActionCallbacks(this, 18)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Api-Key", apiKey);
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        queue(context).add(login);
    }

    /** The app's request queue (no cache: the subtitle service is only posted to). */
    public static synchronized RequestQueue queue(Context context) {
        Context app = context.getApplicationContext();
        if (queue == null || queueOwner != app) {
            if (queue != null) {
                queue.stop();
            }
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
            queueOwner = app;
        }
        return queue;
    }

    /** Receives a subtitle-service reply, or null on an error. */
    public interface Callback {
        void onSubtitlesLoaded(JSONObject json);
    }
}
