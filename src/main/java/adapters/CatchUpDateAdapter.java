/*
 * Shows catch-up days as single-text rows and forwards row clicks and focus gains to the shared
 * selection callback, so the hosting screen decides what to load. The list is kept by reference
 * and never copied, so the host's later changes to it appear only after the host notifies the
 * adapter.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.CatchupModel;
import com.yerseli.player9.R;

import java.util.List;

/**
 * Day list of the catch-up screen. Rows report (CatchupModel, Integer position, Boolean clicked).
 */
public class CatchUpDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CatchupModel> items;
    public ActivityCallbackMarker callback;

    public CatchUpDateAdapter(Context context, List<CatchupModel> items, ActivityCallbackMarker callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the root of
        // item_option is later cast to TextView, so that layout's root must be one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false)) { };
    }

    /** A row shows the day and its date; a click reports (day, position, true), a focus false. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The day and position are captured by the listeners below at bind time, so a later click
        // reports the position of this bind.
        CatchupModel day = items.get(position);
        ((TextView) holder.itemView).setText(day.getName() + "  " + day.getDate());
        holder.itemView.setOnClickListener(v -> callback.onSelectionChanged(day, position, true));
        // Only gaining focus reports; losing it is ignored, so moving from row 2 to row 3 gives
        // one report, for row 3.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                callback.onSelectionChanged(day, position, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
