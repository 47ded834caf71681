/*
 * Dialog that searches channels as the user types. newInstance stores the category, group index
 * and M3U flag in fields. onCreateView builds the settings, the strings and the channel grid.
 * Every text change, plus one empty query at start, goes through updateSearch, which picks a
 * channel source by group index and puts a fresh adapter on the grid. On TV the grid takes key
 * focus first, and the dialog's key handling decides when the field can take it.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners.ActionDispatcher;

import adapters.ChannelAdapter;

import app.utils.AppHelper;
import helper.ChannelRepository;
import app.utils.SettingsStore;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import io.realm.RealmResults;

public class SearchFragment extends DialogFragment {

    public interface ChannelSelectListener {
        void onChannelSelected(EPGChannel channel);
    }

    public static final int START_INDEX = 0;

    public Context context;

    public EditText searchInput;

    public LiveVerticalGridView channelGrid;

    public CategoryModel category;
    public boolean isM3u;
    public int selectedGroup = 0;
    public RealmResults<EPGChannel> results;
    public SettingsStore settings;
    public int lastIndex = -1;

    public ChannelSelectListener channelListener;

    public WordModels strings = new WordModels();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system brings the dialog back after a recreation without the fields newInstance
        // set, nor the opener's listener: it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        // updateSearch reads settings, so it must be built before the first updateSearch call
        // below.
        settings = new SettingsStore(context);
        strings = AppHelper.getWordModels(context);

        searchInput = view.findViewById(R.id.et_search);
        channelGrid = view.findViewById(R.id.recycler_channels);

        // On TV the grid has one column, does not wrap at its ends, and keeps focus through
        // re-layouts. lastSelected is a one-element array so the listener can replace the
        // remembered view. Other devices get a plain vertical list instead.
        if(AppHelper.isTvDevice(context)) {
            channelGrid.setNumColumns(1);
            channelGrid.setLoop(false);
            channelGrid.setPreserveFocusAfterLayout(true);
            View[] lastSelected = {null};
            channelGrid.setOnChildViewHolderSelectedListener(new SingleSelectionListener(lastSelected));
        } else {
            channelGrid.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSearch(s.toString());
            }
        });

        // Fills the grid with the search for an empty query before any typing.
        updateSearch("");

        // On TV the text field cannot take focus, so key focus starts in the channel grid and
        // stays there until up from its first row (FocusKeyListener type 1) makes the field
        // focusable.
        if(AppHelper.isTvDevice(context)) {
            searchInput.setFocusable(false);
        }
        channelGrid.requestFocus();

        getDialog().setOnKeyListener(new FocusKeyListener(this, 1));

        return view;
    }

    /**
     * Arguments are kept in plain fields, not a Bundle. isM3u (the playlist's M3U flag) is
     * passed straight to the category search.
     */
    public static SearchFragment newInstance(Context context, CategoryModel category, int selectedGroup, boolean isM3u) {
        SearchFragment fragment = new SearchFragment();

        // context is kept as given; onCreateView uses this field, not requireContext, for the
        // settings and the strings.
        fragment.context = context;
        fragment.category = category;
        fragment.isM3u = isM3u;
        fragment.selectedGroup = selectedGroup;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Any other index searches the category. For example, with 3 stored groups, indexes 5, 6 and 7
     * select stored groups 0, 1 and 2, while 8, or anything from 0 to 4, goes to the category
     * search. With no stored groups the range is empty, so every index goes to the category
     * search.
     */
    public void updateSearch(String query) {
        // Group indexes from 5 on point into the stored group list.
        if(selectedGroup > 4 && selectedGroup < settings.getCustomGroups().size()+5) {
            if(settings.getCustomGroups().size() > 0) {
                // The chosen stored group's channel names are looked up, then filtered by the
                // query.
                results = ChannelRepository.getInstance().getChannelsByNames(settings.getGroupChannelNames(settings.getCustomGroups().get(selectedGroup - 5)), query);
            }
        } else {
            // The category search gets the query and the playlist's M3U flag; the last argument is
            // a constant 0.
            results = ChannelRepository.getInstance().getChannels(category, query, isM3u, 0);
        }

        // Each query builds a new adapter over the latest results instead of updating the old one;
        // ActionDispatcher receives this fragment and code 16.
        ChannelAdapter channelsAdapter = new ChannelAdapter(context,
                results,
                -1,
                new ActionDispatcher(this, 16));

        channelGrid.setAdapter(channelsAdapter);
    }
}
