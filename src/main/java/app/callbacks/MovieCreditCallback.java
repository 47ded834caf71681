package app.callbacks;

import com.milerix.player.activities.MovieCreditActivity;
import com.milerix.player.models.MovieCreditModel;
import com.milerix.player.models.MovieCreditResponse;
import com.milerix.player.models.MovieModel;

import helper.ChannelRepository;

import io.realm.Case;
import io.realm.RealmQuery;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * New cast entries are added to credits without clearing it first, so any earlier entries stay in
 * the list.
 */
public final class MovieCreditCallback implements Callback<MovieCreditResponse> {
    public final MovieCreditActivity activity;

    public MovieCreditCallback(MovieCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<MovieCreditResponse> call, Response<MovieCreditResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Every entry is added first and the unmatched ones are removed below. The loop runs
            // over the response list, not credits, so the removals do not affect the loop.
            // A reply without a cast list changes nothing (addAll would throw on it).
            if (response.body().getCast() == null) return;
            activity.credits.addAll(response.body().getCast());
            List<MovieCreditModel> received = response.body().getCast();
            // A null or empty cast leaves the adapter as it was.
            if (received != null && received.size() > 0) {
                // keep only cast entries whose title exists in the local movie library
                for (MovieCreditModel movieCreditModel : received) {
                    ChannelRepository repository = ChannelRepository.getInstance();
                    String title = movieCreditModel.getTitle();
                    RealmQuery<MovieModel> query = repository.realm.where(MovieModel.class);
                    query.equalTo("name", title, Case.SENSITIVE);
                    MovieModel movieModel = query.findFirst();
                    if (movieModel == null) {
                        activity.credits.remove(movieCreditModel);
                    }
                }
                activity.creditAdapter.items = activity.credits;
                activity.creditAdapter.notifyDataSetChanged();
                // The first entry that remains is shown. If none remain, nothing is shown.
                if (activity.credits.size() > 0) {
                    activity.showCredit(activity.credits.get(0));
                }
            }
        }
    }

    /**
     * Failures are ignored and the list keeps its current contents.
     */
    @Override
    public final void onFailure(Call<MovieCreditResponse> call, Throwable t) {
    }
}
