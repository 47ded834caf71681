package callbacks;

import app.dialogs.ChannelSelectFragment;

import com.milerix.player.activities.AddGroupActivity;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener of AddChannelFragment, bound to the group screen that opened it: keeps the picks as the
 * current group's channels (or as the favourites) and lists them there.
 */
public final class AddChannelListener implements ChannelSelectFragment.ResultListener {
    public final AddGroupActivity activity;

    public AddChannelListener(AddGroupActivity activity) {
        this.activity = activity;
    }

    /** For the favourite entry (position 1) the picks become the favourite channels. */
    @Override
    public void onChannelsChanged(List<String> selectedNames) {
        if (activity.currentPosition != 1) {
            activity.settings.saveGroupChannels(activity.currentGroup, new ArrayList<>(selectedNames));
            activity.showGroupChannels(activity.currentGroup, activity.currentPosition);
            return;
        }
        ChannelRepository repository = ChannelRepository.getInstance();
        List<EPGChannel> channels = repository.getChannels(new CategoryModel(ChannelRepository.ALL_ID, ""), "", activity.settings.isM3uPlaylist(), ChannelRepository.SORT_DEFAULT);
        for (int i = 0; i < channels.size(); i++) {
            repository.setChannelFavorite(channels.get(i).getName(), selectedNames.contains(channels.get(i).getName()),
                    i < channels.size() - 1 ? null : () -> activity.showGroupChannels(activity.currentGroup, 1));
        }
    }
}
