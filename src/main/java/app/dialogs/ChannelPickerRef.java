package app.dialogs;

/**
 * Listener of SearchChannelFragment: the channel picker that receives the selection.
 */
public final class ChannelPickerRef implements SearchChannelFragment.SearchResultListener {
    public final ChannelSelectFragment fragment;

    public ChannelPickerRef(ChannelSelectFragment fragment) {
        this.fragment = fragment;
    }
}
