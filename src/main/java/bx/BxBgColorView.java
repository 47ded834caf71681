package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.bridge.ibo;

/**
 * ImageView driven by SharedPreferences changes. Each constructor stores mContext before init, so
 * the field is ready when init runs.
 */
public class BxBgColorView extends ImageView implements SharedPreferences.OnSharedPreferenceChangeListener{
    private Context mContext;
    private SharedPreferences sharedPreferences;
    public BxBgColorView(Context context) {
        super(context);
        mContext=context;
        init(context);
    }
    public BxBgColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context);
    }
    public BxBgColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init(context);

    }
    static {
        // Runs at class load, before the native init in the constructors.
        ibo.classesInit0(29);
    }

    private native void init(Context context);

    @Override
    public native void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key);

    public native void setImageTintColor(int color);

    private native void settint(String k);
}
