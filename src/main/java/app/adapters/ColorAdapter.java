package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.BiCallback;

/**
 * Grid of colour swatches ("#RRGGBB" strings). Rows report (Integer position, Boolean checked).
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String[] colors;
    public int selectedPosition;
    public BiCallback callback;

    public ColorAdapter(String[] colors, int selectedPosition, BiCallback callback) {
        this.colors = colors;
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
