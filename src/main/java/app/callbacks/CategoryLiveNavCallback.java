/*
 * Handles a live category row. A click on it opens that category's channel screen, or passes adult
 * categories to the activity's own content handling. A focus change only records the row index.
 * The search watcher attaches this handler when it builds the live group adapter.
 */
package app.callbacks;

import android.content.Intent;

import app.common.ActivityCallbackMarker;
import app.utils.AppHelper;
import com.milerix.player.activities.CategoryActivity;
import com.milerix.player.activities.LiveChannelActivity;
import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.models.CategoryModel;

/**
 * Handles clicks and focus changes on live category rows.
 */
public final class CategoryLiveNavCallback implements ActivityCallbackMarker {
    public final CategoryActivity activity;

    public CategoryLiveNavCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(Object item, Object position, Object clicked) {
        CategoryModel category = (CategoryModel) item;
        Integer index = (Integer) position;
        Boolean isClick = (Boolean) clicked;

        if (isClick) {
            // The position comes from the category itself through indexOf. The index argument is
            // not used for it.
            activity.clickedPosition = CategoryActivity.indexOf(activity, category);
            if (!activity.isAdultCategory(category.getName().toLowerCase())) {
                // The category position, and a channel position reset to 0, are saved in settings
                // before launch. The intent itself carries only the is_full flag.
                activity.settings.setCategoryPosition(CategoryActivity.indexOf(activity, category));
                activity.settings.setChannelPosition(0);
                // TV devices get LiveChannelActivity, and all other devices get the mobile
                // variant.
                Intent intent = (AppHelper.isTvDevice(activity))
                        ? new Intent(activity, LiveChannelActivity.class)
                        : new Intent(activity, LiveChannelMobileActivity.class);
                intent.putExtra("is_full", false);
                // The screen is started through the activity's result launcher, not startActivity.
                activity.launcher.launch(intent);
            } else {
                activity.openCategoryContent(category);
            }
        } else {
            activity.focusedPosition = index;
        }
    }
}
