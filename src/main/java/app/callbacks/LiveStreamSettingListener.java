/*
 * Saves a live-stream setting chosen in a dialog, and the mode given at construction decides which
 * preference key receives the chosen position. Each write uses apply(), which updates the
 * in-memory preferences at once and writes to disk in the background.
 */
package app.callbacks;

import android.content.SharedPreferences;

import app.dialogs.LiveSortFragment;
import app.dialogs.StringChoiceFragment;

import com.milerix.player.activities.SettingActivity;

public final class LiveStreamSettingListener implements LiveSortFragment.SortCallback, StringChoiceFragment.ChoiceCallback {
    public final SettingActivity activity;
    public final int mode;

    public LiveStreamSettingListener(SettingActivity settingActivity, int mode) {
        this.mode = mode;
        this.activity = settingActivity;
    }

    @Override
    public final void onOptionSelected(int position) {
        switch (mode) {
            case 0: {
                // Position 0 stores "ts", and every other position stores "m3u8".
                String format = position == 0 ? "ts" : "m3u8";
                SharedPreferences.Editor editor = activity.prefs.preferences.edit();
                editor.putString("live_stream_format", format);
                editor.apply();
                return;
            }
            case 1: {
                // Only position 1 turns is_allow_protocol on.
                boolean allowProtocol = position == 1;
                SharedPreferences.Editor editor = activity.prefs.preferences.edit();
                editor.putBoolean("is_allow_protocol", allowProtocol);
                editor.apply();
                return;
            }
            default: {
                // Any mode other than 0 and 1 stores the raw position as live_order.
                SharedPreferences.Editor editor = activity.prefs.preferences.edit();
                editor.putInt("live_order", position);
                editor.apply();
                return;
            }
        }
    }
}
