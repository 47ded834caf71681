/*
 * Shows languages as radio-button rows with at most one checked row, tracked in selectedPosition.
 * A click first records the clicked row as the selection, then hands the old and new positions,
 * the adapter and the callback to StringAdapter.moveCheck.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StringAdapter;
import app.functions.BiCallback;

import com.milerix.player.models.LanguageModel;
import com.yerseli.player9.R;

import java.util.List;

/**
 * Language list, one choice. Rows show the language's name; a click reports (Integer position,
 * Boolean checked) to callback: the previous row's uncheck, then the new row's check.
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
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioButton row = (RadioButton) holder.itemView;
        row.setText(items.get(position).getName());
        // The checked state is rebuilt from selectedPosition on every bind, so a recycled
        // RadioButton never keeps an old check.
        row.setChecked(position == selectedPosition);
        row.setOnClickListener(v -> {
            int previous = selectedPosition;
            // The binding position is read at click time instead of the captured position, so it
            // stays right after rows move.
            selectedPosition = holder.getBindingAdapterPosition();
            // previous is saved before selectedPosition changes so moveCheck gets both ends;
            // clicking the row already checked passes the same index twice, e.g. (2, 2).
            StringAdapter.moveCheck(this, previous, selectedPosition, callback);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
