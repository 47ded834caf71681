package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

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

    private void init(Context context) { throw new UnsupportedOperationException(); }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) { throw new UnsupportedOperationException(); }

    public void setImageTintColor(int color) { throw new UnsupportedOperationException(); }

    private void settint(String k) { throw new UnsupportedOperationException(); }
}
