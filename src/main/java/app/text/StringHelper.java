package app.text;

/**
 * Starts a StringBuilder with a given text.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
