/*
 * Lets AppInfoFragment close a dialog owned by SettingActivity. Its single callback dismisses the
 * activity's playlistForm field, which must be non-null when it fires.
 */
package app.callbacks;

import app.dialogs.AppInfoFragment;

import com.milerix.player.activities.SettingActivity;

public final class SettingsDialogCallback implements AppInfoFragment.PlaylistSavedListener {
    public final SettingActivity activity;

    public SettingsDialogCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    /**
     * When the AppInfoFragment is done, the activity's playlistForm is dismissed.
     */
    @Override
    public final void onComplete() {
        activity.playlistForm.dismiss();
    }
}
