/*
 * Backs a community feed list in which each entry's type picks one of four row holders: group
 * blocks, a topic conversation, a circle header, or a web view. Praise, follow, comment and
 * comment-delete actions first pass the needLogin check, then call HttpEngine. Only on success do
 * they change the cached beans in place and call notifyDataSetChanged. Praise and follow also post
 * EventBus events so other screens can sync. Comment deletion is a chain: deleteCommet shows a
 * popup, deleteAlert asks for confirmation, and commentDel sends the request and updates the list.
 */
package com.galmelix.client.adapter.newadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemCommunityCircleDetailHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemCommunityCircleWebviewHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemCommunityConversationHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemCommunityGroupBlockHolder;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CircleBusBean;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityCircleDetailBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityConversationBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.circle.GetFocusCommunityRequestApi;
import com.galmelix.client.httpApi.comment.DeleteCommentApi;
import com.galmelix.client.httpApi.login.PraiseTpoicItemRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.dialog.PopuUtil;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityTopicActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.commentview.CommentDataCallBack;
import com.galmelix.client.view.commentview.CommentEditDialog;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区 adapter
 */
public class CommunityFragmentAdapter extends RecyclerArrayAdapter<IGalleryCommunityConversationBean> implements ItemCommunityConversationHolder.FocusChange, IGalleryCommentTxtAdapter.OnDeleteAction {
    // 用户详情
    public static final String TYPE_USER_DETAIL = "user_detail";

    // webViewType 使用17标识
    public static final int TYPE_WEB = 17;
    /**
     * When this equals TYPE_USER_DETAIL, the comment button opens the topic screen instead of the
     * inline comment dialog; it is null when the one-argument constructor is used.
     */
    private String sourceType;

    public CommunityFragmentAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * Activity passed to row holders; mContext from the base adapter is used for dialogs, toasts
     * and launching screens.
     */
    private Activity mActivity;

    public CommunityFragmentAdapter(Activity activity, String source) {
        super(activity);
        this.mActivity = activity;
        sourceType = source;
    }

    @Override
    public int getViewType(int position) {
        // An empty list reports view type 0 rather than calling getItem.
        if (getCount() == 0) {
            return 0;
        }
        // The view type is the TYPE code carried by the item's own type descriptor, so it must
        // match one of the branches in OnCreateViewHolder.
        return getItem(position).getType().TYPE;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        Context context = parent.getContext();
        // Each view type code maps to one holder class and one layout; types not matched here fall
        // through to null.
        if (viewType == AdapterDataTypeValues.TYPE_COMMUNITY_GROUOP_BLOCKS.TYPE) {
            viewHolder = new ItemCommunityGroupBlockHolder(inflateView(context, R.layout.fragment_community_types_item, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION.TYPE) {
            viewHolder = new ItemCommunityConversationHolder(inflateView(context, R.layout.fragment_community_dialog_view_layout, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_COMMUNITY_CIRCLE_DETAIL.TYPE) {
            viewHolder = new ItemCommunityCircleDetailHolder(inflateView(context, R.layout.item_circle_detail, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_COMMUNITY_CIRCLE_DETAIL_URL.TYPE) {
            viewHolder = new ItemCommunityCircleWebviewHolder(inflateView(context, R.layout.find_webview_item, parent, false));
        } else {
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The holder's class, not the view type code, decides which bind branch runs.
        final IGalleryCommunityConversationBean mIGalleryCommunityConversationBean = getItem(position);
        if (holder instanceof ItemCommunityGroupBlockHolder) {
            ((ItemCommunityGroupBlockHolder) holder).setViewData(mActivity, mIGalleryCommunityConversationBean.getCcGroupList());
        } else if (holder instanceof ItemCommunityConversationHolder) {
            ItemCommunityConversationHolder communityConversationHolder = (ItemCommunityConversationHolder) holder;
            IGalleryTopicsBean iGalleryTopicsBean = mIGalleryCommunityConversationBean.getIGalleryTopicsBean();
            // Passes the adapter itself, which implements both listener interfaces, together with
            // the row position.
            communityConversationHolder.setViewData(mActivity, iGalleryTopicsBean, sourceType, this,position,this);
            final IGalleryTopicsBean mIGalleryTopicsBean = iGalleryTopicsBean;
            communityConversationHolder.communityDialogPraiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if(needLogin()){
                        return;
                    }
                    // The button stays disabled until the praise request's onAfter re-enables it,
                    // so repeated taps cannot send overlapping requests.
                    v.setEnabled(false);
                    // An isZan of "0" means not yet praised, so "1" is sent to praise; any other
                    // value sends "0" to withdraw it.
                    if ("0".equals(mIGalleryTopicsBean.getIsZan())) {
                        praiseTopic(v,mIGalleryTopicsBean.getId(), "1");
                    } else {
                        praiseTopic(v,mIGalleryTopicsBean.getId(), "0");
                    }
                }
            });
            communityConversationHolder.communityDialogCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From a user-detail screen the comment button opens the full topic page,
                    // passing the praise count as a string and the comment count.
                    if (TYPE_USER_DETAIL.equals(sourceType)) {
                        IGalleryCommunityTopicActivity.launch((Activity) mContext, mIGalleryTopicsBean.getId(), ""+mIGalleryTopicsBean.getZanNums(), mIGalleryTopicsBean.getCommentNums());
                    } else {
                        if(needLogin()){
                            return;
                        }
                        IGalleryTopicsBean mIGalleryTopicsBean = mIGalleryCommunityConversationBean.getIGalleryTopicsBean();
                        doComment(mIGalleryTopicsBean.getId(), new IGalleryCommentBean(),mIGalleryCommunityConversationBean.getIGalleryTopicsBean());
                    }

                }
            });
        } else if (holder instanceof ItemCommunityCircleDetailHolder) {
            ItemCommunityCircleDetailHolder communityCircleHolder = (ItemCommunityCircleDetailHolder) holder;
            // Rows bound by this holder are expected to hold an IGalleryCommunityCircleDetailBean;
            // the cast relies on it.
            IGalleryCommunityCircleDetailBean mIGalleryCommunityGruopBean = (IGalleryCommunityCircleDetailBean) mIGalleryCommunityConversationBean;
            communityCircleHolder.setViewData(mActivity, mIGalleryCommunityGruopBean);

            communityCircleHolder.getBtnFollow().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(needLogin()){
                        return;
                    }
                    // Sends the opposite of the current follow state, e.g. isFollow true requests
                    // an unfollow.
                    followCommunity(mIGalleryCommunityGruopBean.getCcGroupId(), !((IGalleryCommunityCircleDetailBean) mIGalleryCommunityConversationBean).isFollow());
                }
            });
        } else if (holder instanceof ItemCommunityCircleWebviewHolder) {
            ((ItemCommunityCircleWebviewHolder) holder).setViewData(mContext, mIGalleryCommunityConversationBean.getUrl());
        }
    }

    /**
     * 关注、取消关注
     *
     * @param circleid
     * @param isFollow
     */
    private void followCommunity(String circleid, final boolean isFollow) {

        GetFocusCommunityRequestApi getCommunityDetailRequestApi =
                new GetFocusCommunityRequestApi(UserInfoUtil.getInstance().getAccountid(),
                        circleid);
        HttpEngine.getInstance().doHttpRequest(getCommunityDetailRequestApi,
                new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String message) {
                        // Only the item at index 0 is updated, and only if it is a circle header;
                        // other items are left alone.
                        if (getCount() > 0) {
                            IGalleryCommunityConversationBean iGalleryCommunityConversationBean = getItem(0);
                            if (iGalleryCommunityConversationBean instanceof IGalleryCommunityCircleDetailBean) {
                                IGalleryCommunityCircleDetailBean iGalleryCommunityCircleDetailBean = (IGalleryCommunityCircleDetailBean) iGalleryCommunityConversationBean;
                                iGalleryCommunityCircleDetailBean.setFollow(isFollow);
                                CircleBusBean circleBusBean = new CircleBusBean();
                                // The boolean becomes "1" for followed or "0" for unfollowed in
                                // the bus event tagged "circle_focus".
                                if (isFollow) {
                                    circleBusBean.setIsFocus("1");
                                } else {
                                    circleBusBean.setIsFocus("0");
                                }
                                circleBusBean.setCircleId(iGalleryCommunityCircleDetailBean.getCcGroupId());
                                circleBusBean.setBaseTag("circle_focus");
                                EventBus.getDefault().post(circleBusBean);
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> responseModel, String errorMsg) {
                        // Server-side failures go to HandleExceptionUtil with the response header;
                        // transport errors at 196 only show a toast.
                        HandleExceptionUtil.handleException(responseModel.getResHeader(), mContext);
                    }

                });

    }

    /**
     * 用户对会话话题点赞
     *
     * @param topicId
     * @param tagTxt
     */
    private void praiseTopic(final View view,final String topicId, final String tagTxt) {

        // tagTxt is the praise state to set: "1" praises and "0" withdraws.
        PraiseTpoicItemRequestApi getCommunityDetailRequestApi =
                new PraiseTpoicItemRequestApi(topicId,
                        tagTxt);
        HttpEngine.getInstance().doHttpRequest(getCommunityDetailRequestApi,
                new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String message) {
                        // The local count and isZan flag change only after the server accepts the
                        // request.
                        praiseTopicWithId(topicId, tagTxt);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HandleExceptionUtil.handleException(e, getContext());
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> responseModel, String errorMsg) {
                        HandleExceptionUtil.handleException(responseModel.getResHeader(), getContext());

                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // onAfter runs once the request ends, so the button is re-enabled
                        // whichever way it ended.
                        view.setEnabled(true);
                    }
                });

    }



    /**
     * Removes the first conversation row whose topic id matches and then stops; no other types are
     * checked. Nothing happens on an empty list.
     */
    public void deleteTopicWithId(String topicID) {
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                IGalleryCommunityConversationBean iGalleryCommunityConversationBean = getItem(i);
                if (iGalleryCommunityConversationBean.getType().TYPE == AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION.TYPE) {
                    if (topicID.equals(iGalleryCommunityConversationBean.getIGalleryTopicsBean().getId())) {

                        // The break right after removal means the loop never reads past the
                        // shifted list.
                        getAllData().remove(i);
                        break;

                    }
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * 用户对会话话题点赞, 更新本地
     *
     * @param topicID
     * @param tagTxt
     */
    public void praiseTopicWithId(String topicID, String tagTxt) {
        // Adjusts the cached praise count of the first matching conversation row, e.g. zanNums 4
        // with "1" becomes 5.
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                IGalleryCommunityConversationBean iGalleryCommunityConversationBean = getItem(i);
                if (iGalleryCommunityConversationBean.getType().TYPE == AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION.TYPE) {
                    if (topicID.equals(iGalleryCommunityConversationBean.getIGalleryTopicsBean().getId())) {
                        if ("1".equals(tagTxt)) {
                            iGalleryCommunityConversationBean.getIGalleryTopicsBean().setZanNums(iGalleryCommunityConversationBean.getIGalleryTopicsBean().getZanNums() + 1);
                        } else {
                            iGalleryCommunityConversationBean.getIGalleryTopicsBean().setZanNums(iGalleryCommunityConversationBean.getIGalleryTopicsBean().getZanNums() - 1);
                            // Keeps the count from going negative: 0 with "0" would give -1 and is
                            // reset to 0.
                            if (iGalleryCommunityConversationBean.getIGalleryTopicsBean().getZanNums() < 0) {
                                iGalleryCommunityConversationBean.getIGalleryTopicsBean().setZanNums(0);
                            }

                        }
                        // Storing the new state makes the next tap on the praise button send the
                        // opposite value.
                        iGalleryCommunityConversationBean.getIGalleryTopicsBean().setIsZan(tagTxt);
                        break;

                    }
                }
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Every position spans all columns, so a GridLayoutManager lays rows out as a single
            // full-width column.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }

    }


    /**
     * @param firstId 一级评论 id
     * @param entity  二级评论
     */
    private void doComment(final String firstId, IGalleryCommentBean entity, final IGalleryTopicsBean topicsBean) {
        // Opens the comment editor for the topic. The content type is 3, the same value commentDel
        // sends, and the reply target and nickname come from the given comment bean.
        CommentEditDialog.showDialog(mContext, firstId, entity.getCommentId(), 3, entity.getCommentUserNick(), new CommentDataCallBack() {
            @Override
            public void notifyData(IGalleryCommentBean result) {
                String commentNum = topicsBean.getCommentNums();
                // The comment count is stored as a string; empty is treated as "0", so "" becomes
                // "1" and "5" becomes "6".
                if (TextUtils.isEmpty(commentNum)) {
                    commentNum = "0";
                }
                // Integer.parseInt throws on a non-numeric count, and nothing here catches it.
                int commentNumInt = Integer.parseInt(commentNum);
                commentNumInt++;
                topicsBean.setCommentNums(String.valueOf(commentNumInt));

                if (null != topicsBean.getLstComments()) {
                    // The new comment goes to the front so it appears first; a topic with no list
                    // gets a new one-item list.
                    topicsBean.getLstComments().add(0, result);

                } else {
                    List<IGalleryCommentBean> commentList = new ArrayList<>();
                    commentList.add(result);
                    topicsBean.setLstComments(commentList);
                }
                notifyDataSetChanged();
            }
        }).show();

    }

    @Override
    public void OnFocusChange(String userId, String tagTxt) {
        // Broadcasts the follow change with tag "focus_change", the user id as content id, the new
        // state as base tag, and view type 1.
        CommunityEventBusBean communityEventBusBean = new CommunityEventBusBean();
        communityEventBusBean.setTagTxt("focus_change");
        communityEventBusBean.setContentId(userId);
        communityEventBusBean.setBaseTag(tagTxt);
        communityEventBusBean.setViewType(1);
        EventBus.getDefault().post(communityEventBusBean);
        // Unlike the praise update, this loop does not stop at the first match: every topic by
        // that user gets the new state. Rows without a topic or without a user id are skipped.
        for (int i = 0; i < getCount(); i++) {
            IGalleryCommunityConversationBean iGalleryCommunityConversationBean = getItem(i);
            IGalleryTopicsBean mIGalleryTopicsBean = iGalleryCommunityConversationBean.getIGalleryTopicsBean();
            if (mIGalleryTopicsBean != null) {
                if (!TextUtils.isEmpty(mIGalleryTopicsBean.getUserId())) {
                    if (userId.equals(mIGalleryTopicsBean.getUserId())) {
                        mIGalleryTopicsBean.setIsCollection(tagTxt);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void deleteCommet(View downView, final IGalleryCommentBean responseContent, final int position, final int childPosition) {
        // Shows a 70x50 dp popup holding a delete icon; tapping the icon closes it and moves on to
        // the confirmation dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_delete_view, null);
        final PopuUtil popuUtil = new PopuUtil(mContext, ScreenUtil.dip2px(mContext, 70), ScreenUtil.dip2px(mContext, 50), view);

        int[] location = new int[2];
        downView.getLocationInWindow(location);

        // Gravity 0 is used with x set to half the screen width and y set to 50 dp above the
        // pressed view's top edge in window coordinates, so the popup sits just above that view.
        popuUtil.getPopuWindow().showAtLocation(downView, 0, ScreenUtil.getScreenWidth(mContext) / 2, location[1] - ScreenUtil.dip2px(mContext, 50));
        view.findViewById(R.id.delImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuUtil.getPopuWindow().dismiss();
                deleteAlert(responseContent, position, childPosition);
            }
        });
    }

    /**
     * 删除提示框
     *
     * @param responseContent
     */
    private void deleteAlert(final IGalleryCommentBean responseContent, final int position, final int childPosition) {
        // The confirm button closes the dialog before starting the delete request; cancel only
        // closes it.
        final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(mContext, mContext.getString(R.string.del_tips), "");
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
                commentDel(responseContent, position, childPosition);
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * 评论删除
     *
     * @param responseContent
     * @param position
     * @param childPosition
     */
    private void commentDel(final IGalleryCommentBean responseContent, final int position, final int childPosition) {
        // Asks the server to delete the comment, using content type "3" as in doComment.
        DeleteCommentApi deleteCommentApi = new DeleteCommentApi(responseContent.getCommentId(), String.valueOf(3));
        HttpEngine.getInstance().doHttpRequest(deleteCommentApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String message) {

                // position selects the topic row and childPosition selects the comment in its
                // list. Both are the values captured when the popup was shown.
                getItem(position).getIGalleryTopicsBean().getLstComments().remove(childPosition);
                String commentNums = getItem(position).getIGalleryTopicsBean().getCommentNums();
                // Decrements the string count and clamps at 0, e.g. "1" becomes "0" and "" becomes
                // "0".
                int commentNumsInt = (TextUtils.isEmpty(commentNums) ? 0 : Integer.parseInt(commentNums)) - 1;
                if ( commentNumsInt < 0) {
                    commentNumsInt = 0;
                }
                getItem(position).getIGalleryTopicsBean().setCommentNums(String.valueOf(commentNumsInt));
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, mContext);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> responseModel, String errorMsg) {
                HandleExceptionUtil.handleException(responseModel.getResHeader(), mContext);
            }
        });
    }


    protected View inflateView(Context context, int layoutResId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutResId, root, attachToRoot);
    }

    /**
     * Returns true and opens the login screen, tagged with source "need", when no account id is
     * stored. Callers return at once in that case.
     */
    public boolean needLogin() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("source", "need");
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }
}
