/*
 * Handles the answer to HomeActivity's exit dialog. Confirming closes the activities of its task
 * affinity and ends the process; cancelling leaves everything as it is.
 */
package com.milerix.player.activities;

import app.dialogs.ExitDialogFragment;

public final class ExitCallback implements ExitDialogFragment.ExitCallback {

    public final HomeActivity activity;

    public ExitCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.finishAffinity();
        // finishAffinity only closes the screens; System.exit(0) then ends the process too.
        System.exit(0);
    }

    @Override
    public final void onCancel() {

    }
}
