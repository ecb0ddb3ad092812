/*
 * Shows one list of the signed-in user's uploaded works, for type 1 or type 2, in a two-column
 * staggered grid with pull-to-refresh and load-more paging. Pages come from
 * GetMyUploadListRequestApi ten at a time, and each successful load posts the current selected
 * count over EventBus. When selection mode is on, a bottom bar offers push and delete. Push
 * follows one of several paths depending on how many devices are bound and how many works are
 * selected, and delete asks for confirmation before calling SetDeleteMyuploadRequestApi. The
 * fragment registers with EventBus in initContentView and unregisters in onDestroy, and it listens
 * for edited works so it can mark their review state.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyUpMulListAdpter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.eventbean.ToPublishEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.GetMyUploadListRequestApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.httpApi.work.SetDeleteMyuploadRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.igallery.IGalleryWorksMulPushActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUpPhotolistFragment extends IGalleryBaseFragment {
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyUpMulListAdpter mMyUpMulListAdpter;
    protected Button btnGalleryArt;   // 推送按钮
    protected Button btnDel;          // 删除按钮
    /**
     * Holds 1 or 2 once the arguments are read; the request, the empty-state texts, the push
     * author and the publish tag all branch on it.
     */
    private int type = 2;//1-公域；2-私域
    /**
     * Whether selection mode is on; it is passed to the adapter and controls whether the bottom
     * button bar is visible.
     */
    private boolean isClickOK = false;
    public LinearLayout linearButtonBottom;
    private TextView errorTv;
    /**
     * True while no works are shown; a load-more that returns nothing adds the end footer only
     * when this is false, so an empty list never gets a footer.
     */
    private boolean emptyIndicator = true;
    private TextView addTv;
    private LinearLayout infoLl;
    /**
     * The page most recently returned by the server; on a refresh it also receives the inserted
     * header item.
     */
    private ArrayList<ArtGalleryProductBean> mProductList;
    private PubDialogUtil dialog, pushDialog;
    /**
     * Replaced with the application's bound-device list on every push tap, so the push path always
     * uses the current binding count.
     */
    private List<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
    /**
     * Set after a successful delete so that a later empty refresh also clears the adapter;
     * otherwise the rows shown before the delete would stay.
     */
    private boolean delok = false;

    /**
     * Maps type 0 to 2 and keeps 1 as 1; any other value is stored unchanged. For example,
     * newInstance(0, true) stores type 2 with selection mode on.
     */
    public static MyUpPhotolistFragment newInstance(int type, boolean isClickOK) {
        MyUpPhotolistFragment instance = new MyUpPhotolistFragment();
        int temp = type;
        if (type == 0) {
            temp = 2;
        } else if (type == 1) {
            temp = 1;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", temp);
        bundle.putBoolean("ClickOK", isClickOK);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_myuploadlist;
    }

    private void initFragment() {
        btnGalleryArt.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    /**
     * Zero-based index of the next page to request; it is reset to 0 on refresh and advanced by
     * one only after a non-empty page arrives.
     */
    private int pageNumber = 0;

    /**
     * Binds the views, reads type (default 1) and selection mode from the arguments, and wires the
     * adapter and refresh listener. It then starts the first load through startRefresh. EventBus
     * registration happens here and is undone in onDestroy.
     */
    @Override
    protected void initContentView() {
        //初始化相关的控件
        EventBus.getDefault().register(this);
        linearButtonBottom = (LinearLayout) rootView.findViewById(R.id.linear_button_bottom);
        btnGalleryArt = rootView.findViewById(R.id.btn_gallery_art);
        btnDel = rootView.findViewById(R.id.btn_del);
        errorTv = rootView.findViewById(R.id.error_view_tv);
        // A fragment built without newInstance falls back to type 1 here, while the field's own
        // initial value is 2.
        type = getArguments().getInt("type", 1);
        isClickOK = getArguments().getBoolean("ClickOK", false);
        infoLl = rootView.findViewById(R.id.infoLl);
        addTv = rootView.findViewById(R.id.addTv);
        addTv.setOnClickListener(this);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.my_product_list_trl);
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(), 3), getResources().getColor(R.color.color_f9f9f9)));
        // The selection callback does nothing; callers read the selected count from the adapter
        // through getSelectedNums instead.
        mMyUpMulListAdpter = new MyUpMulListAdpter(getActivity(), isClickOK, type, null, new MyUpMulListAdpter.SelectNumIface() {
            @Override
            public void onSelect(int num) {
            }
        });
        mRecyclerView.setAdapter(mMyUpMulListAdpter);
        // Applies the initial selection mode to both the adapter and the bottom bar before any
        // data arrives.
        linearVisiblenew(isClickOK);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stops any running load-more so only one indicator is active, then restarts
                // paging from page 0.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Load-more checks the network first; without it, the indicator is stopped at once
                // and no request is sent.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Triggers onRefresh programmatically, which performs the first request with pageNumber 0.
        mTwinklingRefreshLayout.startRefresh();
        initFragment();
    }

    /**
     * isrefresh picks between replacing the adapter list and appending to it. Both indicators are
     * stopped in every callback, so the refresh layout never stays spinning.
     */
    private void getServerData(final boolean isrefresh) {
        // Sends account id, type as a string, an empty field, the page index and a fixed page size
        // of "10".
        GetMyUploadListRequestApi api = new GetMyUploadListRequestApi(
                UserInfoUtil.getInstance().getAccountid(),
                "" + type,
                "",
                "" + pageNumber,
                "10");

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> bean, String otherInfo) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // The cast to ArrayList lets a header item be inserted at index 0 below.
                mProductList = (ArrayList<ArtGalleryProductBean>) bean.getData().getLstWork();
                if (mProductList != null && mProductList.size() > 0) {
                    // New rows arrived, so any end-of-list footer from an earlier empty load-more
                    // is removed.
                    if (mMyUpMulListAdpter.getFooterAddedState()) {
                        //设置不显示尾布局
                        mMyUpMulListAdpter.addFooter(false);
                    }
                    emptyIndicator = false;
                    errorTv.setVisibility(View.GONE);
                    infoLl.setVisibility(View.GONE);
                    // Advances only on a non-empty page, so an empty load-more asks for the same
                    // page again next time.
                    pageNumber += 1;
                    if (isrefresh) {
                        // A refresh puts a synthetic item with view type 1, tagged with the
                        // current type, at the head of the list. This is why getpreNums subtracts
                        // one and the delete path treats a size of 1 as empty.
                        ArtGalleryProductBean mProductBean = new ArtGalleryProductBean();
                        mProductBean.setViewType(1);
                        mProductBean.setBaseTag(String.valueOf(type));
                        mProductList.add(0, mProductBean);
                        mMyUpMulListAdpter.setItemList(mProductList);
                    } else {
                        mMyUpMulListAdpter.addItems(mProductList);
                    }
                } else {
                    // An empty load-more only marks the end of the list; an empty refresh switches
                    // to the empty state with texts chosen by type.
                    if (!isrefresh) {
                        //不是刷新
                        if (emptyIndicator == false) {
                            //显示尾布局
                            mMyUpMulListAdpter.addFooter(true);
                        }
                    } else {
                        //刷新操作为空
                        infoLl.setVisibility(View.VISIBLE);
                        errorTv.setVisibility(View.VISIBLE);
                        emptyIndicator = true;
                        if (type == 1) {//公域
                            addTv.setText(R.string.add_public_product_tips);
                            errorTv.setText(R.string.my_upload_open_null_txt);
                        } else {//私域
                            addTv.setText(R.string.add_private_product_tips);
                            errorTv.setText(R.string.my_upload_secret_null_txt);
                        }
                        //如果从删除过来 则全部刷新
                        if (delok) {
                            mMyUpMulListAdpter.clearList();
                            mMyUpMulListAdpter.notifyDataSetChanged();
                        }
                    }
                }
                // Posted after every successful load with the adapter's selected count, or 0 when
                // the adapter has no selection list.
                ProductSelectEventBusBean event = new ProductSelectEventBusBean();
                event.setNum(0);
                if (mMyUpMulListAdpter.getSelectItems() != null) {
                    event.setNum(mMyUpMulListAdpter.getSelectItems().size());
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> bean, String otherInfo) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // Server-side failures are handed to HandleExceptionUtil with the response header;
                // thrown errors in onError go to the base class's handleException.
                HandleExceptionUtil.handleException(bean.getResHeader(), getActivity());
            }
        });
    }

    //作品编辑后更新公域列表中的审核状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(IGalleryWorkBean params) {

        // Only an event tagged "edit_update_tag" on a type 1 list with a non-empty works id has
        // any effect.
        if (params == null) {
            return;
        }
        String baseTag = params.getBaseTag();
        if (TextUtils.isEmpty(baseTag)) {
            return;
        }
        if ("edit_update_tag".equals(baseTag)) {
            if (type == 1) {
                String productId = params.getWorksId();
                if (TextUtils.isEmpty(productId)) {
                    return;
                }
                for (int i = 0; i < mMyUpMulListAdpter.getItemCount(); ++i) {
                    ArtGalleryProductBean productBean = mMyUpMulListAdpter.getItem(i);
                    // Calling equals on productId, which is known to be non-empty here, means
                    // items without an id, such as the header, simply do not match. Only the first
                    // match is set to examine "2" and redrawn.
                    if (productId.equals(productBean.getAgProductId())) {
                        productBean.setExamine("2");
                        mMyUpMulListAdpter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Push requires at least one selected work. The branches are then tried in order: several
        // works with several devices, one work with several devices, exactly one device for any
        // selection, and no device.
        if (v == btnGalleryArt) {
            if (mMyUpMulListAdpter.getSelectItems() == null || mMyUpMulListAdpter.getSelectItems().size() == 0) {
                showToast(R.string.choose_to_work);
                return;
            }
            mEquipmentList = IGalleryApplication.getInstance().getEquBindList();
            if (mMyUpMulListAdpter.getSelectItems().size() > 1 && mEquipmentList.size() > 1) {
                //推送多个作品
                IGalleryWorksMulPushActivity.launch(getActivity(), mMyUpMulListAdpter.getSelectItems());
            } else if (mMyUpMulListAdpter.getSelectItems().size() == 1 && mEquipmentList.size() > 1) {
                //推送1个作品
                IGalleryWorksPushBean bean = new IGalleryWorksPushBean();
                // For type 1 the author comes from the selected work; otherwise it is the cached
                // user's nickname.
                if (type == 1) {//公域
                    bean.setWorksAuthor(mMyUpMulListAdpter.getSelectItems().get(0).getAthena());
                } else {//私域
                    bean.setWorksAuthor(UserInfoUtil.getInstance().getCacheUser().getNike());
                }
                bean.setSecrecy(true);
                bean.setWorksId(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductId());
                bean.setWorksTitle(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductName());
                bean.setWorksUrl(mMyUpMulListAdpter.getSelectItems().get(0).getAgProductUrl());
                // Opens the single-work push screen with the "up_photo" source tag and request
                // code 99.
                IGalleryWorksPushActivity.launch(getActivity(), bean, "up_photo", 99);
            } else if (mEquipmentList.size() == 1) {
                //直接推送
                String equIds = "[" + mEquipmentList.get(0).getMacId() + "]";

                String worksIds = "";
                // Each id is prefixed with a comma and the first character is dropped. For
                // example, ids 7 and 9 give ",7,9", then "7,9", then "[7,9]".
                if (mMyUpMulListAdpter.getSelectItems() != null && mMyUpMulListAdpter.getSelectItems().size() > 0) {
                    StringBuilder productString = new StringBuilder();
                    for (ArtGalleryProductBean bean : mMyUpMulListAdpter.getSelectItems()) {
                        productString.append("," + bean.getAgProductId());
                    }
                    worksIds = productString.substring(1);
                    worksIds = "[" + worksIds + "]";
                }
                ((IGalleryBaseActivity) getActivity()).showDialog();
                // A progress dialog is shown before the request, and every callback hides it
                // again.
                PushWorkActionRequestApi api = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(),
                        equIds, worksIds, "", "0");
                HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> bean, String otherInfo) {
                        ((IGalleryBaseActivity) getActivity()).hideDialog();
                        showToast(bean.getResHeader().getMessage());
                        // After a successful direct push, selection mode is turned off here and in
                        // the host activity.
                        resetUI();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((IGalleryBaseActivity) getActivity()).hideDialog();
                        handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> bean, String otherInfo) {
                        ((IGalleryBaseActivity) getActivity()).hideDialog();
                        HandleExceptionUtil.handleException(bean.getResHeader(), getActivity());
                    }
                });
            } else if (mEquipmentList.size() == 0) {
                //未绑定设备
                View bindView = getActivity().getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);
                // The dialog object is created once and reused, while its content view is inflated
                // again on every tap.
                if (pushDialog == null) {
                    pushDialog = new PubDialogUtil(getActivity());
                }
                TextView mTextView = (TextView) bindView.findViewById(R.id.push_to_bind_equ_tv);
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the prompt closes the dialog and opens the device list so the
                        // user can bind a device.
                        pushDialog.dismiss();
                        MyIGalleryListActivity.launch(getActivity());
                    }
                });
                pushDialog.showDialog(bindView);
            }

        } else if (v == btnDel) {
            // A null selection list and an empty selection both show the same prompt; only a
            // non-empty selection reaches the confirmation dialog.
            if (mMyUpMulListAdpter.getSelectItems() == null) { // 选中的数量为空
                showToast(R.string.choose_to_work);
                return;
            }
            if (mMyUpMulListAdpter.getSelectItems().size() > 0) {
                showWindows();
            } else {
                showToast(R.string.choose_to_work);
                return;
            }
        } else if (v == addTv) {
            // Asks the host, over EventBus, to open publishing, tagged "pub" for type 1 and "pri"
            // otherwise.
            if (type == 1) {
                ToPublishEventBusBean event = new ToPublishEventBusBean();
                event.setTagTxt("pub");
                EventBus.getDefault().post(event);
            } else {
                ToPublishEventBusBean event = new ToPublishEventBusBean();
                event.setTagTxt("pri");
                EventBus.getDefault().post(event);
            }
        }
    }

    private void showWindows() {
        // The confirmation dialog object is created lazily and reused across deletions.
        if (dialog == null) {
            dialog = new PubDialogUtil(getActivity());
        }
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView mTextView = (TextView) dialogView.findViewById(R.id.tv_dialog_text);
        mTextView.setText(R.string.delete_confirm_txt);
        // On confirm, the adapter's current selection is deleted and then the dialog is dismissed.
        dialog.showDialog(dialogView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据删除处理
                delmycheck(mMyUpMulListAdpter.getSelectItems());
                dialog.dismiss();
            }
        }, false, null);
    }

    /**
     * Keeps the adapter's selection state and the bottom bar's visibility in step with one flag.
     */
    public void linearVisiblenew(boolean isGallery) {
        mMyUpMulListAdpter.setetSelectItems(isGallery);
        if (isGallery) {
            linearButtonBottom.setVisibility(View.VISIBLE);
        } else {
            linearButtonBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the selected ids with commas by the same prefix-and-drop-first-character scheme as the
     * push path, but without brackets. The result is sent in a single delete request.
     */
    public void delmycheck(ArrayList<ArtGalleryProductBean> checklist) {
        StringBuilder productString = new StringBuilder();
        for (ArtGalleryProductBean bag : checklist) {
            productString.append("," + bag.getAgProductId());
        }
        String productstr = productString.substring(1);
        SetDeleteMyuploadRequestApi api = new SetDeleteMyuploadRequestApi(UserInfoUtil.getInstance().getAccountid(), productstr);
        HttpEngine.getInstance().doHttpRequest(
                api, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> bean, String otherInfo) {
                        showToast(R.string.delete_ok_txt);
                        // Recorded so that an empty reload after this delete also clears the
                        // adapter.
                        delok = true;
                        // When the adapter reports false after removing the selected rows, the
                        // empty-state views are shown.
                        boolean isClear = mMyUpMulListAdpter.deleteSelectItems();
                        if (!isClear) {
                            errorTv.setVisibility(View.VISIBLE);
                            infoLl.setVisibility(View.VISIBLE);

                        }
                        // Both branches reset emptyIndicator and hide the footer; they differ only
                        // in the type-specific texts.
                        if (type == 1) {
                            addTv.setText(R.string.add_public_product_tips);
                            errorTv.setText(R.string.my_upload_open_null_txt);
                            emptyIndicator = true;
                            mMyUpMulListAdpter.addFooter(false);
                        } else {
                            addTv.setText(R.string.add_private_product_tips);
                            errorTv.setText(R.string.my_upload_secret_null_txt);
                            emptyIndicator = true;
                            mMyUpMulListAdpter.addFooter(false);
                        }
                        // More than the header remains, so only the title counter is reset to 0
                        // selected of the remaining total. Otherwise the list is reloaded from
                        // page 0, which may show the empty state.
                        if (mMyUpMulListAdpter.getItemList().size() > 1) {
                            tvTitle.setText("0/" + getpreNums());
                        } else {
                            pageNumber = 0;
                            getServerData(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> bean, String otherInfo) {
                        HandleExceptionUtil.handleException(bean.getResHeader(), getActivity());
                    }
                });
    }

    /**
     * Public entry for the host to switch selection mode on or off.
     */
    public void setSelectedModel(boolean selectModel) {
        isClickOK = selectModel;
        linearVisiblenew(selectModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns 0 when the adapter or its selection list is absent.
     */
    public int getSelectedNums() {
        if (mMyUpMulListAdpter != null && mMyUpMulListAdpter.getSelectItems() != null) {
            return mMyUpMulListAdpter.getSelectItems().size();
        } else {
            return 0;
        }
    }

    /**
     * Item count minus the header row, never below 0. For example, 5 adapter items give 4, and an
     * empty list gives 0.
     */
    public int getpreNums() {
        if (mMyUpMulListAdpter == null) {
            return 0;
        } else {
            return mMyUpMulListAdpter.getItemList().size() - 1 >= 0 ? mMyUpMulListAdpter.getItemList().size() - 1 : 0;
        }
    }

    /**
     * Reloads from page 0 without the pull animation, replacing the list.
     */
    public void refreshData() {
        pageNumber = 0;
        getServerData(true);
    }

    /**
     * Leaves selection mode here, then asks the host activity to reset its own UI; the host is
     * expected to be a MyUpPhotoActivity.
     */
    private void resetUI() {
        setSelectedModel(false);
        ((MyUpPhotoActivity) getActivity()).reSetUI();
    }
}
