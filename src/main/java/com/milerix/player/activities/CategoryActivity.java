package com.milerix.player.activities;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;

import java.util.List;

/**
 * Category list of the current content mode (LTVApp.contentMode: 1 live, 2 movies, 3 series).
 * Special categories open in place; the others start the content screen through launcher.
 */
public class CategoryActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore settings;
    public WordModels labels;
    public List<CategoryModel> categories;
    public LiveVerticalGridView categoryGrid;
    public ActivityResultLauncher<Intent> launcher;
    public int clickedPosition;
    public int focusedPosition;

    public static int indexOf(CategoryActivity activity, CategoryModel category) {
        throw new UnsupportedOperationException();
    }

    public boolean isSpecialCategory(String name) {
        throw new UnsupportedOperationException();
    }

    public void openCategoryContent(CategoryModel category) {
        throw new UnsupportedOperationException();
    }

    public void showLockDialog(CategoryModel category) {
        throw new UnsupportedOperationException();
    }

    public void refreshList() {
        throw new UnsupportedOperationException();
    }

    public void selectCategory(int position) {
        throw new UnsupportedOperationException();
    }

    // Other names callers of the first commit use for the methods above.
    public boolean isAdultCategory(String name) { return isSpecialCategory(name); }
    public void openCategory(CategoryModel category) { openCategoryContent(category); }
}
