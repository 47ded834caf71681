/*
 * Maps adapter row n to items index startIndex + n for display, selection and clicks. setItems
 * swaps the list but keeps startIndex and selectedPosition, so both must still suit the new list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.BiCallback;

import com.milerix.player.models.EpisodeModel;
import com.yerseli.player9.R;

import java.util.List;

/**
 * Episode list: the episodes of items from startIndex on, the one at selectedPosition (an index in
 * items, e.g. the episode playing) marked. A clicked row reports (EpisodeModel, Integer index in
 * items) to callback.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<EpisodeModel> items;
    public int startIndex;
    public int selectedPosition;
    public BiCallback callback;

    public EpisodeAdapter(Context context, List<EpisodeModel> items, int startIndex, int selectedPosition, BiCallback callback) {
        this.context = context;
        this.items = items;
        this.startIndex = startIndex;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    public void setItems(List<EpisodeModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the constructor's context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For example, with startIndex 3, row 0 binds items[3] and row 2 binds items[5].
        int index = startIndex + position;
        EpisodeModel episode = items.get(index);
        ((TextView) holder.itemView).setText(episode.getEpisode_num() + ". " + episode.getTitle());
        // selectedPosition is compared with the items index, so startIndex 3 and selectedPosition
        // 4 highlight row 1.
        holder.itemView.setSelected(index == selectedPosition);
        holder.itemView.setOnClickListener(v -> callback.invoke(episode, index));
    }

    @Override
    public int getItemCount() {
        // Null items give zero rows, and a startIndex past the end is clamped. For example, 5
        // items with startIndex 8 give max(0, -3) = 0 rather than a negative count.
        return items == null ? 0 : Math.max(0, items.size() - startIndex);
    }
}
