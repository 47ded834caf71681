package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.BiCallback;
import com.yerseli.player9.R;

import java.util.List;

/**
 * Single-choice list of strings. A click on a row reports either (Integer position, Boolean checked)
 * to callback, first the uncheck of the previous row and then the check of the new one, or the
 * clicked position to clickListener, whichever was given.
 */
public class StringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> items;
    public int selectedPosition;
    public BiCallback callback;
    public OnItemClickListener clickListener;

    public StringAdapter(List<String> items, int selectedPosition, BiCallback callback) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    public StringAdapter(List<String> items, int selectedPosition, OnItemClickListener clickListener) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioButton row = (RadioButton) holder.itemView;
        row.setText(items.get(position));
        row.setChecked(position == selectedPosition);
        row.setOnClickListener(v -> choose(this, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Moves the check of a single-choice adapter to position and reports it (shared with LanguageAdapter and ColorAdapter). */
    public static void moveCheck(RecyclerView.Adapter<?> adapter, int previous, int position, BiCallback callback) {
        if (previous != position) {
            adapter.notifyItemChanged(previous);
            if (callback != null) {
                callback.invoke(previous, Boolean.FALSE);
            }
        }
        adapter.notifyItemChanged(position);
        if (callback != null) {
            callback.invoke(position, Boolean.TRUE);
        }
    }

    private static void choose(StringAdapter adapter, int position) {
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        moveCheck(adapter, previous, position, adapter.callback);
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
