package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.BiCallback;

import java.util.List;

/**
 * Single-choice list of strings. Rows report either (Integer position, Boolean checked) to callback
 * or the clicked position to clickListener, whichever was given.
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

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
