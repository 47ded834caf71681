/*
 * Feeds sort labels to a spinner as single-text rows. getView inflates item_option only when no
 * convertView is offered, and every row, recycled or new, has its label set again, so a reused
 * view never shows another option's text.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yerseli.player9.R;

import java.util.List;

/**
 * Spinner adapter of the sort options; the position is the sort order.
 */
public class SortAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;

    public SortAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The reused or new root of item_option is cast to TextView; getDropDownView is not
        // overridden, so BaseAdapter's default builds the drop-down rows with this method too.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
        view.setText(items.get(position));
        return view;
    }
}
