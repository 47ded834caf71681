package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.CastModel;
import com.milerix.player.models.MovieCreditModel;
import com.yerseli.player9.R;

import java.util.List;

/**
 * The cast row of the movie info screen (CastModel: name and role) and the credit list of the person
 * screen (MovieCreditModel: title, year and role). A row reports (item, Integer position, Boolean
 * clicked) to callback: true for a click, false when it gains focus.
 */
public class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<?> items;
    public ActivityCallbackMarker callback;
    /** The screen that holds the credit list (MovieCreditActivity's marker). */
    public CastListener listener;

    public CastAdapter(Context context, List<?> items, ActivityCallbackMarker callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(label(item));
        holder.itemView.setOnClickListener(v -> callback.onSelectionChanged(item, position, Boolean.TRUE));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                callback.onSelectionChanged(item, position, Boolean.FALSE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** "Name - role" for a cast member, "Title (year) - role" for a credit. */
    public static String label(Object item) {
        if (item instanceof CastModel) {
            CastModel member = (CastModel) item;
            return withRole(member.getName(), member.getCharacter());
        }
        MovieCreditModel credit = (MovieCreditModel) item;
        String date = credit.getRelease_date();
        String title = date == null || date.length() < 4 ? credit.getTitle() : credit.getTitle() + " (" + date.substring(0, 4) + ")";
        return withRole(title, credit.getCharacter());
    }

    private static String withRole(String name, String role) {
        return role == null || role.isEmpty() ? name : name + " - " + role;
    }

    public interface CastListener {
    }
}
