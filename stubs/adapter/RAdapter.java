package adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for a ListView adapter helper (not served): getView inflates a row per view type when
 * there is no view to reuse, then lets the subclass fill it. Two view types (0 and 1).
 */
public abstract class RAdapter<T> extends android.widget.BaseAdapter {
    @Override
    public abstract T getItem(int position);

    /** A new row view for viewType. */
    public abstract View inflate(ViewGroup parent, int viewType);

    /** Fills view with item. */
    public abstract void adapt(View view, T item, int viewType, int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView != null ? convertView : inflate(parent, viewType);
        adapt(view, getItem(position), viewType, position);
        return view;
    }
}
