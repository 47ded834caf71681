/*
 * A search dialog over channels that lets the user mark names and then writes the selection back
 * into the channel-selection dialog that opened it. Typing in the search box cancels any queued
 * search task and runs a new one straight away. Select-all and clear act on the rows currently in
 * channelList, keeping checkedStates and selectedNames in step and refreshing the adapter. Back
 * and confirm both copy the names to the parent, store them under its group key, rebuild its
 * checked array and close this dialog.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ChannelAdapter;
import app.utils.AppHelper;
import app.listeners.ActionDispatcher;
import app.tasks.TaskRunnable;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class SearchChannelFragment extends DialogFragment implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public TaskRunnable searchRunnable;
    public WordModels wordModels;
    public ImageButton backButton;
    public LinearLayout allLayout,completeLayout, clearLayout;
    public TextView searchLabel,selectAllLabel,clearLabel, completeLabel;
    public LiveVerticalGridView channelGrid;
    public ChannelAdapter channelAdapter;
    public EditText searchEditText;
    /**
     * Per-row flags for the listed channels, with inverted meaning: false marks a row whose name
     * is selected and true an unselected one. The array starts empty and must be at least as long
     * as channelList when select-all or clear runs.
     */
    public boolean[] checkedStates;
    public AbstractList channelList = new ArrayList();
    /**
     * Names picked so far. Select-all skips names already present, so it adds each name only once.
     */
    public List<String> selectedNames = new ArrayList<>();
    public List<CategoryModel> categories;
    public SearchResultListener resultListener;
    public Handler handler = new Handler();
    public int columnCount;
    public boolean isM3u = false;
    public int maxSelection = 2;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_channel, container, false);
        this.wordModels = AppHelper.getWordModels(requireContext());
        Context applicationContext = requireContext();
        // The M3U flag comes from the "PREF" preferences. A failed read, such as a stored value of
        // another type, counts as false.
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("PREF", 0);
        boolean isM3u;
        try {
            isM3u = sharedPreferences.getBoolean("is_m3u", false);
        }
        catch (Exception ex) {
            isM3u = false;
        }
        this.isM3u = isM3u;
        this.allLayout = (LinearLayout)view.findViewById(R.id.ly_all);
        this.clearLayout = (LinearLayout)view.findViewById(R.id.ly_clear);
        this.completeLayout = (LinearLayout)view.findViewById(R.id.ly_complete);
        this.backButton = (ImageButton)view.findViewById(R.id.btn_back);
        this.allLayout.setOnClickListener(this);
        this.clearLayout.setOnClickListener(this);
        this.completeLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.searchEditText = (EditText)view.findViewById(R.id.et_search);
        this.channelGrid = (LiveVerticalGridView)view.findViewById(R.id.channel_list);
        this.searchLabel = (TextView)view.findViewById(R.id.txt_add);
        this.selectAllLabel = (TextView)view.findViewById(R.id.txt_category);
        this.clearLabel = (TextView)view.findViewById(R.id.str_clear);
        this.completeLabel = (TextView)view.findViewById(R.id.str_complete);
        this.searchLabel.setText(this.wordModels.getSearch());
        this.selectAllLabel.setText(this.wordModels.getSelect_all());
        this.clearLabel.setText(this.wordModels.getClear_all());
        this.completeLabel.setText(this.wordModels.getStr_confirm());
        this.checkedStates = new boolean[0];
        final Context context = requireContext();
        final ActionDispatcher eventDispatcher = new ActionDispatcher(this, 17);
        // The adapter starts with no channels and the zero-length flag array.
        this.channelAdapter = new ChannelAdapter(context, new ArrayList<EPGChannel>(), this.checkedStates, eventDispatcher);
        this.channelGrid.setAdapter(this.channelAdapter);
        // On a TV the grid is a single column whose selected row is tracked by
        // SearchSelectListener; elsewhere a plain vertical list is used.
        if (AppHelper.isTvDevice(requireContext())) {
            this.channelGrid.setSelectedPosition(0);
            this.channelGrid.setNumColumns(1);
            this.channelGrid.setPreserveFocusAfterLayout(true);
            this.channelGrid.setOnChildViewHolderSelectedListener(new SearchSelectListener(new View[1]));
        }
        else {
            this.channelGrid.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.VERTICAL, false));
        }
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The queued search is removed before a new TaskRunnable of kind 15 replaces it,
                // and the new one runs immediately rather than being posted.
                SearchChannelFragment.this.handler.removeCallbacks(SearchChannelFragment.this.searchRunnable);
                SearchChannelFragment.this.searchRunnable = new TaskRunnable(SearchChannelFragment.this, 15);
                SearchChannelFragment.this.searchRunnable.run();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.searchEditText.requestFocus();
        this.getDialog().setOnKeyListener(new PickerKeyListener(this, 1));
        return view;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Select-all marks each listed row (flag false) and adds its name if it is missing.
            // With no rows, nothing happens.
            case R.id.ly_all: {
                if (this.channelList.size() > 0) {
                    for (int i = 0; i < this.channelList.size(); ++i) {
                        this.checkedStates[i] = false;
                        if (!this.selectedNames.contains(((EPGChannel) this.channelList.get(i)).getName())) {
                            this.selectedNames.add(((EPGChannel) this.channelList.get(i)).getName());
                        }
                    }
                    this.channelAdapter.setItems(this.channelList, this.checkedStates);
                    return;
                }
                break;
            }
            case R.id.btn_back:
            // Back is handled like confirm, so leaving the dialog still hands the current
            // selection to the parent.
            case R.id.ly_complete: {
                SearchResultListener listener = this.resultListener;
                List<String> names = this.selectedNames;
                // resultListener must be a SearchResultHandler. Its fragment receives this same
                // list object, not a copy, so both dialogs end up holding one list.
                ChannelSelectFragment fragment = ((SearchResultHandler) listener).fragment;
                fragment.selectedNames = names;
                // The counter shows the selection against 300; for example, 12 names gives
                // "12/300".
                fragment.countText.setText(fragment.selectedNames.size() + "/300");
                fragment.selectedAdapter.updateItems(fragment.selectedNames);
                // Shows the picked list (or the empty hint) and marks the chips for the new names.
                fragment.showPicks();
                // The selection is persisted under the parent's group key before its checked
                // array is rebuilt.
                fragment.settings.saveStringList(fragment.groupKey, fragment.selectedNames);
                fragment.checkedStates = new boolean[fragment.channels.size()];
                // The parent's flags follow the same inverted rule: true for a channel whose name
                // is not selected.
                for (int i = 0; i < fragment.channels.size(); ++i) {
                    fragment.checkedStates[i] = !fragment.selectedNames.contains(fragment.channels.get(i).getName());
                }
                fragment.channelAdapter.setItems(fragment.channels, fragment.checkedStates);
                this.dismiss();
                return;
            }
            case R.id.ly_clear: {
                // Clear flags each listed row true and removes one occurrence of its name from the
                // selection.
                if (this.channelList.size() > 0) {
                    for (int i = 0; i < this.channelList.size(); ++i) {
                        this.checkedStates[i] = true;
                        this.selectedNames.remove(((EPGChannel) this.channelList.get(i)).getName());
                    }
                    this.channelAdapter.setItems(this.channelList, this.checkedStates);
                    return;
                }
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Declares no methods. The confirm handler casts resultListener to SearchResultHandler.
     */
    public interface SearchResultListener {
    }
}
