package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.EPGChannel;
import com.yerseli.player9.R;

import io.realm.RealmResults;

import java.util.List;

/**
 * Channel grid of the TV live screens and the channel search. selectedPosition -1 means none.
 * Rows report (EPGChannel, Integer position, Boolean clicked, Boolean longPressed) to callback, if
 * one is given.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<EPGChannel> items;
    public int selectedPosition;
    public ChannelCallback callback;

    public ChannelAdapter(Context context, RealmResults<EPGChannel> items, int selectedPosition, ChannelCallback callback) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    public void setChannels(RealmResults<EPGChannel> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItems(List<EPGChannel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false)) { };
    }

    /**
     * A row shows the channel's number and name. A click reports (true, false), a focus (false,
     * false) and a long press (false, true), which toggles the favourite.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EPGChannel channel = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(channel.getNum() + " " + channel.getName());
        row.setSelected(position == selectedPosition);
        if (callback == null) {
            return;
        }
        row.setOnClickListener(v -> callback.onChannelChanged(channel, position, true, false));
        row.setOnLongClickListener(v -> {
            callback.onChannelChanged(channel, position, false, true);
            return true;
        });
        row.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                callback.onChannelChanged(channel, position, false, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
