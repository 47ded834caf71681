package app.network;

import android.content.Context;

import app.listeners.ActionCallbacks;
import app.listeners.ListenerDispatcher;

import base.BaseActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley POST client of the panel. The reply, or null on an error, goes to callback together with
 * the request code given at construction.
 * A request is a POST of the JSON body {"data": payload} (the payload as CryptoUtils encoded it)
 * with the six hashes as the headers p, ps, et, pd, is and s. It is sent once (no retry), and its
 * reply is delivered on the main thread: ListenerDispatcher kind 22 passes the JSON reply on,
 * ActionCallbacks type 20 passes null on any error (no connection, a non-2xx status, a reply that
 * is not JSON). When the context is a BaseActivity, its loading hook setLoading(true) runs as the request
 * is sent and setLoading(false) just before the reply or the error is passed on.
 */
public class ApiClient {
    /** The header names of the six hashes, in the order sendRequest takes them. */
    public static final String[] HASH_HEADERS = {"p", "ps", "et", "pd", "is", "s"};
    private static final int TIMEOUT_MS = 10000;
    private static RequestQueue queue;
    private static Context queueContext;

    public final Context context;
    public final int requestCode;
    public ResponseCallback callback;

    public ApiClient(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    /** Posts the encoded payload to url, with the six request hashes. */
    public void sendRequest(String payload, String url, String timeHash, String keyHash, String keyTimeHash,
                            String deviceTimeHash, String deviceHash, String deviceCode) {
        enqueue(context, Request.Method.POST, url, body(payload),
                new String[]{timeHash, keyHash, keyTimeHash, deviceTimeHash, deviceHash, deviceCode},
                new ListenerDispatcher(this, 22), new ActionCallbacks(this, 20));
    }

    /** Receives a panel reply: the JSON, or null on an error, and the request code. */
    public interface ResponseCallback {
        void onResult(JSONObject response, int requestCode);
    }

    static JSONObject body(String payload) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", payload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    /** Queues a JSON request; hashes (may be null) become the HASH_HEADERS. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void enqueue(Context context, int method, String url, JSONObject body, String[] hashes,
                        Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> headers = new HashMap<>();
        for (int i = 0; hashes != null && i < HASH_HEADERS.length; i++) {
            if (hashes[i] != null) {
                headers.put(HASH_HEADERS[i], hashes[i]);
            }
        }
        BaseActivity screen = context instanceof BaseActivity ? (BaseActivity) context : null;
        PanelRequest request = new PanelRequest(method, url, body, headers, screen, listener, errorListener);
        if (screen != null) {
            screen.setLoading(true);
        }
        queue(context).add(request);
    }

    /**
     * One queue for the application; a new application (as each Robolectric test has) gets a new
     * one. Built as Volley.newRequestQueue builds it on current Android (HurlStack), without a cache
     * (panel replies are never cached) and without Volley's reference to the legacy Apache client.
     */
    private static synchronized RequestQueue queue(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (queue == null || queueContext != application) {
            if (queue != null) {
                queue.stop();
            }
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
            queueContext = application;
        }
        return queue;
    }

    /** A JSON request with the hash headers that hides the screen's loading state before delivery. */
    static final class PanelRequest extends JsonObjectRequest {
        private final Map<String, String> headers;
        private final BaseActivity screen;

        PanelRequest(int method, String url, JSONObject body, Map<String, String> headers, BaseActivity screen,
                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, body, listener, errorListener);
            this.headers = headers;
            this.screen = screen;
            setShouldCache(false);
            setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            if (screen != null) {
                screen.setLoading(false);
            }
            super.deliverResponse(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            if (screen != null) {
                screen.setLoading(false);
            }
            super.deliverError(error);
        }
    }
}
