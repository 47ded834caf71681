package app.network;

import android.content.Context;

import app.listeners.ListenerDispatcher;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * JSON request whose reply reaches callback (null when handling the reply failed).
 * A plain GET of url without hash headers: ListenerDispatcher (any kind but 22) passes the reply
 * on; no dispatcher branch takes its errors, so an error reaches callback here as null.
 */
public class ApiRequest {
    public final Context context;
    public Callback callback;

    public ApiRequest(Context context) {
        this.context = context;
    }

    public void sendRequest(String url) {
        ApiClient.enqueue(context, Request.Method.GET, url, null, null,
                new ListenerDispatcher(this, 0), error -> callback.onResult(null));
    }

    /** Receives the JSON reply, or null. */
    public interface Callback {
        void onResult(JSONObject response);
    }
}
