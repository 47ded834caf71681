package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.utils.SettingsStore;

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
    /**
     * Follows the app's settings: shows the drawable named under Bxtheme.ANIM_IMAGE_KEY (if any) and takes the
     * tint saved under Bxtheme.ANIM_COLOR_KEY.
     */
    private void init(Context context) {
        sharedPreferences = new SettingsStore(context).preferences;
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        if (savedImage() != 0) {
            setImageResource(savedImage());
        }
        applyTint(Bxtheme.ANIM_COLOR_KEY);
    }
    /** A new image fades in; a new tint is applied. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (Bxtheme.ANIM_IMAGE_KEY.equals(key) && savedImage() != 0) {
            setImageResourceWithAnimation(savedImage());
        }
        applyTint(key);
    }

    /** Fades the shown image out, then the new one in. */
    private void setImageResourceWithAnimation(int newResId) {
        animate().cancel();
        animate().alpha(0f).setDuration(150).withEndAction(() -> {
            setImageResource(newResId);
            animate().alpha(1f).setDuration(150);
        });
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
        if (key != null && !Bxtheme.ANIM_COLOR_KEY.equals(key)) {
            return;
        }
        Integer color = Bxtheme.savedColor(sharedPreferences, Bxtheme.ANIM_COLOR_KEY);
        if (color != null) {
            setImageTintColor(color);
        } else {
            clearColorFilter();
        }
    }

    /** The drawable named under Bxtheme.ANIM_IMAGE_KEY, or 0 when none is saved or no drawable has that name. */
    private int savedImage() {
        String name = sharedPreferences.getString(Bxtheme.ANIM_IMAGE_KEY, "");
        return name.isEmpty() ? 0 : getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }
}
