package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.SeriesModel;

import io.realm.u0_2;

/**
 * Series grid. Clicks, favourite changes and the focused row go to listener.
 */
public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public u0_2<SeriesModel> items;
    public boolean flag;
    public Listener listener;

    public SeriesAdapter(Context context, u0_2<SeriesModel> items, boolean flag) {
        this.context = context;
        this.items = items;
        this.flag = flag;
    }

    public void setItems(u0_2<SeriesModel> items) {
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

    public interface Listener {
        void onFavoriteRemove(SeriesModel series, int position);

        void onFavoriteAdd(SeriesModel series, int position);

        void onItemClick(SeriesModel series);

        void onPositionChanged(int position);
    }
}
