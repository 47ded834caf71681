package app.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.BiCallback;

/**
 * Grid of colour swatches ("#RRGGBB" strings), one choice. The chosen swatch is drawn activated; a
 * click reports (Integer position, Boolean checked) to callback: the previous swatch's uncheck, then
 * the new one's check.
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
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        View swatch = new View(parent.getContext());
        // Plain ViewGroup params: each grid (RecyclerView's on a phone, leanback's on a box) makes its own from them.
        swatch.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        swatch.setFocusable(true);
        return new RecyclerView.ViewHolder(swatch) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(Color.parseColor(colors[position]));
        holder.itemView.setActivated(position == selectedPosition);
        // The chosen swatch is drawn a little smaller, so it stands out from its neighbours.
        holder.itemView.setScaleX(position == selectedPosition ? 0.8f : 1f);
        holder.itemView.setScaleY(position == selectedPosition ? 0.8f : 1f);
        holder.itemView.setOnClickListener(v -> {
            int previous = selectedPosition;
            selectedPosition = holder.getBindingAdapterPosition();
            StringAdapter.moveCheck(this, previous, selectedPosition, callback);
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
