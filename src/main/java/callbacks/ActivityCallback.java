package callbacks;

import androidx.fragment.app.FragmentManager;

import app.callbacks.CategoryPinCallback;
import app.common.ActivityCallbackMarker;
import app.dialogs.PinDialogFragment;

import com.google.gson.Gson;
import com.milerix.player.activities.MovieActivity;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.SubTitleUserModel;

import config.ApiConstants;

import network.JsonRequestTask;

import org.json.JSONObject;

/**
 * MovieActivity's category row callback and the listener of its subtitle-service login request.
 */
public final class ActivityCallback implements ActivityCallbackMarker, JsonRequestTask.Callback {
    public final MovieActivity activity;

    public ActivityCallback(MovieActivity activity) {
        this.activity = activity;
    }

    /**
     * A focused row only records its position (the D-pad rules read it). A click on another category
     * shows it: a protected (adult) one after the PIN, through CategoryPinCallback, which also does
     * the switch for the others.
     */
    @Override
    public final void onSelectionChanged(Object item, Object position, Object clicked) {
        CategoryModel category = (CategoryModel) item;
        int index = (Integer) position;
        if (!(Boolean) clicked) {
            activity.categoryPosition = index;
            return;
        }
        if (activity.categoryIndex == index) {
            return;
        }
        CategoryPinCallback switchCategory = new CategoryPinCallback(activity, index);
        if (ApiConstants.protectedCategoryIds.contains(category.getId())) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm.findFragmentByTag("fragment_lock") == null) {
                PinDialogFragment lockFragment = PinDialogFragment.newInstance(activity.settings.getParentalPin());
                lockFragment.listener = switchCategory;
                lockFragment.show(fm, "fragment_lock");
            }
            return;
        }
        switchCategory.onPinConfirmed();
    }

    /** The subtitle-service login reply is kept as the subtitle user; a failed login (null) keeps the old one. */
    @Override
    public final void onSubtitlesLoaded(JSONObject json) {
        if (json != null) {
            activity.settings.saveSubtitleLogin(new Gson().fromJson(json.toString(), SubTitleUserModel.class));
        }
    }
}
