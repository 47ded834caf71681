package core;

/**
 * Marker interface; it declares no method.
 */
public interface Callback {
}
