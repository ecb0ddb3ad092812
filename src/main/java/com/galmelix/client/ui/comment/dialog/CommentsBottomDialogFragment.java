/*
 * Shows a paged comment list for one item as a bottom sheet, and lets the user post comments and
 * replies, like, copy, delete or report a comment. newInstance packs the header model and a saved
 * draft into the arguments. onCreateDialog builds the views and adapter, then initData reads the
 * arguments and fetches the first page; getCommentsData and setAdapterData move the page counter
 * and the lastQueryId cursor forward. The draft in mCachedComment is shared with the input popup,
 * which edits it, with submitComment, which clears it after a send, and with onDismiss, which
 * hands it to the host. Sends and deletes change the comment count locally and post it on
 * EventBus.
 */
package com.galmelix.client.ui.comment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommentNumsEventBusBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.comment.DeleteCommentApi;
import com.galmelix.client.httpApi.comment.FavCommentApi;
import com.galmelix.client.httpApi.comment.GetCommentListApi;
import com.galmelix.client.httpApi.comment.SubmitCommentApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.circle.TopicReportActivity;
import com.galmelix.client.ui.comment.dialog.adapter.CommentsBottomDialogAdapter;
import com.galmelix.client.ui.comment.dialog.decoration.CommentsBottomDialogItemDecoration;
import com.galmelix.client.ui.comment.dialog.holder.CommentBottomDialogViewHolder;
import com.galmelix.client.ui.comment.dialog.model.CachedCommentBean;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.comment.model.vo.CommentOutputVo;
import com.galmelix.client.ui.comment.model.vo.SubmitCommentOutputVo;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论需要顶部model-{@link CommentTopModel}
 */
public class CommentsBottomDialogFragment extends BottomSheetDialogFragment
        implements View.OnClickListener,
        RecyclerArrayAdapter.OnMoreListener,
        PullRefreshListener, CommentBottomDialogViewHolder.OnCommentBottomDialogItemClickListener,
        CommentsBottomPopupInputDialogFragment.OnCommentBottomInputDialogListener,
        CommentsBottomPopupMenuDialogFragment.OnCommentBottomMenuDialogListener {

    private static final String BUNDLE_KEY_COMMENT_TOP_MODEL = "bundle_key_comment_top_model";

    private static final String BUNDLE_KEY_CACHED_COMMENT = "bundle_key_cached_input_comment";
    /**
     * Upper limit on draft length in submitComment, checked with String.length(), so it counts
     * UTF-16 chars: a 301-char draft is rejected with a toast.
     */
    public static final int MAX_INPUT_WORD_COUNT = 300;

    /**
     * Read from the arguments in initData; its id becomes mParentId and its source becomes
     * mSource.
     */
    private CommentTopModel mCommentTopModel;

    private View mMask;
    private EasyRecyclerView mErvComments;
    private TextView mTvCommentsTitle;
    /**
     * Draft shared with the input popup: content, reply target id and nick, plus the item id and
     * type that initData writes into it.
     */
    private CachedCommentBean mCachedComment;
    private CommentsBottomDialogAdapter mBottomDialogAdapter;
    /**
     * Item source from the top model; it is also sent with like, delete and report requests, and
     * only values 1 and 2 are saved locally on submit.
     */
    private int mSource = 0;
    private BottomSheetBehavior mBehavior;
    private TextView mTvInput;
    private TextView mTvSubmit;
    /**
     * Set to 20 in initData and sent as a string with every list request.
     */
    private int mPageSize;
    /**
     * Count of pages loaded so far, sent as the page index; 0 means the next load replaces the
     * list.
     */
    private int mPageNum;
    /**
     * Kept as a string for the title format; submit and delete parse it as an int to add or
     * subtract one.
     */
    private String mCommentsCount;
    private String mParentId;
    /**
     * Paging cursor taken from the last non-empty response; null on the first load and an empty
     * string after onRefresh.
     */
    private String mLastQueryId;

    /**
     * @param commentTopModel 顶部标题bean
     * @param cachedCommentBean 输入评论前缓存的评论信息
     * @return CommentsBottomDialogFragment 该实例
     */
    public static CommentsBottomDialogFragment newInstance(CommentTopModel commentTopModel, CachedCommentBean cachedCommentBean) {
        // Both beans go in as Serializable and are read back only in initData, so they survive
        // fragment recreation with the arguments.
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_COMMENT_TOP_MODEL, commentTopModel);
        args.putSerializable(BUNDLE_KEY_CACHED_COMMENT, cachedCommentBean);

        CommentsBottomDialogFragment fragment = new CommentsBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's bottom sheet theme before onCreateDialog runs, since setStyle has no
        // effect once the dialog exists.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.HomeBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        @SuppressLint("InflateParams") View contentView = View.inflate(getContext(), R.layout.dialog_comments_bottom_sheet_layout, null);
        dialog.setContentView(contentView);
        // The behavior comes from the content view's parent, the sheet container that
        // setContentView just wrapped it in, so setContentView has to run first.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        mErvComments = contentView.findViewById(R.id.erv_comments);
        mTvCommentsTitle = contentView.findViewById(R.id.tv_comments_dialog_title);
        mMask = contentView.findViewById(R.id.view_dialog_bottom_sheet_mask);
        mTvInput = (TextView) contentView.findViewById(R.id.tv_dialog_bottom_sheet_input);
        mTvInput.setOnClickListener(this);
        mTvSubmit = (TextView) contentView.findViewById(R.id.tv_dialog_bottom_sheet_submit);
        mTvSubmit.setOnClickListener(this);
        contentView.findViewById(R.id.iv_comments_dialog_exit_btn)
                .setOnClickListener(this);

        // With hideable off, dragging the sheet down cannot move it to the hidden state; the exit
        // button is how it closes.
        mBehavior.setHideable(false);
        mErvComments.setLayoutManager(new LinearLayoutManager(getContext()));
        mErvComments.getRecyclerView().setHasFixedSize(true);
        // initAdapter has to run before initData, because the first fetch that initData starts
        // writes into mBottomDialogAdapter.
        initAdapter();
        mErvComments.setAdapterWithProgress(mBottomDialogAdapter);
        mErvComments.setRefreshListener(this);
        // Pull-to-refresh is turned off; onRefresh is still reached from the error view's retry
        // click.
        mErvComments.disableRefresh();
        initData();//获取数据
        // At this point mCommentsCount is still "0"; the real count replaces it when the first
        // page arrives in getCommentsData.
        mTvCommentsTitle.setText(getString(R.string.home_comments_bottom_dialog_title, mCommentsCount));

        // Restores a draft saved by an earlier sheet into the input line, so reopening shows the
        // unsent text.
        if (mCachedComment != null && CommonUtils.notEmpty(mCachedComment.getCommentContent())) {
            mTvInput.setText(mCachedComment.getCommentContent());
        }

        //获取高度，设置弹窗高度
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout; before that getHeight() returns 0 and the sheet
                // would peek at zero height.
                mBehavior.setPeekHeight(contentView.getHeight());
            }
        });
        return dialog;
    }


    @Override
    public void onClick(View v) {
        // Taps on any of the three views within 500 ms of the last accepted tap are ignored.
        if (isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_comments_dialog_exit_btn:
                dismiss();
                break;
            case R.id.tv_dialog_bottom_sheet_input:
                // Copies the visible input text into the draft before opening the popup; when it
                // is empty the reply target is dropped, so the popup opens with no target.
                mCachedComment.setCommentContent(mTvInput.getText().toString());
                if (CommonUtils.isEmpty(mCachedComment.getCommentContent())) {
                    mCachedComment.setCommentParentName(null);
                    mCachedComment.setCommentId(null);
                }
                CommentsBottomPopupInputDialogFragment dialogFragment = CommentsBottomPopupInputDialogFragment.newInstance(mCachedComment);
                dialogFragment.setListener(this);
                dialogFragment.show(getFragmentManager(), "input");
                break;
            case R.id.tv_dialog_bottom_sheet_submit:
                // Sends the draft as it stands; submitComment rejects empty or too long text.
                submitComment(mCachedComment);
                break;
            default:
                break;
        }
    }


    @Override
    public void onMoreShow() {
        // Each shown load-more footer fetches the next page without clearing; when offline only a
        // toast appears and nothing is requested.
        if (mPageNum >= 0 ) {
            if (NetUtil.isNetworkAvailable(getContext())) {
                getCommentsData(false);
            } else {
                ToastUtils.showToast(getString(R.string.public_loading_net_null_errtxt));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets the page and cursor so the next request starts from the first page and replaces
        // the list.
        mPageNum = 0;
        mLastQueryId = "";
        getCommentsData(true);
    }

    private void initData() {
        mPageNum = 0;
        mPageSize = 20;
        mCommentsCount = "0";
        if (getArguments() != null) {
            mCommentTopModel = (CommentTopModel) getArguments().getSerializable(BUNDLE_KEY_COMMENT_TOP_MODEL);
            mCachedComment = (CachedCommentBean) getArguments().getSerializable(BUNDLE_KEY_CACHED_COMMENT);
        }
        // Dismisses when the model, its id or its source is missing, but only a null model stops
        // the method; otherwise the fields below are still set and a fetch still starts.
        if (mCommentTopModel == null || TextUtils.isEmpty(mCommentTopModel.getId()) || mCommentTopModel.getSource() == 0) {
            dismiss();
            if (mCommentTopModel == null) {
                return;
            }
        }
        mParentId = mCommentTopModel.getId();
        mSource = mCommentTopModel.getSource();
        if (mCachedComment == null) {
            mCachedComment = new CachedCommentBean();
        }
        // Stamps the draft with this item's id and source, which submitComment sends as the target
        // item.
        mCachedComment.setItemId(mParentId);
        mCachedComment.setItemType(mSource);
        getCommentsData(true);
    }

    private void initAdapter() {
        mErvComments.setEmptyView(R.layout.recycler_view_no_data);
        mErvComments.setErrorView(R.layout.recycler_view_error);
        // Start, end and top spacing in pixels for each row, taken from dimension resources.
        int startMargin = getResources().getDimensionPixelSize(R.dimen.space25);
        int endMargin = getResources().getDimensionPixelSize(R.dimen.space25);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.space50);
        mErvComments.addItemDecoration(new CommentsBottomDialogItemDecoration(startMargin, endMargin, topMargin));
        mBottomDialogAdapter = new CommentsBottomDialogAdapter(getContext(), this);
        mBottomDialogAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mBottomDialogAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer resumes loading, so the next footer showing fetches
                // again.
                mBottomDialogAdapter.resumeMore();/* 重试*/
            }
        });
        mBottomDialogAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error view reloads from the first page through onRefresh.
                onRefresh();/*重试*/
            }
        });
    }

    private void setAdapterData(CommentOutputVo mCommentOutputVo, boolean needClear) {
        // For a non-empty page the count, cursor and page number all move forward. For example, a
        // first load of 20 comments with count "57" sets mPageNum to 1 and the title to 57, and
        // the next load sends page "1" with that lastQueryId.
        if (mCommentOutputVo != null && CommonUtils.notEmpty(mCommentOutputVo.getComments())) {//有数据
            // A missing count in a non-empty response falls back to "0".
            mCommentsCount = CommonUtils.notEmpty(mCommentOutputVo.getCount())?mCommentOutputVo.getCount():"0";
            mLastQueryId = mCommentOutputVo.getLastQueryId();
            mPageNum += 1;
            if (needClear) {
                // Clearing happens only after data has arrived, so a full reload keeps the old
                // rows on screen until the new ones replace them.
                mBottomDialogAdapter.clear();
            }
            mBottomDialogAdapter.addAll(mCommentOutputVo.getComments());
        } else {
            // An empty first page shows the empty view and resets the count; an empty later page
            // keeps the list and stops load-more, which ends paging.
            if (needClear) {
                mErvComments.showEmpty();
                mCommentsCount = "0";
            } else {
                mErvComments.showRecycler();
                mBottomDialogAdapter.stopMore();
            }
        }
    }

    private void getCommentsData(final boolean needClear) {
        // All paging values go as strings; mLastQueryId is null on the very first request.
        GetCommentListApi getCommentListApi = new GetCommentListApi(String.valueOf(mSource), mParentId, mLastQueryId, String.valueOf(mPageNum), String.valueOf(mPageSize));
        HttpEngine.getInstance().doHttpRequest(getCommentListApi, new HttpRequestListener<GalleryBaseModel<CommentOutputVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<CommentOutputVo> galleryBaseModel, String message) {
                // The response can arrive after the sheet is gone; without this check getString
                // and the view updates would run on a detached fragment.
                if (!isAdded()) {
                    return;
                }
                CommentOutputVo commentOutputVo = galleryBaseModel.getData();
                setAdapterData(commentOutputVo, needClear);
                if (needClear) {
                    // The title changes only on a full reload; appended pages keep the count from
                    // the first page.
                    mTvCommentsTitle.setText(getString(R.string.home_comments_bottom_dialog_title, mCommentsCount));
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<CommentOutputVo> galleryBaseModel, String message) {
                // Error handling needs a live activity; the list state below is still updated when
                // the activity is gone.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getActivity());
                }
                // A failed first page shows the error view; a failed later page pauses load-more
                // and keeps the rows already shown.
                if (needClear) {
                    mErvComments.showError();
                } else {
                    mBottomDialogAdapter.pauseMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    HandleExceptionUtil.handleException(e, getActivity());
                }
                if (needClear) {
                    mErvComments.showError();
                } else {
                    mBottomDialogAdapter.pauseMore();
                }
            }
        });
    }

    // 所有显示的model的type均在这里添加
    private void formatData(CommentOutputVo commentOutputVo, boolean isSetHotData, boolean needClear) {
        // Tags rows with view types: later pages are appended tagged 12; otherwise either one
        // header row tagged 16 holding the hot comment tip is appended, or the list is replaced
        // with the comments tagged 14.
        List<IGalleryCommentBean> data = new ArrayList<>();
        if (needClear) {
            mBottomDialogAdapter.clear();
        }
        // Appending applies only when the call is not a reload and at least one page has already
        // been counted.
        if (!needClear && mPageNum != 0) {
            List<IGalleryCommentBean> allCommentData = commentOutputVo.getComments();
            for (IGalleryCommentBean commentBean : allCommentData) {
                commentBean.setViewType(12);
                data.add(commentBean);
            }
            mBottomDialogAdapter.addAll(data);
        } else {
            if (isSetHotData) {
                // 热门评论提示开头
                IGalleryCommentBean hotCommentTipBean = new IGalleryCommentBean();
                hotCommentTipBean.setViewType(16);
                hotCommentTipBean.setBaseTag(getString(R.string.comment_hot_comment_tips));
                data.add(hotCommentTipBean);
                mBottomDialogAdapter.addAll(data);
            } else {
                // 普通评论数据
                List<IGalleryCommentBean> normalCommentList = commentOutputVo.getComments();
                for (IGalleryCommentBean beanNormalComment : normalCommentList) {
                    beanNormalComment.setViewType(14);
                    data.add(beanNormalComment);
                }
                mBottomDialogAdapter.clear();
                mBottomDialogAdapter.addAll(data);
            }
        }
    }

    private void submitComment(final CachedCommentBean cachedCommentBean) {
        // Validation comes before the login check, so an empty or too long draft shows its toast
        // even to a logged-out user.
        if (CommonUtils.isEmpty(cachedCommentBean.getCommentContent())) {
            ToastUtils.showToast(R.string.comment_not_null);
            return;
        } else if (cachedCommentBean.getCommentContent().length() > MAX_INPUT_WORD_COUNT) {
            ToastUtils.showToast(getString(R.string.topic_num_limit_tips));
            return;
        }
        if (needLogin()) {
            return;
        }
        // Disabled until one of the three callbacks turns it back on, so repeated taps cannot send
        // the same draft twice while a request is pending.
        mTvSubmit.setClickable(false);
        // Saves the draft text under "comment" with the parent id, only for sources 2 and 1; other
        // sources skip this step.
        if (mSource == 2) {
            SaveInfoToLocal.saveInfoWithContent("comment", mParentId, "2", cachedCommentBean.getCommentContent());
        } else if(mSource == 1) {
            SaveInfoToLocal.saveInfoWithContent("comment", mParentId, "1", cachedCommentBean.getCommentContent());
        }

        // The item type, item id and reply target come from the bean passed in, which may be the
        // popup's copy rather than mCachedComment, so both are cleared on success.
        SubmitCommentApi mSubmitCommentApi = new SubmitCommentApi(String.valueOf(cachedCommentBean.getItemType()), cachedCommentBean.getCommentContent(), cachedCommentBean.getItemId(), cachedCommentBean.getCommentId());
        HttpEngine.getInstance().doHttpRequest(mSubmitCommentApi, new HttpRequestListener<GalleryBaseModel<SubmitCommentOutputVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<SubmitCommentOutputVo> galleryBaseModel, String message) {
                mTvInput.setText(null);
                mCachedComment.setCommentId("");
                mCachedComment.setCommentParentName("");
                mCachedComment.setCommentContent("");
                cachedCommentBean.setCommentContent("");
                cachedCommentBean.setCommentId("");
                cachedCommentBean.setCommentParentName("");
                mTvSubmit.setClickable(true);
                SubmitCommentOutputVo submitOutputVo = galleryBaseModel.getData();
                ToastUtils.showToast(R.string.comment_send_succeed);
                // An empty adapter gets stopMore before the insert, so paging does not start off
                // the back of a single new row.
                if (mBottomDialogAdapter.getCount() <= 0) {
                    mBottomDialogAdapter.stopMore();
                }
                // The new comment returned by the server goes to the top, and the list scrolls
                // there.
                mBottomDialogAdapter.insert(submitOutputVo.getComment(), 0);
                mErvComments.scrollToPosition(0);
                try {
                    // Count goes up by one, for example "5" becomes "6"; a value that does not
                    // parse restarts the count at 1.
                    mCommentsCount = String.valueOf(Integer.parseInt(mCommentsCount) + 1);
                } catch (NumberFormatException e) {
                    Logger.YMM().e(Log.getStackTraceString(e));
                    mCommentsCount = String.valueOf(1);
                }
                // Posted to the title view's queue so the text is set on the UI thread after the
                // list changes.
                mTvCommentsTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvCommentsTitle.setText(getString(R.string.home_comments_bottom_dialog_title, mCommentsCount));
                    }
                });

                // 发送事件通知评论数改变
                CommentNumsEventBusBean commentNumsEventBusBean = new CommentNumsEventBusBean();
                // Sends the parent id and the new count so other screens can update their counters
                // for this item.
                commentNumsEventBusBean.setId(mParentId);
                commentNumsEventBusBean.setComms(mCommentsCount);
                EventBus.getDefault().post(commentNumsEventBusBean);
            }

            @Override
            public void onFailed(GalleryBaseModel<SubmitCommentOutputVo> galleryBaseModel, String message) {
                mTvSubmit.setClickable(true);
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getContext());
            }

            @Override
            public void onError(Throwable e) {
                mTvSubmit.setClickable(true);
                HandleExceptionUtil.handleException(e, getContext());
            }
        });
    }

    private void likeComment(final IGalleryCommentBean clickedBean) {
        if (needLogin()) {
            return;
        }
        final int commentSource = mSource;
        // The request asks for the opposite of the current state: "0" (unlike) when isILike is
        // "1", otherwise "1".
        final String clickStatus = "1".equals(clickedBean.getIsILike()) ? "0" : "1";

        FavCommentApi mFavCommentApi = new FavCommentApi(clickedBean.getCommentId(), String.valueOf(commentSource), clickStatus);
        HttpEngine.getInstance().doHttpRequest(mFavCommentApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String message) {
                // Flips the local state only after the server agrees. For example, likeNum "3"
                // with isILike "1" becomes "2" and "0"; the floor at 0 keeps a stale count from
                // going negative.
                int likeNum = Integer.parseInt(clickedBean.getLikeNum());
                if ("1".equals(clickedBean.getIsILike())) {
                    clickedBean.setIsILike("0");
                    likeNum--;
                } else {
                    clickedBean.setIsILike("1");
                    likeNum++;
                }
                if (likeNum < 0) {
                    likeNum = 0;
                }
                clickedBean.setLikeNum(String.valueOf(likeNum));
                // 列表更新数据
                for (int i = 0; i < mBottomDialogAdapter.getAllData().size(); i++) {
                    IGalleryCommentBean commentBean = mBottomDialogAdapter.getItem(i);
                    if (commentBean.getCommentId().equals(clickedBean.getCommentId())) {
                        commentBean.setLikeNum(clickedBean.getLikeNum());
                        commentBean.setIsILike(clickedBean.getIsILike());
                        mBottomDialogAdapter.notifyItemChanged(i);
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String message) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getContext());
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getContext());
            }
        });

    }

    private void deleteAlert(final IGalleryCommentBean itemBean) {
        // Asks for confirmation first; only the confirm button goes on to the delete request, and
        // cancel just closes the prompt.
        final DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(getContext(), getString(R.string.del_tips), "");
        deleteDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
            }
        });
        deleteDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismissDialog();
                commentDel(itemBean);
            }
        });
        deleteDialog.showDialog();

    }

    private void commentDel(final IGalleryCommentBean galleryCommentBean) {
        final int commentSource = mSource;
        DeleteCommentApi deleteCommentApi = new DeleteCommentApi(galleryCommentBean.getCommentId(), String.valueOf(commentSource));
        HttpEngine.getInstance().doHttpRequest(deleteCommentApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String message) {
                // Looks up the deleted comment by id after the server confirms; the count drops by
                // one for each match, and "0" is the fallback when it does not parse.
                for (int j = 0; j < mBottomDialogAdapter.getCount(); j++) {
                    IGalleryCommentBean commonBean = mBottomDialogAdapter.getItem(j);
                    if (commonBean.getCommentId().equals(galleryCommentBean.getCommentId())) {
                        mBottomDialogAdapter.remove(j);
                        try {
                            mCommentsCount = String.valueOf(Integer.parseInt(mCommentsCount) - 1);
                        } catch (NumberFormatException e) {
                            Logger.YMM().e(Log.getStackTraceString(e));
                            mCommentsCount = String.valueOf(0);
                        }
                        // The title is skipped when the fragment is detached, but the count event
                        // below is still posted.
                        if (isAdded()) {
                            mTvCommentsTitle.setText(getString(R.string.home_comments_bottom_dialog_title, mCommentsCount));
                        }
                        // 发送事件通知评论数改变
                        CommentNumsEventBusBean commentNumsEventBusBean = new CommentNumsEventBusBean();
                        commentNumsEventBusBean.setId(mParentId);
                        commentNumsEventBusBean.setComms(mCommentsCount);
                        EventBus.getDefault().post(commentNumsEventBusBean);
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String message) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getContext());
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getContext());
            }
        });
    }

    private void copyToClipboard(String content) {
        // Returns without copying when the fragment is not attached, since the clipboard service
        // needs a context.
        if (getContext() == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
    }

    private boolean needLogin() {
        // Returns true to block an action in two cases: the activity is gone or finishing, which
        // shows no prompt, or no account id is stored, which opens the login screen. It returns
        // false only for a logged-in user with a live activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                LoginActivity.startActivity(getActivity(), "need");
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onUserInfoClick(String userId, String userCode) {
        // Opens the profile by user id only; userCode is not used.
        UserDetailInfoActivity.launch(getContext(), userId, -1, "");
    }

    @Override
    public void onLikeButtonClick(IGalleryCommentBean commentBean) {
        // The login check and the server call happen in likeComment; the list changes only after
        // success.
        likeComment(commentBean);
    }

    @Override
    public void onCommentMenuClick(IGalleryCommentBean commentBean) {
        // Opens the per-comment menu; its choices come back through the copy, delete and report
        // callbacks below.
        CommentsBottomPopupMenuDialogFragment dialogFragment = CommentsBottomPopupMenuDialogFragment.newInstance(commentBean);
        dialogFragment.setListener(this);
        dialogFragment.show(getFragmentManager(), "menu");
    }

    @Override
    public void onReply(IGalleryCommentBean commentBean) {
        // Replying to a different comment than the draft's target drops the draft text, so text
        // typed for one reply does not carry over to another. Reopening the same target keeps the
        // text.
        if (!commentBean.getCommentId().equals(mCachedComment.getCommentId())) {
            mCachedComment.setCommentContent(null);
        }
        mCachedComment.setCommentId(commentBean.getCommentId());
        mCachedComment.setCommentParentName(commentBean.getCommentUserNick());
        CommentsBottomPopupInputDialogFragment dialogFragment = CommentsBottomPopupInputDialogFragment.newInstance(mCachedComment);
        dialogFragment.setListener(this);
        dialogFragment.show(getFragmentManager(), "reply");
    }

    @Override
    public void onMoreClick() {
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The draft is handed to the host only when it already held text; its content is then
        // refreshed from the input line, and this runs before the dialog is torn down by super.
        if (mListener != null && mCachedComment != null && CommonUtils.notEmpty(mCachedComment.getCommentContent())) {
                mCachedComment.setCommentContent(mTvInput.getText().toString());
                mListener.onCommentCached(mCachedComment);
        }
        super.onDismiss(dialog);
    }

    /**
     * ##################################################################################
     * 绑定父布局使用
     * ##################################################################################
     */
    private OnCommentsBottomDialogListener mListener;

    /**
     * Receives the unsent draft when the sheet is dismissed.
     */
    public void setListener(OnCommentsBottomDialogListener listener) {
        mListener = listener;
    }

    /**
     * ##################################################################################
     * popup回调-输入评论及菜单弹窗
     * ##################################################################################
     */
    @Override
    public void onInputCommentCached(CachedCommentBean commentBean) {
        // Mirrors the popup's draft text into the input line, which onClick and onDismiss read
        // back later.
        mTvInput.setText(commentBean.getCommentContent());
    }

    @Override
    public void onCommentSubmitted(CachedCommentBean commentBean) {
        // Sends the popup's bean, which carries its own reply target and text.
        submitComment(commentBean);
    }

    @Override
    public void onCommentCopied(IGalleryCommentBean commentBean) {
        // Copies the comment's text and confirms with a toast.
        copyToClipboard(commentBean.getContent());
        ToastUtils.showToast(getString(R.string.home_comments_bottom_dialog_copy_tips));
    }

    @Override
    public void onCommentDeleted(IGalleryCommentBean commentBean) {
        // Delete and report both require login; a guest is sent to the login screen instead.
        if (needLogin()) {
            return;
        }
        deleteAlert(commentBean);
    }

    @Override
    public void onCommentReported(IGalleryCommentBean commentBean) {
        if (needLogin()) {
            return;
        }
        // Opens the report screen with the comment id and this sheet's source.
        TopicReportActivity.startActivity(getContext(), commentBean.getCommentId(), mSource);
    }

    /**
     * Time of the last accepted click; a rejected click leaves it unchanged.
     */
    private long lastClickTime = 0L;

    // 500毫秒内的重复点击视为双击
    public boolean isFastDoubleClick() {
        // Only a gap greater than 0 and under 500 ms counts as a double click, and the time is
        // saved only on accepted clicks. For example, with clicks at 1000, 1300 and 1600 ms, the
        // second is rejected and the third is accepted, since 600 ms have passed since 1000.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500L) {
            Logger.LPY().e("\u53cc\u51fb66666666666666666");
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Host callback that receives the unsent draft when the sheet closes.
     */
    public interface OnCommentsBottomDialogListener {

        void onCommentCached(CachedCommentBean cachedCommentBean);

    }
}
