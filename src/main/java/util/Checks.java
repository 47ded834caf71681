/*
 * Null guards that throw NullPointerException with a message naming the null parameter or
 * expression, plus an equality test that accepts nulls.
 */
package util;

/**
 * Null and equality checks.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " is null");
        }
    }

    public static void checkValueNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " is null");
        }
    }

    /**
     * Two nulls count as equal, and a null against a non-null does not; otherwise first's own
     * equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
