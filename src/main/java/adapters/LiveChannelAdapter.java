package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.EPGChannel;
import com.yerseli.player9.R;

import io.realm.RealmResults;

/**
 * Channel list of the mobile live screens. Rows report to callback: a tap as (channel, position,
 * true, false), a long press (toggle the favourite) as (channel, position, false, true). The selected row (the channel playing) shows as selected; -1 selects none.
 */
public class LiveChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public RealmResults<EPGChannel> items;
    public int selectedPosition;
    public ChannelCallback callback;

    public LiveChannelAdapter(Context context, RealmResults<EPGChannel> items, int selectedPosition, ChannelCallback callback) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setItems(RealmResults<EPGChannel> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /** Drops the drawn rows and draws the list again (its live results hold the new order). */
    public void clearItems() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannel(holder.itemView, items.get(position), position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                callback.onChannelChanged(items.get(at), at, true, false);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                callback.onChannelChanged(items.get(at), at, false, true);
            }
            return true;
        });
    }

    /** Fills a row of item_channel: "num name", the favourite mark, and the selected state. */
    public static void bindChannel(View row, EPGChannel channel, boolean selected) {
        ((TextView) row.findViewById(R.id.txt_name)).setText(channel.getNum() + " " + channel.getName());
        row.findViewById(R.id.image_fav).setVisibility(channel.is_favorite() ? View.VISIBLE : View.INVISIBLE);
        row.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
