package apis;

/**
 * Builds the Retrofit service of the IPTV provider at a base URL.
 */
public final class RetrofitClient {

    private RetrofitClient() {
    }

    public static ApiService getApiService(String baseUrl) {
        throw new UnsupportedOperationException();
    }
}
