/*
 * Dialog button listener that cancels the dialog it is attached to. There are shared instances for
 * mode 0 and mode 1, and cancelListener refers to the same object as movieInfoCancel.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener movieInfoCancel = new DialogCancelListener(0);
    public static final DialogCancelListener movieSecondCancel = new DialogCancelListener(1);
    public static final DialogCancelListener cancelListener = movieInfoCancel;
    public final int mode;

    public DialogCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both branches cancel the dialog, so the mode only tells the instances apart.
        switch (mode) {
            case 1:
                dialogInterface.cancel();
                break;
            default:
                dialogInterface.cancel();
                break;
        }
    }
}
