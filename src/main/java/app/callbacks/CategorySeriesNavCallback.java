/*
 * Handles a series category row. A click on it opens the series list for that category, or passes
 * adult categories to the activity's own content handling. A focus change only stores the row
 * index in focusedPosition.
 */
package app.callbacks;

import android.content.Intent;

import app.common.ActivityCallbackMarker;
import com.milerix.player.activities.CategoryActivity;
import com.milerix.player.activities.SeriesSecondActivity;
import com.milerix.player.models.CategoryModel;

/**
 * Handles clicks and focus changes on series category rows.
 */
public final class CategorySeriesNavCallback implements ActivityCallbackMarker {
    public final CategoryActivity activity;

    public CategorySeriesNavCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(Object item, Object position, Object clicked) {
        CategoryModel category = (CategoryModel) item;
        Integer index = (Integer) position;
        Boolean isClick = (Boolean) clicked;

        if (isClick) {
            // The clicked position is looked up from the category through indexOf, not taken from
            // the index argument. The same lookup is sent as category_pos below.
            activity.clickedPosition = CategoryActivity.indexOf(activity, category);
            if (!activity.isAdultCategory(category.getName().toLowerCase())) {
                Intent intent = new Intent(activity, SeriesSecondActivity.class);
                intent.putExtra("category_pos", CategoryActivity.indexOf(activity, category));
                activity.launcher.launch(intent);
            } else {
                activity.openCategoryContent(category);
            }
        } else {
            activity.focusedPosition = index;
        }
    }
}
