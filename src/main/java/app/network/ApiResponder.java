package app.network;

import android.content.Context;

import app.listeners.ActionDispatcher;
import app.listeners.ListenerDispatcher;

import com.android.volley.Request;

/**
 * Status request of the panel: its reply, and its error as null, reach callback with code 1000.
 * It is posted as ApiClient posts (the same body, hash headers and loading hook); ActionDispatcher
 * passes the reply on and ListenerDispatcher the error (their Volley branches take any kind).
 */
public class ApiResponder {
    public final Context context;
    public ApiClient.ResponseCallback callback;

    public ApiResponder(Context context) {
        this.context = context;
    }

    /** Posts the encoded payload to url, with the six request hashes. */
    public void sendRequest(String payload, String url, String timeHash, String keyHash, String keyTimeHash,
                            String deviceTimeHash, String deviceHash, String deviceCode) {
        ApiClient.enqueue(context, Request.Method.POST, url, ApiClient.body(payload),
                new String[]{timeHash, keyHash, keyTimeHash, deviceTimeHash, deviceHash, deviceCode},
                new ActionDispatcher(this, 0), new ListenerDispatcher(this, 0));
    }
}
