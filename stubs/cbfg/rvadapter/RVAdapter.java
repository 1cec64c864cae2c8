package cbfg.rvadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in for the cbfg rvadapter library (not served): a RecyclerView adapter over a list of
 * items, with holders from a RVHolderFactory and click / long-click handlers (view, item, position).
 */
public class RVAdapter<T> extends RecyclerView.Adapter<RVHolder<T>> {
    private final RVHolderFactory factory;
    /** The items shown, in order. */
    public final List<T> items = new ArrayList<>();
    /** Item click handler, or null. */
    public Function3<View, T, Integer, Unit> itemClickListener;
    /** Item long-click handler, or null (then a long click is not consumed). */
    public Function3<View, T, Integer, Unit> itemLongClickListener;
    /** The item whose view type was asked last: RecyclerView asks right before creating its holder. */
    private T typed;

    public RVAdapter(Context context, RVHolderFactory factory) {
        this.factory = factory;
        factory.context = context;
    }

    /** Shows this adapter's items in recyclerView. */
    public void bind(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    /**
     * Replaces the items with list and refreshes the rows. The two flags' meaning is not visible
     * from the code (every call passes true, true); they change nothing here.
     */
    public void setItems(List<T> list, boolean flag1, boolean flag2) {
        List<T> items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        typed = items.get(position);
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RVHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        Object item = typed != null ? typed : new Object();
        RVHolder<T> holder = (RVHolder<T>) factory.createViewHolder(parent, viewType, item);
        // Set before any setContent, so a holder may put its own listener on itemView instead.
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            if (itemClickListener != null && p != RecyclerView.NO_POSITION) itemClickListener.invoke(v, items.get(p), p);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            if (itemLongClickListener == null || p == RecyclerView.NO_POSITION) return false;
            itemLongClickListener.invoke(v, items.get(p), p);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RVHolder<T> holder, int position) {
        holder.setContent(items.get(position), false, null);
    }

    @Override
    public void onBindViewHolder(RVHolder<T> holder, int position, List<Object> payloads) {
        holder.setContent(items.get(position), false, payloads.isEmpty() ? null : payloads.get(0));
    }
}
