/*
 * Shows a two-button confirmation dialog whose title, description and button labels come from
 * newInstance. The Cancel button is wired to an ActionClickListener and OK to a
 * DialogClickListener, each tagged with a type number. Dialog keys go to DialogKeyListener type 2.
 * Cancel takes the initial focus, so a select key pressed straight away hits Cancel rather than
 * OK.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.DialogClickListener;

import com.yerseli.player9.R;

import androidx.fragment.app.DialogFragment;

public class ExitDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;
    public ExitCallback callback;
    public String title;
    public String cancelLabel;
    public String okLabel;
    public String description;
    public Button cancelButton, okButton;
    public TextView titleText, descriptionText;


    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exit,
                container,
                false);
        titleText = view.findViewById(R.id.txt_quit);
        descriptionText = view.findViewById(R.id.txt_description);

        titleText.setText(title);
        descriptionText.setText(description);

        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ActionClickListener(this, 10));
        okButton.setOnClickListener(new DialogClickListener(this, 9));

        okButton.setText(okLabel);
        cancelButton.setText(cancelLabel);

        // Only keys for which DialogKeyListener returns true are kept from the dialog's default
        // key handling.
        requireDialog().setOnKeyListener(new DialogKeyListener(this, 2));
        cancelButton.requestFocus();
        return view;
    }

    /**
     * Stores the four texts in plain fields, which onCreateView later copies into the views. None
     * of them is checked for null.
     */
    public static ExitDialogFragment newInstance(String title,
                                                 String description,
                                                 String okLabel,
                                                 String cancelLabel) {
        ExitDialogFragment dialog = new ExitDialogFragment();
        dialog.title = title;
        dialog.description = description;
        dialog.okLabel = okLabel;
        dialog.cancelLabel = cancelLabel;

        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Pair of outcomes the dialog can report: confirmation or cancellation.
     */
    public interface ExitCallback {
        void onConfirm();

        void onCancel();
    }

}
