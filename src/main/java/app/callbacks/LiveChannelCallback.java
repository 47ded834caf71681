/*
 * Handles channel choices made from LiveActivity's search, and clicks or focus changes on its
 * group list. Choosing a search result first reloads the current group's full channel list if
 * search text is present. It then finds the chosen channel by name, plays it and shows its info
 * bar. A group click reloads channels from ChannelRepository, looking custom groups up by name in
 * prefs. Protected groups go through openProtectedGroup, and row 0 launches AddGroupActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import config.ApiConstants;
import helper.ChannelRepository;
import app.dialogs.SearchFragment;
import app.common.ActivityCallbackMarker;

import com.milerix.player.activities.AddGroupActivity;
import com.milerix.player.activities.LiveActivity;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LiveChannelCallback implements SearchFragment.ChannelSelectListener, ActivityCallbackMarker {
    public final LiveActivity activity;

    public LiveChannelCallback(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public final void onChannelSelected(EPGChannel channel) {
        LiveActivity liveActivity = activity;
        liveActivity.hideKeyboard();
        // Non-empty search text means the shown list is filtered. The group is therefore reloaded
        // with an empty filter, and the text is cleared, before the chosen channel is located.
        if (!liveActivity.searchInput.getText().toString().isEmpty()) {
            int groupPosition = liveActivity.groupPosition;
            io.realm.RealmResults<EPGChannel> channels;
            // Positions from 5 on hold the user's own groups
            if (groupPosition > 4 && groupPosition < liveActivity.prefs.getCustomGroups().size() + 5) {
                if (liveActivity.prefs.getCustomGroups().size() > 0) {
                    String groupName = liveActivity.prefs.getCustomGroups().get(liveActivity.groupPosition - 5);
                    List<String> channelIds = liveActivity.prefs.getGroupChannelNames(groupName);
                    channels = ChannelRepository.getInstance().getChannelsByNames(channelIds, "");
                    liveActivity.channels = channels;
                }
            } else {
                channels = ChannelRepository.getInstance().getChannels(liveActivity.groups.get(liveActivity.groupPosition), "", liveActivity.prefs.isM3uPlaylist(), 0);
                liveActivity.channels = channels;
            }
            liveActivity.searchInput.setText("");
        }
        // Channels are matched by name ignoring case, and the first hit wins. Index 0 is kept when
        // no name matches.
        ArrayList arrayList = new ArrayList(liveActivity.channels);
        int selected = 0;
        int index = 0;
        while (true) {
            if (index >= arrayList.size()) {
                break;
            } else if (((EPGChannel) arrayList.get(index)).getName().equalsIgnoreCase(channel.getName())) {
                selected = index;
                break;
            } else {
                index++;
            }
        }
        liveActivity.channelPosition = selected;
        liveActivity.channelList.setSelectedPosition(selected);
        liveActivity.showChannelInfo(channel);
        if (liveActivity.prefs.isM3uPlaylist()) {
            liveActivity.showEpg(null);
        } else {
            // The guide is loaded for the activity's streamId field, and M3U playlists show no
            // guide.
            liveActivity.loadEpg(liveActivity.streamId);
        }
        liveActivity.playChannel(liveActivity.channelPosition);
        liveActivity.updateFavoriteIcon(liveActivity.currentChannel.is_favorite());
        liveActivity.infoBar.setVisibility(View.VISIBLE);
        // Removing the pending hide task before scheduling a new one restarts the info bar's hide
        // timer instead of stacking two timers.
        liveActivity.handler.removeCallbacks(liveActivity.hideInfoRunnable);
        liveActivity.scheduleHideInfo();
    }

    /**
     * Runs for a group row. Position is always recorded as focused; the rest runs only when clicked
     * is true.
     */
    @Override
    public final void onSelectionChanged(Object item, Object position, Object clicked) {
        LiveActivity liveActivity = activity;
        CategoryModel categoryModel = (CategoryModel) item;
        Integer index = (Integer) position;
        Boolean isClick = (Boolean) clicked;
        Objects.requireNonNull(liveActivity);
        liveActivity.focusedGroupPosition = index;
        if (isClick.booleanValue()) {
            if (index.intValue() == 0) {
                // Before AddGroupActivity opens from row 0, the resume position is saved if the
                // current group is the resume group and a channel is set.
                if (liveActivity.groups.get(liveActivity.groupPosition).getId().equalsIgnoreCase("resume_id") && liveActivity.currentChannel != null) {
                    liveActivity.saveResumePosition();
                }
                liveActivity.hideKeyboard();
                liveActivity.launcher.launch(new Intent(liveActivity, AddGroupActivity.class));
            } else if (liveActivity.groupPosition != index.intValue()) {
                liveActivity.searchInput.setText("");
                // Groups whose id is in ApiConstants.pinCategoryIds, or is "lock_id", are not
                // loaded here.
                if (!ApiConstants.pinCategoryIds.contains(categoryModel.getId()) && !categoryModel.getId().equalsIgnoreCase("lock_id")) {
                    liveActivity.groupPosition = index;
                    // The title shows a one-based position: index 2 with a group named News gives
                    // "3 • Group : News".
                    liveActivity.groupTitle = liveActivity.groupPosition + 1 + " \u2022 Group : " + liveActivity.groups.get(liveActivity.groupPosition).getName();
                    int groupPosition = liveActivity.groupPosition;
                    io.realm.RealmResults<EPGChannel> channels;
                    // A custom group's list is built from the channel names that prefs stores
                    // under the group name. Other groups use their category with the saved sort
                    // type.
                    if (groupPosition > 4 && groupPosition < liveActivity.prefs.getCustomGroups().size() + 5) {
                        if (liveActivity.prefs.getCustomGroups().size() <= 0) {
                            return;
                        }
                        String groupName = liveActivity.prefs.getCustomGroups().get(liveActivity.groupPosition - 5);
                        List<String> channelIds = liveActivity.prefs.getGroupChannelNames(groupName);
                        channels = ChannelRepository.getInstance().getChannelsByNames(channelIds, "");
                    } else {
                        channels = ChannelRepository.getInstance().getChannels(categoryModel, "", liveActivity.prefs.isM3uPlaylist(), liveActivity.prefs.getSortType());
                    }
                    liveActivity.channels = channels;
                    // setChannels is given -1 as the selected position, and the list selection
                    // moves to the first row.
                    liveActivity.channelAdapter.setChannels(channels, -1);
                    liveActivity.channelList.setSelectedPosition(0);
                } else if (categoryModel.getId().equalsIgnoreCase("lock_id") && liveActivity.prefs.getLockedChannels().size() <= 0) {
                    liveActivity.groupPosition = index;
                    Toast.makeText(liveActivity, liveActivity.wordModel.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other protected group is opened with the clicked index.
                    liveActivity.openProtectedGroup(index);
                }
            }
        }
    }
}
