package helper;

/**
 * No-argument "data changed" callback, also the done-callback of the ChannelRepository writes.
 */
public interface ReloadListener {
    void onFavoritesUpdated();
}
