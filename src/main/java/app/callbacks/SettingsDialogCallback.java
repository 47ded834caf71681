package app.callbacks;

import app.dialogs.AppInfoFragment;

import com.milerix.player.activities.SettingActivity;

public final class SettingsDialogCallback implements AppInfoFragment.DismissListener {
    public final SettingActivity activity;

    public SettingsDialogCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    /**
     * When the AppInfoFragment is dismissed, c0 is called on the activity's progressHelper.
     */
    @Override
    public final void onDismissed() {
        activity.progressHelper.c0(false, false);
    }
}
