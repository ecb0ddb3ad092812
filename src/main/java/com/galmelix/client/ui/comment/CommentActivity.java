/*
 * Shows and manages the paged comment list for a single item, such as a work, picture sheet,
 * activity, museum or video, described by a CommentTopModel passed in the "model" extra. initData
 * or onNewIntent reads that model and calls getCommentsData, which requests one page with
 * GetCommentListApi. On success it hands the page to formartData, which builds the adapter's rows:
 * a header row from the model, a tip row, then the comments. The paging fields isRefresh, pageNum
 * and lastInfoId are shared by every load path and must be reset together before a first-page
 * load, as refresh() does. Posting, liking and deleting go through dialogs and APIs, then reload
 * from the first page. Comment-count changes are posted on EventBus keyed by parentId.
 */
package com.galmelix.client.ui.comment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryCommentHolder;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommentNumsEventBusBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.comment.DeleteCommentApi;
import com.galmelix.client.httpApi.comment.FavCommentApi;
import com.galmelix.client.httpApi.comment.GetCommentListApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.comment.adapter.CommentAdapter;
import com.galmelix.client.ui.comment.holder.DrawingDescHolder;
import com.galmelix.client.ui.comment.holder.InfoMoreHolder;
import com.galmelix.client.ui.comment.holder.WorkDescHolder;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.comment.model.vo.CommentOutputVo;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.view.commentview.CommentDataCallBack;
import com.galmelix.client.view.commentview.CommentEditDialog;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is given this activity as the listener for each holder interface, so row clicks come
 * back into the callback methods below.
 */
public class CommentActivity extends IGalleryBaseActivity implements InfoMoreHolder.OnInfoClick, ItemGalleryCommentHolder.OnCommentClick, WorkDescHolder.WorkClick, DrawingDescHolder.DrawingClick {

    /**
     * Source codes are sent to the server as strings and, in formartData, choose the header row's
     * view type; initData and onNewIntent treat 0 as missing and finish. SOURCE_FROM_TOPIC and
     * SOURCE_FROM_SPECIAL have no branch there, so the header keeps whatever view type it already
     * had.
     */
    public static final int SOURCE_FROM_WORK_DETAIL = 1;
    public static final int SOURCE_FROM_PIC_SHEET = 2;
    public static final int SOURCE_FROM_TOPIC = 3;
    public static final int SOURCE_FROM_ACTIV = 4;
    public static final int SOURCE_FROM_SPECIAL = 5;
    public static final int SOURCE_FROM_MUSEUM = 6;
    public static final int SOURCE_FROM_VIDEO = 7;

    private RecyclerView commentRecyclerview;
    private CommentAdapter commentAdapter;
    private String parentId;
    private int source = 0;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Row indexes into the adapter list, where -1 means unset. commentDel lowers them when a row
     * before them is removed, and clickMore shifts newCommentTipPos when rows are inserted.
     */
    private int loadAllHotPos = -1;
    private int newCommentTipPos = -1;
    private ArrayList<BaseResponseModel> otherHotComments;
    /**
     * Paging state: pageNum counts pages that returned comments, and lastInfoId is the server
     * cursor from getLastQueryId. A first-page load sets isRefresh true, pageNum 0 and lastInfoId
     * "".
     */
    private boolean isRefresh = true;
    private int pageNum = 0;
    private String lastInfoId;
    private LinearLayout commentLl;
    /**
     * Set in onNewIntent and read by finish to decide whether to move the task to the front.
     */
    private boolean mIsRestoredToTop;

    /**
     * Comment total, set from the server count on first-page loads and then adjusted locally by
     * resetComms.
     */
    private int totalNums = 0;
    private CommentTopModel commentTopModel;

    /**
     * Builds the header model for a museum and opens the list. FLAG_ACTIVITY_REORDER_TO_FRONT
     * brings an existing instance forward, so the new model then arrives through onNewIntent
     * rather than initData.
     */
    public static void openMuseumCommentActivity(Context context, String id, String museumImg, String museumName, String worksNum, String fansNum) {
        CommentTopModel model = new CommentTopModel();
        model.setMuseumImg(museumImg);
        model.setMuseumName(museumName);
        model.setWorksNum(worksNum);
        model.setFansNum(fansNum);
        model.setId(id);
        model.setSource(SOURCE_FROM_MUSEUM);
        Intent intent = new Intent();
        intent.setClass(context, CommentActivity.class);
        intent.putExtra("model", model);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initContentView() {
        commentRecyclerview = (RecyclerView) findView(R.id.commentRecyclerview);
        commentLl = (LinearLayout) findView(R.id.commentLl);
        btnLeft.setImageResource(R.drawable.back_normal);
        action_bar_line.setBackgroundColor(getResources().getColor(R.color.white));
        commentLl.setOnClickListener(this);
        LinearLayoutManager linerLayoutCondition = new LinearLayoutManager(this);
        linerLayoutCondition.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerview.setLayoutManager(linerLayoutCondition);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) findView(R.id.twinklingRefreshLayout);
        mTwinklingRefreshLayout.setEnableRefresh(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        // Pull-to-refresh restarts paging from the first page. Load-more keeps the cursor and page
        // number so the next page is appended.
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                pageNum = 0;
                lastInfoId = "";
                getCommentsData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Any pull-down indicator is stopped first. Without a network no request is sent,
                // and the load-more indicator is stopped here because no callback will stop it.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(CommentActivity.this)) {
                    isRefresh = false;
                    getCommentsData();
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // initData must run before the adapter is built, because it sets source, which the adapter
        // constructor receives; otherwise the adapter would get 0.
        initData();
        commentAdapter = new CommentAdapter(this, source, (InfoMoreHolder.OnInfoClick) this, (ItemGalleryCommentHolder.OnCommentClick) this, (WorkDescHolder.WorkClick) this, (DrawingDescHolder.DrawingClick) this);
        commentRecyclerview.setAdapter(commentAdapter);
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Finishes when the model is absent, has an empty id or has source 0. The return leaves
     * parentId unset and sends no request.
     */
    private void initData() {
        mNeedReleaseVideo = getIntent().getBooleanExtra("release_video", true);
        commentTopModel = (CommentTopModel) getIntent().getSerializableExtra("model");
        if (commentTopModel == null || TextUtils.isEmpty(commentTopModel.getId()) || commentTopModel.getSource() == 0) {
            finish();
            return;
        }
        parentId = commentTopModel.getId();
        source = commentTopModel.getSource();
        getCommentsData();
    }

    private void refresh() {
        pageNum = 0;
        lastInfoId = "";
        isRefresh = true;
        getCommentsData();
    }

    /**
     * Sends the source as a string with parentId, the cursor and the page number. Every callback
     * stops both refresh indicators so neither spins after the request ends.
     */
    private void getCommentsData() {
        GetCommentListApi api = new GetCommentListApi(String.valueOf(source), parentId, lastInfoId, String.valueOf(pageNum));

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<CommentOutputVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<CommentOutputVo> data, String msg) {
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
                CommentOutputVo outputVo = data.getData();
                // A page with comments removes the end footer if it is shown, stores the next
                // cursor, builds rows, then advances pageNum. pageNum therefore advances only on
                // non-empty pages.
                if (outputVo != null && outputVo.getComments() != null && outputVo.getComments().size() > 0) {
                    if (commentAdapter.getFooterAddedState())
                        commentAdapter.addFooter(false);
                    lastInfoId = outputVo.getLastQueryId();
                    formartData(outputVo, false);
                    pageNum++;

                } else {
                    // An empty first page still shows the header and a hint row. An empty later
                    // page shows the end footer, but only once at least one page has loaded.
                    if (isRefresh) {
                        formartData(outputVo, true);
                    } else {
                        if (pageNum > 0)
                            commentAdapter.addFooter(true);
                    }
                }

                // The total is refreshed only on first-page loads, and an empty count becomes "0"
                // before parsing. For example, a count of "25" sets totalNums to 25, which is
                // posted as "25" with parentId so listeners can match the item, and is shown in
                // the title.
                if (isRefresh) {
                    String comms = outputVo.getCount();
                    if (TextUtils.isEmpty(comms))
                        comms = "0";
                    totalNums = Integer.parseInt(comms);
                    CommentNumsEventBusBean commentNumsEventBusBean = new CommentNumsEventBusBean();
                    commentNumsEventBusBean.setId(parentId);
                    commentNumsEventBusBean.setComms(String.valueOf(totalNums));
                    EventBus.getDefault().post(commentNumsEventBusBean);
                    tvTitle.setText(getString(R.string.comment_list_nums_tips, NumberTransformUtil.intChangeToStr(totalNums)));
                }

            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(GalleryBaseModel<CommentOutputVo> data, String msg) {
                HandleExceptionUtil.handleException(data.getResHeader(), CommentActivity.this);
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }
        });

    }

    /**
     * isAll is true when the first page came back empty. On a first-page load the existing rows
     * are cleared before new ones are built.
     */
    private void formartData(CommentOutputVo outputVo, boolean isAll) {
        ArrayList<BaseResponseModel> itemList = new ArrayList<>();

        if (isRefresh)
            commentAdapter.clearList();

        //  Loading a further page: append its comments below the existing items
        if (!isRefresh && pageNum != 0) {
            for (IGalleryCommentBean investCardsListBean : outputVo.getComments()) {
                investCardsListBean.setViewType(12);
                itemList.add(investCardsListBean);
            }
            commentAdapter.addItems(itemList);
            return;
        }

        // Chooses the header row's view type from the source. For a picture sheet, ifPicBook "1"
        // gives 21 and any other value gives 17.
        if (source == SOURCE_FROM_WORK_DETAIL)
            commentTopModel.setViewType(0);
        else if (source == SOURCE_FROM_ACTIV) {
            commentTopModel.setViewType(18);
        } else if (source == SOURCE_FROM_PIC_SHEET) {
            if ("1".equals(commentTopModel.getIfPicBook())) {
                commentTopModel.setViewType(21);
            } else
                commentTopModel.setViewType(17);
        } else if (source == SOURCE_FROM_MUSEUM) {
            commentTopModel.setViewType(19);
        } else if (source == SOURCE_FROM_VIDEO) {
            commentTopModel.setViewType(20);
        }
        itemList.add(commentTopModel);

        //  No comments yet: only the header and the hint item
        if (isAll) {
            BaseResponseModel hotComments = new BaseResponseModel();
            hotComments.setViewType(16);
            hotComments.setBaseTag(getString(R.string.comment_hot_comment_tips));
            itemList.add(hotComments);
            commentAdapter.addItems(itemList);
            return;
        }

        // For a first page with comments, the rows are: header, the "newest" tip row (type 11),
        // then comments (type 14). newCommentTipPos becomes 2, the index of the first comment.
        BaseResponseModel newestComments = new BaseResponseModel();
        newestComments.setViewType(11);
        newestComments.setBaseTag(getString(R.string.comment_newest_comment));
        itemList.add(newestComments);
        newCommentTipPos = itemList.size();
        for (IGalleryCommentBean investCardsListBean : outputVo.getComments()) {
            investCardsListBean.setViewType(14);
            itemList.add(investCardsListBean);
        }
        // The whole list is replaced rather than appended, so a first-page reload never duplicates
        // rows.
        commentAdapter.clearList();
        commentAdapter.setItemList(itemList);
    }

    /**
     * A request code of null or -100 starts the screen without a result. Any other code uses
     * startActivityForResult, which requires the context to be an IGalleryBaseActivity or the cast
     * throws.
     */
    public static void launch(Context context, CommentTopModel model, Integer integer) {
        Intent intent = new Intent();
        intent.setClass(context, CommentActivity.class);
        intent.putExtra("model", model);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (integer == null || integer == -100) {
            context.startActivity(intent);
        } else
            ((IGalleryBaseActivity) context).startActivityForResult(intent, integer);
    }

    @Override
    public void clickComment() {

    }

    /**
     * Replaces the row just before loadAllHotPos with otherHotComments and moves newCommentTipPos
     * forward by the inserted count minus the one row removed. For example, with 3 hot comments a
     * tip position of 5 becomes 7.
     */
    @Override
    public void clickMore() {
        commentAdapter.getItemList().remove(loadAllHotPos - 1);
        commentAdapter.getItemList().addAll(loadAllHotPos - 1, otherHotComments);
        newCommentTipPos = newCommentTipPos - 1 + otherHotComments.size();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Posts against the item itself by passing a new, unfilled bean instead of an existing
     * comment.
     */
    private void comment() {
        doComment(new IGalleryCommentBean());
    }

    @Override
    public void reply(IGalleryCommentBean commentBean) {
        doComment(commentBean);
    }

    /**
     * Stops if needLogin reports that the user must log in. The dialog receives the reply target's
     * id and nickname. After a successful post the list is reloaded from the first page, so the
     * new comment and the server count both appear.
     */
    private void doComment(IGalleryCommentBean commentBean) {
        if (needLogin()) return;

        int source = this.source;
        CommentEditDialog.showDialog(this, parentId,
                commentBean.getCommentId(), source, commentBean.getCommentUserNick(), new CommentDataCallBack() {
                    @Override
                    public void notifyData(IGalleryCommentBean parentBean) {
                        parentBean.setViewType(14);
                        isRefresh = true;
                        pageNum = 0;
                        lastInfoId = "";
                        getCommentsData();
                    }
                }).show();
    }

    @Override
    public void zan(IGalleryCommentBean commentBean) {
        commentZan(commentBean);
    }

    /**
     * Requires login, then asks for confirmation before any request is sent.
     */
    @Override
    public void delete(IGalleryCommentBean commentBean, View v) {

        if (needLogin()) return;

        deleteAlert(commentBean);
    }

    private void deleteAlert(IGalleryCommentBean commentBean) {
        // Both buttons dismiss the dialog; only confirm goes on to delete.
        final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(CommentActivity.this, getString(R.string.del_tips), "");
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismissDialog();
                commentDel(commentBean);
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * On success the count drops by one and every type 12 or 14 row with the same id is removed
     * locally before a full reload. Matches are collected first and removed afterwards, so the
     * indexed loop never sees a shrinking list. Each match before a stored position moves that
     * position down by one.
     */
    private void commentDel(IGalleryCommentBean commentBean) {

        int source = this.source;
        DeleteCommentApi api = new DeleteCommentApi(commentBean.getCommentId(), String.valueOf(source));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> data, String msg) {
                resetComms(-1);
                ArrayList<BaseResponseModel> lists = new ArrayList<>();
                for (int i = 0; i < commentAdapter.getItemList().size(); i++) {
                    int viewType = commentAdapter.getItemList().get(i).getViewType();
                    if (viewType == 12 || viewType == 14) {
                        IGalleryCommentBean investCommentBean = (IGalleryCommentBean) commentAdapter.getItemList().get(i);
                        if (investCommentBean.getCommentId().equals(commentBean.getCommentId())) {
                            if (i < loadAllHotPos)
                                loadAllHotPos--;
                            if (i < newCommentTipPos)
                                newCommentTipPos--;
                            lists.add(investCommentBean);
                        }
                    }
                }
                commentAdapter.getItemList().removeAll(lists);
                commentAdapter.notifyDataSetChanged();
                refresh();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> data, String msg) {
                HandleExceptionUtil.handleException(data.getResHeader(), CommentActivity.this);
            }
        });

    }

    /**
     * Toggles the like: if getIsILike is "1" the request sends "0", otherwise "1".
     */
    private void commentZan(IGalleryCommentBean commentBean) {

        if (needLogin()) return;

        String isZan = "1".equals(commentBean.getIsILike()) ? "0" : "1";//是否点赞[0=否，1=是]
        int source = this.source;
        FavCommentApi api = new FavCommentApi(commentBean.getCommentId(), String.valueOf(source), isZan);

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> data, String msg) {
                // The count is changed locally rather than read back, and it never goes below
                // zero. For example, likeNum "0" with isILike "1" gives -1, which is clamped to 0.
                int likeNum = Integer.parseInt(commentBean.getLikeNum());
                if ("1".equals(commentBean.getIsILike())) {
                    likeNum--;
                    commentBean.setIsILike("0");
                } else {
                    likeNum++;
                    commentBean.setIsILike("1");
                }
                if (likeNum < 0)
                    likeNum = 0;
                commentBean.setLikeNum(String.valueOf(likeNum));

                // The same comment can appear as separate objects in the visible rows and in
                // otherHotComments, so every copy with the same id gets the new count and state.
                for (int i = 0; i < commentAdapter.getItemList().size(); i++) {
                    int viewType = commentAdapter.getItemList().get(i).getViewType();
                    if (viewType == 12 || viewType == 14) {
                        IGalleryCommentBean investCommentBean = (IGalleryCommentBean) commentAdapter.getItemList().get(i);
                        if (investCommentBean.getCommentId().equals(commentBean.getCommentId())) {
                            investCommentBean.setLikeNum(commentBean.getLikeNum());
                            investCommentBean.setIsILike(commentBean.getIsILike());
                        }
                    }
                }
                if (otherHotComments != null) {
                    for (int i = 0; i < otherHotComments.size(); i++) {
                        IGalleryCommentBean investCommentBean = (IGalleryCommentBean) otherHotComments.get(i);
                        if (investCommentBean.getCommentId().equals(commentBean.getCommentId())) {
                            investCommentBean.setLikeNum(commentBean.getLikeNum());
                            investCommentBean.setIsILike(commentBean.getIsILike());
                        }
                    }
                }

                // The local change is shown at once; the reload that follows then replaces it with
                // server data.
                commentAdapter.notifyDataSetChanged();
                refresh();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }
            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> data, String msg) {
                HandleExceptionUtil.handleException(data.getResHeader(), CommentActivity.this);
            }
        });


    }


    /**
     * Tapping the bottom bar writes a new top-level comment.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.commentLl) {
            comment();
        }
    }


    /**
     * Tapping the header image closes the list.
     */
    @Override
    public void imgClick() {
        finish();
    }

    /**
     * nextPage is checked before the user type. "3" opens search by author name, "2" opens the
     * user page with mode 2 and the name, a user type equal to the literal shown opens the gallery
     * page, and anything else opens the user page with -1 and no name.
     */
    @Override
    public void nickClick(CommentTopModel model) {
        if ("3".equals(model.getNextPage())) {
            IGallerySearchExceptCommunityActivity.launch(this, model.getWorkAuthor(), 2);
        } else if ("2".equals(model.getNextPage())) {
            UserDetailInfoActivity.launch(this, model.getWorkAuthorId(), 2, model.getWorkAuthor());
        } else if ("艺术馆".equals(model.getUserType())) {
            ArtGalleryDetailsActivity.launch(this, model.getWorkAuthorId());
        } else {
            UserDetailInfoActivity.launch(this, model.getWorkAuthorId(), -1, "");
        }

    }

    /**
     * A positive argument adds one; zero or negative subtracts one, with a floor of 0. For
     * example, resetComms(-1) with totalNums 0 leaves it at 0. The title and the EventBus post are
     * updated just as on a first-page load.
     */
    private void resetComms(int i) {
        if (i > 0) {
            totalNums++;
        } else {
            totalNums--;
            if (totalNums < 0)
                totalNums = 0;
        }
        tvTitle.setText(getString(R.string.comment_list_nums_tips, NumberTransformUtil.intChangeToStr(totalNums)));
        CommentNumsEventBusBean commentNumsEventBusBean = new CommentNumsEventBusBean();
        commentNumsEventBusBean.setId(parentId);
        commentNumsEventBusBean.setComms(String.valueOf(totalNums));
        EventBus.getDefault().post(commentNumsEventBusBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void DImgClick() {
        finish();
    }

    /**
     * Same as nickClick, but without the nextPage routes.
     */
    @Override
    public void DNickClick(CommentTopModel model) {
        if ("艺术馆".equals(model.getUserType())) {
            ArtGalleryDetailsActivity.launch(this, model.getWorkAuthorId());
        } else {
            UserDetailInfoActivity.launch(this, model.getWorkAuthorId(), -1, "");
        }
    }

    /**
     * Reached when the activity is brought forward by a new launch. It replaces the model,
     * parentId and source, then clears the old rows before refresh, so the previous item's
     * comments are not shown while the new ones load.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0)
            mIsRestoredToTop = true;
        if (intent == null)
            finish();
        // Replaces the default transition with a fade for the reused screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        commentTopModel = (CommentTopModel) intent.getSerializableExtra("model");
        if (commentTopModel == null || TextUtils.isEmpty(commentTopModel.getId()) || commentTopModel.getSource() == 0) {
            finish();
            return;
        }
        parentId = commentTopModel.getId();
        source = commentTopModel.getSource();
        commentAdapter.clearList();
        commentAdapter.notifyDataSetChanged();
        refresh();
    }

    @Override
    public void finish() {
        super.finish();
        // On KitKat and later, when this activity is not the task root and was brought forward,
        // its own task is moved back to the front after finishing. MOVE_TASK_NO_USER_ACTION marks
        // the move as not user-initiated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot() && mIsRestoredToTop) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }
    }
}
