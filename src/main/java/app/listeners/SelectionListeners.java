package app.listeners;

/**
 * Holder of the second three-argument row callback, implemented together with
 * ActivityCallbackMarker by one onSelectionChanged method.
 */
public final class SelectionListeners {
    private SelectionListeners() {
    }

    public interface SelectionListener {
        void onSelectionChanged(Object item, Object position, Object flag);
    }
}
