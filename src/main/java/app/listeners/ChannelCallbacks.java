package app.listeners;

import helper.ReloadListener;

/**
 * Shared done-callback passed to ChannelRepository.setChannelRecent when the caller needs no
 * follow-up.
 */
public final class ChannelCallbacks implements ReloadListener {
    public static final ChannelCallbacks DEFAULT = new ChannelCallbacks();

    /** The recent list is read again by the screen that shows it; nothing else follows the write. */
    @Override
    public final void onFavoritesUpdated() {
    }
}
