/*
 * Renders the programme rows read-only, with no listeners, parsing each start string, adding
 * LTVApp.timeOffset to its epoch milliseconds and formatting the result with the time format
 * currently in the settings. setEpgList swaps the whole list and redraws; a null list is shown as
 * empty.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppHelper;

import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CatchUpEpg;
import com.yerseli.player9.R;

import java.util.List;

import utils.Utils;

/**
 * EPG programme list of the current channel: each programme's start time (with LTVApp.timeOffset,
 * in the time format of the settings) and title.
 */
public class EpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CatchUpEpg> items;

    public EpgAdapter(Context context, List<CatchUpEpg> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference and redraws every row; passing null is allowed because
     * getItemCount treats it as empty.
     */
    public void setEpgList(List<CatchUpEpg> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an offset of 3600000 a programme starting at 20:00 shows as 21:00; the time format
        // is read on each bind, so a settings change appears when rows are rebound.
        CatchUpEpg epg = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_time)).setText(
                Utils.formatDate(AppHelper.getTimeFormat(context), Utils.parseDate(epg.getStart()).getTime() + LTVApp.timeOffset));
        ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(Utils.formatText(epg.getTitle()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called against it.
        return items == null ? 0 : items.size();
    }
}
