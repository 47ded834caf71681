/*
 * Shows each chip name and marks those also found in selectedNames. updateChips replaces both
 * lists together and rebinds every row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yerseli.player9.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of ChannelSelectFragment, marked by the picked channel names.
 */
public class ChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both lists start empty, so getItemCount is 0 and touches no null before the first
     * updateChips.
     */
    public List<String> items = new ArrayList<>();
    public List<String> selectedNames = new ArrayList<>();

    public void updateChips(List<String> items, List<String> selectedNames) {
        this.items = items;
        this.selectedNames = selectedNames;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false)) { };
    }

    /** A chip is marked (selected) while its name is picked. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name = items.get(position);
        ((TextView) holder.itemView).setText(name);
        // contains matches by equals, so one picked name marks every chip with the same text, and
        // each bind scans selectedNames in order.
        holder.itemView.setSelected(selectedNames.contains(name));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
