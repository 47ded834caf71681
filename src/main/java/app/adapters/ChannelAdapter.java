package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.EPGChannel;
import com.yerseli.player9.R;

import java.util.List;

/**
 * Channel list with a check mark per row. checkedStates parallels items; true marks a channel that
 * is not selected. Rows report (EPGChannel, Integer position, Boolean checked) to callback.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<EPGChannel> items;
    public boolean[] checkedStates;
    public ActivityCallbackMarker callback;

    public ChannelAdapter(Context context, List<EPGChannel> items, boolean[] checkedStates, ActivityCallbackMarker callback) {
        this.context = context;
        this.items = items;
        this.checkedStates = checkedStates;
        this.callback = callback;
    }

    public void setItems(List<EPGChannel> items, boolean[] checkedStates) {
        this.items = items;
        this.checkedStates = checkedStates;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check, parent, false)) { };
    }

    /** A tap flips the row's state first, so callback receives the new one (false: now picked). */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EPGChannel channel = items.get(position);
        CheckBox row = (CheckBox) holder.itemView;
        row.setText(channel.getName());
        row.setChecked(!checkedStates[position]);
        row.setOnClickListener(v -> {
            checkedStates[position] = !checkedStates[position];
            notifyItemChanged(position);
            callback.onSelectionChanged(channel, position, checkedStates[position]);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
