package network;

import android.content.Context;

import org.json.JSONObject;

/**
 * Request of the subtitle service for a subtitle file: the JSON reply, or null on an error, goes to
 * callback.
 */
public class SubtitleRequestTask {
    public final Context context;
    public JsonRequestTask.Callback callback;

    public SubtitleRequestTask(Context context) {
        this.context = context;
    }

    /** Posts body to url with the service's api key and the user's token. */
    public void post(JSONObject body, String url, String apiKey, String token) {
        throw new UnsupportedOperationException();
    }
}
