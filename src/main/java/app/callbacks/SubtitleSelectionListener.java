/*
 * Handles the choice of a subtitle track in either player. Mode 0 treats the activity as
 * MoviePlayerActivity and any other mode as SeriesPlayerActivity, and both branches take the same
 * steps. The last entry of options calls selectTrack with no track. Any other position picks the
 * item at that index in subtitleItems. When that item has files and a subtitle login is stored,
 * the first file's id is posted to ApiConstants.subtitleDownloadUrl, and the player receives the
 * answer as callback. An item without files gives a long toast.
 */
package app.callbacks;

import android.widget.Toast;

import base.BaseActivity;
import config.ApiConstants;
import app.dialogs.SubtitleTrackFragment;
import network.SubtitleRequestTask;

import com.milerix.player.activities.MoviePlayerActivity;
import com.milerix.player.activities.SeriesPlayerActivity;
import com.milerix.player.models.SubtitleModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class SubtitleSelectionListener implements SubtitleTrackFragment.TrackSelectionListener {
    public final BaseActivity activity;
    public final int mode;
    public final List options;
    public final List subtitleItems;

    public SubtitleSelectionListener(BaseActivity activity, List options, List items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.options = options;
        this.subtitleItems = items;
    }

    @Override
    public final void onTrackSelected(int position) {
        // The cast below fails unless the activity matches the mode passed at construction.
        if (mode == 0) {
            MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.activity;
            // subtitleIndex is stored before the branch, so it holds the position even for the
            // last entry.
            moviePlayerActivity.subtitleIndex = position;
            // With 5 options, position 4 is the last one and positions 0 to 3 index subtitleItems.
            // The options and subtitleItems lists must therefore line up from index 0.
            if (position == options.size() - 1) {
                moviePlayerActivity.selectTrack(null, 3, -1, -1);
            } else if (((SubtitleModel.DataModel) subtitleItems.get(moviePlayerActivity.subtitleIndex)).getAttributesModel().getFileModels().size() > 0) {
                int fileId = ((SubtitleModel.DataModel) subtitleItems.get(moviePlayerActivity.subtitleIndex))
                        .getAttributesModel().getFileModels().get(0).getFile_id();
                // Without a stored subtitle login, nothing is requested and no message is shown.
                if (moviePlayerActivity.prefs.getSubtitleLogin() != null) {
                    String token = moviePlayerActivity.prefs.getSubtitleLogin().getToken();
                    SubtitleRequestTask subtitleRequestTask = new SubtitleRequestTask(moviePlayerActivity);
                    HashMap body = new HashMap();
                    body.put("file_id", fileId);
                    // The API key is trimmed of surrounding whitespace, and the login token is
                    // passed alongside it.
                    subtitleRequestTask.post(new JSONObject(body), ApiConstants.subtitleDownloadUrl, ApiConstants.subtitleApiKey.trim(), token);
                    // The player becomes the task's callback right after the request is posted.
                    subtitleRequestTask.callback = moviePlayerActivity;
                }
            } else {
                Toast.makeText(moviePlayerActivity.getApplicationContext(), moviePlayerActivity.wordModel.getNo_subtitle(), Toast.LENGTH_LONG).show();
            }
        } else {
            SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.activity;
            seriesPlayerActivity.subtitleIndex = position;
            if (position == options.size() - 1) {
                seriesPlayerActivity.selectTrack(null, 3, -1, -1);
            } else if (((SubtitleModel.DataModel) subtitleItems.get(seriesPlayerActivity.subtitleIndex)).getAttributesModel().getFileModels().size() > 0) {
                int fileId = ((SubtitleModel.DataModel) subtitleItems.get(seriesPlayerActivity.subtitleIndex))
                        .getAttributesModel().getFileModels().get(0).getFile_id();
                if (seriesPlayerActivity.prefs.getSubtitleLogin() != null) {
                    String seriesToken = seriesPlayerActivity.prefs.getSubtitleLogin().getToken();
                    SubtitleRequestTask seriesRequestTask = new SubtitleRequestTask(seriesPlayerActivity);
                    HashMap seriesBody = new HashMap();
                    seriesBody.put("file_id", fileId);
                    seriesRequestTask.post(new JSONObject(seriesBody), ApiConstants.subtitleDownloadUrl, ApiConstants.subtitleApiKey.trim(), seriesToken);
                    seriesRequestTask.callback = seriesPlayerActivity;
                }
            } else {
                Toast.makeText(seriesPlayerActivity.getApplicationContext(), seriesPlayerActivity.wordModel.getNo_subtitle(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
