package com.milerix.player;

import app.dialogs.DescriptionFragment;

/**
 * Ties a description listener to one activity and item index, both fixed at construction.
 */
public final class ActivityItemListener implements DescriptionFragment.DescriptionListener {
    public final MainActivity activity;
    public final int index;

    public ActivityItemListener(MainActivity activity, int index) {
        super();
        this.activity = activity;
        this.index = index;
    }
}
