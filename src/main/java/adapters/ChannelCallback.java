package adapters;

/**
 * Four-argument row callback of the channel lists: (item, Integer position, Boolean clicked,
 * Boolean longPressed).
 */
public interface ChannelCallback {
    void onChannelChanged(Object item, Object position, Object clicked, Object longPressed);
}
