/*
 * Shows a single-choice list of strings with OK and Cancel buttons. newInstance fills the fields,
 * and onCreateView builds a StringAdapter that starts on selected. Row checks go to
 * IntSettingCallback type 0, which sets selected to the newly checked position. OK and Cancel are
 * handed to ActionClickListener type 11 and DialogClickListener type 10, each of which receives
 * this fragment.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StringAdapter;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.DialogClickListener;
import app.utils.AppHelper;

import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.List;

import androidx.fragment.app.DialogFragment;

public class StringChoiceFragment extends DialogFragment {
    public static final int DEFAULT_INDEX = 0;
    public List<String> options;
    /**
     * Used to look up the localized words; the layout manager uses requireContext instead. This
     * must be set, normally through newInstance.
     */
    public Context context;
    /**
     * Index of the current choice. IntSettingCallback type 0 updates it only when a row is
     * checked, never on an uncheck.
     */
    public int selected = DEFAULT_INDEX;
    public ChoiceCallback callback;
    public String header;
    public WordModels words = new WordModels();
    public StringAdapter adapter;
    public TextView headerText;
    public Button okButton, cancelButton;
    public RecyclerView optionsList;

    /**
     * Arguments live in fields, not a Bundle, so this factory is the only way to fill them.
     * selectedOption goes to the adapter as the initial choice and to smoothScrollToPosition.
     */
    public static StringChoiceFragment newInstance(Context context,
                                                   List<String> options,
                                                   String header,
                                                   int selectedOption,
                                                   ChoiceCallback callback) {
        final StringChoiceFragment fragment = new StringChoiceFragment();
        fragment.context = context;
        fragment.options = options;
        fragment.selected = selectedOption;
        fragment.callback = callback;
        fragment.header = header;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_external_player,
                container,
                false);
        // Button labels come from the word lookup, while the header text is shown exactly as
        // passed in.
        words = AppHelper.getWordModels(context);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        headerText = (TextView) view.findViewById(R.id.txt_header);
        optionsList = (RecyclerView) view.findViewById(R.id.recyclerGroups);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        headerText.setText(header);

        adapter = new StringAdapter(options,
                selected,
                new IntSettingCallback(StringChoiceFragment.this,0));
        // vertical orientation
        optionsList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        optionsList.setAdapter(adapter);
        // Scrolls with animation to the initial choice, so a long list opens with that row in
        // view.
        optionsList.smoothScrollToPosition(selected);
        optionsList.requestFocus();

        okButton.setOnClickListener(new ActionClickListener(StringChoiceFragment.this,11));
        cancelButton.setOnClickListener(new DialogClickListener(StringChoiceFragment.this,10));

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because setStyle must come before the dialog is built. Theme 0 keeps
        // the style's default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Receives the position of the chosen row.
     */
    public interface ChoiceCallback {
        void onOptionSelected(int position);
    }

}
