package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.EPGChannel;

import io.realm.u0_2;

/**
 * Channel list of the mobile live screens. Rows report to callback.
 */
public class LiveChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public u0_2<EPGChannel> items;
    public int selectedPosition;
    public ChannelCallback callback;

    public LiveChannelAdapter(Context context, u0_2<EPGChannel> items, int selectedPosition, ChannelCallback callback) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    public void setSelectedPosition(int position) {
        throw new UnsupportedOperationException();
    }

    public void setItems(u0_2<EPGChannel> items, int selectedPosition) {
        throw new UnsupportedOperationException();
    }

    public void clearItems() {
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
