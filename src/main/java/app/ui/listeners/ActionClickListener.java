package app.ui.listeners;

import android.view.View;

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
        throw new UnsupportedOperationException();
    }
}
