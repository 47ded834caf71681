/*
 * Shows a title-less PIN entry dialog that holds the expected code given to newInstance.
 * onCreateView limits input to four characters and routes OK clicks to a shared
 * ActionClickListener with this fragment. Nothing in this class reads pinCode or listener.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.yerseli.player9.R;

import app.ui.listeners.ActionClickListener;

public class PinDialogFragment extends DialogFragment {
   public EditText pinInput;
   public Button okButton;

   /**
    * Receives the outcome callbacks. It is public and is not set by newInstance.
    */
   public PinListener listener;

   public String pinCode;

   public interface PinListener {
      void onPutPinCode();

      void onPinIncorrect();

      void onPinConfirmed();
   }

   public static PinDialogFragment newInstance(String pinCode) {
      PinDialogFragment fragment = new PinDialogFragment();
      fragment.pinCode = pinCode;
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setStyle(STYLE_NO_TITLE, 0);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_lock, container, false);
      pinInput = rootView.findViewById(R.id.et_pass);
      okButton = rootView.findViewById(R.id.btn_ok);
      InputFilter[] lengthFilters = new InputFilter[1];
      // LengthFilter truncates edits that would go past four characters, so pasting 12345 into an
      // empty field leaves 1234.
      lengthFilters[0] = new InputFilter.LengthFilter(4);
      pinInput.setFilters(lengthFilters);
      okButton.setOnClickListener(new ActionClickListener(this, 12));
      return rootView;
   }


}
