package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.CategoryModel;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import java.util.List;

/**
 * Live category list. Rows report (CategoryModel, Integer position, Boolean clicked) to callback:
 * true for a click, false when the row gains focus. The row at selectedPosition (the group shown)
 * is drawn in its own colour and a click moves it there. With a context each row shows how many
 * channels its group holds (none for the add-group entry and the custom groups, positions 0 and 5
 * up, which are not categories of the repository).
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CategoryModel> groups;
    public boolean isM3u;
    public boolean isFiltered;
    public int selectedPosition;
    public ActivityCallbackMarker callback;

    public GroupAdapter(Context context, List<CategoryModel> groups, boolean isM3u, boolean isFiltered,
                        int selectedPosition, ActivityCallbackMarker callback) {
        this.context = context;
        this.groups = groups;
        this.isM3u = isM3u;
        this.isFiltered = isFiltered;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryModel group = groups.get(position);
        TextView name = holder.itemView.findViewById(R.id.txt_name);
        name.setText(group.getName());
        name.setTextColor(position == selectedPosition ? Color.YELLOW : Color.WHITE);
        boolean counted = context != null && !group.getId().equals("add_group") && !isCustomGroup(group);
        ((TextView) holder.itemView.findViewById(R.id.txt_count)).setText(counted
                ? String.valueOf(ChannelRepository.getInstance().getChannels(group, "", isM3u, ChannelRepository.SORT_DEFAULT).size())
                : "");
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            int old = selectedPosition;
            selectedPosition = at;
            notifyItemChanged(old);
            notifyItemChanged(at);
            callback.onSelectionChanged(groups.get(at), at, Boolean.TRUE);
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                callback.onSelectionChanged(groups.get(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition(), Boolean.FALSE);
            }
        });
    }

    /** Custom groups are stored with ids from 6000 up (ChangePlaylistActivity). */
    private static boolean isCustomGroup(CategoryModel group) {
        try {
            return Integer.parseInt(group.getId()) >= 6000 && Integer.parseInt(group.getId()) % 1000 == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }
}
