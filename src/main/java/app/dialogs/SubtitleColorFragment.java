/*
 * Lets the user pick a subtitle text colour or background colour from a five-column grid,
 * depending on isTextColor. The caller sets appContext and isTextColor before the view is built.
 * The saved colour is matched against the resource list to find the starting index, and the grid
 * adapter reports picks to an IntSettingCallback of kind 1. A preview line shows the current
 * subtitle style from settings.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.ColorAdapter;
import app.utils.AppHelper;
import app.utils.SettingsStore;

import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

public class SubtitleColorFragment extends DialogFragment
{
    public static final int DEFAULT_STATE = 0;
    public SubtitleColorCallback callback;
    public TextView headerText;
    public TextView preview;
    public Context appContext;
    public WordModels wordModels;
    public LiveVerticalGridView colorGrid;
    public SettingsStore settings;
    public int selectedIndex;
    /**
     * Colour strings from resources. The saved value is compared with these as text, ignoring
     * case.
     */
    public String[] textColors;
    public String[] backgroundColors;
    /**
     * True picks the text colour and false the background. The flag chooses the header, the
     * preference key read and the array the grid shows.
     */
    public boolean isTextColor;
    
    public SubtitleColorFragment() {
        this.wordModels = new WordModels();
        this.selectedIndex = 0;
        this.isTextColor = true;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        int index = 0;
        final View view = layoutInflater.inflate(R.layout.fragment_select_color, viewGroup, false);
        this.settings = new SettingsStore(this.appContext);
        this.wordModels = AppHelper.getWordModels(this.appContext);
        this.headerText = (TextView)view.findViewById(R.id.txt_header);
        this.preview = (TextView)view.findViewById(R.id.txt_subtitle);
        this.colorGrid = (LiveVerticalGridView)view.findViewById(R.id.recycler_colors);
        // On a TV the leanback grid gets five columns with looping turned off, and
        // ColorSelectListener marks the focused swatch. Elsewhere a five-column GridLayoutManager
        // is used.
        if (AppHelper.isTvDevice(this.appContext)) {
            this.colorGrid.setNumColumns(5);
            this.colorGrid.setLoop(false);
            this.colorGrid.setPreserveFocusAfterLayout(true);
            this.colorGrid.setOnChildViewHolderSelectedListener(new ColorSelectListener(new View[1]));
        }
        else {
            this.colorGrid.setLayoutManager(new GridLayoutManager(this.appContext, 5));
            this.colorGrid.setHasFixedSize(true);
        }
        TextView textView;
        String text;
        if (this.isTextColor) {
            textView = this.headerText;
            text = this.wordModels.getSubtitel_color();
        }
        else {
            textView = this.headerText;
            text = this.wordModels.getSubtitel_background();
        }
        textView.setText(text);
        this.textColors = this.getResources().getStringArray(R.array.subtitle_colors);
        final String[] backgroundColors = this.getResources().getStringArray(R.array.subtitle_background_colors);
        this.backgroundColors = backgroundColors;
        if (this.isTextColor) {
            final Context context = this.appContext;
            final String[] textColors = this.textColors;
            final SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", 0);
            // If the preference read throws, the default string stays in place.
            String saved = "#ffffff";
            try {
                saved = sharedPreferences.getString("subtitle_color", "#ffffff");
            }
            catch (Exception ex) {
                // keep the default colour
            }
            // The first case-insensitive match gives the index, so uppercase and lowercase
            // spellings of the same hex value match. A saved colour missing from the list leaves
            // index 0, so the first swatch is shown as current.
            for (int i = 0; i < textColors.length; i++) {
                if (saved.equalsIgnoreCase(textColors[i])) {
                    index = i;
                    break;
                }
            }
        }
        else {
            final Context context = this.appContext;
            final SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", 0);
            String saved = "#00ffffff";
            try {
                saved = sharedPreferences.getString("subtitle_bg_color", "#00ffffff");
            }
            catch (Exception ex) {
                // keep the default colour
            }
            // Runs the same search over the background list, using a separate key with its own
            // default.
            for (int i = 0; i < backgroundColors.length; i++) {
                if (saved.equalsIgnoreCase(backgroundColors[i])) {
                    index = i;
                    break;
                }
            }
        }
        // selectedIndex starts at 0 from the constructor and is replaced here by the match found
        // above.
        this.selectedIndex = index;
        // The preview takes its colours and size from settings, not from the values just
        // read. Color.parseColor throws on a malformed colour string.
        this.preview.setBackgroundColor(Color.parseColor(this.settings.getSubtitleBackgroundColor()));
        this.preview.setTextColor(Color.parseColor(this.settings.getSubtitleTextColor()));
        this.preview.setTextSize(3, this.settings.getSubtitleSize());
        // The adapter gets the array that matches the mode, with the index found above as its
        // current item.
        this.colorGrid.setAdapter(new ColorAdapter(this.isTextColor ? this.textColors : this.backgroundColors, this.selectedIndex, new IntSettingCallback(this, 1)));
        this.getDialog().setOnKeyListener(new PickerKeyListener(this, 2));
        return view;
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }
    
    public interface SubtitleColorCallback
    {
        // A colour was chosen and stored; the owner shows it.
        void onColorChosen();
    }
}
