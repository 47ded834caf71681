package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.bridge.ibo;

/**
 * ImageView that follows SharedPreferences changes. mContext is assigned before init in every
 * constructor so it is set when init runs.
 */
public class BxAnimView extends ImageView implements SharedPreferences.OnSharedPreferenceChangeListener{
    private Context mContext;
    private SharedPreferences sharedPreferences;
    public BxAnimView(Context context) {
        super(context);
        mContext=context;
        init(context);
    }
    public BxAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context);
    }
    public BxAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init(context);

    }
    static {
        // Runs at class load, ahead of the native init called from the constructors.
        ibo.classesInit0(19);
    }
    private native void init(Context context);
    @Override
    public native void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key);

    private native void setImageResourceWithAnimation(int newResId);

    public native void setImageTintColor(int color);

    private native void settint(String k);
}
