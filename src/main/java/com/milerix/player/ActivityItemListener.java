package com.milerix.player;

import app.dialogs.DescriptionFragment;

/**
 * Ties a description listener to one activity and the dialog's mode, both fixed at construction.
 */
public final class ActivityItemListener implements DescriptionFragment.DescriptionListener {
    public final MainActivity activity;
    public final int mode;

    public ActivityItemListener(MainActivity activity, int mode) {
        super();
        this.activity = activity;
        this.mode = mode;
    }
}
