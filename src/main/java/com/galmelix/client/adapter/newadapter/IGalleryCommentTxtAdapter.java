/*
 * Shows the replies under one parent comment, capped at three rows. Tapping a reply opens
 * CommentEditDialog to answer that reply. A posted answer is not inserted here; it is posted on
 * EventBus with tag "nums_add" and the topic id. Long-pressing a reply written by the signed-in
 * user hands the reply, parentPos and the row position to OnDeleteAction. setCommentReplyId and
 * setParentPos must run before rows are bound, because the click listeners read topicId and
 * parentPos.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryCommentTxtHolder;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.commentview.CommentDataCallBack;
import com.galmelix.client.view.commentview.CommentEditDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * IGallery 纯文本评论项适配器
 */

public class IGalleryCommentTxtAdapter extends RecycleBaseAdapter<IGalleryCommentBean> {

    private int parentPos;//----回复区域的第一级位置坐标
    private String topicId;//-----帖子的id
    private IGalleryCommentAdapterCallback mIGalleryCommentAdapterCallback;
    private OnDeleteAction deleteAction;//-----长按删除评论

    private int parentType;
    /**
     * Picks the comment type sent to CommentEditDialog in doComment.
     */
    private int source;
    private String parentUid;
    private String opusId;
    public IGalleryCommentTxtAdapter(Context ctx
            , int source
            , IGalleryCommentAdapterCallback callback
            , OnDeleteAction deleteAction) {
        super(ctx);
        this.mIGalleryCommentAdapterCallback = callback;
        this.source = source;
        this.deleteAction = deleteAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Every view type gets the same holder, so this adapter has no footer row.
        return new ItemGalleryCommentTxtHolder(inflateView(context, R.layout.igallery_txt_comment_item_layout, parent, false));
    }

    public OnDeleteAction getDeleteAction() {
        return deleteAction;
    }

    public void setDeleteAction(OnDeleteAction deleteAction) {
        this.deleteAction = deleteAction;
    }

    public interface OnDeleteAction {
        /**
         * parentPos locates the parent comment in the outer list, and childPos is the reply's row
         * in this list.
         */
        void deleteCommet(View view, IGalleryCommentBean iGalleryCommentBean, int parentPos, int childPos);
    }

    /**
     * Sets the topic that replies are posted to, together with the parent's type, the parent's uid
     * and the opus id.
     */
    public void setCommentReplyId(String topicId, int parentType, String parentUid,String opusId) {
        this.topicId = topicId;
        this.parentType = parentType;
        this.parentUid = parentUid;
        this.opusId=opusId;
    }

    @Override
    public int getItemCount() {
        if (mItemList != null) {
            // Caps the row count at three; for example, five replies show as three rows, and items
            // past index 2 are never bound.
            return mItemList.size() < 3 ? mItemList.size() : 3;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IGalleryCommentBean mIGalleryCommentBean = mItemList.get(position);
        if (holder instanceof ItemGalleryCommentTxtHolder) {
            ItemGalleryCommentTxtHolder mCommentsHolder = (ItemGalleryCommentTxtHolder) holder;
            mCommentsHolder.setCommentsData(mContext, mIGalleryCommentBean);
            //点击评论列表--------回复
            mCommentsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Users who are not signed in are stopped by needLogin, and the dialog is not
                    // opened.
                    if (UserInfoUtil.getInstance().needLogin(mContext)) {
                        return;
                    }
                    doComment(topicId, mIGalleryCommentBean);
                }
            });
            //长按-----删除
            mCommentsHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //自己才有子评论删除操作
                    if (mIGalleryCommentBean.getCommentUserId().equals(UserInfoUtil.getInstance().getAccountid())
                            && deleteAction != null) {
                        deleteAction.deleteCommet(v, mIGalleryCommentBean, parentPos, position);
                    }
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });

        }
    }

    /**
     * 对子评论进行评论----针对回复---回复另一条回复
     */
    private void doComment(String bodyId, IGalleryCommentBean mIGalleryCommentBean) {
        // Sources 1, 2 and 3 pass through unchanged. Any other source falls back to type 1.
        int type = 1;
        if (source == 1) {
            type = 1;
        } else if (source == 2) {
            type = 2;
        } else if (source == 3) {
            type = 3;
        }
        final CommentEditDialog pd = CommentEditDialog.showDialog(mContext, bodyId, mIGalleryCommentBean.getCommentId(), type, mIGalleryCommentBean.getCommentUserNick(), new CommentDataCallBack() {
            @Override
            public void notifyData(IGalleryCommentBean bean) {
                // The new reply is not added locally. The broadcast carries it, with the topic id,
                // to subscribers that update the counts and lists.
                CommunityEventBusBean mCommunityEventBusBean = new CommunityEventBusBean();
                mCommunityEventBusBean.setTagTxt("nums_add");
                mCommunityEventBusBean.setContentId(topicId);
                mCommunityEventBusBean.setCommentBean(bean);
                EventBus.getDefault().post(mCommunityEventBusBean);
            }
        });
        pd.show();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // Every row spans the full grid width.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    public interface IGalleryCommentAdapterCallback {
        void notifyMoreView(boolean isNotify);
    }

    public int getParentPos() {
        return parentPos;
    }

    /**
     * Must match the parent comment's index, because deleteCommet reports it back.
     */
    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }
}
