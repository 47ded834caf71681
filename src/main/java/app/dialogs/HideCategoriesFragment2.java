/*
 * Lets the user tick which live, VOD or series categories to hide, with the list chosen by mode.
 * onCreateView copies that list from SettingsStore, skipping a fixed number of leading entries,
 * and pre-checks each category whose id is in the stored hidden list. Box changes go through
 * SelectionCallback type 1 into hiddenIds. OK saves hiddenIds through ApiConstants and also as
 * JSON in SharedPreferences. Cancel just closes, and Select all toggles every box. mode and
 * context must be set before the view is created.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CheckboxAdapter;
import config.ApiConstants;
import app.listeners.SettingsCallback;
import app.text.StringHelper;
import app.utils.AppHelper;
import app.utils.SettingsStore;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import androidx.fragment.app.DialogFragment;

public class HideCategoriesFragment2 extends DialogFragment implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0;
    public SettingsStore settings;
    /**
     * CategoryModel entries shown, in order. Index i here lines up with names[i], ids[i] and
     * checked[i].
     */
    public ArrayList categories;
    public CheckboxAdapter adapter;
    /**
     * mode picks the list (0 live, 1 VOD, 2 series). offset is how many leading entries of that
     * list are left out.
     */
    public int mode, offset = 0;
    public HideCallback callback;
    public Context context;
    public WordModels words = new WordModels();
    public String[] names;
    public String[] ids;
    public TextView headerText;
    public boolean[] checked;
    /**
     * Ids to hide for the current mode. It starts as the stored list and is changed by
     * SelectionCallback and Select all until OK saves it.
     */
    public List<String> hiddenIds = new ArrayList<>();
    public Button okButton, cancelButton, allButton;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hide_categories,
                container,
                false);
        headerText = (TextView) view.findViewById(R.id.txt_header);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerGroups);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        allButton = (Button) view.findViewById(R.id.btn_all);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allButton.setOnClickListener(this);

        settings = new SettingsStore(context);
        words = AppHelper.getWordModels(context);


        headerText.setText(words.getSelect_categories_you_want_to_hide());
        okButton.setText(words.getOk());
        allButton.setText(words.getSelect_all());
        cancelButton.setText(words.getCancel());

        switch (mode) {
            case 0: // live
                categories = new ArrayList<>();
                // Live lists skip five leading entries plus one per custom group. Example: with 2
                // custom groups, offset is 7, and a 20-entry list yields the 13 entries at indices
                // 7 to 19. With 7 or fewer entries the loop never runs and the dialog shows
                // nothing.
                offset = 5 + settings.getCustomGroups().size();
                for (int i = 0; i < settings.getLiveCategories().size() - offset; i++) {
                    categories.add(settings.getLiveCategories().get(offset + i));
                }
                hiddenIds = settings.getHiddenLiveCategories();
                break;
            case 1: // vod
                categories = new ArrayList<>();
                // VOD and series lists skip only their first three entries.
                offset = 3;
                for (int i = 0; i < settings.getVodCategories().size() - offset; i++) {
                    categories.add(settings.getVodCategories().get(offset + i));
                }
                hiddenIds = settings.getHiddenVodCategories();
                break;
            case 2: // series
                categories = new ArrayList<>();
                offset = 3;
                for (int i = 0; i < settings.getSeriesCategories().size() - offset; i++) {
                    categories.add(settings.getSeriesCategories().get(offset + i));
                }
                hiddenIds = settings.getHiddenSeriesCategories();
                break;
        }

        // categories is filled only for modes 0 to 2, so mode must hold one of those values here.
        names = new String[categories.size()];
        ids = new String[categories.size()];
        checked = new boolean[names.length];

        for (int i = 0; i < categories.size(); i++) {
            CategoryModel category = (CategoryModel) categories.get(i);
            names[i] = category.getName();
            ids[i] = category.getId();
            // A box starts checked only when its id is already in the stored hidden list.
            checked[i] = hiddenIds.contains(category.getId());
        }

        //adapter
        // SelectionCallback type 1 adds or removes ids[position] in hiddenIds as boxes change.
        adapter = new CheckboxAdapter(names, checked, new SelectionCallback(HideCategoriesFragment2.this, 1));
        // vertical orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        requireDialog().setOnKeyListener(new DialogKeyListener(HideCategoriesFragment2.this, 3));

        return view;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: {
                // Each mode writes to its own preference key: a fixed base name with the store's
                // key suffix appended, holding hiddenIds as JSON.
                switch (mode) {
                    case 0: {
                        ApiConstants.updateHiddenLiveCategories(hiddenIds, context);
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        editor.putString(StringHelper.builderOf("invisible_live_categories").append(settings.getKeySuffix()).toString(),
                                settings.jsonConverter.toJson(hiddenIds));
                        editor.apply();
                        break;
                    }
                    case 1: {
                        ApiConstants.updateHiddenVodCategories(hiddenIds, context);
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        editor.putString(StringHelper.builderOf("invisible_vod_categories").append(settings.getKeySuffix()).toString(),
                                settings.jsonConverter.toJson(hiddenIds));
                        editor.apply();
                        break;
                    }
                    case 2: {
                        ApiConstants.updateHiddenSeriesCategories(hiddenIds, context);
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        editor.putString(StringHelper.builderOf("invisible_series_categories").append(settings.getKeySuffix()).toString(),
                                settings.jsonConverter.toJson(hiddenIds));
                        editor.apply();
                        break;
                    }
                }
                // Requires callback to be set and to be a SettingsCallback. A null throws
                // NullPointerException and another type throws ClassCastException, both before
                // dismiss runs.
                Objects.requireNonNull((SettingsCallback) callback);
                dismiss();
                break;
            }
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_all:
                // The size counts every hidden id, including ones not shown here, and is compared
                // with the number of shown ids. Example: 5 shown ids and 2 hidden gives 2 < 5, so
                // every box is checked. The five ids are then removed and re-added, leaving each
                // present once.
                if (hiddenIds.size() < ids.length) {
                    adapter.setAllChecked(true);
                    hiddenIds.removeAll(Arrays.asList(ids));
                    hiddenIds.addAll(Arrays.asList(ids));
                } else {
                    adapter.setAllChecked(false);
                    // The "not all checked" branch replaces the list with an empty one, so every
                    // hidden id is dropped, including any not shown in this dialog.
                    hiddenIds = new ArrayList<>();
                }
                break;
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface HideCallback {

    }
}
