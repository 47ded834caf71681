/*
 * Applies per-dialog focus rules to key events on a dialog: 1 drives a search dialog, 0 an app
 * info form, and any other value a parent password dialog. Each branch casts the stored fragment
 * and checks which of its views hold focus. It then either moves focus by toggling setFocusable
 * and calling requestFocus, or returns false so the dialog handles the key. Every branch acts only
 * on key-down events.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * D-pad and back-key handling for dialogs. The type selects the fragment class, and fragment must
 * be that class or the cast throws ClassCastException. Returning true consumes the key, and false
 * leaves it to the dialog.
 */
public final class FocusKeyListener implements DialogInterface.OnKeyListener {
    public final DialogFragment fragment;
    public final int type;

    public FocusKeyListener(DialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // handled is the value returned when no move is made; consumed starts true and is cleared
        // only in the default branch, where it becomes the return value.
        boolean handled = false;
        boolean consumed = true;
        switch (type) {
            // Reached for every type other than 0 and 1. Only a back key-down dismisses the dialog
            // and is consumed; every other key, including back key-up, returns false.
            default: {
                ParentPasswordFragment passwordDialog = (ParentPasswordFragment)this.fragment;
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    passwordDialog.dismiss();
                } else {
                    consumed = false;
                }
                return consumed;
            }
            case 1: {
                SearchFragment searchDialog = (SearchFragment)this.fragment;
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    int key = keyEvent.getKeyCode();
                    // Down moves from the search field to the grid and makes the field
                    // unfocusable, which the up path undoes before refocusing it. Up returns to
                    // the field only when the grid has focus and lastIndex is 0; with lastIndex 3,
                    // for example, the up key is left to the grid.
                    if (key != KeyEvent.KEYCODE_DPAD_UP) {
                        if (key != KeyEvent.KEYCODE_DPAD_DOWN || !searchDialog.searchInput.hasFocus()) {
                            return handled;
                        }
                        searchDialog.searchInput.setFocusable(false);
                        searchDialog.channelGrid.requestFocus();
                    } else {
                        if (!searchDialog.channelGrid.hasFocus() || searchDialog.lastIndex != 0) {
                            return handled;
                        }
                        searchDialog.searchInput.setFocusable(true);
                        searchDialog.searchInput.requestFocus();
                    }
                    handled = consumed;
                }
                return handled;
            }
            case 0: {
                AppInfoFragment playlistForm = (AppInfoFragment)this.fragment;
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return handled;
                }
                int key = keyEvent.getKeyCode();
                if (key != KeyEvent.KEYCODE_DPAD_UP) {
                    if (key != KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Left is swallowed while url, username, save or m3u has focus, and right
                        // while name, password, save or xtream has focus, so focus cannot leave
                        // those views sideways; on any other view the dialog moves focus itself.
                        if (key != KeyEvent.KEYCODE_DPAD_LEFT) {
                            if (key != KeyEvent.KEYCODE_DPAD_RIGHT) {
                                return handled;
                            }
                            if (playlistForm.nameEditText.hasFocus() || playlistForm.passwordEditText.hasFocus() || playlistForm.saveButton.hasFocus() || playlistForm.xtreamButton.hasFocus()) {
                                return true;
                            }
                            return handled;
                        }
                        if (playlistForm.urlEditText.hasFocus() || playlistForm.usernameEditText.hasFocus() || playlistForm.saveButton.hasFocus() || playlistForm.m3uButton.hasFocus()) {
                            return true;
                        }
                        return handled;
                    }
                    if (!playlistForm.backButton.hasFocus()) {
                        return handled;
                    }
                    // backButton stays unfocusable after focus leaves it, and becomes focusable
                    // again only in the up path below, just before it is refocused.
                    playlistForm.backButton.setFocusable(false);
                    // Down from back goes to xtreamButton when isXtream is true, and to
                    // m3uButton otherwise.
                    (playlistForm.isXtream ? playlistForm.xtreamButton : playlistForm.m3uButton).requestFocus();
                } else {
                    // Up reaches backButton only from m3uButton or xtreamButton.
                    if (!playlistForm.m3uButton.hasFocus() && !playlistForm.xtreamButton.hasFocus()) {
                        return handled;
                    }
                    playlistForm.backButton.setFocusable(true);
                    playlistForm.backButton.requestFocus();
                }
                handled = true;
                return handled;
            }
        }
    }
}
