package callbacks;

import app.common.ActivityCallbackMarker;

import com.milerix.player.activities.MovieActivity;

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

    @Override
    public final void onSelectionChanged(Object item, Object position, Object clicked) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onSubtitlesLoaded(JSONObject json) {
        throw new UnsupportedOperationException();
    }
}
