package network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.listeners.ActionCallbacks;
import app.listeners.ActionDispatcher;

/**
 * Request of the subtitle service for a subtitle file's download link: posts body ({"file_id": n})
 * with the service's api key and the user's token. The JSON reply (its "link" is the subtitle file),
 * or null on an error, goes to callback on the main thread.
 */
public class SubtitleRequestTask {
    public final Context context;
    public JsonRequestTask.Callback callback;

    public SubtitleRequestTask(Context context) {
        this.context = context;
    }

    /**
     * Searches the service at serviceUrl for the subtitles of a title (its reply is the search's
     * "data" list), with the service's api key and the user's token.
     */
    public void search(String query, String serviceUrl, String apiKey, String token) {
        send(Request.Method.GET, Uri.parse(serviceUrl).buildUpon().appendPath("subtitles").appendQueryParameter("query", query)
                .build().toString(), null, apiKey, token);
    }

    /** Posts body to url with the service's api key and the user's token. */
    public void post(JSONObject body, String url, String apiKey, String token) {
        send(Request.Method.POST, url, body, apiKey, token);
    }

    /** One request to the service; its reply reaches ActionCallbacks type 18, an error ActionDispatcher type 18. */
    private void send(int method, String url, JSONObject body, String apiKey, String token) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                new ActionCallbacks(this, 18), new ActionDispatcher(this, 18)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Api-Key", apiKey);
                headers.put("Authorization", "Bearer " + token);
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        JsonRequestTask.queue(context).add(request);
    }
}
