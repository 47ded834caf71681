package app.listeners;

import helper.ReloadListener;

/**
 * Shared done-callback passed to ChannelRepository.setChannelRecent when the caller needs no
 * follow-up.
 */
public final class ChannelCallbacks implements ReloadListener {
    public static final ChannelCallbacks DEFAULT = new ChannelCallbacks();

    @Override
    public final void onFavoritesUpdated() {
        throw new UnsupportedOperationException();
    }
}
