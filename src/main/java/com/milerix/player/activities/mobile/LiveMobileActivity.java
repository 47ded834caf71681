package com.milerix.player.activities.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.LiveChannelAdapter;
import app.adapters.GroupAdapter;
import app.dialogs.PinDialogFragment;
import app.listeners.ActionDispatcher;
import app.listeners.ListenerDispatcher;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.activities.MovieActivity;
import com.milerix.player.activities.SeriesActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import config.ApiConstants;
import helper.ChannelRepository;

import io.realm.RealmResults;

import java.util.List;

/**
 * Phone live screen: the group list (ListenerDispatcher kind 16) and the channels of the open
 * group. A tapped channel opens LiveChannelMobileActivity, which plays it; a long press adds it to
 * or removes it from the favourites (done-callback ActionDispatcher, default type). Group index 0
 * opens AddGroupActivity; indices 5 up to 5 + the custom group count are the user's groups. With the
 * extra is_full (a channel picked in SearchActivity) the channel screen opens at once, full screen.
 */
public class LiveMobileActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore settings;
    public WordModels words;
    public List<CategoryModel> categories;
    public int selectedGroup;
    public String groupTitle;
    public RealmResults<EPGChannel> channelList;
    public int channelPosition;
    public EPGChannel lastOpenedChannel;
    public LiveChannelAdapter channelAdapter;
    public GroupAdapter groupAdapter;
    public RecyclerView channelGrid;
    public TextView groupText;
    public ChannelLoader channelLoader;
    public EditText searchInput;
    public ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_mobile);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);
        ApiConstants.init(settings.getAdultCategories(), this);
        categories = LTVApp.liveCategories;
        groupText = findViewById(R.id.txt_group);
        searchInput = findViewById(R.id.et_search);
        channelGrid = findViewById(R.id.recycler_channel);
        RecyclerView groupGrid = findViewById(R.id.recycler_group);
        // The saved group opens again, unless it is the add-group entry or one behind the PIN.
        selectedGroup = settings.getCategoryPosition();
        if (selectedGroup < 1 || selectedGroup >= categories.size() || isPinGroup(categories.get(selectedGroup))) {
            selectedGroup = Math.min(1, categories.size() - 1);
        }
        channelLoader = this::loadChannels;
        channelAdapter = new LiveChannelAdapter(this, null, -1, (item, position, clicked, longPressed) -> {
            if ((Boolean) clicked) {
                openChannel((Integer) position, false);
            } else if ((Boolean) longPressed) {
                toggleFavorite((EPGChannel) item);
            }
        });
        channelGrid.setLayoutManager(new LinearLayoutManager(this));
        channelGrid.setAdapter(channelAdapter);
        groupAdapter = new GroupAdapter(this, categories, settings.isM3uPlaylist(), false, selectedGroup, new ListenerDispatcher(this, 16));
        groupGrid.setLayoutManager(new LinearLayoutManager(this));
        groupGrid.setAdapter(groupAdapter);
        searchInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                channelLoader.load(-1);
            }
        });
        if (selectedGroup > 0) {
            showGroup(selectedGroup);
        }
        if (getIntent().getBooleanExtra("is_full", false)) {
            openChannel(settings.getChannelPosition(), true);
        }
    }

    /** Adult groups and the locked group open only with the PIN. */
    public boolean isPinGroup(CategoryModel model) {
        return ApiConstants.pinCategoryIds.contains(model.getId()) || model.getId().equalsIgnoreCase("lock_id");
    }

    /** A group behind the PIN (kind 16 sends adult groups and the locked group here). */
    public void onGroupSelected(int position) {
        PinDialogFragment dialog = PinDialogFragment.newInstance(settings.getParentalPin());
        dialog.listener = new PinDialogFragment.PinListener() {
            @Override
            public void onPutPinCode() {
                Toast.makeText(LiveMobileActivity.this, words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPinIncorrect() {
                Toast.makeText(LiveMobileActivity.this, words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPinConfirmed() {
                searchInput.setText("");
                showGroup(position);
            }
        };
        dialog.show(getSupportFragmentManager(), "fragment_channel_lock");
    }

    /** Opens group position: its title, and its channels from the top. */
    public void showGroup(int position) {
        selectedGroup = position;
        groupAdapter.selectedPosition = position;
        groupAdapter.notifyDataSetChanged();
        groupTitle = (selectedGroup + 1) + " • Group : " + categories.get(selectedGroup).getName();
        loadChannels(-1);
    }

    /** Reloads the channels of the open group with the filter text, selecting position (-1: none). */
    public void loadChannels(int position) {
        String text = searchInput.getText().toString();
        if (selectedGroup > 4 && selectedGroup < settings.getCustomGroups().size() + 5) {
            channelList = ChannelRepository.getInstance().getChannelsByNames(settings.getGroupChannelNames(settings.getCustomGroups().get(selectedGroup - 5)), text);
        } else {
            channelList = ChannelRepository.getInstance().getChannels(categories.get(selectedGroup), text, settings.isM3uPlaylist(), settings.getSortType());
        }
        groupText.setText(groupTitle);
        channelPosition = Math.max(position, 0);
        channelAdapter.setItems(channelList, position);
        channelGrid.scrollToPosition(channelPosition);
    }

    /**
     * Hands the channel to LiveChannelMobileActivity through the saved category and channel
     * positions (in the unfiltered group list, where that screen looks it up).
     */
    public void openChannel(int position, boolean fullScreen) {
        if (!fullScreen) {
            EPGChannel channel = channelList.get(position);
            lastOpenedChannel = channel;
            RealmResults<EPGChannel> all = selectedGroup > 4 && selectedGroup < settings.getCustomGroups().size() + 5
                    ? ChannelRepository.getInstance().getChannelsByNames(settings.getGroupChannelNames(settings.getCustomGroups().get(selectedGroup - 5)), "")
                    : ChannelRepository.getInstance().getChannels(categories.get(selectedGroup), "", settings.isM3uPlaylist(), settings.getSortType());
            position = Math.max(indexOf(all, channel), 0);
            settings.setCategoryPosition(selectedGroup);
            settings.setChannelPosition(position);
            channelPosition = position;
        }
        Intent intent = new Intent(this, LiveChannelMobileActivity.class);
        intent.putExtra("is_full", fullScreen);
        launcher.launch(intent);
    }

    public void toggleFavorite(EPGChannel channel) {
        ChannelRepository.getInstance().setChannelFavorite(channel.getName(), !channel.is_favorite(), new ActionDispatcher(this, 0));
        Toast.makeText(this, channel.is_favorite() ? words.getChannel_removed_from_fav() : words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
    }

    /** Saves where the last opened channel stands in the recent list, for the next visit. */
    public void saveResume() {
        settings.setChannelPosition(Math.max(indexOf(ChannelRepository.getInstance().getChannels(categories.get(selectedGroup), "", settings.isM3uPlaylist(), settings.getSortType()), lastOpenedChannel), 0));
    }

    /** Nothing plays on this screen: leaving it forgets the channel last handed to the player screen. */
    public void stopPlayback() {
        lastOpenedChannel = null;
        channelAdapter.setSelectedPosition(-1);
    }

    private static int indexOf(RealmResults<EPGChannel> channels, EPGChannel channel) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getName().equals(channel.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The channel screen's "is_changed" opens home (this screen closes), movies or series; a new
     * custom group (AddGroupActivity) redraws the groups. The channel list is read again, since
     * favourites, locks and recents may have changed.
     */
    private void onResult(ActivityResult result) {
        String changed = result.getData() == null ? null : result.getData().getStringExtra("is_changed");
        if (result.getResultCode() == Activity.RESULT_OK && changed != null) {
            if (changed.equals("home")) {
                finish();
                return;
            } else if (changed.equals("movie") || changed.equals("series")) {
                startActivity(new Intent(this, changed.equals("movie") ? MovieActivity.class : SeriesActivity.class));
                finish();
                return;
            }
        }
        groupAdapter.notifyDataSetChanged();
        if (selectedGroup < categories.size()) {
            loadChannels(lastOpenedChannel == null ? -1 : channelPosition);
        }
    }

    /**
     * Reloads the channels of the current group and selects the given position.
     */
    public interface ChannelLoader {
        void load(int position);
    }
}
