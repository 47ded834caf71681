/*
 * Reacts when a screen started from the category list returns OK with an is_changed extra.
 * Depending on the value, it switches the app-wide content mode and reloads the list, or it closes
 * the screen on home. It also handles clicks and focus on category rows. Adult categories open in
 * place, and all others open in the movie list screen.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.common.ActivityCallbackMarker;
import com.milerix.player.activities.CategoryActivity;
import com.milerix.player.activities.MovieSecondActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;

/**
 * Handles results from screens started by the category screen, as well as clicks and focus
 * changes on category rows.
 */
public final class CategoryResultCallback implements ActivityCallbackMarker, ActivityResultCallback {
    public final CategoryActivity activity;

    public CategoryResultCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // Results other than OK, or an OK result with no data, leave the screen unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                String changed = intent.getStringExtra("is_changed").toLowerCase();
                // The value is matched in lower case, so Movie becomes movie and sets mode 2. A
                // value that matches no case changes nothing.
                switch (changed) {
                    case "movie":
                        // The mode is set before refreshList and selectCategory(0) are called, so
                        // both run with the new mode already in place.
                        LTVApp.contentMode = 2;
                        activity.refreshList();
                        activity.selectCategory(0);
                        break;
                    case "series":
                        LTVApp.contentMode = 3;
                        activity.refreshList();
                        activity.selectCategory(0);
                        break;
                    case "live":
                    // add_group falls through to the live case and is handled the same way, with
                    // mode 1.
                    case "add_group":
                        LTVApp.contentMode = 1;
                        activity.refreshList();
                        activity.selectCategory(0);
                        break;
                    case "home":
                        activity.finish();
                        break;
                }
            }
        }
    }

    @Override
    public final void onSelectionChanged(Object item, Object position, Object clicked) {
        CategoryModel category = (CategoryModel) item;
        Integer index = (Integer) position;
        Boolean isClick = (Boolean) clicked;

        // A click opens the category. A focus change only records the position.
        if (isClick) {
            if (activity.isAdultCategory(category.getName().toLowerCase())) {
                activity.openCategoryContent(category);
            } else {
                Intent intent = new Intent(activity, MovieSecondActivity.class);
                // Unlike the per-mode row handlers, this sends the index passed in as position
                // rather than an indexOf lookup. It also leaves clickedPosition unchanged.
                intent.putExtra("category_pos", index);
                activity.launcher.launch(intent);
            }
        } else {
            activity.focusedPosition = index;
        }
    }
}
