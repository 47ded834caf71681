/*
 * Shows search hits of any type as text rows, taking each label from the name function given at
 * construction, so one class can list movies, series or channels. setItems replaces the whole list
 * and redraws, and a tap reports the item found at the tap-time binding position.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.yerseli.player9.R;

import java.util.List;
import java.util.function.Function;

/**
 * The movies, series or channels SearchActivity found, by name. A tapped row reports (item, Integer
 * position, Boolean true) to callback.
 */
public class SearchResultAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items;
    /**
     * Applied on every bind, so it has to produce a label for each item in the list.
     */
    public final Function<T, String> name;
    public final ActivityCallbackMarker callback;

    public SearchResultAdapter(List<T> items, Function<T, String> name, ActivityCallbackMarker callback) {
        this.items = items;
        this.name = name;
        this.callback = callback;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(name.apply(items.get(position)));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped; a row no longer bound gives NO_POSITION
            // and the tap is dropped, so items.get never sees -1.
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                callback.onSelectionChanged(items.get(at), at, Boolean.TRUE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setItems(null) clears the results without any row being
        // bound.
        return items == null ? 0 : items.size();
    }
}
