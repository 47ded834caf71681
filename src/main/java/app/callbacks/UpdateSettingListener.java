/*
 * Saves a display or update setting picked in a choice dialog, with the mode given at construction
 * selecting the preference key. A retry from the no-connection dialog goes back to the playlist
 * screen.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;

import app.dialogs.LiveSortFragment;
import app.dialogs.NoConnectionFragment;
import app.dialogs.StringChoiceFragment;

import com.milerix.player.activities.ChangePlaylistActivity;
import com.milerix.player.activities.SettingActivity;

import java.util.Objects;

public final class UpdateSettingListener implements NoConnectionFragment.RetryListener, LiveSortFragment.SortCallback, StringChoiceFragment.ChoiceCallback {
    public final SettingActivity activity;
    public final int mode;

    public UpdateSettingListener(SettingActivity settingActivity, int mode) {
        this.mode = mode;
        this.activity = settingActivity;
    }

    @Override
    public final void onOptionSelected(int position) {
        switch (mode) {
            case 1: {
                SharedPreferences.Editor editor = activity.prefs.preferences.edit();
                editor.putInt("time_format", position);
                // apply writes in the background, and the new value is readable from preferences
                // at once.
                editor.apply();
                return;
            }
            case 2: {
                // Position 0 stores false, and any other position stores true.
                boolean isGrid = position != 0;
                SharedPreferences.Editor editor = activity.prefs.preferences.edit();
                editor.putBoolean("is_grid", isGrid);
                editor.apply();
                return;
            }
            default: {
                // Modes other than 1 and 2, including 0, store the position as update_period.
                SharedPreferences.Editor editor = activity.prefs.preferences.edit();
                editor.putInt("update_period", position);
                editor.apply();
                return;
            }
        }
    }

    /**
     * Returns to the playlist screen. FLAG_ACTIVITY_CLEAR_TOP closes the activities
     * above an existing ChangePlaylistActivity instead of stacking a new one.
     */
    @Override
    public final void onRetry() {
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, ChangePlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // finish ends the settings screen even when no ChangePlaylistActivity was below it to
        // clear to.
        activity.finish();
    }
}
