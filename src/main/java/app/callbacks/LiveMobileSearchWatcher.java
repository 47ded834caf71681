package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.models.CategoryModel;

import helper.ChannelRepository;

/**
 * LiveChannelMobileActivity: filters the channel list by the text typed in its search field.
 */
public final class LiveMobileSearchWatcher implements TextWatcher {
    public final LiveChannelMobileActivity activity;

    public LiveMobileSearchWatcher(LiveChannelMobileActivity liveChannelMobileActivity) {
        this.activity = liveChannelMobileActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The open category (or custom group, positions 5 up to the group count + 4) is queried again
     * with the text; the channel playing stays selected when the filtered list holds it, and next
     * and previous walk the filtered list.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (activity.categories == null) {
            return;
        }
        String text = s.toString();
        int position = activity.categoryPosition;
        if (position > 4 && position < activity.settings.getCustomGroups().size() + 5) {
            String group = activity.settings.getCustomGroups().get(position - 5);
            activity.channels = ChannelRepository.getInstance().getChannelsByNames(activity.settings.getGroupChannelNames(group), text);
        } else {
            activity.channels = ChannelRepository.getInstance().getChannels((CategoryModel) activity.categories.get(position), text, activity.settings.isM3uPlaylist(), activity.settings.getSortType());
        }
        int selected = -1;
        for (int i = 0; activity.selectedChannel != null && i < activity.channels.size(); i++) {
            if (activity.channels.get(i).getName().equals(activity.selectedChannel.getName())) {
                selected = i;
                break;
            }
        }
        activity.channelPosition = Math.max(selected, 0);
        activity.channelAdapter.setItems(activity.channels, selected);
        activity.recyclerChannel.scrollToPosition(activity.channelPosition);
    }
}
