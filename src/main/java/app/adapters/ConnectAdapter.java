/*
 * Shows each ListItem's title as a text row and forwards a click to the SelectionListener with the
 * item, its bound position and Boolean.TRUE.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SelectionListeners;
import app.models.ListItem;

import com.yerseli.player9.R;

import java.util.List;

/**
 * Option list of the connect and rename dialogs. A row click reports (ListItem, Integer position,
 * Boolean flag) to listener.
 */
public class ConnectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ListItem> items;
    public SelectionListeners.SelectionListener listener;

    public ConnectAdapter(List<ListItem> items, SelectionListeners.SelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.title);
        // The click reports the item and position captured at bind time, so the rows must be
        // rebound with a notify call after items changes for these to stay current.
        holder.itemView.setOnClickListener(v -> listener.onSelectionChanged(item, position, Boolean.TRUE));
    }

    @Override
    public int getItemCount() {
        // items must not be null, because the count is read without a check.
        return items.size();
    }
}
