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

        CategoryActivity actVar = activity;
        if (isClick) {
            // clickedPosition is the row the grid returns to when the search text is cleared.
            actVar.clickedPosition = CategoryActivity.indexOf(actVar, category);
            if (!actVar.isSpecialCategory(category.getName().toLowerCase())) {
                // The chosen category is handed over through settings by its full-list index, not
                // as an intent extra.
                actVar.settings.setCategoryPosition(CategoryActivity.indexOf(actVar, category));
                actVar.settings.setChannelPosition(0);
                // TV devices open LiveChannelActivity and all other devices open the mobile
                // screen.
                Intent intent = (AppHelper.isTv(actVar))
                        ? new Intent(actVar, LiveChannelActivity.class)
                        : new Intent(actVar, LiveChannelMobileActivity.class);
                intent.putExtra("is_full", false);
                actVar.launcher.launch(intent);
            } else {
                actVar.openCategoryContent(category);
            }
        } else {
            actVar.focusedPosition = index;
        }
    }
}
