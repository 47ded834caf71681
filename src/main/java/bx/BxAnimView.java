package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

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
    private void init(Context context) { throw new UnsupportedOperationException(); }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) { throw new UnsupportedOperationException(); }

    private void setImageResourceWithAnimation(int newResId) { throw new UnsupportedOperationException(); }

    public void setImageTintColor(int color) { throw new UnsupportedOperationException(); }

    private void settint(String k) { throw new UnsupportedOperationException(); }
}
