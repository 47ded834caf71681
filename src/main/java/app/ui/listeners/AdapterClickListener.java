package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CheckboxAdapter;
import adapters.ListItemAdapter;
import adapters.PlaylistAdapter;
import app.models.ListItem;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.milerix.player.models.AppInfoModel;

/**
 * The kind picks the adapter type that holder is cast to. The position is fixed when the listener
 * is created.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter holder;
    public final int position;
    public final int kind;

    public AdapterClickListener(RecyclerView.Adapter holder, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            CheckboxAdapter checkboxAdapter = (CheckboxAdapter) holder;
            int i = position;
            boolean[] states = checkboxAdapter.checkedStates;
            // The flag flips first, so the listener receives the new checked state.
            states[i] = !states[i];
            checkboxAdapter.notifyItemChanged(i);
            checkboxAdapter.listener.onCheckedChanged(i, checkboxAdapter.checkedStates[i]);
        } else if (kind == 2) {
            PlaylistAdapter adapter = (PlaylistAdapter) holder;
            int i = this.position;
            adapter.listener.onItemClick((AppInfoModel.UrlModel) adapter.items.get(i), i, Boolean.TRUE);
        } else {
            ListItemAdapter adapter = (ListItemAdapter) holder;
            int i = this.position;
            adapter.listener.onItemClick((ListItem) adapter.items.get(i), i, Boolean.TRUE);
        }
    }
}
