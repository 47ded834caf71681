/*
 * Offers a title-less single-choice list of sort options. newInstance stores the context, options,
 * preselected index, header and callback in fields, and onCreateView reads them to build a
 * StringAdapter over a vertical list. Tapping a row reports its index to the callback and closes
 * the dialog. OK and Cancel are routed to shared click listeners.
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

import app.adapters.StringAdapter;
import app.utils.AppHelper;
import app.ui.listeners.DialogClickListener;
import app.ui.listeners.MultiClickListener;

import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.List;

public class LiveSortFragment extends DialogFragment {
   public static final int DEFAULT_SORT = 0;
   public WordModels words = new WordModels();
   public Button okButton;
   public Button cancelButton;
   public TextView headerText;
   public RecyclerView optionsList;

   public Context context;

   public List<String> options;
   /**
    * Row the adapter shows as checked at first; the list also scrolls to it when the view is
    * created.
    */
   public int selectedIndex = 0;
   public StringAdapter adapter;

   public String headerTitle = "";

   public interface SortCallback {
      void onOptionSelected(int sortIndex);
   }

   public static LiveSortFragment newInstance(Context context, List<String> options, int selectedIndex, String headerTitle, SortCallback sortCallback) {
      LiveSortFragment me = new LiveSortFragment();
      me.context = context;
      me.options = options;
      me.selectedIndex = selectedIndex;
      me.callback = sortCallback;
      me.headerTitle = headerTitle;
      return me;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setStyle(STYLE_NO_TITLE, 0);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_live_sort, container, false);
      // Words are loaded before the buttons are labelled, because OK and Cancel take their text
      // from them.
      words = AppHelper.getWordModels(context);
      okButton = rootView.findViewById(R.id.btn_ok);
      cancelButton = rootView.findViewById(R.id.btn_cancel);
      headerText = rootView.findViewById(R.id.txt_header);
      optionsList = rootView.findViewById(R.id.recyclerGroups);
      okButton.setText(words.getOk());
      cancelButton.setText(words.getCancel());
      headerText.setText(headerTitle);
      adapter = new StringAdapter(options, selectedIndex, this::onOptionClicked);
      // The checked row is also kept in selectedIndex (ResultDispatcher's default kind), which OK reports.
      adapter.callback = new ResultDispatcher(this, 3);
      optionsList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
      optionsList.setAdapter(adapter);
      // Scrolling to the preselected row and focusing the list puts the current choice in view and
      // makes the list ready for key navigation.
      optionsList.smoothScrollToPosition(selectedIndex);
      optionsList.requestFocus();
      okButton.setOnClickListener(new DialogClickListener(this, 12));
      cancelButton.setOnClickListener(new MultiClickListener(this, 13));
      return rootView;
   }

   /**
    * Reports first and dismisses second, so the callback runs while the dialog is still attached.
    * Within this class, callback is assigned only in newInstance.
    */
   private void onOptionClicked(int optionIndex) {
      callback.onOptionSelected(optionIndex);
      dismiss();
   }

   public SortCallback callback;


}
