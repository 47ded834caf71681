/*
 * Binds ListItem titles into single-text rows and routes interaction two ways: a click goes
 * through an AdapterClickListener built from this adapter, the bound position and kind 3, while a
 * focus gain is reported straight from a lambda to listener.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;
import app.models.ListItem;
import app.ui.listeners.AdapterClickListener;

import com.yerseli.player9.R;

import java.util.List;

/**
 * List of titled entries (the settings menu). A row click reports (ListItem, Integer position,
 * Boolean.TRUE) to listener (AdapterClickListener kind 3), a row gaining focus (ListItem, position,
 * Boolean.FALSE).
 */
public class ListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ListItem> items;
    public ActivityCallbackMarker listener;

    public ListItemAdapter(List<ListItem> items, ActivityCallbackMarker listener) {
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
        // A new AdapterClickListener is made on each bind, holding this adapter and the bind-time
        // position, so a recycled row never keeps a previous row's index.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 3));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Boolean.FALSE marks a highlight rather than a choice; losing focus reports
                // nothing.
                listener.onSelectionChanged(item, position, Boolean.FALSE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
