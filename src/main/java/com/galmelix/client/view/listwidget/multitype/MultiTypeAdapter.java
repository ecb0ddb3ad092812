package com.galmelix.client.view.listwidget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for a list of items of several classes: each class is {@link #register registered} with the
 * {@link MultiItemView} that shows it (a group view picks one of its children for each item).
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<MultiViewHolder> {
    private List<?> items = new ArrayList<>();
    private final Map<Class<?>, MultiItemView<?>> registered = new LinkedHashMap<>();
    /**
     * Every view that shows items, in view-type order
     */
    private final List<MultiItemView<?>> viewTypes = new ArrayList<>();

    public <T> void register(Class<? extends T> clazz, MultiItemView<T> itemView) {
        registered.put(clazz, itemView);
    }

    public void unregister(Class<?> clazz) {
        registered.remove(clazz);
    }

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private MultiItemView viewFor(Object item, int position) {
        // An item's own class wins; else the first registered class it is an instance of.
        MultiItemView view = registered.get(item.getClass());
        if (view == null) {
            for (Map.Entry<Class<?>, MultiItemView<?>> e : registered.entrySet()) {
                if (e.getKey().isInstance(item)) {
                    view = e.getValue();
                    break;
                }
            }
        }
        if (view == null) {
            throw new IllegalStateException("no view registered for " + item.getClass().getName());
        }
        if (!view.getChildItemViews().isEmpty()) {
            for (Object child : view.getChildItemViews()) {
                if (((MultiItemView) child).isForViewType(item, position)) {
                    return (MultiItemView) child;
                }
            }
            throw new IllegalStateException("no child view of " + view.getClass().getName() + " takes item " + position);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        MultiItemView<?> view = viewFor(items.get(position), position);
        int type = viewTypes.indexOf(view);
        if (type < 0) {
            viewTypes.add(view);
            type = viewTypes.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public MultiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultiItemView<?> view = viewTypes.get(viewType);
        return new MultiViewHolder(LayoutInflater.from(parent.getContext()).inflate(view.getLayoutId(), parent, false));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull MultiViewHolder holder, int position) {
        MultiItemView view = viewTypes.get(holder.getItemViewType());
        view.onBindViewHolder(holder, items.get(position), position);
    }
}
