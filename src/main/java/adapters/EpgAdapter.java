package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.CatchUpEpg;

import java.util.List;

/**
 * EPG programme list of the current channel.
 */
public class EpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CatchUpEpg> items;

    public EpgAdapter(Context context, List<CatchUpEpg> items) {
        this.context = context;
        this.items = items;
    }

    public void setEpgList(List<CatchUpEpg> items) {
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
