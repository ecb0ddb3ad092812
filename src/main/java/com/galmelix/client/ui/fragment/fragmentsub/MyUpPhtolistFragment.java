/*
 * Shows the signed-in user's uploaded works for one category in a paged two-column grid. Users can
 * select works and then push them to their display screens or delete them. Setup registers with
 * EventBus, reads the type and selection-mode arguments and builds the adapter. A refresh then
 * loads the first page, and load-more calls append later pages, sharing pageIndex. Selection lives
 * in the adapter, and the bottom action bar follows clickOk. EventBus carries publish requests and
 * selection-count resets out, and edit notifications in; unregistering happens in onDestroy.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyUpMulListAdpter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.eventbean.ToPublishEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.response.ArtGalleryLibDataResponse;
import com.galmelix.client.response.IGalleryEquipmentDataResponse;
import com.galmelix.client.ui.igallery.IGalleryWorksMulPushActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.DialogHelper;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.view.RecycleViewDivider;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.GalleryApi;

public class MyUpPhtolistFragment extends IGalleryBaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyUpMulListAdpter adapter;
    /**
     * Zero-based page to request next; reset to 0 on refresh and advanced only when a page comes
     * back non-empty.
     */
    private int pageIndex = 0;
    /**
     * Category sent to the server. It picks the author source, the empty-state texts, the publish
     * tag and whether edit events apply. It is overwritten from the arguments in initContentView,
     * where a missing value becomes 1.
     */
    private int type = 2;
    /**
     * 添加作品到画框
     */
    private boolean clickOk = false;
    /**
     * bottom button
     */
    public LinearLayout bottomBar;
    protected Button galleryButton;
    protected Button deleteButton;
    /**
     * Re-read from the application on every gallery-button click, so screens bound since the last
     * click are counted.
     */
    private List<IGalleryEquipmentBean> equipments = new ArrayList<>();
    /**
     * Last page received from the server; on refresh it also gets the placeholder item at index 0.
     */
    private ArrayList<ArtGalleryProductBean> works;

    private TextView addButton;
    private LinearLayout infoLayout;
    private TextView emptyTipView;

    private DialogHelper promptDialog;
    /**
     * Set after a successful delete; a later refresh that returns nothing then broadcasts a zero
     * selection count and clears the adapter's selection.
     */
    private boolean hasDeleted = false;

    private DialogHelper bindDialog;

    /**
     * Maps the caller's index to the server category: 0 becomes 1 and 1 becomes 2, while any other
     * value is stored unchanged. For example, newInstance(0, true) stores type 1 and ClickOK true.
     */
    public static MyUpPhtolistFragment newInstance(int type, boolean clickOk) {
        MyUpPhtolistFragment myCollectFragment = new MyUpPhtolistFragment();
        if (type == 0) {
            /**
             * 艺术频道
             */
            type = 1;
        } else if (type == 1) {
            /**
             * 个人私享空间
             */
            type = 2;
        }
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("ClickOK", clickOk);
        myCollectFragment.setArguments(args);
        return myCollectFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_myuploadlist;
    }

    private void bindClickListeners() {
        galleryButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With at least one item selected, the branch is chosen by selection and screen counts.
        // Several works and several screens open the batch screen, and one work with several
        // screens opens the single-push screen. Exactly one screen pushes at once, whatever the
        // selection size, and no screens shows the bind prompt.
        if (view == galleryButton) {// 投放艺术品
            if (adapter.getSelectItems() == null || adapter.getSelectItems().size() == 0) {
                showToast(R.string.choose_to_work);
                return;
            }
            equipments = IGalleryApplication.getInstance().getEquipmentList();
            if (adapter.getSelectItems().size() > 1 && equipments.size() > 1) {// 批量
                IGalleryWorksMulPushActivity.launch(getActivity(), adapter.getSelectItems());
            } else if (adapter.getSelectItems().size() == 1 && equipments.size() > 1) {// 单个
                IGalleryWorksPushBean multipleItem = new IGalleryWorksPushBean();
                // Public works carry their own author from the item; private works use the current
                // user's nickname.
                if (type == 1) {
                    multipleItem.setWorksAuthor(adapter.getSelectItems().get(0).getAthena());
                } else {
                    multipleItem.setWorksAuthor(
                            GalleryApi.getInstance().getUserInfo().getNike());
                }
                multipleItem.setWorksId(adapter.getSelectItems().get(0).getAgProductId());
                multipleItem.setWorksTitle(adapter.getSelectItems().get(0).getAgProductName());
                multipleItem.setWorksUrl(adapter.getSelectItems().get(0).getAgProductUrl());
                IGalleryWorksPushActivity.launch(getActivity(), multipleItem);
            } else if (equipments.size() == 1) {// 单个一个画框
                // Both arguments are bracketed lists: the single screen's mac id, and selected ids
                // joined by commas. For ids 5 and 9 the loop builds ",5,9", substring(1) drops the
                // leading comma, and agf becomes "[5,9]".
                String screenIds = "[" + equipments.get(0).getMacId() + "]";
                String agf = "";
                if (adapter.getSelectItems() != null && adapter.getSelectItems().size() > 0) {
                    StringBuilder agfBuilder = new StringBuilder();
                    for (ArtGalleryProductBean body : adapter.getSelectItems()) {
                        agfBuilder.append("," + (body.getAgProductId()));
                    }
                    agf = "[" + agfBuilder.substring(1) + "]";
                }
                GalleryApi.getInstance().pushWorksToScreens(GalleryApi.getInstance().getUserId(), screenIds, agf
                        , "", new GenericsCallback<IGalleryEquipmentDataResponse>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                handleException(e);

                            }

                            @Override
                            public void onResponse(IGalleryEquipmentDataResponse response, int i) {
                                showToast(R.string.push_success_tip);
                            }
                        });
            } else if (equipments.size() == 0) {
                // The prompt view is inflated anew on each click, while the dialog itself is
                // created once and reused.
                View view1 = getActivity().getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);
                if (bindDialog == null) {
                    bindDialog = new DialogHelper(getActivity());
                }
                TextView textView = view1.findViewById(R.id.push_to_bind_equ_tv);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before opening the screen-binding list so the prompt does not
                        // remain behind it.
                        bindDialog.dismiss();
                        MyIGalleryListActivity.start(getActivity());
                    }
                });
                bindDialog.show(view1);
            }
        } else if (view == deleteButton) {//删除
            // Both a null and an empty selection end in the same toast; only a non-empty selection
            // reaches the confirmation dialog.
            if (adapter.getSelectItems() == null) {
                showToast(R.string.choose_to_work);
                return;
            }
            if (adapter.getSelectItems().size() > 0) {
                showDeleteDialog();
            } else {
                showToast(R.string.choose_to_work);
            }
        } else if (view == addButton) { //添加作品
            if (type == 1) {
                ToPublishEventBusBean toPublishEventBusBean = new ToPublishEventBusBean();
                toPublishEventBusBean.setTagTxt("pub");
                EventBus.getDefault().post(toPublishEventBusBean);
            } else {
                ToPublishEventBusBean toPublishEventBusBean = new ToPublishEventBusBean();
                toPublishEventBusBean.setTagTxt("pri");
                EventBus.getDefault().post(toPublishEventBusBean);
            }
        }
    }

    /**
     * The confirm listener reads the adapter's selection when pressed, not when the dialog opens,
     * then deletes and dismisses.
     */
    private void showDeleteDialog() {
        if (promptDialog == null) {
            promptDialog = new DialogHelper(getActivity());
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView contentTextView = (TextView) view.findViewById(R.id.tv_dialog_text);
        contentTextView.setText(R.string.delete_confirm_txt);
        promptDialog.show(view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteWorks(adapter.getSelectItems());
                promptDialog.dismiss();
            }
        }, false, null);
    }


    /**
     * Needs adapter and bottomBar, so it works only after initContentView. Passes the flag to the
     * adapter's setetSelectItems and shows or hides the bar, using GONE so the hidden bar frees
     * its space.
     */
    public void setBottomBarVisible(boolean visible) {
        adapter.setetSelectItems(visible);
        if (visible) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends ids as a bare comma list without brackets, e.g. "5,9". An empty list would make
     * substring(1) throw, so callers pass the non-empty selection checked in onClick.
     */
    public void deleteWorks(ArrayList<ArtGalleryProductBean> data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (ArtGalleryProductBean bean : data) {
            stringBuilder.append("," + bean.getAgProductId());
        }
        String agProductIds = stringBuilder.substring(1);

        GalleryApi.getInstance().deleteUploadedWorks(agProductIds, new GenericsCallback<ArtGalleryLibDataResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                handleException(e);
            }

            @Override
            public void onResponse(ArtGalleryLibDataResponse response, int i) {
                // On success this shows the toast and sets hasDeleted. It shows the empty-state
                // views only if the adapter holds no items besides its footer, sets the category's
                // texts, and resets the title counter to "0/8".
                showToast(R.string.delete_ok_txt);
                hasDeleted = true;
                if (adapter.getItemCountNoFooter() == 0) {
                    emptyTipView.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.VISIBLE);
                }
                if (type == 1) {
                    addButton.setText(R.string.add_public_product_tips);
                    emptyTipView.setText(R.string.my_upload_open_null_txt);
                } else {
                    addButton.setText(R.string.add_private_product_tips);
                    emptyTipView.setText(R.string.my_upload_secret_null_txt);
                }
                tvTitle.setText("0/8");
            }
        });
    }

    @Override
    protected void initContentView() {
        // Registration here is paired with the unregister in onDestroy; the subscriber method
        // below receives nothing before this point.
        EventBus.getDefault().register(this);
        bottomBar = rootView.findViewById(R.id.linear_button_bottom);
        galleryButton = rootView.findViewById(R.id.btn_gallery_art);
        deleteButton = rootView.findViewById(R.id.btn_delete_work);
        emptyTipView = rootView.findViewById(R.id.error_view_tv);
        // Arguments are read here, before the adapter is built, because the adapter constructor
        // takes both type and clickOk.
        type = getArguments().getInt("type", 1);
        clickOk = getArguments().getBoolean("ClickOK", false);

        infoLayout = rootView.findViewById(R.id.infoLl);
        addButton = rootView.findViewById(R.id.addTv);
        addButton.setOnClickListener(this);

        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Two columns laid out vertically, with a 3 dp divider between cells.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                StaggeredGridLayoutManager.VERTICAL, DensityUtils.dipToPx(3), getResources().getColor(R.color.color_f9f9f9)));
        adapter = new MyUpMulListAdpter(getActivity(), clickOk, type, null, null);
        recyclerView.setAdapter(adapter);
        // The initial bar state follows the clickOk argument; setClickOk changes it later.
        setBottomBarVisible(clickOk);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends the opposite gesture's indicator so a refresh and a load-more never show
                // together.
                MyUpPhtolistFragment.this.refreshLayout.finishLoadmore();
                pageIndex = 0;
                loadWorks(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                MyUpPhtolistFragment.this.refreshLayout.finishRefreshing();
                // Only load-more checks the network first; on no connection it shows a toast and
                // stops its own indicator.
                if (NetworkUtils.isNetworkAvailable()) {
                    loadWorks(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    MyUpPhtolistFragment.this.refreshLayout.finishLoadmore();
                }
            }
        });
        // Starts a refresh so the listener above requests page 0 when the view is created.
        refreshLayout.startRefresh();
        bindClickListeners();
    }

    /**
     * Requests page pageIndex with 10 items for the current type. isREfresh chooses between
     * replacing the adapter data and appending to it, and how an empty reply is reported.
     */
    private void loadWorks(boolean isREfresh) {
        GalleryApi.getInstance().getUploadedWorks(type + "", pageIndex, 10
                , "", new GenericsCallback<ArtGalleryLibDataResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        handleException(e);
                    }

                    @Override
                    public void onResponse(ArtGalleryLibDataResponse response, int i) {
                        // The cast requires the body's list to be an ArrayList at runtime, since
                        // the placeholder is inserted into it in place.
                        works = (ArrayList<ArtGalleryProductBean>) response.getBody().getLstWork();
                        if (works != null && works.size() > 0) {
                            emptyTipView.setVisibility(View.GONE);
                            infoLayout.setVisibility(View.GONE);
                            // Example: a refresh sets pageIndex to 0, a non-empty reply moves it
                            // to 1, and the next load-more asks for page 1. An empty reply leaves
                            // it unchanged.
                            pageIndex++;
                            if (isREfresh) {
                                // A refresh puts a placeholder at index 0 with view type VERTICAL
                                // (1) and the category as its tag. A page of 10 works therefore
                                // gives the adapter 11 items.
                                ArtGalleryProductBean bean = new ArtGalleryProductBean();
                                bean.setViewType(StaggeredGridLayoutManager.VERTICAL);
                                bean.setBaseTag(type + "");
                                works.add(0, bean);
                                adapter.setData(works);
                            } else {
                                adapter.addData(works);
                            }
                        } else {
                            // An empty refresh means the category has no works and switches to the
                            // empty state; an empty load-more only means there are no further
                            // pages.
                            if (isREfresh) {
                                infoLayout.setVisibility(View.VISIBLE);
                                emptyTipView.setVisibility(View.VISIBLE);
                                if (type == 1) {
                                    addButton.setText(R.string.add_public_product_tips);
                                    emptyTipView.setText(R.string.my_upload_open_null_txt);
                                } else {
                                    addButton.setText(R.string.add_private_product_tips);
                                    emptyTipView.setText(R.string.my_upload_secret_null_txt);
                                }
                                // After a delete empties the list, broadcasts a selection count of
                                // 0 and clears the adapter's selection so no stale picks remain.
                                if (hasDeleted) {
                                    ProductSelectEventBusBean productSelectEventBusBean = new ProductSelectEventBusBean();
                                    productSelectEventBusBean.setNum(0);
                                    EventBus.getDefault().post(productSelectEventBusBean);
                                    adapter.setUnSelected();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast(R.string.toast_no_more_data);
                            }
                        }
                    }

                    @Override
                    public void onAfter(int i) {
                        // Stops both indicators once the request completes, whichever gesture
                        // started it.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    /**
     * @param bean 事件总线
     *             艺术作品编辑成功，此更新列表状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(IGalleryWorkBean bean) {
        // Runs on the main thread. Reacts only to edit updates while showing category 1. It marks
        // the first item whose id matches with examine "2" and redraws the list. The placeholder's
        // id never equals a non-empty id, so the scan passes over it.
        if (bean != null) {
            if ("edit_update_tag".equals(bean.getBaseTag()) && type == 1) {
                String agProductId = bean.getWorksId();
                if (!TextUtils.isEmpty(agProductId)) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        ArtGalleryProductBean productBean = adapter.getItem(i);
                        if (agProductId.equals(productBean.getAgProductId())) {
                            productBean.setExamine("2");
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the flag and the bottom bar in step; like setBottomBarVisible it needs the view to be
     * built.
     */
    public void setClickOk(boolean clickOk) {
        this.clickOk = clickOk;
        setBottomBarVisible(clickOk);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns 0 while the adapter is not built yet or has no selection list.
     */
    public int getSelectedCount() {
        int count = 0;
        if (adapter != null && adapter.getSelectItems() != null) {
            count = adapter.getSelectItems().size();
        }
        return count;
    }

    /**
     * Same as a pull-to-refresh, minus the indicator: restarts from page 0 and replaces the
     * adapter data.
     */
    public void reload() {
        pageIndex = 0;
        loadWorks(true);
    }
}
