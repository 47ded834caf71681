package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.BiCallback;

/**
 * Checkbox list. checkedStates parallels names; a toggle reports (position, new state) to listener.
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
        this.listener = callback::invoke;
    }

    public void setAllChecked(boolean checked) {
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

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean checked);
    }
}
