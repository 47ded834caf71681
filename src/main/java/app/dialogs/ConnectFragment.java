/*
 * Dialog that shows a portal name over a blurred copy of the activity window, with a three-row
 * list of Connect, Edit and Delete actions and a back button that closes it. The caller sets
 * context and portalName before showing it, because onCreateView reads both. Row events go from
 * ConnectAdapter to a ListenerDispatcher bound to this fragment.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ConnectAdapter;
import app.listeners.ListenerDispatcher;
import app.models.ListItem;
import app.utils.AppHelper;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;

public class ConnectFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;
    public String portalName;
    public RecyclerView recyclerView;
    public ImageButton backButton;
    public Context context;
    public ArrayList items;
    public WordModels words = new WordModels();
    public BlurView blurView;
    public ConnectListener listener;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, true);
        // context must already be set here, since the localised words, and so the row labels, come
        // from it.
        words = AppHelper.getWordModels(context);
        items = new ArrayList();
        // Rows are built in the fixed order Connect, Edit, Delete, with 0, 1 and 2 as the second
        // argument.
        items.add(new ListItem(words.getConnect(), 0, 0));
        items.add(new ListItem(words.getEdit(), 1, 0));
        items.add(new ListItem(words.getDelete(), 2, 0));
        TextView portalNameView = view.findViewById(R.id.txt_portal_name);
        portalNameView.setText(portalName);
        recyclerView = view.findViewById(R.id.recycler_view);
        backButton = view.findViewById(R.id.image_back);
        blurView = view.findViewById(R.id.blur_view);
        // The blur samples the activity's android.R.id.content view, and the decor view's
        // background is passed as the frame clear drawable, so the window background is drawn
        // beneath the content in each blurred frame.
        View decorView = requireActivity().getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        // The blur view blurs the window content behind it
        blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(requireContext()))
                .setBlurRadius(20f)
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(true);
        // The adapter receives the item list and a ListenerDispatcher holding this fragment, and
        // row events come back through that dispatcher.
        ConnectAdapter adapter = new ConnectAdapter(items, new ListenerDispatcher(this, 19));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        backButton.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface ConnectListener {
    }
}
