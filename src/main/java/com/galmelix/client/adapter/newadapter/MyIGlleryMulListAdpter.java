/*
 * Shows gallery products in two modes kept in the public checkstate field. In browse mode a tap
 * opens the product through ProductClick. In multi-select mode taps and long presses toggle each
 * product's select flag, with at most 8 selected at once. A long press switches multi-select on
 * and posts a MyWorksAllBean tagged "is_Mul_check_state", and setetSelectItems sets the mode from
 * outside. Each selection change posts a ProductSelectEventBusBean carrying the selected count and
 * the total; deleteSelectItems then drops the selected products from mItemList. Products whose
 * stock is "1" show their stock reason in a dialog instead of opening or toggling.
 */
package com.galmelix.client.adapter.newadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemMyCollectHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.MyWorksAllBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.PubDialogUtil;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyIGlleryMulListAdpter extends RecycleBaseAdapter<ArtGalleryProductBean> {
    public MyIGlleryMulListAdpter(Context context, boolean checkstate, ProductClick productClick) {
        super(context);
        // Image width: the screen width minus dip2px(context, 40), halved. E.g. if that call gives
        // 120 on a 1080px-wide screen, (1080 - 120) / 2 = 480.
        this.imgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40)) / 2;
        // The field initializer checkstate = false runs before this constructor body, so the value
        // passed in here is the one that takes effect.
        this.checkstate = checkstate;
        this.productClick = productClick;
        notifyDataSetChanged();
    }
    /**
     * Created on the first showWindows call and reused for every later stock-reason dialog.
     */
    private PubDialogUtil dialog;
    /**
     * True means multi-select mode; it is public, so callers can read the current mode directly.
     */
    public boolean  checkstate = false;
    private int imgWidth;
    private ProductClick productClick;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (FOOT_TYPE == viewType) {

            return super.onCreateViewHolder(parent, viewType);
        } else {
            Context context = parent.getContext();
            Logger.YMM().e("checkMul", "viewType =" + viewType);
            return new ItemMyCollectHolder(inflateView(context, R.layout.activity_my_collect, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            final ArtGalleryProductBean mArtGalleryProductBean
                    = mItemList.get(position);

            if (holder instanceof ItemMyCollectHolder) {
                ItemMyCollectHolder mHolder = (ItemMyCollectHolder) holder;
                mHolder.setGalleryPickData(mContext, imgWidth,checkstate,3, mArtGalleryProductBean,position,productClick);
                // In multi-select mode every bind posts the current count again, so a full rebind
                // after notifyDataSetChanged posts once for each bound row.
                if (checkstate) {
                    ProductSelectEventBusBean mProductSelectEventBusBean = new ProductSelectEventBusBean();
                    mProductSelectEventBusBean.setNum(getSelectItems().size());
                    mProductSelectEventBusBean.setTotle(getItemList().size());
                    EventBus.getDefault().post(mProductSelectEventBusBean);
                }
                mHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!checkstate){
                            // Stock "1" blocks opening: the stock reason dialog is shown and
                            // productClick is not called.
                            if (!TextUtils.isEmpty(mArtGalleryProductBean.getStock())&&"1".equals(mArtGalleryProductBean.getStock())) {
                                showWindows((Activity) mContext,mArtGalleryProductBean.getStockReason());
                                return;
                            }
                            String productId = mArtGalleryProductBean.getAgProductId();
                            if (productClick != null) {
                                productClick.itemClick(productId,position);
                            }
                        }else {
                            // The event is posted before the flag flips, so its count is worked
                            // out as the current selection minus one here, or plus one below; e.g.
                            // with 3 selected, unselecting posts 2.
                            if (mArtGalleryProductBean.isSelect()) {
                                ProductSelectEventBusBean mProductSelectEventBusBean = new ProductSelectEventBusBean();
                                mProductSelectEventBusBean.setNum(getSelectItems().size() - 1);
                                mProductSelectEventBusBean
                                        .setTotle(getItemList().size());
                                EventBus.getDefault().post(mProductSelectEventBusBean);
                                mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
                                notifyDataSetChanged();
                            } else if (getSelectItems().size() < 8) {
                                ProductSelectEventBusBean mProductSelectEventBusBean = new ProductSelectEventBusBean();
                                mProductSelectEventBusBean.setNum(getSelectItems().size() + 1);
                                mProductSelectEventBusBean
                                        .setTotle(getItemList().size());
                                EventBus.getDefault().post(mProductSelectEventBusBean);
                                mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
                                notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(R.string.my_upload_check_limit_txt);
                            }
                        }
                    }
                });
                mHolder.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!TextUtils.isEmpty(mArtGalleryProductBean.getStock())&&"1".equals(mArtGalleryProductBean.getStock())) {
                            showWindows((Activity) mContext,mArtGalleryProductBean.getStockReason());
                            // Returns the current mode, so a long press on a blocked product is
                            // consumed only when multi-select is already on.
                            return checkstate;
                        }
                        // The first long press switches on multi-select and announces it, then
                        // falls through to toggle this product the way a tap would.
                        if (!checkstate) {
                            checkstate = true;
                            MyWorksAllBean myWorksAllBean = new MyWorksAllBean();
                            myWorksAllBean.setBaseTag("is_Mul_check_state");
                            myWorksAllBean.setIsCheck(checkstate);
                            EventBus.getDefault().post(myWorksAllBean);
                        }
                        if (mArtGalleryProductBean.isSelect()) {
                            ProductSelectEventBusBean mProductSelectEventBusBean = new ProductSelectEventBusBean();
                            mProductSelectEventBusBean.setNum(getSelectItems().size() - 1);
                            mProductSelectEventBusBean
                                    .setTotle(getItemList().size());
                            EventBus.getDefault().post(mProductSelectEventBusBean);
                            mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
                            notifyDataSetChanged();
                        } else if (getSelectItems().size() < 8) {
                            ProductSelectEventBusBean mProductSelectEventBusBean = new ProductSelectEventBusBean();
                            mProductSelectEventBusBean.setNum(getSelectItems().size() + 1);
                            mProductSelectEventBusBean
                                    .setTotle(getItemList().size());
                            EventBus.getDefault().post(mProductSelectEventBusBean);
                            mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(R.string.my_upload_check_limit_txt);
                        }

                        // Past the stock check this is always true because checkstate was set
                        // above, so the long press is consumed.
                        return checkstate;
                    }
                });
            }
        }

    }

    /**
     * The popup view is inflated anew on each call while the PubDialogUtil instance is shared; the
     * close icon dismisses that shared dialog.
     */
    private void showWindows(Activity activity, String s) {
        if (dialog == null) {
            dialog = new PubDialogUtil(activity, 0.6f,false);
        }
        View popupView = activity.getLayoutInflater().inflate(R.layout.dialog_stock_reason, null);
        ((TextView) popupView.findViewById(R.id.tv_dialog_text)).setText(s);
        ((ImageView) popupView.findViewById(R.id.dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showDialog(popupView);
    }

    /**
     * Returns a new list of the selected products in list order. It returns null, not an empty
     * list, when mItemList is null or empty.
     */
    public ArrayList<ArtGalleryProductBean> getSelectItems() {
        if (mItemList!=null&&mItemList.size() > 0) {
            ArrayList<ArtGalleryProductBean> selectItemList = new ArrayList<>();
            for ( ArtGalleryProductBean item : mItemList) {
                if (item.isSelect()) {
                    selectItemList.add(item);
                }
            }
            return selectItemList;
        }
        return null;
    }
    /**
     * Title: deleteSelectItems
     * Description: 资源库批量删除
     *
     * @return 是否有数据
     */
    public boolean deleteSelectItems() {
        // Keeps only the unselected products, in a new list that replaces mItemList. E.g. 5
        // products with 2 selected leave 3, and the method returns true; it returns false when
        // nothing remains.
        if (mItemList!=null&&mItemList.size() > 0) {
            ArrayList<ArtGalleryProductBean>  list=new ArrayList<>();
            for (ArtGalleryProductBean data : mItemList) {
                if (!data.isSelect()) {

                    list.add(data);
                }
            }
            mItemList=list;
        }
        boolean hasData=mItemList.size()>0;
        notifyDataSetChanged();
        return hasData;
    }

    /**
     * Turning the mode off clears every product's select flag and swaps in a new list holding the
     * same beans. Turning it on only changes the mode; in both cases every row is rebound.
     */
    public void setetSelectItems(boolean checkstate) {
        this.checkstate = checkstate;
        if (!checkstate) {
            ArrayList<ArtGalleryProductBean>  list=new ArrayList<>();
            for (ArtGalleryProductBean data : mItemList) {
                    data.setSelect(false);
                    list.add(data);
            }
            mItemList=list;
            getSelectItems();
        }
        notifyDataSetChanged();
    }
    /**
     * Every product takes the grid's full span count. Here the lookup is set before super is
     * called.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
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
        super.onAttachedToRecyclerView(recyclerView);

    }
}
