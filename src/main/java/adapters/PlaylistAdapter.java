/*
 * Shows each playlist as a tile with its name and, for protected ones, a lock, then one trailing
 * "+" tile. Tiles with a playlist hand their click to an AdapterClickListener of kind 2, while the
 * extra tile reports its click directly with a null item. Focus gains are reported the same way
 * for both, the extra tile again with a null item.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;
import app.ui.listeners.AdapterClickListener;

import com.milerix.player.models.AppInfoModel;
import com.yerseli.player9.R;

import java.util.List;

/**
 * Playlist grid of the playlist screen, followed by one "add" entry. A row click reports
 * (UrlModel, Integer position, Boolean.TRUE) to listener, the add entry's click (null, items.size(),
 * Boolean.TRUE), and a row that gains focus (item, position, Boolean.FALSE).
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AppInfoModel.UrlModel> items;
    public ActivityCallbackMarker listener;

    public PlaylistAdapter(List<AppInfoModel.UrlModel> items, ActivityCallbackMarker listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.txt_name);
        ImageView lock = holder.itemView.findViewById(R.id.image_lock);
        // Positions past the list map to the add tile: with 3 playlists getItemCount is 4 and
        // position 3 gets null.
        AppInfoModel.UrlModel item = position < items.size() ? items.get(position) : null;
        name.setText(item != null ? item.getName() : "+");
        // Only the exact string "1" shows the lock; any other value, null included, hides it with
        // GONE so the tile keeps no space for it.
        lock.setVisibility(item != null && "1".equals(item.getIs_protected()) ? View.VISIBLE : View.GONE);
        if (item != null) {
            // A new listener per bind holds this adapter and the bind-time position, so recycled
            // tiles never report an old index.
            holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 2));
        } else {
            // The add tile's position equals items.size(), e.g. 3 with three playlists, so the
            // listener can tell it apart by index as well as by the null item.
            holder.itemView.setOnClickListener(v -> listener.onSelectionChanged(null, position, Boolean.TRUE));
        }
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                listener.onSelectionChanged(item, position, Boolean.FALSE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }
}
