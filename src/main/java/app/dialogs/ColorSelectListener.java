package app.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorSelectListener extends androidx.leanback.widget.q_2
{
    public final View[] selectedView;
    
    public ColorSelectListener(final View[] selectedView) {
        this.selectedView = selectedView;
    }
    
    @Override
    public final void a(final RecyclerView recyclerView, final RecyclerView.a0_2 viewHolder, final int n) {
        if (this.selectedView[0] != null) {
            this.selectedView[0].setSelected(false);
        }
        this.selectedView[0] = viewHolder.a;
        this.selectedView[0].setSelected(true);
    }
}
