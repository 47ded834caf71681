package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.utils.SettingsStore;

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

    /** Follows the app's settings and takes the tint saved under Bxtheme.BG_COLOR_KEY. */
    private void init(Context context) {
        sharedPreferences = new SettingsStore(context).preferences;
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        applyTint(Bxtheme.BG_COLOR_KEY);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        applyTint(key);
    }

    /** Fills the background with the colour. */
    public void setImageTintColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Applies the saved tint when key is this view's key (or null: the settings were cleared); none or
     * an unparsable one clears it.
     */
    private void applyTint(String key) {
        if (key != null && !Bxtheme.BG_COLOR_KEY.equals(key)) {
            return;
        }
        Integer color = Bxtheme.savedColor(sharedPreferences, Bxtheme.BG_COLOR_KEY);
        if (color != null) {
            setImageTintColor(color);
        } else {
            setBackground(null);
        }
    }
}
