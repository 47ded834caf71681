package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.CatchupModel;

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
