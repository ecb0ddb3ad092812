/*
 * Shows user search results and lets the user follow or unfollow a result from its row. Each row
 * reuses ItemUserFavouriteHolder with a search layout; on bind, the row's right-hand text view
 * gets a listener that checks login through the hosting activity and then calls followCommunity.
 * followCommunity sends the bean's current collection flag with the account id, and on success
 * flips that flag locally and redraws the whole list. Errors and failed responses go to
 * HandleExceptionUtil.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemUserFavouriteHolder;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.IGallerySearchUserBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

/**
 * mContext must be an IGalleryBaseActivity, since the row click casts it to call needLogin.
 */
public class IGalleryUserSearchAdapter extends RecycleBaseAdapter<IGallerySearchUserBean> {

    public IGalleryUserSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        // Logs the view type at error level on each holder creation.
        Logger.YMM().e("haitian","viewType ="+viewType);
        // All non-footer types share one holder class, using the search-result layout.
        return new ItemUserFavouriteHolder(inflateView(context, R.layout.item_user_search_list_view_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer or no-data holders are bound by the base adapter and return early, since they
        // have no matching item.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        IGallerySearchUserBean bean = mItemList.get(position);
        if (holder instanceof ItemUserFavouriteHolder) {
            ItemUserFavouriteHolder finishItemHolder = (ItemUserFavouriteHolder) holder;
            finishItemHolder.setViewData(mContext, bean);
            // The listener is replaced on every bind and captures the bean for this position, so a
            // recycled row always acts on the result it currently shows.
            finishItemHolder.communityListRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查询登录状态
                    if (((IGalleryBaseActivity)mContext).needLogin()){
                        return;
                    } else {
                        // Only reached when needLogin returns false; a true result stops the
                        // follow request.
                        followCommunity(bean);
                    }
                }
            });
        }
    }

    /**
     * Sends the result's uId, the current account id, and "1" if isCollection is "1", else "0".
     * Any other flag value, such as null, is sent as "0".
     */
    private void followCommunity(IGallerySearchUserBean mIGallerySearchUserBean) {
        FollowOrNotArtLibRequestApi requestApi = new FollowOrNotArtLibRequestApi(mIGallerySearchUserBean.getuId(), UserInfoUtil.getInstance().getAccountid(),
                "1".equals(mIGallerySearchUserBean.getIsCollection()) ? "1" : "0");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> returnData, String flag) {
                // The flag flips only after a successful reply: "1" becomes "0" and anything else
                // becomes "1". Because this reads the bean at reply time, a second tap before the
                // first reply sends the same flag again.
                if ("1".equals(mIGallerySearchUserBean.getIsCollection())){
                    mIGallerySearchUserBean.setIsCollection("0");
                } else {
                    mIGallerySearchUserBean.setIsCollection("1");
                }
                // Redraws all rows so the toggled flag reaches the row's button text.
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                // Shows the throwable's message as a toast before the shared exception handling.
                ToastUtils.showToast(t.getMessage());
                HandleExceptionUtil.handleException(t, mContext);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> returnData, String flag) {
                // Failures are handled using the response header, so returnData must not be null
                // here.
                HandleExceptionUtil.handleException(returnData.getResHeader(), mContext);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // A span size equal to the span count keeps one result per grid row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }

}
