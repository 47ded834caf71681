package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import adapters.CategoryAdapter;
import app.adapters.GroupAdapter;
import app.callbacks.CategoryResultCallback;
import app.callbacks.CategorySearchWatcher;
import app.dialogs.PinDialogFragment;
import app.listeners.ActionCallbacks;
import app.listeners.ListenerDispatcher;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import config.ApiConstants;

import helper.ChannelRepository;

import java.util.List;

/**
 * Category list of the current content mode (LTVApp.contentMode: 1 live, 2 movies, 3 series), with a
 * search box (CategorySearchWatcher). A row opens its content screen through launcher (live:
 * ActionCallbacks type 10; movies: CategoryResultCallback; series: ListenerDispatcher kind 7), whose
 * result CategoryResultCallback handles; adult categories open only with the PIN.
 */
public class CategoryActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore settings;
    public WordModels labels;
    public List<CategoryModel> categories;
    public LiveVerticalGridView categoryGrid;
    public EditText searchInput;
    public ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CategoryResultCallback(this));
    public int clickedPosition;
    public int focusedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        settings = new SettingsStore(this);
        labels = AppHelper.getWordModels(this);
        ApiConstants.init(settings.getAdultCategories(), this);
        categoryGrid = findViewById(R.id.recycler_category);
        searchInput = findViewById(R.id.et_search);
        searchInput.addTextChangedListener(new CategorySearchWatcher(this));
        refreshList();
        selectCategory(0);
    }

    /** The index of category in the full list (a filtered row's position differs). */
    public static int indexOf(CategoryActivity activity, CategoryModel category) {
        for (int i = 0; i < activity.categories.size(); i++) {
            if (activity.categories.get(i).getId().equals(category.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Whether a (lower-cased) category name marks adult content, which needs the PIN. */
    public boolean isAdultCategory(String name) {
        return name.contains("adult") || name.contains("xxx") || name.contains("porn");
    }

    /** A category that needs the PIN: asks for it, then opens the content. */
    public void openCategoryContent(CategoryModel category) {
        showLockDialog(category);
    }

    public void showLockDialog(CategoryModel category) {
        PinDialogFragment dialog = PinDialogFragment.newInstance(settings.getParentalPin());
        dialog.listener = new PinDialogFragment.PinListener() {
            @Override
            public void onPutPinCode() {
                Toast.makeText(CategoryActivity.this, labels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPinIncorrect() {
                Toast.makeText(CategoryActivity.this, labels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPinConfirmed() {
                launchContent(category);
            }
        };
        dialog.show(getSupportFragmentManager(), "fragment_lock");
    }

    /**
     * Opens the content screen of category: the live channel screen (the category position handed
     * over in the settings, at its first channel), or the movies or series of the category (its
     * full-list index).
     */
    public void launchContent(CategoryModel category) {
        int index = indexOf(this, category);
        Intent intent;
        if (LTVApp.contentMode == ChannelRepository.MOVIES || LTVApp.contentMode == ChannelRepository.SERIES) {
            intent = new Intent(this, LTVApp.contentMode == ChannelRepository.MOVIES ? MovieSecondActivity.class : SeriesSecondActivity.class);
            intent.putExtra("category_pos", index);
        } else {
            settings.setCategoryPosition(index);
            settings.setChannelPosition(0);
            intent = new Intent(this, AppHelper.isTvDevice(this) ? LiveChannelActivity.class : LiveChannelMobileActivity.class);
            intent.putExtra("is_full", false);
        }
        launcher.launch(intent);
    }

    /** Reads the category list of the content mode. */
    public void refreshList() {
        categories = LTVApp.contentMode == ChannelRepository.MOVIES ? LTVApp.vodCategories : LTVApp.contentMode == ChannelRepository.SERIES ? LTVApp.seriesCategories : LTVApp.liveCategories;
    }

    /** Shows the full list with the row at position selected. */
    public void selectCategory(int position) {
        clickedPosition = position;
        boolean isM3u = settings.isM3uPlaylist();
        if (LTVApp.contentMode == ChannelRepository.MOVIES) {
            categoryGrid.setAdapter(new CategoryAdapter(this, categories, position, false, isM3u, true, new CategoryResultCallback(this)));
        } else if (LTVApp.contentMode == ChannelRepository.SERIES) {
            categoryGrid.setAdapter(new CategoryAdapter(this, categories, position, false, isM3u, false, new ListenerDispatcher(this, 7)));
        } else {
            categoryGrid.setAdapter(new GroupAdapter(this, categories, isM3u, false, position, new ActionCallbacks(this, 10)));
        }
        categoryGrid.setSelectedPosition(position);
    }
}
