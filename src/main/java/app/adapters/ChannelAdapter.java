package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.EPGChannel;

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
