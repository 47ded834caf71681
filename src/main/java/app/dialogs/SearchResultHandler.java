package app.dialogs;

/**
 * Listener of SearchChannelFragment: the channel picker that receives the selection.
 */
public final class SearchResultHandler implements SearchChannelFragment.SearchResultListener {
    public final ChannelSelectFragment fragment;

    public SearchResultHandler(ChannelSelectFragment fragment) {
        this.fragment = fragment;
    }
}
