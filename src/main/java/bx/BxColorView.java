package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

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

    private void init(Context context) { throw new UnsupportedOperationException(); }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) { throw new UnsupportedOperationException(); }

    public void setImageTintColor(int color) { throw new UnsupportedOperationException(); }

    private void settint(String k) { throw new UnsupportedOperationException(); }
}
