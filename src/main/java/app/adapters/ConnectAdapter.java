package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SelectionListeners;
import app.models.ListItem;

import java.util.List;

/**
 * Option list of the connect and rename dialogs. A row click reports (ListItem, Integer position,
 * Boolean flag) to listener.
 */
public class ConnectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ListItem> items;
    public SelectionListeners.SelectionListener listener;

    public ConnectAdapter(List<ListItem> items, SelectionListeners.SelectionListener listener) {
        this.items = items;
        this.listener = listener;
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
