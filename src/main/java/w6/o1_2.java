package w6;

import app.dialogs.LiveSortFragment;
import app.dialogs.StringChoiceFragment;
import app.dialogs.UpdateFragment;
import app.common.ActivityCallbackMarker;
import app.models.ListItem;
import android.content.SharedPreferences;

import com.milerix.player.activities.SettingActivity;

public final class o1_2 implements ActivityCallbackMarker, StringChoiceFragment.ChoiceCallback, UpdateFragment.UpdateListener, LiveSortFragment.SortCallback {
    public final int k;
    public final SettingActivity l;

    /**
     * Stores mode in k and the settings screen in l.
     */
    public o1_2(SettingActivity settingActivity, int mode) {
        this.k = mode;
        this.l = settingActivity;
    }

    /**
     * The player-type choice (mode 1): 0 the built-in player, 1 VLC, 2 another external player, as
     * MovieActivity reads it. The siblings UpdateSettingListener and LiveStreamSettingListener write
     * the other choices.
     */
    @Override
    public final void onSortSelected(int position) {
        SharedPreferences.Editor editor = l.prefs.sharedPreferences.edit();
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
            l.openSetting(((ListItem) item).id);
        } else {
            l.focusedPosition = (Integer) index;
        }
    }
}
