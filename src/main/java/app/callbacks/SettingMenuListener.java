package app.callbacks;

import app.dialogs.LiveSortFragment;
import app.dialogs.StringChoiceFragment;
import app.dialogs.UpdateFragment;
import app.common.ActivityCallbackMarker;
import app.models.ListItem;
import android.content.SharedPreferences;

import com.milerix.player.activities.SettingActivity;

public final class SettingMenuListener implements ActivityCallbackMarker, StringChoiceFragment.ChoiceCallback, UpdateFragment.UpdateListener, LiveSortFragment.SortCallback {
    public final int mode;
    public final SettingActivity activity;

    /**
     * Stores the mode and the settings screen.
     */
    public SettingMenuListener(SettingActivity settingActivity, int mode) {
        this.mode = mode;
        this.activity = settingActivity;
    }

    /**
     * The player-type choice (mode 1): 0 the built-in player, 1 VLC, 2 another external player, as
     * MovieActivity reads it. The siblings UpdateSettingListener and LiveStreamSettingListener write
     * the other choices.
     */
    @Override
    public final void onOptionSelected(int position) {
        SharedPreferences.Editor editor = activity.prefs.preferences.edit();
        editor.putInt("player_type", position);
        editor.apply();
    }

    /**
     * The settings list's row callback (mode 0): a click opens the row's setting, a focus change
     * remembers the row.
     */
    @Override
    public final void onSelectionChanged(Object item, Object index, Object flag) {
        if ((Boolean) flag) {
            activity.openSetting(((ListItem) item).id);
        } else {
            activity.focusedPosition = (Integer) index;
        }
    }
}
