package cbfg.rvadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the cbfg rvadapter library (not served): makes the view holders of an RVAdapter.
 */
public abstract class RVHolderFactory {
    /** Set by the RVAdapter that uses this factory; inflates when no parent is given. */
    Context context;

    /** A holder for an item of viewType; item is the item about to be bound. */
    public abstract RVHolder<?> createViewHolder(ViewGroup parent, int viewType, Object item);

    /** Inflates layoutId for a row of parent (not attached). */
    public View inflate(int layoutId, ViewGroup parent) {
        Context c = parent != null ? parent.getContext() : context;
        return LayoutInflater.from(c).inflate(layoutId, parent, false);
    }
}
