package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialogs.ChannelSelectFragment;
import app.utils.SettingsStore;

import callbacks.AddChannelListener;
import helper.ChannelRepository;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;

import java.util.ArrayList;

/**
 * The channel picker opened from the group screen (MultiClickListener kind 4): picks the channels of
 * the custom group groupName at groupPosition, kept under the group's key, and reports them to
 * listener. At position 1 (the favourite entry) it starts from the favourite channels.
 */
public class AddChannelFragment extends ChannelSelectFragment {
    public String groupName;
    public int groupPosition;
    public AddChannelListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsStore store = new SettingsStore(requireContext());
        groupKey = store.groupKey(groupName);
        selectedNames = new ArrayList<>();
        if (groupPosition != 1) {
            selectedNames.addAll(store.getGroupChannelNames(groupName));
        } else {
            for (EPGChannel channel : ChannelRepository.getInstance().getChannels(
                    new CategoryModel(ChannelRepository.FAVORITE_ID, ""), "", store.isM3uPlaylist(), ChannelRepository.SORT_DEFAULT)) {
                selectedNames.add(channel.getName());
            }
        }
        resultListener = listener;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
