package androidx.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * OnChildViewHolderSelectedListener under the name R8 gave it in the app's selection listeners,
 * with their three-argument a(...) as the method the grid calls on each selection.
 */
public abstract class q_2 extends OnChildViewHolderSelectedListener {
    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        a(parent, child, position);
    }

    public abstract void a(RecyclerView parent, RecyclerView.ViewHolder child, int position);
}
