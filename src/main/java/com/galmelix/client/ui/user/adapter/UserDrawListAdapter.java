/*
 * Shows a mixed list of UserInfoDrawItemModel items in three row kinds: drawings, label rows and a
 * load-more row. Each model reports its own view type, which selects the holder class in
 * OnCreateViewHolder. OnBindViewHolder then fills the holder according to its runtime type. The
 * click callbacks given to a constructor are handed to the holders.
 */
package com.galmelix.client.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.ui.user.holder.LabsHolder;
import com.galmelix.client.ui.user.holder.LoadMoreHolder;
import com.galmelix.client.ui.user.holder.UserInfoDrawViewHolder;
import com.galmelix.client.ui.user.model.UserInfoDrawItemModel;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserDrawListAdapter extends RecyclerArrayAdapter<UserInfoDrawItemModel> {

    /**
     * getViewType returns whatever the model reports, so models must use one of these three
     * values. Any other value makes OnCreateViewHolder return null.
     */
    public static final int VIEW_TYPE_DRAW = 0;
    public static final int VIEW_TYPE_LABS = 1;
    public static final int VIEW_TYPE_LOAD_MORE = 2;

    private Context ctx;
    private String defaultStr;

    private LoadMoreHolder.MoreClick moreClick;
    private DrawClick drawClick;

    /**
     * This constructor leaves moreClick null, so any load-more row created by it gets a null
     * callback.
     */
    public UserDrawListAdapter(Context ctx, String defaultStr, DrawClick drawClick) {
        super(ctx);
        this.ctx = ctx;
        this.defaultStr = defaultStr;
        this.drawClick = drawClick;
    }

    /**
     * This constructor leaves defaultStr null, and that null is what drawing rows receive in
     * setViewData.
     */
    public UserDrawListAdapter(Context ctx, LoadMoreHolder.MoreClick moreClick, DrawClick drawClick) {
        super(ctx);
        this.ctx = ctx;
        this.moreClick = moreClick;
        this.drawClick = drawClick;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_DRAW:
                return new UserInfoDrawViewHolder(parent, ctx);
            case VIEW_TYPE_LABS:
                return new LabsHolder(parent, ctx);
            case VIEW_TYPE_LOAD_MORE:
                // The load-more holder gets its callback when it is built, which is why it needs
                // no work in OnBindViewHolder.
                return new LoadMoreHolder(parent, ctx, moreClick);
            default:
                return null;
        }
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Binding follows the holder's class, not the view type. A drawing row gets the whole
        // model, the fallback string, its position and drawClick. A label row gets only the
        // model's title, and a load-more row is not bound.
        if (holder instanceof UserInfoDrawViewHolder) {
            ((UserInfoDrawViewHolder) holder).setViewData(getItem(position), defaultStr, position, drawClick);
        } else if (holder instanceof LabsHolder) {
            ((LabsHolder) holder).setViewData(getItem(position).getTitle());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    protected View inflateView(Context p, int r, ViewGroup vg, boolean flag) {
        return LayoutInflater.from(p).inflate(r, vg, flag);
    }

    @Override
    public int getViewType(int position) {
        // The type comes from the item at this position, so reordering or replacing items changes
        // which holder a row receives.
        return getItem(position).getViewType();
    }
}
