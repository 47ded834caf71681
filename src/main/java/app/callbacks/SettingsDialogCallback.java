package app.callbacks;

import app.dialogs.AppInfoFragment;

import com.milerix.player.activities.SettingActivity;

public final class SettingsDialogCallback implements AppInfoFragment.Callback2 {
    public final SettingActivity activity;

    public SettingsDialogCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    /**
     * When the AppInfoFragment is done, the activity's progressHelper is dismissed.
     */
    @Override
    public final void onComplete() {
        activity.progressHelper.dismiss();
    }
}
