package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.BiCallback;

import com.milerix.player.models.LanguageModel;

import java.util.List;

/**
 * Language list. Rows report (Integer position, Boolean checked) to callback.
 */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<LanguageModel> items;
    public int selectedPosition;
    public BiCallback callback;

    public LanguageAdapter(List<LanguageModel> items, int selectedPosition, BiCallback callback) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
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
