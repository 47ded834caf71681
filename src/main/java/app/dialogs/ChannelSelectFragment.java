/*
 * Keeps the channel picks of one custom group in selectedNames and shows them three ways: a
 * checked channel list, a list of picked names with chips, and a count. onCreateView builds the
 * views and adapters from selectedNames as it stands then. showCategory swaps in the channels of
 * one category, markListed edits the picks, and each ends by refreshing the views. Set
 * selectedNames before the view is built, because the chip list copies it once at that point;
 * "complete" then saves the picks under groupKey and hands them to resultListener.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChannelAdapter;
import app.adapters.ChipAdapter;
import app.adapters.SelectedNameAdapter;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import helper.ChannelRepository;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the channels of a custom group, at most 300 ("N/300"). A category is chosen, its channels
 * are listed with checkedStates, where true marks a channel whose name is not in selectedNames.
 * Set groupKey (where the picks are kept), selectedNames and resultListener before showing it.
 * The title opens CategoryGroupFragment, "search" SearchChannelFragment; "all" and "clear" pick or
 * drop the listed channels; "complete" (and back, through DialogKeyListener type 0) reports the
 * picks.
 */
public class ChannelSelectFragment extends DialogFragment {
    /**
     * This same list object is given to SearchChannelFragment in openSearch, so any change that
     * dialog makes to it shows here; markListed adds no duplicate name and stops adding at 300.
     */
    public List<String> selectedNames = new ArrayList<>();
    public TextView countText;
    public TextView titleView;
    public TextView subtitleView;
    public View selectedLayout;
    public View emptyLayout;
    public View emptyHint;
    public View allLayout;
    public View clearLayout;
    public View completeLayout;
    public SelectedNameAdapter selectedAdapter;
    public ChipAdapter chipAdapter;
    /**
     * A copy of the picks, taken once in onCreateView; showPicks passes it to the chip adapter
     * with the current picks.
     */
    public List<String> chipItems;
    public ChannelAdapter channelAdapter;
    public LiveVerticalGridView channelList;
    /**
     * Runs parallel to channels, and index i is true when channel i is not picked. With channels
     * A, B and C and only B picked it is {true, false, true}.
     */
    public boolean[] checkedStates;
    public List<EPGChannel> channels;
    public List<CategoryModel> categories;
    /**
     * An index into categories after the add-group entry was dropped; CategoryGroupFragment gets
     * it to mark the current category.
     */
    public int selectedPosition;
    public boolean isM3u;
    public SettingsStore settings;
    public String groupKey;
    public ResultListener resultListener;

    public interface ResultListener {
        void onChannelsChanged(List<String> selectedNames);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_select, container);
        settings = new SettingsStore(requireContext());
        WordModels words = AppHelper.getWordModels(requireContext());
        isM3u = settings.isM3uPlaylist();
        // The live categories without the add-group entry at 0: "all" comes first.
        categories = new ArrayList<>(settings.getCategories());
        // The guard stops remove(0) from throwing on an empty category list; with no categories
        // the channel list stays empty.
        if (!categories.isEmpty()) {
            categories.remove(0);
        }
        titleView = view.findViewById(R.id.txt_title);
        subtitleView = view.findViewById(R.id.txt_subtitle);
        countText = view.findViewById(R.id.txt_count);
        allLayout = view.findViewById(R.id.ly_all);
        clearLayout = view.findViewById(R.id.ly_clear);
        completeLayout = view.findViewById(R.id.ly_complete);
        emptyLayout = view.findViewById(R.id.ly_empty);
        emptyHint = view.findViewById(R.id.txt_empty);
        ((TextView) allLayout).setText(words.getSelect_all());
        ((TextView) clearLayout).setText(words.getClear_all());
        ((TextView) completeLayout).setText(words.getOk());
        ((TextView) emptyHint).setText(words.getNo_information());
        RecyclerView selectedList = view.findViewById(R.id.selected_list);
        selectedLayout = selectedList;
        selectedAdapter = new SelectedNameAdapter(selectedNames, new GroupRemoveListener(this));
        selectedList.setLayoutManager(new LinearLayoutManager(requireContext()));
        selectedList.setAdapter(selectedAdapter);
        RecyclerView chipList = view.findViewById(R.id.chip_list);
        chipItems = new ArrayList<>(selectedNames);
        chipAdapter = new ChipAdapter();
        chipAdapter.updateChips(chipItems, selectedNames);
        chipList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        chipList.setAdapter(chipAdapter);
        channelList = view.findViewById(R.id.channel_list);
        channelList.setNumColumns(1);
        channels = new ArrayList<>();
        // An empty array and list let the adapter start with no rows until showCategory replaces
        // both.
        checkedStates = new boolean[0];
        channelAdapter = new ChannelAdapter(requireContext(), channels, checkedStates, new ChannelCheckListener(this));
        channelList.setAdapter(channelAdapter);
        if (!categories.isEmpty()) {
            showCategory(0);
        }
        // Runs after the adapters exist, so names passed in before showing appear at once, with
        // their count.
        showPicks();
        titleView.setOnClickListener(v -> pickCategory());
        TextView searchView = view.findViewById(R.id.txt_search);
        searchView.setText(words.getSearch());
        searchView.setOnClickListener(v -> openSearch());
        allLayout.setOnClickListener(v -> markListed(true));
        clearLayout.setOnClickListener(v -> markListed(false));
        completeLayout.setOnClickListener(v -> {
            // Saves before reporting. A null groupKey reaches saveStringList as it is, and a null
            // resultListener throws NullPointerException here before dismiss runs.
            settings.saveStringList(groupKey, selectedNames);
            resultListener.onChannelsChanged(selectedNames);
            dismiss();
        });
        requireDialog().setOnKeyListener(new DialogKeyListener(this, 0));
        return view;
    }

    /** Lists the channels of category index, marked by the picks. */
    public void showCategory(int index) {
        selectedPosition = index;
        titleView.setText(categories.get(index).getName());
        subtitleView.setText(categories.get(index).getName());
        // Each call queries the repository again with no text filter and the default sort, and
        // replaces both channels and checkedStates.
        channels = ChannelRepository.getInstance().getChannels(categories.get(index), "", isM3u, ChannelRepository.SORT_DEFAULT);
        checkedStates = new boolean[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            // A linear contains for each channel, so the cost grows with the channel count times
            // the number of picks.
            checkedStates[i] = !selectedNames.contains(channels.get(i).getName());
        }
        channelAdapter.setItems(channels, checkedStates);
    }

    /** The category list; a pick comes back through ListenerDispatcher kind 20. */
    public void pickCategory() {
        CategoryGroupFragment dialog = new CategoryGroupFragment();
        dialog.categories = categories;
        dialog.selectedPosition = selectedPosition;
        dialog.selectionListener = new ChannelCheckListener(this);
        dialog.show(getChildFragmentManager(), "fragment_category_group");
    }

    /** The channel search of all categories; its picks come back through SearchResultHandler. */
    public void openSearch() {
        SearchChannelFragment dialog = new SearchChannelFragment();
        dialog.selectedNames = selectedNames;
        dialog.resultListener = new SearchResultHandler(this);
        dialog.show(getChildFragmentManager(), "fragment_search_channel");
    }

    /** Picks (true) or drops (false) every listed channel; at most 300 names are kept. */
    public void markListed(boolean pick) {
        // For example, with 298 picks and five listed channels not yet picked, the first two are
        // added and the other three stay unchecked.
        for (int i = 0; i < channels.size(); i++) {
            String name = channels.get(i).getName();
            if (!pick) {
                // remove(Object) drops the first match; names are only added after a contains
                // check, so there is one match at most.
                selectedNames.remove(name);
            } else if (!selectedNames.contains(name) && selectedNames.size() < 300) {
                selectedNames.add(name);
            }
            // Every row's flag is worked out again from the picks, so rows refused at the 300 cap
            // stay marked as not picked.
            checkedStates[i] = !selectedNames.contains(name);
        }
        // The fresh flags go back to the adapter so the checked rows redraw.
        channelAdapter.setItems(channels, checkedStates);
        showPicks();
    }

    /** The picked list or the empty hint, and the "N/300" count. */
    public void showPicks() {
        boolean any = selectedNames.size() > 0;
        // The picked list and the empty hint take turns, so exactly one of them shows.
        selectedLayout.setVisibility(any ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(any ? View.GONE : View.VISIBLE);
        emptyHint.setVisibility(any ? View.GONE : View.VISIBLE);
        selectedAdapter.updateItems(selectedNames);
        chipAdapter.updateChips(chipItems, selectedNames);
        // The count always shows out of 300; with 12 picks it reads "12/300".
        countText.setText(selectedNames.size() + "/300");
    }
}
