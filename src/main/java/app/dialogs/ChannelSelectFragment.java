package app.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.adapters.ChannelAdapter;
import app.adapters.ChipAdapter;
import app.adapters.SelectedNameAdapter;
import app.utils.SettingsStore;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.view.LiveVerticalGridView;

import java.util.List;

/**
 * Picks the channels of a custom group, at most 300 ("N/300"). A category is chosen, its channels
 * are listed with checkedStates, where true marks a channel whose name is not in selectedNames.
 */
public class ChannelSelectFragment extends DialogFragment {
    public List<String> selectedNames;
    public TextView countText;
    public TextView titleView;
    public TextView subtitleView;
    public View selectedLayout;
    public View emptyLayout;
    public View emptyHint;
    public View selectedView;
    public View allLayout;
    public View clearLayout;
    public View completeLayout;
    public SelectedNameAdapter selectedAdapter;
    public ChipAdapter chipAdapter;
    public List<String> chipItems;
    public ChannelAdapter channelAdapter;
    public LiveVerticalGridView channelList;
    public boolean[] checkedStates;
    public List<EPGChannel> channels;
    public List<CategoryModel> categories;
    public int selectedPosition;
    public boolean filterFlag;
    public SettingsStore settings;
    public String categoryKey;
    public ResultListener resultListener;

    public interface ResultListener {
        void onChannelsChanged(List<String> selectedNames);
    }
}
