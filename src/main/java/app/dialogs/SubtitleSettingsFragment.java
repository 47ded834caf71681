/*
 * Subtitle settings dialog with a switch that enables subtitles, a size stepper, and two rows that
 * open a colour picker for the text and for the background. Every change is written to
 * SettingsStore at once, so there is no OK button. onCreateView first sets the size step and
 * limits by device type, then loads the stored size, enabled flag and colours into the views.
 * onClick then updates the field, the view and storage together.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.ActionCallbacks;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

public class SubtitleSettingsFragment extends DialogFragment implements View.OnClickListener {

    public Context context;
    public ImageButton minusButton, plusButton;
    public TextView headerView, enableLabel, sizeLabel, textColorLabel, bgColorLabel, sizeValue;
    public ConstraintLayout enableLayout, textColorLayout, bgColorLayout;
    public SwitchCompat enableSwitch;
    public ImageView bgColorPreview, textColorPreview;
    public boolean enabled = false;
    public SettingsStore settings;
    /**
     * onCreateView overwrites the step and limits set here according to the device type, before
     * any click can use them.
     */
    public int size, stepSize = 5, minSize = 12, maxSize = 60;
    public WordModels words = new WordModels();

    // Opens the colour picker for the subtitle text (true) or its background (false)
    public final void showColorPicker(boolean textColor) {
        // If a picker with this tag is already attached, the call only removes it and returns, so
        // a second call closes the open picker instead of stacking another one.
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_subtitle_color");
        if (prev != null) {
            ft.remove(prev).commit();
            return;
        }
        Context pickerContext = requireContext();
        SubtitleColorFragment colorPicker = new SubtitleColorFragment();
        // The picker learns which colour it edits from isTextColor and reports back through an
        // ActionCallbacks bound to this fragment.
        colorPicker.appContext = pickerContext;
        colorPicker.isTextColor = textColor;
        colorPicker.callback = new ActionCallbacks(this, 19);
        colorPicker.show(fm, "fragment_subtitle_color");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle, container, false);
        settings = new SettingsStore(context);
        words = AppHelper.getWordModels(context);
        // TV devices step by 5 between 12 and 1000; other devices step by 2 between 6 and 48.
        if (AppHelper.isTvDevice(context)) {
            stepSize = 5;
            minSize = 12;
            maxSize = 1000;
        } else {
            stepSize = 2;
            minSize = 6;
            maxSize = 48;
        }
        // The stored size is shown as it is even when it lies outside these limits, and the
        // buttons then only move it back toward the range. For example, on a phone a stored 50
        // cannot go up, since 50 > 46, and minus takes it to 48.
        size = settings.getSubtitleSize();
        enabled = settings.isSubtitleEnabled();
        headerView = view.findViewById(R.id.txt_header);
        enableLabel = view.findViewById(R.id.str_enable);
        sizeLabel = view.findViewById(R.id.str_subtitle_size);
        textColorLabel = view.findViewById(R.id.str_text_color);
        bgColorLabel = view.findViewById(R.id.str_bg_color);
        sizeValue = view.findViewById(R.id.txt_subtitle_size);
        enableLayout = view.findViewById(R.id.ly_enable);
        textColorLayout = view.findViewById(R.id.ly_text_color);
        bgColorLayout = view.findViewById(R.id.ly_bg_color);
        minusButton = view.findViewById(R.id.btn_minus);
        plusButton = view.findViewById(R.id.btn_plus);
        textColorPreview = view.findViewById(R.id.image_subtitle_color);
        bgColorPreview = view.findViewById(R.id.image_background_color);
        enableSwitch = view.findViewById(R.id.switch_subtitle);
        enableLayout.setOnClickListener(this);
        textColorLayout.setOnClickListener(this);
        bgColorLayout.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        sizeLabel.setText(words.getSubtitel_size());
        headerView.setText(words.getSubtitle_settings());
        enableLabel.setText(words.getEnable_subtitles());
        textColorLabel.setText(words.getSubtitel_color());
        bgColorLabel.setText(words.getSubtitel_background());
        sizeValue.setText(size + "pt");
        enableSwitch.setChecked(enabled);
        // Color.parseColor throws IllegalArgumentException if a stored colour string cannot be
        // parsed.
        textColorPreview.setBackgroundColor(Color.parseColor(settings.getSubtitleTextColor()));
        bgColorPreview.setBackgroundColor(Color.parseColor(settings.getSubtitleBackgroundColor()));
        return view;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_minus) {
            // size never falls below minSize. With min 12 and step 5, 18 drops to 13, 17 to 12,
            // and 13 stays unchanged.
            if (size >= minSize + stepSize) {
                size -= stepSize;
            } else {
                return;
            }
            sizeValue.setText(size + "pt");
            // Each accepted step is saved at once; a rejected step returns before it touches the
            // label or storage.
            settings.saveSubtitleSize(size);
        } else if (id == R.id.ly_enable) {
            // The toggle is written directly under the key subtitle_enable through the store's
            // SharedPreferences, and apply() persists it asynchronously.
            enabled = !enabled;
            enableSwitch.setChecked(enabled);
            SharedPreferences.Editor editor = settings.preferences.edit();
            editor.putBoolean("subtitle_enable", enabled);
            editor.apply();
        } else if (id == R.id.btn_plus) {
            // Same rule at the top: size never passes maxSize. With max 48 and step 2, 45 goes to
            // 47 and then stops, and 46 goes to 48.
            if (size <= maxSize - stepSize) {
                size += stepSize;
            } else {
                return;
            }
            sizeValue.setText(size + "pt");
            settings.saveSubtitleSize(size);
        } else if (id == R.id.ly_text_color) {
            // Both colour rows use the same picker and differ only in the flag passed to it.
            showColorPicker(true);
        } else if (id == R.id.ly_bg_color) {
            showColorPicker(false);
        }
    }
}
