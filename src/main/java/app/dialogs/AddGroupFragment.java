/*
 * Shows a dialog for naming a custom group. onCreateView inflates the layout, fills the labels
 * from the WordModels returned by AppHelper, loads the existing group names from SettingsStore,
 * and attaches click listeners to the ok and back buttons. A caller that wants to edit instead of
 * add sets editMode and groupName before the view is created, because the name is copied into the
 * input only at that point.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.MultiClickListener;
import app.utils.AppHelper;
import app.utils.SettingsStore;

import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.ArrayList;
import java.util.List;

public class AddGroupFragment extends DialogFragment  {
    public ImageButton backButton ;
    public TextView addTitleText;
    public TextView pickNameText;
    public EditText nameInput;
    public Button okButton ;
    public WordModels words ;

    public static final int DEFAULT_CODE = 0;
    public AddGroupListener listener;
    public SettingsStore prefs;
    /**
     * Starts empty and is replaced by prefs.getCustomGroups() on each onCreateView, so it holds
     * the stored names only once the view exists.
     */
    public List<String> groupNames = new ArrayList<>();
    public String groupName ;
    public boolean editMode = false ;
    public interface AddGroupListener {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_group, container);
        prefs = new SettingsStore(requireContext());
        words = AppHelper.getWordModels(requireContext());
        backButton = view.findViewById(R.id.btn_back);
        addTitleText = view.findViewById(R.id.txt_add);
        pickNameText = view.findViewById(R.id.txt_pick_name);
        nameInput = view.findViewById(R.id.txt_name);
        okButton = view.findViewById(R.id.btn_ok);

        addTitleText.setText(words.getStr_my_group());
        pickNameText.setText(words.getStr_group_name());
        okButton.setText(words.getOk());
        // The field is prefilled only in edit mode; otherwise it starts blank even when groupName
        // is set.
        if (editMode) {
            nameInput.setText(groupName);
        }
        groupNames = prefs.getCustomGroups();
        okButton.setOnClickListener(new MultiClickListener(this, 9));
        backButton.setOnClickListener(new ActionClickListener(this, 8));



        nameInput.requestFocus();

        return view;    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Called in onCreate because DialogFragment applies the style when it builds the dialog,
        // which happens later.
        setStyle(STYLE_NO_TITLE, 0);

    }
}
