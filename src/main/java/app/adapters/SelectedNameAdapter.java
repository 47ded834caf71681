/*
 * Shows each picked name as a text row. updateItems swaps the list and rebinds every row, while
 * the adapter itself removes nothing and leaves that to the callback.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.yerseli.player9.R;

import java.util.List;

/**
 * The channel names picked in ChannelSelectFragment.
 */
public class SelectedNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> items;
    public ActivityCallbackMarker callback;

    /** A tap on a name reports (String name, Integer position, Boolean true): remove it. */
    public SelectedNameAdapter(List<String> items, ActivityCallbackMarker callback) {
        this.items = items;
        this.callback = callback;
    }

    public void updateItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name = items.get(position);
        ((TextView) holder.itemView).setText(name);
        // name and position are captured at bind time, so after a removal the caller must call
        // updateItems before the next tap, or the reported position may be stale.
        holder.itemView.setOnClickListener(v -> callback.onSelectionChanged(name, position, Boolean.TRUE));
    }

    @Override
    public int getItemCount() {
        // items must not be null, because the count is read without a check.
        return items.size();
    }
}
