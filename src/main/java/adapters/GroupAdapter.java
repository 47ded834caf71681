package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yerseli.player9.R;

import java.util.List;

/**
 * Custom group names of the group screen; entries 0 and 1 are the add-group and favourite labels.
 * Rows report (String name, Integer position, Boolean clicked, Boolean longPressed) to callback: a
 * click (true, false), a focus (false, false), a long press (false, true).
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> items;
    public int selectedPosition;
    public ChannelCallback callback;

    public GroupAdapter(List<String> items, int selectedPosition, ChannelCallback callback) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    /** The highlighted row becomes the current group, as a focus makes it (an add, rename or delete). */
    public void setItems(List<String> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
        callback.onChannelChanged(items.get(selectedPosition), selectedPosition, false, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(name);
        row.setSelected(position == selectedPosition);
        row.setOnClickListener(v -> callback.onChannelChanged(name, position, true, false));
        row.setOnLongClickListener(v -> {
            callback.onChannelChanged(name, position, false, true);
            return true;
        });
        row.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                callback.onChannelChanged(name, position, false, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
