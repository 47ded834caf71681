package w6;

import app.dialogs.LiveSortFragment;
import app.dialogs.StringChoiceFragment;
import app.dialogs.UpdateFragment;
import app.listeners.ActivityCallbackMarker;

import app.bridge.ibo;

import com.milerix.player.activities.SettingActivity;

public final class o1_2 implements ActivityCallbackMarker, StringChoiceFragment.ChoiceCallback, UpdateFragment.UpdateListener, LiveSortFragment.SortCallback {
    public final int k;
    public final SettingActivity l;

    // Sets up the native implementations of this class
    static {
        ibo.classesInit0(35);
    }

    /**
     * Stores mode in k and the settings screen in l. a and c have no Java body, so they depend on
     * the static block having run.
     */
    public o1_2(SettingActivity settingActivity, int mode) {
        this.k = mode;
        this.l = settingActivity;
    }

    @Override
    public final native void a(int position);

    @Override
    public final native void c(Object item, Object index, Object flag);
}
