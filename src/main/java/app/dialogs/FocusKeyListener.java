package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * D-pad and back-key handling for dialogs. The type selects the fragment class, and fragment must
 * be that class or the cast throws ClassCastException. Returning true consumes the key, and false
 * leaves it to the dialog. Codes follow KeyEvent: action 0 is ACTION_DOWN, 4 is BACK, and 19, 20,
 * 21 and 22 are DPAD up, down, left and right.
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
        int type = this.type;
        boolean handled = false;
        boolean consumed = true;
        switch (type) {
            // Every type other than 0 and 1 lands here, for example 2. Only a back key-down is
            // consumed.
            default: {
                DialogFragment parentFragment = (ParentPasswordFragment)this.fragment;
                if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 4) {
                    parentFragment.dismiss();
                } else {
                    consumed = false;
                }
                return consumed;
            }
            case 1: {
                SearchFragment listFragment = (SearchFragment)this.fragment;
                if (keyEvent.getAction() == 0) {
                    int key = keyEvent.getKeyCode();
                    if (key != 19) {
                        if (key != 20 || !listFragment.searchInput.hasFocus()) {
                            return handled;
                        }
                        ((View)listFragment.searchInput).setFocusable(false);
                        View target = listFragment.channelGrid;
                        target.requestFocus();
                    } else {
                        // Up returns to the top view only from the first grid item (lastIndex 0).
                        // From any other item the key is not consumed.
                        if (!listFragment.channelGrid.hasFocus() || listFragment.lastIndex != 0) {
                            return handled;
                        }
                        ((View)listFragment.searchInput).setFocusable(true);
                        View target = listFragment.searchInput;
                        target.requestFocus();
                    }
                    handled = consumed;
                }
                return handled;
            }
            case 0: {
                AppInfoFragment homeFragment = (AppInfoFragment)this.fragment;
                if (keyEvent.getAction() != 0) {
                    return handled;
                }
                int key = keyEvent.getKeyCode();
                if (key != 19) {
                    if (key != 20) {
                        if (key != 21) {
                            if (key != 22) {
                                return handled;
                            }
                            // Right is consumed on these views, so focus cannot leave them
                            // sideways.
                            if (homeFragment.nameEditText.hasFocus() || homeFragment.passwordEditText.hasFocus() || homeFragment.saveButton.hasFocus() || homeFragment.xtreamButton.hasFocus()) {
                                return true;
                            }
                            return handled;
                        }
                        // Left is consumed on these views for the same reason.
                        if (homeFragment.urlEditText.hasFocus() || homeFragment.usernameEditText.hasFocus() || homeFragment.saveButton.hasFocus() || homeFragment.m3uButton.hasFocus()) {
                            return true;
                        }
                        return handled;
                    }
                    if (!homeFragment.backButton.hasFocus()) {
                        return handled;
                    }
                    homeFragment.backButton.setFocusable(false);
                    // Down from back goes to xtreamButton when isXtream is true, and to
                    // m3uButton otherwise.
                    View target = homeFragment.isXtream ? homeFragment.xtreamButton : homeFragment.m3uButton;
                    target.requestFocus();
                } else {
                    if (!homeFragment.m3uButton.hasFocus() && !homeFragment.xtreamButton.hasFocus()) {
                        return handled;
                    }
                    homeFragment.backButton.setFocusable(true);
                    View target = homeFragment.backButton;
                    target.requestFocus();
                }
                handled = true;
                return handled;
            }
        }
    }
}
