package favorite;

import helper.ReloadListener;

/**
 * Done-callback of ChannelRepository.setFavorite. kind picks the screen action; position is the
 * row whose favourite changed.
 */
public final class FavoriteCallback implements ReloadListener {
    public final Object target;
    public final int position;
    public final int kind;

    public FavoriteCallback(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onFavoritesUpdated() {
        throw new UnsupportedOperationException();
    }
}
