package app.listeners;

import app.dialogs.HideCategoriesFragment2;

import helper.ReloadListener;

/**
 * Shared instances passed as done-callbacks when resume entries are cleared, and the listener type
 * of HideCategoriesFragment2. kind tells the uses apart: 0 movies cleared, 1 series cleared, 2 the
 * hide-categories dialog.
 */
public final class SettingsCallback implements HideCategoriesFragment2.HideCallback, ReloadListener {
    public static final SettingsCallback movieCleared = new SettingsCallback(0);
    public static final SettingsCallback seriesCleared = new SettingsCallback(1);
    public final int kind;

    public SettingsCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Done-callback of the repository writes that take cleared entries off the resume lists, and the
     * hide-categories dialog's listener: the settings screen shows neither list, so there is nothing
     * to redraw.
     */
    @Override
    public final void onFavoritesUpdated() {
    }
}
