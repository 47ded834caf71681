/*
 * Filters the category list as the search text changes, and builds a new grid adapter on each
 * non-empty edit. Only afterTextChanged does any work. An empty query restores the last clicked
 * category instead of filtering. The adapter kind follows the app-wide content mode, and each kind
 * gets the matching row handler from this package.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.activities.CategoryActivity;
import adapters.CategoryAdapter;
import app.adapters.GroupAdapter;
import app.util.ModeHelper;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;

public final class CategorySearchWatcher implements TextWatcher {
    public final CategoryActivity activity;

    public CategorySearchWatcher(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String query = s.toString();

        if (query.isEmpty()) {
            // Clearing the box reselects clickedPosition, which the row handlers set on each
            // click.
            activity.selectCategory(activity.clickedPosition);
        } else {

            java.util.ArrayList<CategoryModel> filteredCategories = new java.util.ArrayList<>();
            for (CategoryModel category : activity.categories) {
                // The match is a case-insensitive substring test, so the query ACT matches both
                // Action and Fact.
                if (category.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredCategories.add(category);
                }
            }

            RecyclerView.Adapter adapter;

            // Kind 1 builds a movie category adapter and kind 2 a series one. Any other value
            // builds the live group adapter.
            int adapterKind = ModeHelper.modeFor(LTVApp.contentMode);
            switch (adapterKind) {
                case 1:
                    // The two CategoryAdapter calls differ only in the sixth flag and in the row
                    // handler they pass.
                    adapter = new CategoryAdapter(activity, filteredCategories, 0, true,
                            activity.settings.isM3uPlaylist(), true,
                            new CategoryMovieNavCallback(activity));
                    break;
                case 2:
                    adapter = new CategoryAdapter(activity, filteredCategories, 0, true,
                            activity.settings.isM3uPlaylist(), false,
                            new CategorySeriesNavCallback(activity));
                    break;
                default:
                    // The group adapter also receives clickedPosition, unlike the two category
                    // adapters.
                    adapter = new GroupAdapter(activity, filteredCategories, activity.settings.isM3uPlaylist(), true,
                            activity.clickedPosition, new CategoryLiveNavCallback(activity));
                    break;
            }
            activity.categoryGrid.setAdapter(adapter);
        }
    }
}
