/*
 * Handles D-pad and Back keys for three dialogs, chosen by type: 0 for LanguageFragment, 1 for
 * SearchChannelFragment, and any other value for SubtitleColorFragment. Only key-down events
 * trigger any action. Returning true consumes the key. Every other path returns false, which
 * leaves the dialog's default handling in place.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;

import app.listeners.ActionCallbacks;

import java.util.Objects;

import androidx.fragment.app.DialogFragment;

public final class PickerKeyListener implements DialogInterface.OnKeyListener {
    public final int type;
    public final DialogFragment owner;

    public PickerKeyListener(DialogFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (type) {
            case 0: {
                LanguageFragment fragment = (LanguageFragment) owner;
                Objects.requireNonNull(fragment);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Moving right out of the list sends focus to Cancel, and moving left
                        // sends it to OK, consuming the key. When the list lacks focus, both keys
                        // pass through.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (fragment.recyclerView.hasFocus()) {
                                fragment.cancelButton.requestFocus();
                                return true;
                            }
                            return false;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (fragment.recyclerView.hasFocus()) {
                                fragment.okButton.requestFocus();
                                return true;
                            }

                    }
                }
                return false;
            }
            case 1: {
                SearchChannelFragment fragment = (SearchChannelFragment) owner;
                Objects.requireNonNull(fragment);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Pressing up from the channel grid moves focus back to the search
                            // field.
                            if (fragment.channelGrid.hasFocus()) {
                                fragment.searchEditText.requestFocus();
                                return true;
                            }
                            break;
                    }
                }
                break;
            }
            default: {
                SubtitleColorFragment fragment = (SubtitleColorFragment) owner;
                Objects.requireNonNull(fragment);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        // Back resets the settings screen's two colour previews to the colours
                        // saved in settings. This requires callback to be an ActionCallbacks whose
                        // target is a SubtitleSettingsFragment. The key is not consumed, so the
                        // dialog still handles Back itself.
                        case KeyEvent.KEYCODE_BACK: {
                            SubtitleSettingsFragment mainFragment = (SubtitleSettingsFragment) ((ActionCallbacks) fragment.callback).target;
                            mainFragment.textColorPreview.setBackgroundColor(Color.parseColor(mainFragment.settings.getSubtitleTextColor()));
                            mainFragment.bgColorPreview.setBackgroundColor(Color.parseColor(mainFragment.settings.getSubtitleBackgroundColor()));
                            break;
                        }

                    }
                }
            }
        }
       return false;
    }
}
