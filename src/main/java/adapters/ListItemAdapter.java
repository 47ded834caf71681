package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;
import app.models.ListItem;

import java.util.List;

/**
 * List of titled entries (the settings menu). A row click reports (ListItem, Integer position,
 * Boolean.TRUE) to listener.
 */
public class ListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ListItem> items;
    public ActivityCallbackMarker listener;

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
