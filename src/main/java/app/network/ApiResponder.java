package app.network;

/**
 * Status request of the panel: its reply, and its error as null, reach callback with code 1000.
 */
public class ApiResponder {
    public ApiClient.ResponseCallback callback;
}
