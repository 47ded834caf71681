package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.CatchUpEpg;
import com.yerseli.player9.R;

import java.text.SimpleDateFormat;
import java.util.List;

import app.utils.AppHelper;
import utils.Utils;

/**
 * Programme list of the catch-up screen. selected is the highlighted row and nowPlayingIndex the
 * programme on air (-1 when none). Rows report (CatchUpEpg, Integer position, Boolean clicked).
 */
public class CatchUpEpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CatchUpEpg> items;
    public ActivityCallbackMarker callback;
    public int selected;
    public boolean scrollPending;
    public int nowPlayingIndex;

    public CatchUpEpgAdapter(Context context, List<CatchUpEpg> items, ActivityCallbackMarker callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.selected = -1;
        this.nowPlayingIndex = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false)) { };
    }

    /**
     * A row shows the start time and title, marked selected at selected and activated at the
     * programme on air; a click reports (programme, position, true), a focus false.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatchUpEpg epg = items.get(position);
        String start = new SimpleDateFormat(AppHelper.getTimeFormat(context)).format(Utils.parseDate(epg.getStart()));
        ((TextView) holder.itemView).setText(start + "  " + Utils.formatText(epg.getTitle()));
        holder.itemView.setSelected(position == selected);
        holder.itemView.setActivated(position == nowPlayingIndex);
        holder.itemView.setOnClickListener(v -> callback.onSelectionChanged(epg, position, true));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                callback.onSelectionChanged(epg, position, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
