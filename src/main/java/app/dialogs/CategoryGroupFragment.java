/*
 * Shows a dialog listing categories, built from the categories list and selectedPosition, both of
 * which must be assigned before the view is created. Row events go through a ListenerDispatcher
 * and the back button through a MultiClickListener, each tagged with this fragment and a numeric
 * type. On a TV device the grid becomes a single non-looping column, and a
 * HighlightSelectionListener highlights the selected row. On other devices it gets a vertical
 * LinearLayoutManager.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CategoryAdapter;
import app.ui.listeners.MultiClickListener;
import app.listeners.ListenerDispatcher;
import app.utils.AppHelper;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import java.util.List;

import androidx.fragment.app.DialogFragment;

public class CategoryGroupFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Row the TV grid starts on. It is read only in onCreateView, so changing it after the dialog
     * is shown has no effect.
     */
    public int selectedPosition = 0;
    public WordModels words;
    public ImageButton backButton;
    public TextView titleText;
    public LiveVerticalGridView categoryList;

    public CategoryAdapter adapter;
    /**
     * Must be set before onCreateView, which hands this list to the adapter as it is.
     */
    public List<CategoryModel> categories;
    public GroupCallback selectionListener;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_group,
                container);

        words = AppHelper.getWordModels(requireContext());
        backButton = (ImageButton) view.findViewById(R.id.btn_back);
        titleText = (TextView) view.findViewById(R.id.txt_add);


        backButton.setOnClickListener(new MultiClickListener(CategoryGroupFragment.this, 11));
        categoryList = (LiveVerticalGridView) view.findViewById(R.id.category_list);
        titleText.setText(words.getStr_my_group());

        adapter = new CategoryAdapter(categories, new ListenerDispatcher(this, 20));

        if (AppHelper.isTvDevice(requireContext())) {
            categoryList.setSelectedPosition(selectedPosition);
            categoryList.setNumColumns(1);
            categoryList.setLoop(false);
            categoryList.setPreserveFocusAfterLayout(true);
            // One-slot holder the listener uses to remember the highlighted row, so it can clear
            // that row when selection moves. Each view creation gets a fresh holder.
            final View[] views = new View[]{null};
            categoryList.setOnChildViewHolderSelectedListener(new HighlightSelectionListener(views));
        } else {
            // The grid type is a RecyclerView, so devices other than TVs fall back to a plain
            // vertical list.
            RecyclerView list = categoryList;
            // vertical orientation
            list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        }

        categoryList.setAdapter(adapter);


        return view;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface GroupCallback {
    }
}
