package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.MovieCreditModel;

import java.util.List;

/**
 * Credit list of the person screen.
 */
public class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<MovieCreditModel> items;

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

    public interface CastListener {
    }
}
