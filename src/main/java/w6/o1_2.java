package w6;

import app.dialogs.LiveSortFragment;
import app.dialogs.StringChoiceFragment;
import app.dialogs.UpdateFragment;
import app.common.ActivityCallbackMarker;

import com.milerix.player.activities.SettingActivity;

public final class o1_2 implements ActivityCallbackMarker, StringChoiceFragment.ChoiceCallback, UpdateFragment.UpdateListener, LiveSortFragment.SortCallback {
    public final int k;
    public final SettingActivity l;

    /**
     * Stores mode in k and the settings screen in l.
     */
    public o1_2(SettingActivity settingActivity, int mode) {
        this.k = mode;
        this.l = settingActivity;
    }

    @Override
    public final void onSortSelected(int position) { throw new UnsupportedOperationException(); }

    @Override
    public final void onSelectionChanged(Object item, Object index, Object flag) { throw new UnsupportedOperationException(); }
}
