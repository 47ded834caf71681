/*
 * Shows a two-row action list, rename and delete, in a RecyclerView. onCreateView sets the title
 * from WordModels, builds the rows, and hands them to ConnectAdapter together with a
 * ListenerDispatcher tied to this fragment. It also sets a click listener on the back button.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ConnectAdapter;
import app.listeners.ListenerDispatcher;
import app.models.ListItem;
import app.ui.listeners.DialogClickListener;
import app.utils.AppHelper;

import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.ArrayList;

public class RenameFragment extends DialogFragment {
    public RecyclerView recyclerView;

    public TextView titleText;
    public ImageButton backButton;
    public static final int DEFAULT_CODE = 0;
    public RenameListener listener;
    public ArrayList<ListItem> items ;
    public WordModels words ;
    public interface RenameListener {

    }

    public RenameFragment() {


    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rename, container);
        recyclerView = view.findViewById(R.id.recycler_view);
        backButton = view.findViewById(R.id.image_back);
        titleText = view.findViewById(R.id.txt_name);

        words = AppHelper.getWordModels(requireContext());
        titleText.setText(words.getChange_my_group());
        // The list is rebuilt on each onCreateView, so recreating the view does not add duplicate
        // rows; the order is rename, then delete.
        items = new ArrayList<>();
        items.add(new ListItem(words.getRename(), 0, 0));
        items.add(new ListItem(words.getStr_delete(), 1, 1));

        ConnectAdapter adapter = new ConnectAdapter(items, new ListenerDispatcher(this, 21));
        recyclerView.setAdapter(adapter);
        // The RecyclerView lays out nothing until it has both an adapter and a layout manager, so
        // these two calls work in either order.
        recyclerView.setLayoutManager(new LinearLayoutManager( getContext()));
        backButton.setOnClickListener(new DialogClickListener(this, 15));


        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setStyle(STYLE_NO_TITLE, 0);

    }


}
