/*
 * Handles a click on one RecyclerView row. Kind 1 flips that row's checkbox state and reports the
 * new value. Kind 2 reports the playlist item at the position as selected, and any other kind
 * reports the list item there as selected.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CheckboxAdapter;
import adapters.ListItemAdapter;
import adapters.PlaylistAdapter;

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
            boolean[] states = checkboxAdapter.checkedStates;
            // Flips the stored state, for example false to true, redraws only that row, and then
            // passes the new value to the listener. Position must lie inside checkedStates.
            states[position] = !states[position];
            checkboxAdapter.notifyItemChanged(position);
            checkboxAdapter.listener.onCheckedChanged(position, checkboxAdapter.checkedStates[position]);
        } else if (kind == 2) {
            PlaylistAdapter playlistAdapter = (PlaylistAdapter) adapter;
            playlistAdapter.listener.onSelectionChanged(playlistAdapter.items.get(position), position, Boolean.TRUE);
        } else {
            ListItemAdapter listItemAdapter = (ListItemAdapter) adapter;
            listItemAdapter.listener.onSelectionChanged(listItemAdapter.items.get(position), position, Boolean.TRUE);
        }
    }
}
