/*
 * Dialog for picking one language from a list. onCreateView inflates the layout, sets the button
 * and header texts from the word models for context, and builds the list adapter over languages
 * starting at selectedIndex. It then wires the OK, Cancel and key handlers, each given this
 * fragment and a numeric code. The caller must set context and languages before the view is
 * created; selectedIndex defaults to the first entry.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.LanguageAdapter;

import app.ui.listeners.DialogClickListener;
import app.ui.listeners.MultiClickListener;

import app.utils.AppHelper;

import com.milerix.player.models.LanguageModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.List;

public class LanguageFragment extends DialogFragment {

    public static final int INITIAL_POSITION = 0;

    public Context context;

    public LanguageCallback listener;

    public WordModels strings = new WordModels();

    public LanguageAdapter adapter;
    public RecyclerView recyclerView;
    public Button okButton, cancelButton;
    public TextView headerText;

    public List<LanguageModel> languages;
    public int selectedIndex = INITIAL_POSITION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);

        // context is read here, so the caller must set it before the dialog builds its view.
        strings = AppHelper.getWordModels(context);

        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        headerText = view.findViewById(R.id.txt_header);
        recyclerView = view.findViewById(R.id.recyclerGroups);

        okButton.setText(strings.getOk());
        cancelButton.setText(strings.getCancel());
        headerText.setText(strings.getChange_language());

        // The adapter gets the same list and starting index as the scroll below; ResultDispatcher
        // receives this fragment and code 2.
        adapter = new LanguageAdapter(languages, selectedIndex, new ResultDispatcher(this, 2));

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Brings the preselected row into view before focus is requested; for example,
        // selectedIndex 5 in a long list shows row 5.
        recyclerView.scrollToPosition(selectedIndex);
        recyclerView.requestFocus();

        okButton.setOnClickListener(new DialogClickListener(this, 11));
        cancelButton.setOnClickListener(new MultiClickListener(this, 12));

        // getDialog() is called here, so the view must be created as part of a shown dialog.
        getDialog().setOnKeyListener(new PickerKeyListener(this, 0));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar, and the header TextView stands in its
        // place; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface LanguageCallback {

    }
}
