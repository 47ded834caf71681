package app.common;

/**
 * The three-argument row callback of the list adapters: (item, Integer position, Boolean clicked).
 * clicked is true for a click and false for a focus change. The type parameters name the item,
 * position, flag and result types; implementers take each argument as an Object.
 */
public interface ActivityCallbackMarker<A, B, C, R> {
    void onSelectionChanged(Object item, Object position, Object clicked);
}
