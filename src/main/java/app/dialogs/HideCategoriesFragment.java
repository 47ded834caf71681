package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CheckboxAdapter;
import app.listeners.SettingsCallback;
import app.models.ResumeCallbacks;
import app.utils.AppHelper;
import helper.ChannelRepository;
import app.utils.SettingsStore;
import com.milerix.player.models.ResumeModel;
import com.milerix.player.models.ResumeSeriesModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog listing saved movie (mode 1) or series (mode 2) resume entries with checkboxes. OK keeps
 * the unchecked entries in storage and clears the checked ones. Mode 0 only sets a channel header.
 */
public class HideCategoriesFragment extends DialogFragment implements View.OnClickListener {

    public Button okButton, cancelButton, allButton;
    public TextView headerView;
    public RecyclerView recyclerView;
    public CheckboxAdapter adapter;
    public String[] entryNames;
    public boolean[] checkedStates;
    public Context context;
    /**
     * Mode 0 only picks the header text. It loads no list and leaves entryNames and
     * checkedStates unset.
     */
    public static final int defaultMode = 0;
    public SettingsStore settings;
    public List<ResumeModel> movieItems = new ArrayList<>();
    public List<ResumeSeriesModel> seriesItems = new ArrayList<>();
    public int mode;
    /**
     * Holds the names of the entries to keep (the unchecked rows). Loading fills it with every entry
     * name, so pressing OK with no changes keeps every entry.
     */
    public ArrayList keptNames = new ArrayList<>();
    public WordModels words = new WordModels();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hide_categories, container, false);
        headerView = view.findViewById(R.id.txt_header);
        recyclerView = view.findViewById(R.id.recyclerGroups);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        allButton = view.findViewById(R.id.btn_all);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        settings = new SettingsStore(context);
        words = AppHelper.getWordModels(context);
        switch (mode) {
            case defaultMode:
                headerView.setText(words.getClear_channel_header());
                break;
            case 1:
                headerView.setText(words.getClear_movie_header());
                break;
            case 2:
                headerView.setText(words.getClear_series_header());
                break;
        }
        okButton.setText(words.getOk());
        allButton.setText(words.getSelect_all());
        cancelButton.setText(words.getCancel());
        // The loaded list, entryNames and checkedStates share indices. The adapter reports an
        // index, and it is mapped back to a name through entryNames.
        switch (mode) {
            case 1:
                movieItems = new ArrayList<>();
                keptNames = new ArrayList<>();
                movieItems = settings.getMovieResumes();
                // An empty stored list gives zero-length arrays and an empty dialog.
                entryNames = new String[movieItems.size()];
                checkedStates = new boolean[movieItems.size()];
                for (int i = 0; i < movieItems.size(); i++) {
                    keptNames.add(movieItems.get(i).getName());
                    entryNames[i] = movieItems.get(i).getName();
                }
                break;
            case 2:
                seriesItems = new ArrayList<>();
                keptNames = new ArrayList<>();
                seriesItems = settings.getSeriesResumes();
                entryNames = new String[seriesItems.size()];
                checkedStates = new boolean[seriesItems.size()];
                for (int i = 0; i < seriesItems.size(); i++) {
                    keptNames.add(seriesItems.get(i).getName());
                    entryNames[i] = seriesItems.get(i).getName();
                }
                break;
        }
        // A checked row is taken out of keptNames (cleared on OK), an unchecked one is kept.
        adapter = new CheckboxAdapter(entryNames, checkedStates, new ResultDispatcher(this, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The list is built once here, so its size does not change while the dialog is open.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all:
                // While any entry is still kept, every box is checked and the kept list emptied.
                // With no entries the list is empty, so the else branch runs.
                if (keptNames.size() > 0) {
                    adapter.setAllChecked(true);
                    keptNames = new ArrayList<>();
                } else {
                    adapter.setAllChecked(false);
                    keptNames.addAll(Arrays.asList(entryNames));
                }
                break;
            case R.id.btn_ok:
                dismiss();
                switch (mode) {
                    case 1:
                        // Each kept name keeps the first entry whose name matches it, ignoring
                        // case. A name listed twice in keptNames adds that entry twice. Names
                        // with no match are skipped.
                        ArrayList<ResumeModel> keptMovies = new ArrayList<>();
                        for (Object item : keptNames) {
                            for (ResumeModel model :
                                    movieItems) {
                                if (item.toString().equalsIgnoreCase(model.getName())) {
                                    keptMovies.add(model);
                                    break;
                                }
                            }
                        }
                        settings.saveMovieItems(keptMovies);
                        // Every loaded movie is reported as cleared first, with position 0. The
                        // kept ones are then reported again from storage, so the clearing must
                        // come first or kept entries would end up cleared.
                        for (ResumeModel model : movieItems) {
                            ChannelRepository.getInstance().updateMovieResume(model.getName(), model.getTmdb_id(), false, 0L, 0, SettingsCallback.movieCleared);
                        }

                        // The list is re-read after saving, so the re-reported entries are exactly
                        // what storage now holds.
                        List<ResumeModel> savedMovieItems = settings.getMovieResumes();
                        if (savedMovieItems.size() > 0) {
                            for (ResumeModel resume : savedMovieItems) {
                                ChannelRepository.getInstance().updateMovieResume(resume.getName(), resume.getTmdb_id(), true, resume.getLast_position(), resume.getPro(), ResumeCallbacks.movieResume);
                            }
                        }
                        break;
                    case 2:
                        ArrayList<ResumeSeriesModel> keptSeries = new ArrayList<>();
                        for (Object item : keptNames) {
                            for (ResumeSeriesModel model :
                                    seriesItems) {
                                if (item.toString().equalsIgnoreCase(model.getName())) {
                                    keptSeries.add(model);
                                    break;
                                }
                            }
                        }
                        settings.saveSeriesItems(keptSeries);
                        // Same order as movies: clear every loaded series, then re-report the
                        // saved ones with their season and episode positions.
                        for (ResumeSeriesModel model : seriesItems) {
                            ChannelRepository.getInstance().updateSeriesResume(model.getName(), false, 0, 0, SettingsCallback.seriesCleared);
                        }
                        List<ResumeSeriesModel> savedSeriesItems = settings.getSeriesResumes();
                        for (ResumeSeriesModel resume : savedSeriesItems) {
                            ChannelRepository.getInstance().updateSeriesResume(resume.getName(), true, resume.getSeason_pos(), resume.getEpisode_pos(), ResumeCallbacks.seriesResume);
                        }
                        break;
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
