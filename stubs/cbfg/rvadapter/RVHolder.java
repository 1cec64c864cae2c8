package cbfg.rvadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the cbfg rvadapter library (not served): a row holder that shows one item. */
public abstract class RVHolder<T> extends RecyclerView.ViewHolder {
    public RVHolder(View itemView) {
        super(itemView);
    }

    /** Shows item; payload is the first change payload of a partial rebind, else null. */
    public abstract void setContent(T item, boolean selected, Object payload);
}
