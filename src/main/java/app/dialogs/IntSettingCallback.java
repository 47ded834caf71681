/*
 * Handles a row's checked change in three single-choice dialogs, chosen by type: 0 for
 * StringChoiceFragment, 1 for SubtitleColorFragment, and any other value for
 * SubtitleTrackFragment. first is the row position and second is whether the row became checked.
 * Every branch ignores unchecks. The owner is cast to the fragment its type names, so a mismatched
 * pair throws ClassCastException. The result is always null.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.graphics.Color;

import app.functions.BiCallback;
import app.utils.SettingsStore;

import java.util.Objects;

import androidx.fragment.app.DialogFragment;

public final class IntSettingCallback implements BiCallback {
    public final int type;
    public final DialogFragment owner;

    public IntSettingCallback(DialogFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (type) {
            case 0: {
                StringChoiceFragment fragment = (StringChoiceFragment) owner;
                int position = (Integer) first;
                boolean isChecked = (Boolean) second;
                Objects.requireNonNull(fragment);
                if (isChecked) {
                    // Only records the choice; nothing is saved at this point.
                    fragment.selected = position;
                }
                break;
            }
            case 1: {
                SubtitleColorFragment fragment = (SubtitleColorFragment) owner;
                int position = (Integer) first;
                boolean isChecked = (Boolean) second;
                Objects.requireNonNull(fragment);
                if (isChecked) {
                    SettingsStore settings;
                    fragment.selectedIndex = position;
                    // isTextColor decides which preview property and which preference key are
                    // updated. The chosen hex string is parsed for the preview before it is
                    // stored, so a string Color.parseColor rejects throws before anything is
                    // saved.
                    if (fragment.isTextColor) {
                        fragment.preview.setTextColor(Color.parseColor(fragment.textColors[position]));
                        settings = fragment.settings;
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        editor.putString("subtitle_color", fragment.textColors[position]);
                        editor.apply();
                    } else {
                        fragment.preview.setBackgroundColor(Color.parseColor(fragment.backgroundColors[position]));
                        settings = fragment.settings;
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        editor.putString("subtitle_bg_color", fragment.backgroundColors[position]);
                        editor.apply();
                    }
                    // The listener is optional; without one, the colour is still previewed and
                    // saved.
                    if (fragment.callback != null) {
                        fragment.callback.onColorChosen();
                    }
                }
                break;
            }
            default: {
                SubtitleTrackFragment fragment = (SubtitleTrackFragment) owner;
                int position = (Integer) first;
                boolean isChecked = (Boolean) second;
                Objects.requireNonNull(fragment);
                if (isChecked) {
                    // Dismisses first, then records the index and notifies the listener, which
                    // must not be null.
                    fragment.dismiss();
                    fragment.selectedIndex = position;
                    fragment.listener.onTrackSelected(position);
                }
                break;
            }
        }
        return null;
    }
}
