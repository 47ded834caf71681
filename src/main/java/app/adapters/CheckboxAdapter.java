/*
 * Shows one checkbox per entry of names, ticked from checkedStates. setAllChecked writes into the
 * caller's own array rather than a copy, so the caller sees the new states. A plain listener or a
 * BiCallback can be plugged in.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.BiCallback;
import app.ui.listeners.AdapterClickListener;

import com.yerseli.player9.R;

/**
 * Checkbox list. checkedStates parallels names; a toggle (AdapterClickListener kind 1) flips the
 * row's state and reports (position, new state) to listener.
 */
public class CheckboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String[] names;
    public boolean[] checkedStates;
    public OnCheckedChangeListener listener;

    public CheckboxAdapter(String[] names, boolean[] checkedStates, OnCheckedChangeListener listener) {
        this.names = names;
        this.checkedStates = checkedStates;
        this.listener = listener;
    }

    public CheckboxAdapter(String[] names, boolean[] checkedStates, BiCallback callback) {
        this.names = names;
        this.checkedStates = checkedStates;
        // The method reference adapts a BiCallback to OnCheckedChangeListener and hands (position,
        // checked) straight to its invoke.
        this.listener = callback::invoke;
    }

    /** Checks or unchecks every row, without reporting the rows one by one. */
    public void setAllChecked(boolean checked) {
        // The fill changes the caller's array in place, and notifyDataSetChanged then rebinds
        // every visible row to the new state.
        java.util.Arrays.fill(checkedStates, checked);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckBox row = (CheckBox) holder.itemView;
        row.setText(names[position]);
        // Each row's state is read from checkedStates at the same index, so that array must be at
        // least as long as names, or binding throws.
        row.setChecked(checkedStates[position]);
        row.setOnClickListener(new AdapterClickListener(this, position, 1));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean checked);
    }
}
