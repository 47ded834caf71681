package app.network;

import org.json.JSONObject;

/**
 * JSON request whose reply reaches callback (null when handling the reply failed).
 */
public class ApiRequest {
    public Callback callback;

    /** Receives the JSON reply, or null. */
    public interface Callback {
        void onResult(JSONObject response);
    }
}
