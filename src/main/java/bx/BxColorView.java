package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.bridge.ibo;

/**
 * ImageView reacting to SharedPreferences changes. mContext is set ahead of init in every
 * constructor.
 */
public class BxColorView extends ImageView implements SharedPreferences.OnSharedPreferenceChangeListener{
    private Context mContext;
    private SharedPreferences sharedPreferences;
    public BxColorView(Context context) {
        super(context);
        mContext=context;
        init(context);
    }
    public BxColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context);
    }
    public BxColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init(context);

    }
    static {
        // Runs at class load, before init is reached from a constructor.
        ibo.classesInit0(1);
    }

    private native void init(Context context);

    @Override
    public native void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key);

    public native void setImageTintColor(int color);

    private native void settint(String k);
}
