package network;

import android.content.Context;

import org.json.JSONObject;

/**
 * The subtitle-service login: its JSON reply, or null on an error, goes to callback.
 */
public class JsonRequestTask {
    public final Context context;
    public Callback callback;

    public JsonRequestTask(Context context) {
        this.context = context;
    }

    public void request(String key, String url, String id) {
        throw new UnsupportedOperationException();
    }

    /** Receives a subtitle-service reply, or null on an error. */
    public interface Callback {
        void onSubtitlesLoaded(JSONObject json);
    }

    /** The name another caller uses for {@link #request}. */
    public void check(String key, String url, String id) { request(key, url, id); }
}
