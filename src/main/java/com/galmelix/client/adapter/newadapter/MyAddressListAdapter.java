/*
 * Shows the user's saved addresses as full-width rows and handles four row actions: choosing,
 * editing, deleting and marking an address as the default. onBindViewHolder fills a
 * MyAddressListHolder and wires its click targets. Deleting goes through showWindows, which asks
 * for confirmation before sending SetdeleteaddressRequestApi. Setting the default sends
 * SetDefaultAddressRequestApi and then rewrites the local home flags through reloaddata. Choices,
 * and deletions of the already chosen address, reach other screens as ChooseAddressEventBusBean
 * posts on the default EventBus, tagged "select" or "del"; mContext must be an Activity because
 * the delete and edit paths cast it.
 */
package com.galmelix.client.adapter.newadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.MyAddressListHolder;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ChooseAddressEventBusBean;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.bean.newbean.MyAddressBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.SetDefaultAddressRequestApi;
import com.galmelix.client.httpApi.user.SetdeleteaddressRequestApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.user.AddOrEcitAddressActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class MyAddressListAdapter extends RecycleBaseAdapter<MyAddressBean> {

    /**
     * Only the value 1 changes behaviour here: with it a row tap posts the address as a "select"
     * event, and with any other value row taps do nothing.
     */
    private int operatorType = 0;//0,管理 1选择
    /**
     * Id of the address the caller has already chosen; after a successful delete it is compared
     * with the deleted address's id to decide whether a "del" event is posted.
     */
    private String selectedId = "";
    public MyAddressListAdapter(Context context, int type, String selectId) {
        super(context);
        operatorType = type;
        selectedId = selectId;
    }

    /**
     * Every view type, a footer type included, gets the same address row layout; the view type is
     * only logged.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        Logger.YMM().e("jdoe", "viewType =" + viewType);
        return new MyAddressListHolder(inflateView(context, R.layout.item_address_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Captured final so each listener below acts on the address bound to this row when the
            // listener was set.
            final MyAddressBean mMyAddressBean = mItemList.get(position);;

            if (holder instanceof MyAddressListHolder) {
                MyAddressListHolder mHolder = (MyAddressListHolder) holder;
                mHolder.setData(mContext, mMyAddressBean);
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole bean is posted, so the receiver gets the full address and not
                        // just its id.
                        if (operatorType == 1) {
                            ChooseAddressEventBusBean addressEventBusBean = new ChooseAddressEventBusBean();
                            addressEventBusBean.setAddressBean(mMyAddressBean);
                            addressEventBusBean.setBaseTag("select");
                            EventBus.getDefault().post(addressEventBusBean);
                        }
                    }
                });

                mHolder.LayoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent to the server here; the delete request waits for the
                        // confirm button in showWindows.
                        showWindows((Activity) mContext, mMyAddressBean, position);
                    }
                });

                mHolder.layoutEditAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit screen for this address with request code 1; the cast
                        // fails unless the adapter was built with an Activity context.
                        AddOrEcitAddressActivity.startActivityForResult((Activity) mContext,mMyAddressBean,1);
                    }
                });

                mHolder.tvDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A home value of "1" marks the current default, so tapping that row again
                        // sends no request.
                        if("1".equals(mMyAddressBean.getHome())){
                            return ;
                        }
                        SetDefaultAddressRequestApi mRequestApi = new SetDefaultAddressRequestApi(mMyAddressBean.getId());
                        HttpEngine.getInstance().doHttpRequest(mRequestApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
                            @Override
                            public void onSuccess(GalleryBaseModel<BandMsglistbean> model, String des) {
                                ToastUtils.showToast(mContext.getString(R.string.modify_default_address_success_tips));
                                // Order matters: reloaddata sets every address's home to "0", then
                                // only this row is set to "1". E.g. with A (home "1") and B,
                                // tapping B ends with A "0" and B "1"; swapping the two calls
                                // would clear B as well.
                                reloaddata();
                                mMyAddressBean.setHome("1");
                                // Rebinds every row, since the previous default row's label
                                // changed too.
                                notifyDataSetChanged();

                            }

                            @Override
                            public void onError(Throwable error) {
                                // On an error or a failed response the home flags are not touched,
                                // so the list keeps showing the previous default.
                                HandleExceptionUtil.handleException(error, mContext);
                            }

                            @Override
                            public void onFailed(GalleryBaseModel<BandMsglistbean> model, String des) {
                                HandleExceptionUtil.handleException(model.getResHeader(), mContext);
                            }
                        });


                    }
                });
            }

    }

    /**
     * Builds the confirm dialog from dialog_prompt; only its confirm listener sends the delete
     * request.
     */
    private void showWindows(Activity activity, MyAddressBean mMyAddressBean, int pos) {
        final PubDialogUtil dialog = new PubDialogUtil(mContext);
        View popupView = activity.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        ((TextView) popupView.findViewById(R.id.tv_dialog_text)).setText(R.string.delete_confirm_txt);
        dialog.showDialog(popupView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetdeleteaddressRequestApi mRequestApi = new SetdeleteaddressRequestApi(mMyAddressBean.getId());
                HttpEngine.getInstance().doHttpRequest(mRequestApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<BandMsglistbean> model, String des) {

                        // A "del" event is posted only when the deleted address is the one passed
                        // in as selectedId, so the screen holding that choice learns it no longer
                        // exists.
                        if (mMyAddressBean.getId().equals(selectedId)) {
                            ChooseAddressEventBusBean addressEventBusBean = new ChooseAddressEventBusBean();
                            addressEventBusBean.setAddressBean(mMyAddressBean);
                            addressEventBusBean.setBaseTag("del");
                            EventBus.getDefault().post(addressEventBusBean);
                        }
                        ToastUtils.showToast(activity.getString(R.string.del_address_success_tips));
                        // Removes the deleted address itself, so later list changes cannot
                        // shift it. notifyDataSetChanged then rebinds every row.
                        mItemList.remove(mMyAddressBean);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable error) {
                        HandleExceptionUtil.handleException(error, mContext);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<BandMsglistbean> model, String des) {
                        HandleExceptionUtil.handleException(model.getResHeader(), mContext);
                    }
                });
                // Runs once doHttpRequest returns, so the dialog closes whatever the later outcome
                // of the request.
                dialog.dismiss();

            }
        }, false, null);
    }

    /**
     * Resets the default flag on every address in the list; the caller marks the new default
     * afterwards.
     */
    private void reloaddata() {
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).setHome("0");
        }
    }

    /**
     * Each position reports the full span count, so in a grid every address fills a whole row;
     * e.g. with 2 spans, each item gets span 2. Other layout managers are left unchanged.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    return gridLayoutManager.getSpanCount();
                }
            });
        }

    }
}
