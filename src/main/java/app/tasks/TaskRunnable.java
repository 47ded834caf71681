package app.tasks;

import android.os.SystemClock;
import android.view.View;

import app.dialogs.SearchChannelFragment;
import helper.ChannelRepository;

import com.milerix.player.activities.MoviePlayerActivity;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;

/**
 * Runnable bound to a screen; kind picks the job (13: the movie player's overlay countdown, 15: the
 * channel search of SearchChannelFragment).
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 15) {
            // The channels, of all categories, whose name holds the typed text, marked against
            // selectedNames the fragment's way round (true: not picked).
            SearchChannelFragment fragment = (SearchChannelFragment) target;
            fragment.channelList = ChannelRepository.getInstance().getChannels(new CategoryModel(ChannelRepository.ALL_ID, ""),
                    fragment.searchEditText.getText().toString(), fragment.isM3u, ChannelRepository.SORT_DEFAULT);
            fragment.checkedStates = new boolean[fragment.channelList.size()];
            for (int i = 0; i < fragment.channelList.size(); i++) {
                fragment.checkedStates[i] = !fragment.selectedNames.contains(((EPGChannel) fragment.channelList.get(i)).getName());
            }
            fragment.channelAdapter.setItems(fragment.channelList, fragment.checkedStates);
            return;
        }
        // One tick a second: the resolution label hides once overlaySeconds has counted down, the
        // twin of SeriesPlayerOverlayTimer's mode 1.
        MoviePlayerActivity activity = (MoviePlayerActivity) target;
        if (activity.overlaySeconds < 1) {
            activity.resolutionText.setVisibility(View.GONE);
        } else {
            activity.overlaySeconds = activity.overlaySeconds - 1;
            activity.handler.postAtTime(activity.overlayTask, SystemClock.uptimeMillis() + 1000);
        }
    }
}
