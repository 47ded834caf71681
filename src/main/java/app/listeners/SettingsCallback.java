package app.listeners;

import app.dialogs.HideCategoriesFragment2;

import helper.ReloadListener;

/**
 * Shared instances passed as done-callbacks when resume entries are cleared, and the listener type
 * of HideCategoriesFragment2. kind picks the branch.
 */
public final class SettingsCallback implements HideCategoriesFragment2.HideCallback, ReloadListener {
    public static final SettingsCallback movieCleared = new SettingsCallback(0);
    public static final SettingsCallback seriesCleared = new SettingsCallback(1);
    public final int kind;

    public SettingsCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFavoritesUpdated() {
        throw new UnsupportedOperationException();
    }
}
