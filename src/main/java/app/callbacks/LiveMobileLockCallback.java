package app.callbacks;

import helper.ReloadListener;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.models.CategoryModel;

/**
 * LiveChannelMobileActivity: done-callback of the channel lock write for the row at position.
 */
public final class LiveMobileLockCallback implements ReloadListener {
    public final LiveChannelMobileActivity activity;
    public final int position;

    public LiveMobileLockCallback(LiveChannelMobileActivity liveChannelMobileActivity, int position) {
        this.activity = liveChannelMobileActivity;
        this.position = position;
    }

    /** In the locked category the row comes or goes, so the list redraws; elsewhere the row. */
    @Override
    public final void onFavoritesUpdated() {
        redraw(activity, position, "lock_id");
    }

    /** Redraws the whole list when the open category is listId (its rows changed), else one row. */
    static void redraw(LiveChannelMobileActivity activity, int position, String listId) {
        if (((CategoryModel) activity.categories.get(activity.categoryPosition)).getId().equalsIgnoreCase(listId)) {
            activity.channelAdapter.notifyDataSetChanged();
        } else {
            activity.channelAdapter.notifyItemChanged(position);
        }
    }
}
