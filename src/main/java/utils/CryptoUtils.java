package utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

/**
 * The panel protocol's encoding: payload building, hashing, encoding and scrambling of requests.
 * The panel reverses the payload rules; it only checks the header values. The rules:
 * <ul>
 * <li>{@code encode(s)}: Base64 (no line breaks) of the UTF-8 bytes of s.</li>
 * <li>{@code sha256Base64(s)}: Base64 (no line breaks) of the SHA-256 digest of s.</li>
 * <li>{@code hash(s)}: the SHA-256 digest of s as 64 lower-case hex digits.</li>
 * <li>{@code randomString(n)}: n characters drawn from A-Z, a-z and 0-9.</li>
 * <li>{@code encodeNumber(n)}: n as exactly two decimal digits (0 to 99), so that the reader takes
 * the two numbers a payload ends with as its last four characters.</li>
 * <li>{@code reverse(s)}: s with its characters in reverse order (its own inverse).</li>
 * <li>{@code scramblePayload(s)}: the playlist delete's steps (PlaylistRequestCallback) on s: Base64 of its
 * UTF-8 bytes, a randomString of 0 to 19 characters put in at a split point (at most 42),
 * encodeNumber(split) and encodeNumber(filler length) appended, then reverse. The reader
 * reverses the text, reads the two numbers, cuts the filler out and decodes the Base64, skipping
 * line breaks.</li>
 * <li>{@code createPayload(mac, password, deviceKey, appKey)}: the parent-password request, the JSON
 * text {"mac_address", "parent_password", "device_key", "app_key"}.</li>
 * <li>{@code buildKey(a, b)}: the two halves joined, a + b.</li>
 * <li>{@code encode(data, key)}: the UTF-8 bytes of data XOR-ed with those of key (repeated), in
 * Base64 without line breaks; XOR-ing the decoded bytes with key again gives data back.</li>
 * </ul>
 */
public final class CryptoUtils {
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    public static String createPayload(String macAddress, String password, String deviceKey, String appKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("mac_address", macAddress);
            json.put("parent_password", password);
            json.put("device_key", deviceKey);
            json.put("app_key", appKey);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static String buildKey(String first, String second) {
        return first + second;
    }

    public static String hash(String value) {
        StringBuilder hex = new StringBuilder();
        for (byte b : sha256(value)) {
            hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encode(String data, String key) {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length && keyBytes.length > 0; i++) {
            bytes[i] ^= keyBytes[i % keyBytes.length];
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String sha256Base64(String value) {
        return Base64.encodeToString(sha256(value), Base64.NO_WRAP);
    }

    public static String scramblePayload(String value) {
        String encoded = new String(Base64.encode(value.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)).trim();
        int fillerLength = RANDOM.nextInt(20);
        int splitIndex = Math.min(RANDOM.nextInt(encoded.length() + 1), 42);
        return reverse(encoded.substring(0, splitIndex) + randomString(fillerLength) + encoded.substring(splitIndex)
                + encodeNumber(splitIndex) + encodeNumber(fillerLength));
    }

    public static String reverse(String value) {
        return new StringBuilder(value).reverse().toString();
    }

    public static String randomString(int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return text.toString();
    }

    public static String encodeNumber(int number) {
        if (number < 0 || number > 99) {
            throw new IllegalArgumentException("Out of the two-digit range: " + number);
        }
        return String.format(Locale.ROOT, "%02d", number);
    }

    private static byte[] sha256(String value) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
