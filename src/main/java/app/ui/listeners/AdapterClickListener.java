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
 * The kind picks the adapter type that adapter is cast to. The position is fixed when the listener
 * is created.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int kind;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            CheckboxAdapter checkboxAdapter = (CheckboxAdapter) adapter;
            int i = position;
            boolean[] states = checkboxAdapter.checkedStates;
            // The flag flips first, so the listener receives the new checked state.
            states[i] = !states[i];
            checkboxAdapter.notifyItemChanged(i);
            checkboxAdapter.listener.onCheckedChanged(i, checkboxAdapter.checkedStates[i]);
        } else if (kind == 2) {
            PlaylistAdapter playlistAdapter = (PlaylistAdapter) adapter;
            int i = this.position;
            playlistAdapter.listener.onItemClick((AppInfoModel.UrlModel) playlistAdapter.items.get(i), i, Boolean.TRUE);
        } else {
            ListItemAdapter listItemAdapter = (ListItemAdapter) adapter;
            int i = this.position;
            listItemAdapter.listener.onItemClick((ListItem) listItemAdapter.items.get(i), i, Boolean.TRUE);
        }
    }
}
