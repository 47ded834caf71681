package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.EPGChannel;

import io.realm.u0_2;

import java.util.List;

/**
 * Channel grid of the TV live screens and the channel search. selectedPosition -1 means none.
 * Rows report (EPGChannel, Integer position, Boolean clicked, Boolean lastFavorite).
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<EPGChannel> items;
    public int selectedPosition;
    public ChannelCallback callback;

    public ChannelAdapter(Context context, u0_2<EPGChannel> items, int selectedPosition, ChannelCallback callback) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    public void setChannels(u0_2<EPGChannel> items, int selectedPosition) {
        throw new UnsupportedOperationException();
    }

    public void setItems(List<EPGChannel> items) {
        throw new UnsupportedOperationException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getItemCount() {
        throw new UnsupportedOperationException();
    }
}
