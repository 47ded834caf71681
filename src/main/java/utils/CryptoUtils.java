package utils;

/**
 * The panel protocol's encoding: payload building, hashing, encoding and obfuscation of requests.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String createPayload(String macAddress, String password, String deviceKey, String appKey) {
        throw new UnsupportedOperationException();
    }

    public static String buildKey(String first, String second) {
        throw new UnsupportedOperationException();
    }

    public static String hash(String value) {
        throw new UnsupportedOperationException();
    }

    public static String encode(String value) {
        throw new UnsupportedOperationException();
    }

    public static String encode(String data, String key) {
        throw new UnsupportedOperationException();
    }

    public static String encodeSecondary(String value) {
        throw new UnsupportedOperationException();
    }

    public static String encrypt(String value) {
        throw new UnsupportedOperationException();
    }

    public static String obfuscate(String value) {
        throw new UnsupportedOperationException();
    }

    public static String randomString(int length) {
        throw new UnsupportedOperationException();
    }

    public static String encodeNumber(int number) {
        throw new UnsupportedOperationException();
    }
}
