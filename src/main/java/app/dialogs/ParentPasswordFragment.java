/*
 * Presents a parental-control PIN dialog with current, new and confirm fields, and receives
 * replies through ApiClient.ResponseCallback. onCreateView wires the buttons, reads the stored PIN
 * from SettingsStore and builds a playlist key, labels everything from WordModels, and attaches
 * watchers that flag wrong input as it is typed. On a successful reply, onResult writes to shared
 * preferences, shows a toast, clears the fields and dismisses.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.network.ApiClient;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.MultiClickListener;
import app.utils.AppHelper;
import app.utils.SettingsStore;

import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import org.json.JSONObject;

public class ParentPasswordFragment extends DialogFragment implements ApiClient.ResponseCallback{
    public static final int DEFAULT_CODE = 0;
    public SettingsStore prefs;

    /**
     * Holds the stored parental PIN read in onCreateView; the current-password watcher compares
     * against it, and onResult writes it back under parent_control.
     */
    public String expectedPassword = "";
    public String playlistKey = "";
    public TextView titleText;


    public TextView passwordLabel, newPasswordLabel, confirmLabel;
    public EditText passwordInput, newPasswordInput, confirmInput;
    public Button okButton, cancelButton;
    public WordModels words = new WordModels();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent, container, false);


        titleText = view.findViewById(R.id.txt_name);


        passwordLabel = view.findViewById(R.id.str_password);
        newPasswordLabel = view.findViewById(R.id.str_new_password);
        confirmLabel = view.findViewById(R.id.str_confirm_password);

        passwordInput = view.findViewById(R.id.et_password);
        newPasswordInput = view.findViewById(R.id.et_new_password);
        confirmInput = view.findViewById(R.id.et_confirm_password);

        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);



        okButton.setOnClickListener(new MultiClickListener(this, 14));

        cancelButton.setOnClickListener(new ActionClickListener(this, 14));


        prefs = new SettingsStore(requireContext());
        prefs.prepare();
        expectedPassword = prefs.getParentalPin();
        // Joins the key prefix and the app-wide current playlist id with an underscore; for prefix
        // "p" and id 7 this gives "p_7".
        playlistKey = prefs.getKeyPrefix() + "_" + LTVApp.currentPlaylistId;

        words = AppHelper.getWordModels(requireContext());
        titleText.setText(words.getParent_control());
        passwordLabel.setText(words.getPassword());
        newPasswordLabel.setText(words.getNet_pass());
        confirmLabel.setText(words.getConfirm_password());
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());

        passwordInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Checks only at exactly four characters, comparing case-insensitively with
                // expectedPassword: with 1234 stored, typing 1235 sets the error on the fourth
                // character. Any length above four always sets the error, and shorter input sets
                // none.
                if(s.toString().length() ==4) {
                    if(!s.toString().equalsIgnoreCase(expectedPassword)){
                        passwordInput.setError(words.getPass_incorrect());
                    }
                }
                else if(s.toString().length() >4){
                    passwordInput.setError(words.getPass_incorrect());
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });


        confirmInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Compares only once the confirmation reaches four characters, against whatever
                // newPasswordInput holds at that moment; a mismatch sets an error, and other
                // lengths are not checked.
                if(s.toString().length() ==4) {
                    if(!s.toString().equalsIgnoreCase(newPasswordInput.getText().toString())){
                        confirmInput.setError(words.getConfirm_pass_not_matched());
                    }
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });


        // Type 2 falls into FocusKeyListener's default branch, which casts to
        // ParentPasswordFragment. A back key-down there calls dismiss().
        requireDialog().setOnKeyListener(new FocusKeyListener(this, 2));
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setStyle(STYLE_NO_TITLE, 0);

    }
    /**
     * Receives the ApiClient reply; requestCode is not consulted.
     */
    @Override
    public final void onResult(JSONObject response, int requestCode) {
        try {
            // Acts only on a non-null response whose status is true. getBoolean throws
            // JSONException when status is missing or not a boolean, and that exception, like any
            // other, is caught and ignored, which leaves the dialog open.
            if(response != null && response.getBoolean("status")) {

                // Writes directly through the store's SharedPreferences; apply() saves
                // asynchronously.
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putString("parent_control", expectedPassword);
                editor.apply();
                Toast.makeText(requireContext(), words.getParent_pass_changed(), Toast.LENGTH_SHORT).show();

                passwordInput.setText("");
                newPasswordInput.setText("");
                confirmInput.setText("");
               dismiss();
            }

        }
        catch(Exception e) {

        }
    }

}
