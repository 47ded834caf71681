package app.functions;

/**
 * Two-argument row callback, called as (Integer position, Boolean checked).
 */
public interface BiCallback {
    Object invoke(Object first, Object second);
}
