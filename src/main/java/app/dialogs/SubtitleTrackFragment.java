/*
 * Dialog that lists subtitle track names with the current one highlighted and reports the tapped
 * index to a TrackSelectionListener. newInstance sets the context, list, selection and listener as
 * plain fields, and onCreateView uses them to fill a StringAdapter and scroll to the selection.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StringAdapter;
import app.utils.AppHelper;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.List;

public class SubtitleTrackFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;
    public List<String> tracks;
    public RecyclerView recyclerView;
    public StringAdapter adapter;
    public TextView headerView;
    public Context context;
    public int selectedIndex = DEFAULT_FLAG;

    public TrackSelectionListener listener;
    public WordModels words = new WordModels();

    /**
     * The fields are set directly rather than through a Bundle of arguments, so they exist only on
     * this instance.
     */
    public static SubtitleTrackFragment newInstance(Context context, List<String> tracks, int selectedIndex, TrackSelectionListener listener) {
        SubtitleTrackFragment fragment = new SubtitleTrackFragment();
        fragment.context = context;
        fragment.tracks = tracks;
        fragment.selectedIndex = selectedIndex;
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The system brings the dialog back after a recreation without the fields newInstance
        // set: it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_subtitle_track, container, false);
        // words are looked up with the context that newInstance set.
        words = AppHelper.getWordModels(context);
        // Initialize UI components
        headerView = view.findViewById(R.id.txt_header);
        recyclerView = view.findViewById(R.id.recyclerGroups);
        headerView.setText(words.getSubtitle());
        // The selection is only forwarded and this dialog does not dismiss itself. With a null
        // listener a tap does nothing here.
        adapter = new StringAdapter(tracks, selectedIndex, index -> {
            if (listener != null) {
                listener.onTrackSelected(index);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // Scrolling to selectedIndex brings the current track into view, and focusing the list
        // lets a D-pad move through it.
        recyclerView.scrollToPosition(selectedIndex);
        recyclerView.requestFocus();
        return view;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface TrackSelectionListener {
        /**
         * Receives the index that the StringAdapter reports for the chosen row.
         */
        void onTrackSelected(int index);
    }
}
