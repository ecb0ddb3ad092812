/*
 * Shows one special topic, identified by specialId, as a single mixed list in a RecyclerView. A
 * detail request fills the list with a web header, an activity banner, goods, related specials,
 * users, draw lists and products. It then chains into a paged comment request whose rows go after
 * them. State shared across the network callbacks keeps the two loads consistent. pageNumber
 * decides whether the header is rebuilt and how comments are merged, lastInfoId is the comment
 * paging cursor, and commentList records which adapter items belong to the comment section.
 * Pull-to-refresh, posting and deleting all reset to page zero and reload, while load-more only
 * asks for the next comment page.
 */
package com.galmelix.client.ui.findSubUi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGallerySpecialTopicAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryCommentHolder;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FindSpecialEventBusBean;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.bean.newbean.IGalleryFindSpecial;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialDataBean;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialHtmlBean;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialProductBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.comment.DeleteCommentApi;
import com.galmelix.client.httpApi.comment.FavCommentApi;
import com.galmelix.client.httpApi.comment.GetCommentListApi;
import com.galmelix.client.httpApi.topic.GetFindSpecialDetailsRequestApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.comment.holder.InfoMoreHolder;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.comment.model.vo.CommentOutputVo;
import com.galmelix.client.ui.findSubUi.callback.WebViewLoadCallback;
import com.galmelix.client.ui.findSubUi.holder.WebviewHolder;
import com.galmelix.client.ui.findSubUi.model.SpecialDetailBannerListBean;
import com.galmelix.client.ui.findSubUi.xmlbean.SpecialGoodsItemXmlBean;
import com.galmelix.client.ui.findSubUi.xmlbean.SpecialUserItemXmlBean;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.commentview.CommentDataCallBack;
import com.galmelix.client.view.commentview.CommentEditDialog;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is passed as every listener argument of the adapter built in initView, so clicks
 * inside its holders arrive here as clickMore, reply, zan, delete, itemClick and drawItemClick.
 */
public class SpecialNewActivity extends IGalleryBaseActivity implements InfoMoreHolder.OnInfoClick, ItemGalleryCommentHolder.OnCommentClick,
        WebViewLoadCallback, ProductClick, DrawClick {
    private boolean emptyIndicator = true;
    private IGallerySpecialTopicAdapter mSpecialTopicAdapter;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private IGalleryFindSpecialDataBean findSpecialDataBean;
    private String specialId;
    private String title;
    private IGalleryFindSpecial specialBean;
    /**
     * Paging cursor for comments, taken from the last non-empty page's getLastQueryId and cleared
     * to "" whenever comments are reloaded from the start (types 1 and 2).
     */
    private String lastInfoId;
    /**
     * Every comment-section item currently added to the adapter, so a reload can strip the old
     * section out of the adapter list with removeAll before adding the new one.
     */
    private ArrayList<BaseResponseModel> commentList = new ArrayList<>();
    /**
     * Page index sent to both the detail and the comment request; 0 means a fresh load, which
     * makes setData rebuild the header items and formartData replace the comment section. It grows
     * by one after each non-empty comment page.
     */
    private int pageNumber = 0;
    private ArrayList<BaseResponseModel> otherHotComments;
    private int commentSize = 0;
    private boolean firstIn = true;
    /**
     * Adapter index used by clickMore to find the item it replaces with otherHotComments; the item
     * removed sits at loadAllHotPos - 1.
     */
    private int loadAllHotPos = -1;
    /**
     * Position just past the "newest comments" tip row; set in formartData and shifted by
     * clickMore when rows are inserted before it.
     */
    private int newCommentTipPos = -1;
    /**
     * Insertion index for the related-specials banner. It starts at 1 (after the web header at 0),
     * and is reset to 1 on each detail response. addActive adds one and addGoods adds one per
     * good, so the banner lands right after the goods.
     */
    private int specialPos = 1;
    /**
     * Set only by onNewIntent when the intent carries FLAG_ACTIVITY_REORDER_TO_FRONT; finish reads
     * it to decide whether to bring this task back to the front.
     */
    private boolean mIsRestoredToTop;
    /**
     * Product list from the last detail response, kept so itemClick can build the full product
     * list for the detail screen.
     */
    private ArrayList<IGalleryFindSpecialProductBean> products;

    /**
     * Opens the topic screen with the id in the "specialId" extra, which initView reads when the
     * intent has no "igallery" scheme.
     */
    public static void startActivity(Activity context, String specialId) {
        Intent intent = new Intent(context, SpecialNewActivity.class);
        intent.putExtra("specialId", specialId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String specialId) {
        Intent intent = new Intent(context, SpecialNewActivity.class);
        intent.putExtra("specialId", specialId);
        context.startActivity(intent);
    }

    /**
     * Same as the other launchers but also puts a "title" extra, which initView and onNewIntent
     * store in the title field.
     */
    public static void startActivity(Activity context, String specialId, String title) {
        Intent intent = new Intent(context, SpecialNewActivity.class);
        intent.putExtra("specialId", specialId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_special_layout_test;
    }

    @Override
    protected void initContentView() {
        initView();
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The share button needs specialBean, which is only set once the detail response has been
        // processed by setData, so a tap before that does nothing.
        if (v == btnRight) {
            if (specialBean == null) {
                return;
            }
            //分享
            IGalleryShareBean bean = new IGalleryShareBean();
            bean.setId(specialId);
            bean.setWebUrl(specialBean.getContent());
            // Topics without their own image fall back to a fixed default image URL for the share
            // card.
            if (TextUtils.isEmpty(specialBean.getSpecialUrl())) {
                bean.setImageUrl("http://media.example/assets/web/images/home_logo.jpg");
            } else {
                bean.setImageUrl(specialBean.getSpecialUrl());
            }
            bean.setType(1004);
            bean.setShareCallByType("8");
            bean.setTitle(specialBean.getSpecialTitle());
            bean.setFriendsCircleTitle(getString(R.string.share_article_tips, specialBean.getSpecialTitle()));
            bean.setContent(TextUtils.isEmpty(specialBean.getShareDesc()) ? getString(R.string.share_article_tips_two) : specialBean.getShareDesc());
            bean.setCircleTitle(specialBean.getSpecialTitle());
            bean.setShowFirstLine(true);
            bean.setShowCircle(true);
            ThirdShareActivity.launch(this, bean);
        } else if (v.getId() == R.id.commentLl) {
            doComment(new IGalleryCommentBean());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it may open the comment dialog. An event tagged "s_f" starts
     * a comment with an empty bean. Any other event that carries a comment bean replies to that
     * comment, and the rest are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void specialEventProcess(FindSpecialEventBusBean eventBusBean) {
        if (eventBusBean == null) return;
        IGalleryCommentBean commentBean = eventBusBean.getIGalleryCommentBean();
        if ("s_f".equals(eventBusBean.getTagTxt())) {
            doComment(new IGalleryCommentBean());
        } else if (commentBean != null) {
            doComment(commentBean);
        }
    }

    @Override
    public void onWebLoadStart() {

    }

    @Override
    public void onWebLoadStop() {
    }

    private void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Deep links with the "igallery" scheme carry the topic id as the "id" query parameter;
        // normal launches carry it in the "specialId" extra.
        if ("igallery".equals(intent.getScheme())) {
            specialId = intent.getData().getQueryParameter("id");
            String url = intent.getDataString();
            Logger.YMM().e("scheme    " + url);
        } else {
            specialId = getIntent().getStringExtra("specialId");
        }
        title = getIntent().getStringExtra("title");
        tvTitle.setText(R.string.special_detail_string);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.share_btn_press_bg);
        btnRight.setOnClickListener(this);
        mTwinklingRefreshLayout = findViewById(R.id.pullrefresh_recyclerview_comment);
        findViewById(R.id.commentLl).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.comment_recyclerview);
        // Two-column grid; how many columns each item type spans is left to the adapter and layout
        // manager setup outside this method.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2, LinearLayoutManager.VERTICAL,false));
        mSpecialTopicAdapter = new IGallerySpecialTopicAdapter(this, 259,
                this, this, 5, this,this,this);
        mRecyclerView.setAdapter(mSpecialTopicAdapter);
        mTwinklingRefreshLayout.setEnableRefresh(true);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to page 0 makes the detail load rebuild the whole list and the chained
                // comment load replace, not append, the comment section.
                pageNumber = 0;
                mTwinklingRefreshLayout.finishLoadmore();
                getDataFromServer(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The load-more spinner is stopped at once; the comment request's callbacks only
                // close it again when the response arrives.
                mTwinklingRefreshLayout.finishLoadmore();
                if (NetUtil.isNetworkAvailable(SpecialNewActivity.this)) {
                    // Type 3 is a plain next page: lastInfoId is kept, so the server continues
                    // from the previous cursor.
                    getCommentsData(3);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                }
            }
        });
        // First load; getDataFromServer chains into getCommentsData(1), so the comment section is
        // only requested after the topic details arrive.
        getDataFromServer(true);

        // The shared error layout's retry action repeats the full detail load.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                getDataFromServer(true);
            }
        });
    }

    private void getDataFromServer(boolean isRefresh) {
        // The loading dialog is hidden only through handler, which a refresh-type comment response
        // triggers 300 ms later. It therefore stays up across both requests of a full load.
        showDialog("");
        GetFindSpecialDetailsRequestApi api = new GetFindSpecialDetailsRequestApi(specialId, String.valueOf(pageNumber));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryFindSpecialDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryFindSpecialDataBean> serverModel, String emgErrorStr) {
                // Reset before setData so addActive and addGoods count the banner position from 1
                // again on every reload.
                specialPos = 1;
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                findSpecialDataBean = serverModel.getData();
                if (findSpecialDataBean != null) {
                    // A footer left over from an earlier empty load-more is removed before the
                    // list is rebuilt.
                    if (mSpecialTopicAdapter.getFooterAddedState()) {
                        mSpecialTopicAdapter.addFooter(false);
                    }
                    setData();
                    // Type 1 clears lastInfoId and, on success, hides the loading dialog after a
                    // delay.
                    getCommentsData(1);
                }
            }

            @Override
            public void onError(Throwable e) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                handleException(e);
                // Switches the page's shared layout into its error state, whose retry calls
                // getDataFromServer again.
                mPublicLayout.dataError(false);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryFindSpecialDataBean> model, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mPublicLayout.dataError(false);
                HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
            }
        });
    }
    /**
     * Any message hides the loading dialog; getCommentsData sends one 300 ms after a refresh-type
     * response so the dialog closes after the list update.
     */
    Handler handler = new Handler() {
        //       创建 Handler
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideDialog();
        }

    };
    /**
     * type 1 is the load chained after the details, 2 is a reload after posting or deleting that
     * also scrolls to the end, and 3 is load-more. Types 1 and 2 count as refresh and restart from
     * an empty cursor.
     */
    private void getCommentsData(int type) {
        boolean isRefresh = type == 1 || type == 2;
        if (isRefresh) {
            lastInfoId = "";
        }
        // Arguments are the fixed value 5, the topic id, the paging cursor and the current page
        // number.
        GetCommentListApi api = new GetCommentListApi(String.valueOf(5), specialId, lastInfoId, String.valueOf(pageNumber));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<CommentOutputVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<CommentOutputVo> model, String message) {
                CommentOutputVo commentOutputVo = model.getData();
                if (isRefresh) {
                    handler.sendEmptyMessageDelayed(0,300);
                }
                // A non-empty page stores the next cursor, merges the rows through formartData and
                // advances pageNumber; e.g. a refresh at page 0 returning five comments leaves
                // pageNumber at 1.
                if (commentOutputVo != null && commentOutputVo.getComments() != null && commentOutputVo.getComments().size() > 0) {
                    if (mSpecialTopicAdapter.getFooterAddedState()) {
                        mSpecialTopicAdapter.addFooter(false);
                    }
                    lastInfoId = commentOutputVo.getLastQueryId();
                    formartData(isRefresh, commentOutputVo, false);
                    if (type == 2) {
                        mRecyclerView.smoothScrollToPosition(mSpecialTopicAdapter.getItemCount());
                    }
                    pageNumber++;
                } else if (isRefresh) {
                    formartData(isRefresh, commentOutputVo, true);
                } else if (mSpecialTopicAdapter.getItemViewType(mSpecialTopicAdapter.getItemCount() - 1) != 16
                        && (pageNumber != 0 || isRefresh)) {
                    mSpecialTopicAdapter.addFooter(true);
                    if (type == 2) {
                        mRecyclerView.smoothScrollToPosition(mSpecialTopicAdapter.getItemCount());
                    }
                }
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(GalleryBaseModel<CommentOutputVo> model, String message) {
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
                HandleExceptionUtil.handleException(model.getResHeader(), SpecialNewActivity.this);
            }
        });
    }

    public void setData() {
        ArrayList<BaseResponseModel> headerList = new ArrayList<>();
        // Header items are built only on a page-0 load. setItemList replaces the adapter's whole
        // list, which also drops any comment rows from before the reload.
        if (pageNumber == 0) {
            specialBean = findSpecialDataBean.getSpecial();
            if (specialBean != null && !TextUtils.isEmpty(specialBean.getContent())) {
                IGalleryFindSpecialHtmlBean htmlBean = new IGalleryFindSpecialHtmlBean();
                htmlBean.setUrl(specialBean.getContent());
                // View type 17 is the web header; onPause and onResume look for its holder at
                // adapter position 0.
                htmlBean.setViewType(17);
                headerList.add(htmlBean);
            }
            // The calls below must stay in this order. addActive inserts at index 1 and
            // addSpecials inserts at the specialPos that addActive and addGoods counted. Users,
            // draw lists and products are appended afterwards so they do not shift that index.
            mSpecialTopicAdapter.setItemList(headerList);
            //活动
            addActive();
            //商品
            addGoods();
            //相关专题
            addSpecials();
            //用户
            addUsers();
            addDrawAndProductList();
        }
    }

    private void addActive() {
        SpecialDetailBannerListBean findBannerListBean = new SpecialDetailBannerListBean();
        // Only a non-empty activity list produces the view type 19 banner, and only then does
        // specialPos move past it.
        if (findSpecialDataBean.getActivitys() != null && findSpecialDataBean.getActivitys().size() > 0) {
            findBannerListBean.setViewType(19);
            ArrayList<HomeLstBannerAppBean> bannerAppBeanBean = new ArrayList<>();
            // The activities are copied into a new ArrayList so the banner item holds its own
            // list.
            bannerAppBeanBean.addAll(findSpecialDataBean.getActivitys());
            findBannerListBean.setActivitys(bannerAppBeanBean);
            mSpecialTopicAdapter.addItemPosition(1, findBannerListBean);
            specialPos++;
        }
    }

    private void addUsers() {
        ArrayList<BaseResponseModel> headerList = new ArrayList<>();
        // Each member gets a description built from its works and follower counts, with a missing
        // count shown as "0"; e.g. an empty works value and "12" followers are formatted as "0"
        // and "12".
        if (findSpecialDataBean.getMembers() != null && findSpecialDataBean.getMembers().size() > 0) {
            for (SpecialUserItemXmlBean baseModel : findSpecialDataBean.getMembers()) {
                baseModel.setShowHeader(false);
                String workNums = baseModel.getWorksNum();
                if (TextUtils.isEmpty(workNums)) {
                    workNums = "0";
                }
                String followNums = baseModel.getFollowNums();
                if (TextUtils.isEmpty(followNums)) {
                    followNums = "0";
                }
                baseModel.setDescStr(getString(R.string.activity_work_igallery_author_fans_products, workNums, followNums));
                baseModel.setViewType(20);
                headerList.add(baseModel);
            }
            ((SpecialUserItemXmlBean) headerList.get(0)).setShowHeader(true);
            mSpecialTopicAdapter.addItems(headerList);
        }
    }

    private void addGoods() {
        ArrayList<BaseResponseModel> headerList = new ArrayList<>();
        // Each good is appended with view type 21 and pushes specialPos by one. With the web
        // header and a banner present, two goods sit at 2 and 3 and specialPos ends at 4.
        if (findSpecialDataBean.getGoods() != null && findSpecialDataBean.getGoods().size() > 0) {
            for (SpecialGoodsItemXmlBean baseModel : findSpecialDataBean.getGoods()) {
                baseModel.setShowHeader(false);
                baseModel.setViewType(21);
                headerList.add(baseModel);
                specialPos ++;
            }
            ((SpecialGoodsItemXmlBean) headerList.get(0)).setShowHeader(true);
            mSpecialTopicAdapter.addItems(headerList);
        }
    }

    private void addSpecials() {
        SpecialDetailBannerListBean specialBeanXmlBeans = new SpecialDetailBannerListBean();
        // Inserted at specialPos rather than appended, which places the related-specials banner
        // between the goods and the users.
        if (findSpecialDataBean.getRelateSpecialList() != null && findSpecialDataBean.getRelateSpecialList().size() > 0) {
            specialBeanXmlBeans.setViewType(22);
            ArrayList<HomeLstBannerAppBean> bannerAppBeanBean = new ArrayList<>();
            bannerAppBeanBean.addAll(findSpecialDataBean.getRelateSpecialList());
            specialBeanXmlBeans.setActivitys(bannerAppBeanBean);
            mSpecialTopicAdapter.addItemPosition(specialPos, specialBeanXmlBeans);
        }
    }

    private void addDrawAndProductList() {

        ArrayList<BaseResponseModel> headerList = new ArrayList<>();
        // Draw lists come first with view type 18 and products follow with view type 2, all added
        // in one addItems call.
        if (findSpecialDataBean.getDrawlists() != null && findSpecialDataBean.getDrawlists().size() > 0) {
            for (DrawingListBean baseModel : findSpecialDataBean.getDrawlists()) {
                baseModel.setViewType(18);
                headerList.add(baseModel);
            }
        }
        // The cast requires getProducts to return an ArrayList. The list is kept in products for
        // itemClick, and the cast yields null when there are no products.
        products = (ArrayList<IGalleryFindSpecialProductBean>) findSpecialDataBean.getProducts();
        if (products != null) {
            for (IGalleryFindSpecialProductBean baseModel : products) {
                baseModel.setViewType(2);
            }
            headerList.addAll(products);
        }

        mSpecialTopicAdapter.addItems(headerList);
    }

    private void formartData(boolean isRemove, CommentOutputVo commentBases, boolean onlyHot) {
        ArrayList<BaseResponseModel> commentNew = new ArrayList<>();
        // A reload or first page replaces the whole comment section. Later pages only append
        // comment rows with view type 12.
        if (isRemove || pageNumber == 0) {
            // Removes the previous section's rows by identity from the adapter list, so the old
            // tip and comments do not stay on screen above the new ones.
            mSpecialTopicAdapter.getItemList().removeAll(commentList);
            if (onlyHot) {
                BaseResponseModel bean = new BaseResponseModel();
                bean.setViewType(16);
                bean.setBaseTag(getString(R.string.comment_hot_comment_tips));
                commentNew.add(bean);
                mSpecialTopicAdapter.addItems(commentNew);
                commentList.addAll(commentNew);
            } else {
                BaseResponseModel bean = new BaseResponseModel();
                bean.setViewType(11);
                bean.setBaseTag(getString(R.string.comment_newest_comment));
                commentNew.add(bean);
                // commentNew holds only the tip row at this point, so this is one more than the
                // adapter's count before the tip is added; e.g. 8 items give the tip index 8 and
                // newCommentTipPos 9.
                newCommentTipPos = commentNew.size() + mSpecialTopicAdapter.getItemCount();
                // First-page comments use view type 14, unlike the view type 12 used for appended
                // pages; commentZan looks for both types.
                for (IGalleryCommentBean comment : commentBases.getComments()) {
                    comment.setViewType(14);
                    commentNew.add(comment);
                }
                mSpecialTopicAdapter.addItems(commentNew);
                commentList.addAll(commentNew);
            }

        } else {
            for (IGalleryCommentBean comment : commentBases.getComments()) {
                comment.setViewType(12);
                commentNew.add(comment);
            }
            commentList.addAll(commentNew);
            mSpecialTopicAdapter.addItems(commentNew);
        }
    }
    /**
     * 点加载全部评论
     */
    @Override
    public void clickMore() {
        // One item is removed and otherHotComments inserted in its place, so newCommentTipPos
        // moves by the net change; e.g. 10 with three inserted comments becomes 12.
        mSpecialTopicAdapter.getItemList().remove(loadAllHotPos - 1);
        mSpecialTopicAdapter.getItemList().addAll(loadAllHotPos - 1, otherHotComments);
        newCommentTipPos = newCommentTipPos - 1 + otherHotComments.size();
        mSpecialTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickComment() {
    }

    @Override
    public void reply(IGalleryCommentBean bean) {
        doComment(bean);
    }

    @Override
    public void zan(IGalleryCommentBean bean) {
        commentZan(bean);
    }

    @Override
    public void delete(IGalleryCommentBean bean, View view) {
        // needLogin returning true stops the delete before the confirm dialog is shown.
        if (needLogin()) {
            return;
        }
        deleteAlert(bean);
    }

    private void deleteAlert(IGalleryCommentBean bean) {
        // Both buttons dismiss the dialog; only the confirm button goes on to send the delete
        // request.
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this, getString(R.string.del_tips), "");
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
                commentDel(bean);
            }
        });
        deleteConfirmDialog.showDialog();
    }

    private void commentDel(IGalleryCommentBean bean) {
        DeleteCommentApi api = new DeleteCommentApi(bean.getCommentId(), String.valueOf(5));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> model, String message) {
                // After a delete the comments are reloaded from page 0 with type 2, replacing the
                // section and scrolling to the end.
                pageNumber = 0;
                getCommentsData(2);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> model, String message) {
                HandleExceptionUtil.handleException(model.getResHeader(), SpecialNewActivity.this);
            }
        });
    }

    private void commentZan(IGalleryCommentBean bean) {
        if (needLogin()) {
            return;
        }
        // The request toggles the like: "0" when the comment is already liked ("1"), otherwise
        // "1".
        String type = "1";
        if ("1".equals(bean.getIsILike())) {
            type = "0";
        }
        FavCommentApi api = new FavCommentApi(bean.getCommentId(), String.valueOf(5), type);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> serverModel, String msg) {
                // The local count is changed only after the server accepts, and it cannot go below
                // zero; e.g. "3" while liked becomes "2" with isILike "0". getLikeNum must hold a
                // number for parseInt.
                int likeNum = Integer.parseInt(bean.getLikeNum());
                if ("1".equals(bean.getIsILike())) {
                    bean.setIsILike("0");
                    likeNum--;
                } else {
                    bean.setIsILike("1");
                    likeNum++;
                }
                if (likeNum < 0) {
                    likeNum = 0;
                }
                bean.setLikeNum(String.valueOf(likeNum));
                // The clicked bean and the list item may be different objects, so the list is
                // searched by comment id among rows of view type 12 or 14 and the new state is
                // copied there before only that row is redrawn.
                int index = -1;
                for (int i = 0; i < mSpecialTopicAdapter.getItemList().size(); i++) {
                    int type = mSpecialTopicAdapter.getItemList().get(i).getViewType();
                    if (type == 12 || type == 14) {
                        IGalleryCommentBean itemBean = (IGalleryCommentBean) mSpecialTopicAdapter.getItemList().get(i);
                        if (itemBean.getCommentId().equals(bean.getCommentId())) {
                            itemBean.setLikeNum(bean.getLikeNum());
                            itemBean.setIsILike(bean.getIsILike());
                            index = i;
                            break;
                        }
                    }
                }
                mSpecialTopicAdapter.notifyItemChanged(index);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> serverModel, String emgErrorStr) {
                HandleExceptionUtil.handleException(serverModel.getResHeader(), SpecialNewActivity.this);
            }
        });
    }

    private void doComment(IGalleryCommentBean commentItem) {
//点击评论前判断是否已登录
//如果没登录执行登录相关操作
        if (needLogin()) {
            return;
        }
        // The comment id and nickname of the given bean identify the comment being answered. Once
        // a comment is posted, the list is reloaded from page 0 with type 2 so the new comment
        // shows and the list scrolls to the end.
        CommentEditDialog.showDialog(this, specialId, commentItem.getCommentId(), 5, commentItem.getCommentUserNick(), new
                CommentDataCallBack() {
                    @Override
                    public void notifyData(IGalleryCommentBean data) {
                        pageNumber = 0;
                        getCommentsData(2);
                    }
                }).show();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        //处理被重置到最前面逻辑
        super.onNewIntent(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0)
            mIsRestoredToTop = true;

        // A reused instance switches to the topic in the new intent and reloads it from page 0 as
        // a full load.
        if (intent == null) finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        specialId = intent.getStringExtra("specialId");
        title = intent.getStringExtra("title");
        tvTitle.setText(R.string.special_string);
        pageNumber = 0;
        getDataFromServer(true);
    }

    @Override
    public void finish() {
        //处理被重置到最前面逻辑
        super.finish();
        // The move happens only when this activity was brought forward by a reorder and is not its
        // task's root; otherwise finishing behaves as usual.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//API 19
            if (!isTaskRoot() && mIsRestoredToTop) {
                //关键的一句，将自己的Activity再切换到前台
                ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
    }

    @Override
    protected void onPause() {
        // Position 0 holds the WebView holder only when the topic has web content and that row is
        // currently laid out. A null or other holder fails the instanceof check.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof WebviewHolder) {
            WebviewHolder webviewHolder = (WebviewHolder) holder;
            webviewHolder.getWebView().onPause();
            // pauseTimers pauses JavaScript timers for all WebViews in the process, so it is
            // paired with resumeTimers in onResume.
            webviewHolder.getWebView().pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed after super.onResume, mirroring onPause, which pauses before calling super.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof WebviewHolder) {
            WebviewHolder webviewHolder = (WebviewHolder) holder;
            webviewHolder.getWebView().onResume();
            webviewHolder.getWebView().resumeTimers();
        }
    }

    @Override
    public void itemClick(String contentId, int position) {
        if(products == null || products.size() == 0) {
            return;
        }
        List<HomeArtsListItemBean> dataList = new ArrayList<>();
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        int getPos = 0;
        // Every product is passed so the detail screen can page through them. getPos is the index
        // of the last product whose id matches, or 0 when none does.
        for (int i = 0; i < products.size(); i++) {
            if(contentId.equals(products.get(i).getpId())){
                getPos = i;
            }

            HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
            homeArtsListItemBean.setId(products.get(i).getpId());
            homeArtsListItemBean.setType("product");
            dataList.add(homeArtsListItemBean);
        }

        homeArtListModel.setList(dataList);
        // Paging through the list is enabled only when there is more than one product.
        ArtBaseDetailActivity.launch(this,16,dataList.size()>1 ? true : false,getPos,homeArtListModel);
    }

    @Override
    public void drawItemClick(String contentId, int position) {
        if (findSpecialDataBean.getDrawlists() == null || findSpecialDataBean.getDrawlists().size() == 0) {
            return;
        }
        List<HomeArtsListItemBean> dataList = new ArrayList<>();
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        int getPos = 0;
        for (int i = 0; i < findSpecialDataBean.getDrawlists().size(); i++) {
            // Draw lists flagged "1" by getIfPictureBook are left out, so getPos is an index into
            // the filtered list. For draw lists A (flagged), B and C, clicking C gives a list of B
            // and C and getPos 1.
            if(!"1".equals(findSpecialDataBean.getDrawlists().get(i).getIfPictureBook())){
                if(contentId.equals(findSpecialDataBean.getDrawlists().get(i).getDrawlistId())){
                    getPos = dataList.size();
                }
                HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
                homeArtsListItemBean.setId(findSpecialDataBean.getDrawlists().get(i).getDrawlistId());
                homeArtsListItemBean.setType("draw");
                dataList.add(homeArtsListItemBean);
            }
        }
        homeArtListModel.setList(dataList);
        ArtBaseDetailActivity.launch(this,56,dataList.size()>1 ? true : false,getPos,homeArtListModel);
    }

    @Override
    public String getTrackingTitle() {
        return "活动与专题";
    }
}
