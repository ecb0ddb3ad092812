/*
 * Shows one art course video with its title, an expandable description and a comment list, and
 * lets the user share the course, open the comment screen, like comments and delete them.
 * initContentView reads the course id from the intent, wires the views and starts two independent
 * requests. loadData fills the title, description and player through setData, while
 * getCommentsData fetches a comment page that formartData turns into adapter items.
 * Pull-to-refresh, the public-layout retry and a successful delete all reset lastInfoId and
 * pageNumber before asking again, so paging restarts from the first page. setData registers the
 * player with NiceVideoPlayerManager, and the lifecycle methods then suspend, resume and release
 * it through that manager.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.adapter.newadapter.IGallerySpecialTopicAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryCommentHolder;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtCourseDetailVideoApi;
import com.galmelix.client.httpApi.comment.DeleteCommentApi;
import com.galmelix.client.httpApi.comment.FavCommentApi;
import com.galmelix.client.httpApi.comment.GetCommentListApi;
import com.galmelix.client.main.model.ArtCourseVideoBean;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayer;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.thirdparty.nicevideoplayer.TxVideoPlayerController;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.ui.comment.CommentActivity;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.comment.model.vo.CommentOutputVo;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.statusbar.SystemStatusManager;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.view.easyrecyclerview.pullrefresh.PullRefreshWrapper;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own buttons, as the comment-holder callback (reply, zan,
 * delete) and as the player controller's screen-change callback.
 */
public class ArtCourseVideoActivity extends IGalleryBaseActivity implements View.OnClickListener, ItemGalleryCommentHolder.OnCommentClick, TxVideoPlayerController.onScreenChange {

    /**
     * Intent extra key under which false is passed when CommentActivity is opened from here.
     */
    public static final String RELEASE_VIDEO = "release_video";
    private String mArtCourseId;

    private PullRefreshWrapper mRefreshLayout;

    /**
     * Count of comment pages that came back non-empty. It is incremented only after such a page,
     * reset to 0 on every refresh, and sent as the page parameter.
     */
    private int pageNumber;
    /**
     * Replaced with getLastQueryId after each non-empty page and reset to "" on refresh. It is
     * still null on the first request, because nothing assigns it before initContentView calls
     * getCommentsData.
     */
    private String lastInfoId; // 分页查询的最后一条评论ID

    private RecyclerView recyclerView;
    private IGallerySpecialTopicAdapter mSpecialTopicAdapter;

    /**
     * Assigned only in loadData's onSuccess. The share and comment buttons do nothing while it is
     * null.
     */
    private ArtCourseVideoBean mArtCourseVideoBean;

    private TextView description;
    private NiceVideoPlayer mVideoPlayer;

    private TxVideoPlayerController mPlayerController;

    /**
     * Runs the delayed auto-start posted in setData. onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Set in onStop to whether playback was running, so onRestart resumes only a video that was
     * actually playing.
     */
    private boolean mIsVideoPlaying = false;

    /**
     * Starts this screen with the course id under the "artCourseId" extra, which initContentView
     * reads back.
     */
    public static void launch(Context context, String artCourseId) {
        Intent intent = new Intent();
        intent.putExtra("artCourseId", artCourseId);
        intent.setClass(context, ArtCourseVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_art_course_video;
    }

    @Override
    protected void initContentView() {
        new SystemStatusManager(ArtCourseVideoActivity.this).setTranslucentStatus(0);
        topTitleView.setVisibility(View.GONE);
        mArtCourseId = getIntent().getStringExtra("artCourseId");

        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.shareLl).setOnClickListener(this);
        findViewById(R.id.comment_icon).setOnClickListener(this);

        mVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        mRefreshLayout = (PullRefreshWrapper) findViewById(R.id.discovery_pc_refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.comment_recyclerview);
        // Comments are laid out in a two-column vertical grid.
        recyclerView.setLayoutManager(new GridLayoutManager(ArtCourseVideoActivity.this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 5.0F), getResources().getColor(R.color.color_f9f9f9)));
        // The value 7 passed here is the same code this class sends as the source in every comment
        // request and in the CommentTopModel.
        mSpecialTopicAdapter = new IGallerySpecialTopicAdapter(ArtCourseVideoActivity.this, 259, null, ArtCourseVideoActivity.this, 7);
        recyclerView.setAdapter(mSpecialTopicAdapter);

        mVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        mPlayerController = new TxVideoPlayerController(this,ArtCourseVideoActivity.this);
        mVideoPlayer.setController(mPlayerController);
        // Passing false makes the player start from the beginning instead of a saved position.
        mVideoPlayer.continueFromLastPosition(false);

        description = (TextView) findViewById(R.id.art_course_desc_tv);

        // Toggles the description between collapsed (4 lines, down arrow) and expanded (50 lines,
        // up arrow), using the view tag as the state. The tag is set only by the runnable posted
        // in setData when the text needs more than 4 lines, so a click does nothing while the tag
        // is empty. setData removes this listener entirely when the text fits.
        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) description.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("close")) {
                        description.setTag("open");
                        description.setMaxLines(50);
                        setBottomImg(false);
                    } else {
                        setBottomImg(true);
                        description.setTag("close");
                        description.setMaxLines(4);
                    }
                    description.setText(mArtCourseVideoBean.getVideoDesc());
                }

            }
        });

        initRefreshLayout();

        // The two requests run concurrently and either may finish first. Each one calls
        // finishRefresh on its own.
        loadData();
        getCommentsData(true);

        mNeedReleaseVideo = false;
    }

    private void initRefreshLayout() {
        // Only pull-to-refresh is enabled on the wrapper. The listener below reloads both the
        // details and the first comment page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setPullRefreshListener(new PullRefreshListener() {

            @Override
            public void onRefresh() {
                // The cursor and page count are cleared first so the comment request asks for the
                // first page again. getCommentsData(true) then clears the adapter before adding
                // the results.
                lastInfoId = "";
                pageNumber = 0;

                loadData();
                getCommentsData(true);
            }
        });

        // Retry hook of the public loading layout. It shows the loading dialog first, which
        // loadData hides on success, failure and error.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                lastInfoId = "";
                pageNumber = 0;
                loadData();
                getCommentsData(true);
            }
        });
    }

    /**
     * Fetches the course details for mArtCourseId. On success it hides the dialog, ends the
     * refresh, shows the content, stores the bean and fills the views. On failure it only ends the
     * refresh and reports the response header. On error it reports the throwable and closes the
     * activity.
     */
    private void loadData(){
        GetArtCourseDetailVideoApi api = new GetArtCourseDetailVideoApi(mArtCourseId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtCourseVideoBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtCourseVideoBean> iGalleryBaseModel, String msg) {
                hideDialog();
                mRefreshLayout.finishRefresh();
                mPublicLayout.setContentVisible();

                ArtCourseVideoBean bean = iGalleryBaseModel.getData();

                // Stored before setData so that the share and comment buttons work as soon as the
                // details arrive.
                mArtCourseVideoBean = bean;
                setData(bean);
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable, false);
                finish();
                hideDialog();
                mRefreshLayout.finishRefresh();

            }

            @Override
            public void onFailed(GalleryBaseModel<ArtCourseVideoBean> iGalleryBaseModel, String s) {
                hideDialog();
                mRefreshLayout.finishRefresh();
                HandleExceptionUtil.handleException(iGalleryBaseModel.getResHeader(), ArtCourseVideoActivity.this);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: exit closes the screen, share opens
        // ThirdShareActivity, and the comment icon opens CommentActivity.
        if (v.getId() == R.id.btn_exit) {
            finish();
        } else if (v.getId() == R.id.shareLl) {
            if (mArtCourseVideoBean != null) {
                IGalleryShareBean bean = new IGalleryShareBean();
                bean.setId(mArtCourseVideoBean.getId());
                bean.setImageUrl(mArtCourseVideoBean.getImage());
                bean.setType(1012);
                bean.setShareCallByType("12");
                bean.setTitle(mArtCourseVideoBean.getVideoName());
                bean.setFriendsCircleTitle(getString(R.string.share_course_title, mArtCourseVideoBean.getVideoName()));
                // Falls back to the generic share_course_desc string when the course has no
                // description.
                bean.setContent(TextUtils.isEmpty(mArtCourseVideoBean.getVideoDesc()) ? getString(R.string.share_course_desc) : mArtCourseVideoBean.getVideoDesc());
                bean.setWebUrl(mArtCourseVideoBean.getShareUrl());
                bean.setUserName(mArtCourseVideoBean.getVideoName());
                bean.setCircleTitle(mArtCourseVideoBean.getVideoName());
                bean.setCircleDesc(mArtCourseVideoBean.getMemberNike());
                bean.setCircleUserImg(mArtCourseVideoBean.getMemberImage());
                bean.setShowFirstLine(true);
                bean.setShowCircle(true);
                ThirdShareActivity.launch(mActivity, bean, false);
            }
        } else if (v.getId() == R.id.comment_icon) {
            if (mArtCourseVideoBean == null){
                return;
            }
            // Builds the header shown by CommentActivity from the course's image, name and author,
            // together with the same source code 7 and the course id.
            CommentTopModel topModel = new CommentTopModel();
            topModel.setPicUrl(mArtCourseVideoBean.getImage());
            topModel.setPicSheetName(mArtCourseVideoBean.getVideoName());
            topModel.setPicSheetAuthorImg(mArtCourseVideoBean.getMemberImage());
            topModel.setPicSheetAuthor(mArtCourseVideoBean.getMemberNike());
            topModel.setSource(7);
            topModel.setId(mArtCourseVideoBean.getId());
            Intent intent = new Intent();
            intent.setClass(this, CommentActivity.class);
            intent.putExtra("model", topModel);
            intent.putExtra(RELEASE_VIDEO, false);
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing CommentActivity in the task to the
            // front instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Fills the title and description and sets up the player from the loaded bean. Because it runs
     * again on every refresh, the player setup is guarded below.
     */
    private void setData(ArtCourseVideoBean bean){
        TextView title = (TextView) findViewById(R.id.tv_course_title);

        title.setText(bean.getVideoName());

        if (TextUtils.isEmpty(bean.getVideoDesc())) {
            description.setVisibility(View.GONE);
        }else {
            description.setVisibility(View.VISIBLE);
            description.setText(bean.getVideoDesc());

            // The line count is known only after layout, so the check is posted to run once the
            // TextView has been measured. For example, 6 lines gives tag "close", a 4-line limit
            // with an ellipsis and a down arrow, while 3 lines removes the click listener.
            description.post(new Runnable() {
                @Override
                public void run() {
                    if (description.getLineCount() > 4) {
                        description.setTag("close");
                        description.setMaxLines(4);
                        description.setEllipsize(TextUtils.TruncateAt.END);
                        setBottomImg(true);
                    } else {
                        description.setOnClickListener(null);
                    }
                }
            });
        }

        // The player is set up only when it is in none of these states. A refresh that calls
        // setData again therefore does not reload a video that is preparing, prepared, playing,
        // buffering, paused or completed.
        if (!mVideoPlayer.isPlaying()
                && !mVideoPlayer.isPaused()
                && !mVideoPlayer.isPrepared()
                && !mVideoPlayer.isCompleted()
                && !mVideoPlayer.isBufferingPlaying()
                && !mVideoPlayer.isPreparing()){
            mVideoPlayer.setUp(bean.getVideo(),null);
            // Registers this player as the current one, so the manager's suspend, resume, release
            // and back-press calls act on it.
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(mVideoPlayer);

            // Starts playback 500 ms after setup, and only if the player is still idle by then.
            // Otherwise the start is skipped.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoPlayer != null && mVideoPlayer.isIdle()){
                        mVideoPlayer.start();
                    }
                }
            },500);

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes only when playback was running at the last onStop, and clears the flag so a
        // later restart does not resume again.
        if (mIsVideoPlaying) {
            mIsVideoPlaying = false;
            NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Read before suspendNiceVideoPlayer so that it reflects whether playback was running when
        // the screen went to the background.
        mIsVideoPlaying = mVideoPlayer.isPlaying();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending auto-start runnable so it cannot run after the player is released.
        mHandler.removeCallbacksAndMessages(null);
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager consumes the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Requests one comment page, using lastInfoId as the cursor together with pageNumber. A
     * non-empty page removes the no-more footer if it is shown, stores the new cursor, builds the
     * items and increments pageNumber. An empty page shows the empty tip when refreshing.
     * Otherwise it adds the footer, unless the last item is already the tip or no page has loaded
     * yet.
     */
    private void getCommentsData(boolean isRefresh) {
        GetCommentListApi api = new GetCommentListApi(String.valueOf(7), mArtCourseId, lastInfoId, String.valueOf(pageNumber));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<CommentOutputVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<CommentOutputVo> iGalleryBaseModel, String msg) {
                mRefreshLayout.finishRefresh();
                CommentOutputVo commentOutputVo = iGalleryBaseModel.getData();
                if (commentOutputVo != null && commentOutputVo.getComments() != null && commentOutputVo.getComments().size() > 0) {
                    if (mSpecialTopicAdapter.getFooterAddedState()) {
                        mSpecialTopicAdapter.addFooter(false);
                    }
                    // The cursor is taken from this response before the page count advances, so
                    // the next request continues after the last comment received.
                    lastInfoId = commentOutputVo.getLastQueryId();
                    formartData(isRefresh, commentOutputVo, false);
                    pageNumber++;
                } else {
                    if (isRefresh) {
                        formartData(isRefresh, commentOutputVo, true);
                    } else {
                        // View type 16 is the tip item added by formartData for an empty list, so
                        // no footer is added beneath it. For example, with pageNumber 2, a
                        // non-refresh empty page and a last item of type 14, the footer is added.
                        if (mSpecialTopicAdapter.getItemViewType(mSpecialTopicAdapter.getItemCount() - 1) == 16) {
                        } else {
                            if (pageNumber == 0 && !isRefresh) { // 无评论不显示加载更多样式
                            } else {
                                mSpecialTopicAdapter.addFooter(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(GalleryBaseModel<CommentOutputVo> iGalleryBaseModel, String s) {
                HandleExceptionUtil.handleException(iGalleryBaseModel.getResHeader(), ArtCourseVideoActivity.this);
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds the adapter items, always starting with a view-type 11 header labelled with
     * comment_newest_comment. When isEmpty is true it clears the adapter and adds that header plus
     * a view-type 16 tip; commentOutputVo may be null in this case and is not read. Otherwise it
     * clears the adapter only on refresh and then adds the header followed by each comment.
     */
    private void formartData(boolean isrefresh, CommentOutputVo commentOutputVo, boolean isEmpty) {
        ArrayList<BaseResponseModel> list = new ArrayList<>();
        BaseResponseModel newCommentModel = new BaseResponseModel();
        newCommentModel.setViewType(11);
        newCommentModel.setBaseTag(getString(R.string.comment_newest_comment));
        list.add(newCommentModel);

        if (isEmpty) {
            mSpecialTopicAdapter.clearList();

            BaseResponseModel tipsModel = new BaseResponseModel();
            tipsModel.setViewType(16);
            tipsModel.setBaseTag(getString(R.string.comment_hot_comment_tips));
            list.add(tipsModel);

            mSpecialTopicAdapter.addItems(list);

        } else {
            if (isrefresh) {
                mSpecialTopicAdapter.clearList();
            }

            if (commentOutputVo.getComments() != null && commentOutputVo.getComments().size() > 0) {
                for (int i = 0; i < commentOutputVo.getComments().size(); i++) {
                    IGalleryCommentBean bean = commentOutputVo.getComments().get(i);
                    // View type 14 marks the bean as a comment row. commentZan relies on this type
                    // when it searches the list.
                    bean.setViewType(14);
                    list.add(bean);
                }
            }
            mSpecialTopicAdapter.addItems(list);
        }
    }

    /**
     * Replying from a comment row has no action on this screen.
     */
    @Override
    public void reply(IGalleryCommentBean iGalleryCommentBean) {

    }

    @Override
    public void zan(IGalleryCommentBean iGalleryCommentBean) {
        commentZan(iGalleryCommentBean);
    }

    @Override
    public void delete(IGalleryCommentBean iGalleryCommentBean, View v) {
        // When needLogin returns true, the delete is abandoned before the dialog is shown.
        if (needLogin()) {
            return;
        } else {
            deleteAlert(iGalleryCommentBean);
        }
    }

    /**
     * Asks for confirmation before deleting. Only the confirm button dismisses the dialog and then
     * calls commentDel; cancel just dismisses it.
     */
    private void deleteAlert(IGalleryCommentBean commentBean) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(ArtCourseVideoActivity.this, getString(R.string.del_tips), "");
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
                commentDel(commentBean);
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * Deletes the comment on the server, sending the same source code 7. On success it reloads the
     * list from the first page instead of removing the row locally. Failures and errors are only
     * reported.
     */
    private void commentDel(IGalleryCommentBean bean) {
        DeleteCommentApi deleteCommentApi = new DeleteCommentApi(bean.getCommentId(), String.valueOf(7));
        HttpEngine.getInstance().doHttpRequest(deleteCommentApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> iGalleryBaseModel, String msg) {
                lastInfoId = "";
                pageNumber = 0;
                getCommentsData(true);
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, ArtCourseVideoActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> iGalleryBaseModel, String s) {
                HandleExceptionUtil.handleException(iGalleryBaseModel.getResHeader(), ArtCourseVideoActivity.this);
            }
        });
    }

    /**
     * Toggles the like state of a comment. The state sent is the opposite of the current isILike,
     * and the local count changes only after the server succeeds. For example, likeNum "5" with
     * isILike "1" sends "0" and becomes "4" with isILike "0".
     */
    private void commentZan(final IGalleryCommentBean commentBean) {
        if (needLogin()) {
            return;
        }
        String state = "1"; // 1：点赞；0：取消

        // isILike "1" means the comment is currently liked, so the request turns the like off. Any
        // other value turns it on.
        if ("1".equals(commentBean.getIsILike())) {
            state = "0";
        } else {
            state = "1";
        }
        FavCommentApi favCommentApi = new FavCommentApi(commentBean.getCommentId(), String.valueOf(7), state);
        HttpEngine.getInstance().doHttpRequest(favCommentApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> iGalleryBaseModel, String msg) {

                int num = Integer.parseInt(commentBean.getLikeNum());
                if ("1".equals(commentBean.getIsILike())) {
                    commentBean.setIsILike("0");
                    num = num - 1;
                } else {
                    commentBean.setIsILike("1");
                    num = num + 1;
                }
                // Clamps the count at zero, so unliking when the count is already "0" stays at 0.
                if (num < 0) {
                    num = 0;
                }
                commentBean.setLikeNum(String.valueOf(num));

                // Copies the new count and flag into every row of view type 12 or 14 that has the
                // same comment id, in case the list holds a separate object for that comment.
                // notifyDataSetChanged then redraws all rows.
                for (int i = 0; i < mSpecialTopicAdapter.getItemList().size(); i++) {
                    int viewType = mSpecialTopicAdapter.getItemList().get(i).getViewType();
                    if (viewType == 12 || viewType == 14) {
                        IGalleryCommentBean bean = (IGalleryCommentBean) mSpecialTopicAdapter.getItemList().get(i);
                        if (bean.getCommentId().equals(commentBean.getCommentId())) {
                            bean.setLikeNum(commentBean.getLikeNum());
                            bean.setIsILike(commentBean.getIsILike());
                        }
                    }
                }
                mSpecialTopicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);

            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> iGalleryBaseModel, String s) {
                HandleExceptionUtil.handleException(iGalleryBaseModel.getResHeader(), ArtCourseVideoActivity.this);
            }
        });
    }

    /**
     * Screen-change callback from TxVideoPlayerController; this screen takes no action when the
     * player returns to normal size.
     */
    @Override
    public void screenNormal() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows a down arrow under the collapsed description and an up arrow when it is expanded.
     * setBounds is required because setCompoundDrawables draws nothing for a drawable without
     * bounds.
     */
    private void setBottomImg(boolean isDown) {
        Drawable drawable = getResources().getDrawable(isDown ? R.mipmap.igallery_down_arrow_bg : R.mipmap.igallery_up_arrow_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        description.setCompoundDrawables(null, null, null, drawable);
    }
}
