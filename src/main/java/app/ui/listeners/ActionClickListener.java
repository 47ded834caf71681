/*
 * Sends a click to one of seven dialog actions chosen by kind, casting target to that dialog's
 * type, so a target of another type throws ClassCastException when clicked. Most branches end with
 * the dialog dismissed, some after an optional callback. The PIN branch is the exception: it
 * dismisses only on a matching entry.
 */
package app.ui.listeners;

import android.view.View;

import app.dialogs.AddGroupFragment;
import app.dialogs.DescriptionFragment;
import app.dialogs.ExitDialogFragment;
import app.dialogs.NoConnectionFragment;
import app.dialogs.ParentPasswordFragment;
import app.dialogs.PinDialogFragment;
import app.dialogs.StringChoiceFragment;

/**
 * Click handler shared by several dialogs. kind picks the branch and target must be of the type
 * that branch expects: 8 AddGroupFragment back, 9 DescriptionFragment cancel, 10
 * ExitDialogFragment cancel, 11 StringChoiceFragment OK, 12 PinDialogFragment OK, 13
 * NoConnectionFragment retry, 14 ParentPasswordFragment cancel.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind outside 8 to 13 falls to the default branch and is cast to
        // ParentPasswordFragment.
        switch (kind) {
            case 8:
                ((AddGroupFragment) target).dismiss();
                break;
            case 9:
                ((DescriptionFragment) target).dismiss();
                break;
            case 10: {
                ExitDialogFragment fragment = (ExitDialogFragment) target;
                // The exit callback is optional; the dialog closes either way.
                if (fragment.callback != null) {
                    fragment.callback.onCancel();
                }
                fragment.dismiss();
                break;
            }
            case 11: {
                StringChoiceFragment fragment = (StringChoiceFragment) target;
                // The value in selected when OK is pressed is passed on unchanged.
                if (fragment.callback != null) {
                    fragment.callback.onOptionSelected(fragment.selected);
                }
                fragment.dismiss();
                break;
            }
            case 12: {
                // An empty entry asks for the PIN; a wrong one is refused and the dialog stays open.
                PinDialogFragment fragment = (PinDialogFragment) target;
                String pin = fragment.pinInput.getText().toString();
                if (pin.isEmpty()) {
                    fragment.listener.onPutPinCode();
                } else if (pin.equals(fragment.pinCode)) {
                    // The dialog is dismissed before onPinConfirmed runs.
                    fragment.dismiss();
                    fragment.listener.onPinConfirmed();
                } else {
                    fragment.listener.onPinIncorrect();
                }
                break;
            }
            case 13: {
                NoConnectionFragment fragment = (NoConnectionFragment) target;
                // The dialog is dismissed before onRetry, which is skipped when no listener is
                // set.
                fragment.dismiss();
                if (fragment.listener != null) {
                    fragment.listener.onRetry();
                }
                break;
            }
            default:
                ((ParentPasswordFragment) target).dismiss();
                break;
        }
    }
}
