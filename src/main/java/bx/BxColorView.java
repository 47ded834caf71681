package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.utils.SettingsStore;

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

    /** Follows the app's settings and takes the tint saved under Bxtheme.COLOR_KEY. */
    private void init(Context context) {
        sharedPreferences = new SettingsStore(context).preferences;
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        applyTint(Bxtheme.COLOR_KEY);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        applyTint(key);
    }

    /** Tints the image. */
    public void setImageTintColor(int color) {
        setColorFilter(color);
    }

    /**
     * Applies the saved tint when key is this view's key (or null: the settings were cleared); none or
     * an unparsable one clears it.
     */
    private void applyTint(String key) {
        if (key != null && !Bxtheme.COLOR_KEY.equals(key)) {
            return;
        }
        Integer color = Bxtheme.savedColor(sharedPreferences, Bxtheme.COLOR_KEY);
        if (color != null) {
            setImageTintColor(color);
        } else {
            clearColorFilter();
        }
    }
}
