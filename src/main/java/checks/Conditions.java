package checks;

/**
 * Argument checks for the caption track.
 */
public final class Conditions {

    private Conditions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
