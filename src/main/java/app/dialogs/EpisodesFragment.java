/*
 * Shows a horizontal strip of a series' episodes in a dialog. The caller fills episodes,
 * startIndex, selectedIndex and callback before it is shown. onCreateView builds an EpisodeAdapter
 * whose picks go to SelectionCallback type 0, which switches the player to the chosen episode. The
 * See all label sends its touches to SeeAllTouchListener, and dialog keys go to DialogKeyListener
 * type 1.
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

import app.adapters.EpisodeAdapter;
import app.utils.AppHelper;

import com.milerix.player.models.EpisodeModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.List;

import androidx.fragment.app.DialogFragment;

public class EpisodesFragment extends DialogFragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * startIndex and selectedIndex must be set before the view is created. Both go to the adapter,
     * and selectedIndex is also passed to scrollToPosition.
     */
    public int startIndex=0;
    public List<EpisodeModel> episodes;
    public EpisodeAdapter episodeAdapter;
    public int selectedIndex = 0;

    public RecyclerView episodesList;
    /**
     * Holds an empty WordModels until onCreateView swaps in the one from AppHelper.
     */
    public WordModels words = new WordModels();
    public TextView moreEpisodesText, seeAllText;
    public ImageButton closeButton;

    /**
     * Both SelectionCallback and SeeAllTouchListener cast this to PlayerRef, so it must be one or
     * those casts throw ClassCastException.
     */
    public EpisodesCallback callback;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episode,
                container,
                false);
        words = AppHelper.getWordModels(requireContext());
        moreEpisodesText = view.findViewById(R.id.str_episodes);
        seeAllText = view.findViewById(R.id.txt_see_all);
        closeButton = (ImageButton) view.findViewById(R.id.btn_close);
        episodesList = (RecyclerView) view.findViewById(R.id.recycler_episodes);

        moreEpisodesText.setText(words.getStr_more_episodes());
        seeAllText.setText(words.getSee_all());

        closeButton.setOnTouchListener(new ColorFilterTouchListener(EpisodesFragment.this));
        seeAllText.setOnTouchListener(new SeeAllTouchListener(EpisodesFragment.this));

        //RecyclerView
        episodeAdapter = new EpisodeAdapter(requireContext(),episodes, startIndex, selectedIndex,
                new SelectionCallback(EpisodesFragment.this,0));

        // horizontal orientation
        episodesList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip a full
        // re-measure on updates.
        episodesList.setHasFixedSize(true);
        episodesList.setAdapter(episodeAdapter);
        // Jumps without animation, so the current episode is already visible when the dialog
        // opens.
        episodesList.scrollToPosition(selectedIndex);
        episodesList.requestFocus();
        // DialogFragment builds its dialog before inflating the view, so requireDialog finds one
        // here.
        requireDialog().setOnKeyListener(new DialogKeyListener(EpisodesFragment.this,1));
        return view;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it runs before the dialog is created, hence onCreate.
        // Theme 0 keeps the default theme for the style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface EpisodesCallback {

    }

}
