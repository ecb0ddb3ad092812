/*
 * Shows band messages as swipe rows that each have a delete button. Pressing delete opens a
 * confirmation dialog. Confirming sends a delete request with the message id, and on success the
 * message is removed from the list and the list is redrawn. The message status picks both the
 * confirmation text and the success toast: statuses "1" and "2" get plain delete wording, and any
 * other status gets reject-and-delete wording. The footer type and the no-data holder are handled
 * by the base adapter, and under a grid every row spans the full width.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BandMsgListHolder;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BandMsgBean;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.message.SetDelBandMsgRequestApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

public class BandMsgListAdapter extends RecycleBaseAdapter<BandMsgBean> {

    public BandMsgListAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000: no-data view type handled by the base adapter
        if (FOOT_TYPE == viewType) return super.onCreateViewHolder(parent, viewType);
        Context context = parent.getContext();
        Logger.YMM().e("haitian", "viewType =" + viewType);
        return new BandMsgListHolder(inflateView(context, R.layout.band_message_list_swipe, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        }else {

            // Declared final so the click listeners below hold on to this row's message object
            // rather than its position.
            final BandMsgBean mBandMsgBean = mItemList.get(position);
            if (holder instanceof BandMsgListHolder) {
                BandMsgListHolder itemHolder = (BandMsgListHolder) holder;
                itemHolder.setData(mContext, mBandMsgBean);
                // A new listener is set on each bind, so a recycled holder only ever deletes the
                // message it currently shows.
                itemHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String msgStr = "";
                        // A null status takes the reject-and-delete branch, because
                        // "2".equals(null) is false.
                        if ("2".equals(mBandMsgBean.getStatus()) || "1".equals(mBandMsgBean.getStatus())) {
                            msgStr = mContext.getString(R.string.del_comfirm_tips);
                        } else {
                            msgStr = mContext.getString(R.string.reject_and_del_tips);
                        }
                        final  DeleteConfirmDialog  deleteConfirmDialog = new DeleteConfirmDialog(mContext, msgStr, "");
                        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteConfirmDialog.dismissDialog();
                                // Cancelling changes no data. It only redraws every row.
                                notifyDataSetChanged();
                            }
                        });
                        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before the request is sent, so the response
                                // callbacks run with no dialog open.
                                deleteConfirmDialog.dismissDialog();
                                // The request is keyed by the bound message's id, not by the row
                                // position.
                                SetDelBandMsgRequestApi bandMsgRequestApi = new SetDelBandMsgRequestApi(mBandMsgBean.getId());
                                HttpEngine.getInstance().doHttpRequest(bandMsgRequestApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
                                    @Override
                                    public void onSuccess(GalleryBaseModel<BandMsglistbean> responseBody, String msg) {
                                        // Status is checked again here with the same rule as the
                                        // dialog text, so the toast wording matches the prompt
                                        // that was shown.
                                        if ("2".equals(mBandMsgBean.getStatus()) || "1".equals(mBandMsgBean.getStatus())) {
                                            ToastUtils.showToast(R.string.delete_ok_txt);
                                        } else {
                                            ToastUtils.showToast(mContext.getString(R.string.reject_and_del_success_tips));
                                        }
                                        // Removes the message this row was bound to, wherever it
                                        // now sits. The full redraw then rebinds every row with fresh
                                        // positions.
                                        mItemList.remove(mBandMsgBean);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On a transport-level error the shared handler reports it
                                        // and the message stays in the list.
                                        HandleExceptionUtil.handleException(e, mContext);
                                    }

                                    @Override
                                    public void onFailed(GalleryBaseModel<BandMsglistbean> responseBody, String msg) {
                                        // On a server-reported failure the response header goes to
                                        // the shared handler and the list is left unchanged.
                                        HandleExceptionUtil.handleException(responseBody.getResHeader(), mContext);
                                    }
                                });
                            }
                        });
                        deleteConfirmDialog.showDialog();
                    }
                });

            }
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The full span count for every position means a grid shows one message per
                    // row.
                    return manager.getSpanCount();
                }
            });
        }
    }

}
