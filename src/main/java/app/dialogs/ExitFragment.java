/*
 * Shows a confirm-exit dialog whose title and description come from newInstance, with an Exit
 * button and a Play Next button that can be hidden. newInstance stores its arguments in fields,
 * onCreate removes the title bar, and onCreateView binds the text, labels the buttons and picks
 * which button starts focused.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.listeners.DialogClickListener;
import app.ui.listeners.MultiClickListener;

import com.yerseli.player9.R;

public class ExitFragment extends DialogFragment {

    public TextView titleText;
    public TextView descriptionText;
    public Button okButton;
    public Button cancelButton;
    public ExitListener listener;
    public String title;
    public String description;
    public boolean hideCancel = false;

    public ExitFragment() {
    }

    public static ExitFragment newInstance(String title, String description, boolean hideCancel) {
        ExitFragment fragment = new ExitFragment();
        fragment.title = title;
        fragment.description = description;
        fragment.hideCancel = hideCancel;
        return fragment;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setStyle(STYLE_NO_TITLE, 0);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit, container, false);

        titleText = view.findViewById(R.id.txt_quit);
        descriptionText = view.findViewById(R.id.txt_description);
        titleText.setText(title);
        descriptionText.setText(description);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);

        // These labels are fixed English strings, unlike the other dialogs here, which read their
        // labels from WordModels.
        okButton.setText("Exit");
        cancelButton.setText("Play Next");
        titleText.setAllCaps(true);

        // GONE removes the cancel button from the layout as well as from view, and initial focus
        // moves to ok; otherwise focus starts on cancel, so a confirm press without moving focus
        // goes to Play Next.
        if(hideCancel) {
            cancelButton.setVisibility(View.GONE);
            okButton.requestFocus();
        }
        else {
            cancelButton.requestFocus();
        }
        cancelButton.setOnClickListener(new DialogClickListener(this, 14));

        okButton.setOnClickListener(new MultiClickListener(this, 15));


        return view;
    }
    /**
     * Two callbacks, onOk and onCancel, that a host can implement for the two buttons.
     */
    public interface ExitListener {
        void onOk();
        void onCancel();
    }
}
