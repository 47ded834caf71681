package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.BiCallback;

import com.milerix.player.models.EpisodeModel;

import java.util.List;

/**
 * Episode list. Rows report (EpisodeModel, Integer position) to callback.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<EpisodeModel> items;
    public int startIndex;
    public int selectedPosition;
    public BiCallback callback;

    public EpisodeAdapter(Context context, List<EpisodeModel> items, int startIndex, int selectedPosition, BiCallback callback) {
        this.context = context;
        this.items = items;
        this.startIndex = startIndex;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    public void setItems(List<EpisodeModel> items) {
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
