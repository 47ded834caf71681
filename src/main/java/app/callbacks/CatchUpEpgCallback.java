package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.milerix.player.activities.CatchUpActivity;
import com.milerix.player.models.CatchUpEpg;
import com.milerix.player.models.CatchUpEpgResponse;
import com.milerix.player.models.CatchupModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.Utils;

/**
 * Reply of the catch-up table request: fills CatchUpActivity's day and programme lists. The
 * programmes are split into days by their start in the device's zone; the day holding the
 * programme on air is chosen, which lists its programmes (ListenerDispatcher kind 6).
 */
public final class CatchUpEpgCallback implements Callback<CatchUpEpgResponse> {
    public final CatchUpActivity activity;

    public CatchUpEpgCallback(CatchUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        CatchUpEpgResponse body = response.body();
        if (body == null || body.getEpg_listings() == null || body.getEpg_listings().isEmpty()) {
            onFailure(call, null);
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.catchUpEpgs = body.getEpg_listings();
        List<CatchupModel> days = new ArrayList<>();
        List<CatchUpEpg> events = null;
        String date = null;
        int today = 0;
        for (CatchUpEpg epg : activity.catchUpEpgs) {
            Date start = Utils.parseDate(epg.getStart());
            String day = activity.dateFormat.format(start);
            if (!day.equals(date)) {
                date = day;
                events = new ArrayList<>();
                days.add(new CatchupModel(activity.weekdayFormat.format(start), day, events));
            }
            events.add(epg);
            if (epg.getNow_playing() == 1) {
                today = days.size() - 1;
            }
        }
        activity.dateItems = new ArrayList<>(days);
        activity.dateAdapter.items = days;
        activity.dateAdapter.notifyDataSetChanged();
        activity.dateList.setSelectedPosition(today);
        activity.dateAdapter.callback.onSelectionChanged(days.get(today), today, true);
        activity.dateList.requestFocus();
    }

    /** No table: the lists stay empty, the toast says so and focus goes to back. */
    @Override
    public final void onFailure(Call<CatchUpEpgResponse> call, Throwable t) {
        Toast.makeText(activity, activity.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
        activity.catchUpEpgs = new ArrayList<>();
        activity.backButton.setFocusable(true);
        activity.backButton.requestFocus();
    }
}
