package app.network;

import android.content.Context;

import org.json.JSONObject;

/**
 * Volley POST client of the panel. The reply, or null on an error, goes to callback together with
 * the request code (tag) given at construction.
 */
public class ApiClient {
    public final Context context;
    public final int tag;
    public ResponseCallback callback;

    public ApiClient(Context context, int tag) {
        this.context = context;
        this.tag = tag;
    }

    /** Posts the encoded payload to url, with the six request hashes. */
    public void sendRequest(String payload, String url, String p, String ps, String et, String pd, String is, String s) {
        throw new UnsupportedOperationException();
    }

    /** Receives a panel reply: the JSON, or null on an error, and the request code. */
    public interface ResponseCallback {
        void onResult(JSONObject response, int requestCode);
    }

    /** The name another caller uses for {@link #sendRequest}. */
    public void post(String payload, String url, String p, String ps, String et, String pd, String is, String s) { sendRequest(payload, url, p, ps, et, pd, is, s); }
}
