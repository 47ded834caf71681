package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.CatchUpEpg;

import java.util.List;

/**
 * Programme list of the catch-up screen. selected is the highlighted row and nowPlayingIndex the
 * programme on air (-1 when none). Rows report (CatchUpEpg, Integer position, Boolean clicked).
 */
public class CatchUpEpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CatchUpEpg> items;
    public ActivityCallbackMarker callback;
    public int selected;
    public boolean scrollPending;
    public int nowPlayingIndex;

    public CatchUpEpgAdapter(Context context, List<CatchUpEpg> items, ActivityCallbackMarker callback) {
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
