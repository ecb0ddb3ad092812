/*
 * Renders a mixed list of BaseResponseModel items in a RecyclerView, where each item's
 * getViewType() picks the row kind: info, empty and "more" rows, hot and ordinary comment rows, a
 * topic detail row and an alert row. The position equal to the list size is left to the base class
 * as the footer slot. Tapping like on the topic row sends a request through HttpEngine. On success
 * it updates the topic bean's like count, like flag and liker list, posts the new counts on
 * EventBus and refreshes the list. Tapping comment opens CommentEditDialog, and a posted comment
 * is inserted at index 2 while the topic's comment count goes up by one. comeFrom decides which
 * comment type the dialog is opened with.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemCommentAlertHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemConversationDetailHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryCommentHolder;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialHtmlBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.PraiseTpoicItemRequestApi;
import com.galmelix.client.listener.WorkDetailListener;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.ui.comment.holder.InfoMoreHolder;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.commentview.CommentDataCallBack;
import com.galmelix.client.view.commentview.CommentEditDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class IGalleryCommentAdapter extends RecycleBaseAdapter<BaseResponseModel> {

    /**
     * Values for comeFrom. doComment maps 257 to type 1 and 258 to type 3, and maps every other
     * value, 259 included, to type 5.
     */
    public static final int IGALLERY_COMMENT_COMEFROM_SPECIAL_DETAILS = 259;
    public static final int IGALLERY_COMMENT_COMEFROM_TOPIC_DETAILS = 258;
    public static final int IGALLERY_COMMENT_COMEFROM_WORK_DETAILS = 257;

    /**
     * Both constructors overwrite this default with their comeFrom argument.
     */
    private int comeFrom = IGALLERY_COMMENT_COMEFROM_WORK_DETAILS;

    /**
     * Row kinds compared with each item's getViewType(). The topic detail row (1) and the alert
     * row (2) are matched as literal numbers in onCreateViewHolder.
     */
    public static final int TYPE_INFO = 11;
    public static final int TYPE_HOT_COMMENT = 12;
    public static final int TYPE_MORE = 13;
    public static final int TYPE_COMMON_COMMENT = 14;
    public static final int TYPE_COMMENT_EMPTY = 16;

    private InfoMoreHolder.OnInfoClick infoClick;//------评论更多
    private ItemGalleryCommentHolder.OnCommentClick commentClick;//--------评论项点击
    private WorkDetailListener workDetailListener;

    /**
     * Passed to every comment holder in setCommentsData. It stays 0 when the first constructor is
     * used.
     */
    private int reportType;

    private Context ctx;

    /**
     * Leaves infoClick and commentClick null, so "more" rows and comment rows created by this
     * instance get null listeners.
     */
    public IGalleryCommentAdapter(Context ctx, int comeFrom, WorkDetailListener workDetailListener) {
        super(ctx);
        this.ctx = ctx;
        this.comeFrom = comeFrom;
        this.workDetailListener = workDetailListener;
    }

    /**
     * Sets the click listeners and reportType but leaves workDetailListener null.
     */
    public IGalleryCommentAdapter(Context ctx
            , int comeFrom
            , InfoMoreHolder.OnInfoClick infoClick
            , ItemGalleryCommentHolder.OnCommentClick commentClick
            , int reportType) {
        super(ctx);
        this.ctx = ctx;
        this.comeFrom = comeFrom;
        this.infoClick = infoClick;
        this.commentClick = commentClick;
        this.reportType = reportType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer row is built by the base adapter.
        if (FOOT_TYPE == viewType) {//-----底布Type
            return super.onCreateViewHolder(parent, viewType);
        } else {
            Context context = parent.getContext();
            switch (viewType) {
                case TYPE_INFO:
                    // Info and empty rows share the info layout with no listener. Only TYPE_MORE
                    // is given infoClick.
                    return new InfoMoreHolder(inflateView(ctx, R.layout.item_comment_info, parent, false), ctx, null);
                case TYPE_COMMENT_EMPTY:
                    return new InfoMoreHolder(inflateView(ctx, R.layout.item_comment_info, parent, false), ctx, null);
                case TYPE_HOT_COMMENT:
                    return new ItemGalleryCommentHolder(inflateView(ctx, R.layout.igallery_comment_item_layout, parent, false), commentClick);
                case TYPE_COMMON_COMMENT:
                    return new ItemGalleryCommentHolder(inflateView(ctx, R.layout.igallery_comment_item_layout, parent, false), commentClick);
                case TYPE_MORE:
                    return new InfoMoreHolder(inflateView(ctx, R.layout.item_comment_info, parent, false), ctx, infoClick);
                // These two rows inflate with the parent's context, while the other rows use the
                // constructor's ctx.
                case 1://----帖子详情
                    return new ItemConversationDetailHolder(inflateView(context, R.layout.fragment_community_dialog_view_layout, parent, false));
                case 2://---提示信息
                    return new ItemCommentAlertHolder(inflateView(context, R.layout.item_comment_view, parent, false));
                default:
                    // Any item whose getViewType() is not one of the listed codes makes row
                    // creation throw.
                    throw new RuntimeException("Invalid view type " + viewType);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // BaseNoDataHolder rows are bound by the base adapter.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof ItemConversationDetailHolder) {//----帖子详情
            ItemConversationDetailHolder communityConversationHolder = (ItemConversationDetailHolder) holder;
            // Assumes that items of view type 1 are IGalleryTopicsBean and that ctx is an
            // IGalleryBaseActivity. Otherwise the casts throw ClassCastException.
            IGalleryTopicsBean mIGalleryTopicsBean = (IGalleryTopicsBean) mItemList.get(position);
            communityConversationHolder.setViewData((IGalleryBaseActivity) ctx, mIGalleryTopicsBean);
            communityConversationHolder.communityDialogPraiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((IGalleryBaseActivity) mContext).needLogin()) {
                        return;
                    }
                    // The button stays disabled until onAfter in praiseTopic re-enables it, which
                    // blocks repeat taps while a request is in flight.
                    view.setEnabled(false);
                    // Only an isZan of "0" sends a like ("1"). Any other value sends an unlike
                    // ("0"); for example, an isZan of null gives "0".equals(null) false, so "0" is
                    // sent.
                    if ("0".equals(mIGalleryTopicsBean.getIsZan())) {
                        praiseTopic(view, communityConversationHolder, mIGalleryTopicsBean,"1");
                    } else {
                        praiseTopic(view, communityConversationHolder, mIGalleryTopicsBean,"0");
                    }
                }
            });
            communityConversationHolder.communityDialogCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh IGalleryCommentBean supplies the reply-target id and nick to the
                    // dialog, so the comment is addressed to the topic itself rather than to an
                    // existing comment.
                    doComment(mIGalleryTopicsBean.getId(), new IGalleryCommentBean(),mIGalleryTopicsBean);
                }
            });
        } else if (holder instanceof ItemCommentAlertHolder) {//----提示信息
            IGalleryFindSpecialHtmlBean bean = (IGalleryFindSpecialHtmlBean) mItemList.get(position);
            ((ItemCommentAlertHolder) holder).setViewData(mContext, bean.getBaseTag());
        } else if (holder instanceof InfoMoreHolder) {
            // All three InfoMoreHolder kinds bind the same way, with the item's base tag and its
            // view type.
            int viewType = getItemViewType(position);
            if (viewType == TYPE_INFO) {
                BaseResponseModel mBaseResponseModel = mItemList.get(position);
                ((InfoMoreHolder) holder).setData(mBaseResponseModel.getBaseTag(), viewType);
            } else if (viewType == TYPE_MORE) {
                BaseResponseModel mBaseResponseModel = mItemList.get(position);
                ((InfoMoreHolder) holder).setData(mBaseResponseModel.getBaseTag(), viewType);
            } else if (viewType == TYPE_COMMENT_EMPTY) {
                BaseResponseModel mBaseResponseModel = mItemList.get(position);
                ((InfoMoreHolder) holder).setData(mBaseResponseModel.getBaseTag(), viewType);
            }
        } else if (holder instanceof ItemGalleryCommentHolder) {
            // Hot and ordinary comments bind identically. Only their view type differs.
            int viewType = getItemViewType(position);
            if (viewType == TYPE_HOT_COMMENT) {
                IGalleryCommentBean mIGalleryCommentBean = (IGalleryCommentBean) mItemList.get(position);
                ((ItemGalleryCommentHolder) holder).setCommentsData(ctx, mIGalleryCommentBean, reportType);
            } else if (viewType == TYPE_COMMON_COMMENT) {
                IGalleryCommentBean mIGalleryCommentBean = (IGalleryCommentBean) mItemList.get(position);
                ((ItemGalleryCommentHolder) holder).setCommentsData(ctx, mIGalleryCommentBean, reportType);
            }
        }
    }

    /**
     * Opens the comment editor for the topic after a login check. third_id is the topic id, and
     * bean supplies the comment being replied to.
     */
    private void doComment(String third_id, IGalleryCommentBean bean, IGalleryTopicsBean topicsBean) {
        if (((IGalleryBaseActivity) mContext).needLogin()) {
            return;
        }
        int type = -1;

        if (comeFrom == IGALLERY_COMMENT_COMEFROM_WORK_DETAILS) {
            type = 1;
        } else if (comeFrom == IGALLERY_COMMENT_COMEFROM_TOPIC_DETAILS) {
            type = 3;
        } else {
            type = 5;
        }

        // The dialog calls notifyData once a comment has been posted. The callback updates this
        // adapter and topicsBean in place.
        final CommentEditDialog pd = CommentEditDialog.showDialog(mContext, third_id, bean.getCommentId(), type, bean.getCommentUserNick(), new CommentDataCallBack() {
            @Override
            public void notifyData(IGalleryCommentBean bean) {
                // The new comment goes in at list index 2, whatever rows the list starts with.
                IGalleryCommentAdapter.this.addItemPosition(2, bean);
                //计数+1-----
                String countNum = topicsBean.getCommentNums();
                // An empty or null count counts as 0; for example, "7" becomes 8 and "" becomes 1.
                // A non-numeric string makes parseInt throw NumberFormatException.
                int countNums = Integer.parseInt(TextUtils.isEmpty(countNum) ? "0" : countNum);
                countNums += 1;
                topicsBean.setCommentNums(String.valueOf(countNums));
                // A full refresh redraws the topic row with its new comment count as well as the
                // inserted comment.
                IGalleryCommentAdapter.this.notifyDataSetChanged();
            }
        });
        pd.show();
    }

    private void praiseTopic(View view, ItemConversationDetailHolder holder, IGalleryTopicsBean mIGalleryTopicsBean, String iSAdd) {
        if (mIGalleryTopicsBean == null) return;
        // iSAdd is "1" to like and "0" to unlike. The same string is written back to isZan on
        // success.
        PraiseTpoicItemRequestApi requestApi = new PraiseTpoicItemRequestApi(mIGalleryTopicsBean.getId(), iSAdd);
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String s) {
                //点赞计数+1 / -1-----
                if ("1".equals(iSAdd)) {
                    // Liking raises the count by one and appends the signed-in user to the liker
                    // list through resetLikeUser(0, ...).
                    mIGalleryTopicsBean.setZanNums(mIGalleryTopicsBean.getZanNums() + 1);
                    mIGalleryTopicsBean.setIsZan("1");

                    resetLikeUser(0, mIGalleryTopicsBean);

                } else {
                    // Unliking lowers the count but clamps it at zero; for example, 0 becomes -1,
                    // which is then reset to 0.
                    mIGalleryTopicsBean.setZanNums(mIGalleryTopicsBean.getZanNums() - 1);
                    if (mIGalleryTopicsBean.getZanNums() < 0) {
                        mIGalleryTopicsBean.setZanNums(0);
                    }
                    mIGalleryTopicsBean.setIsZan("0");

                    resetLikeUser(1, mIGalleryTopicsBean);
                }
                mIGalleryTopicsBean.setIsZan(iSAdd);
                //给其他内容页面发送最新的点赞数量-----
                sendNewestNumsAndZan(mIGalleryTopicsBean);
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, mContext);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> result, String s) {
                // Server-side failures are reported from the response header. Transport errors go
                // through onError instead.
                HandleExceptionUtil.handleException(result.getResHeader(), mContext);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Re-enables the like button that was disabled in onClick.
                view.setEnabled(true);
            }
        });
    }

    /**
     * State 0 appends an entry with the signed-in user's account id and cached avatar, but only
     * while the list holds fewer than 16 users; for example, at 16 likers nothing is added. Any
     * other state removes the first entry whose uId equals the account id.
     */
    public void resetLikeUser(int state, IGalleryTopicsBean mIGalleryTopicsBean) {
        ArrayList<UserBean> mUserList = mIGalleryTopicsBean.getLikeUsers();
        if (state == 0) {
            if (mUserList == null)
                mUserList = new ArrayList<>();
            if (mUserList.size() < 16) {
                UserBean mUserBean = new UserBean();
                mUserBean.setuId(UserInfoUtil.getInstance().getAccountid());
                mUserBean.setImage(UserInfoUtil.getInstance().getCacheUser().getImage());
                mUserList.add(mUserBean);
            }
        } else {
            if (mUserList != null) {
                String accountId = UserInfoUtil.getInstance().getAccountid();
                // -1 means no match. The loop stops at the first match, so at most one entry is
                // removed.
                int deletePos = -1;
                for (int i = 0; i < mUserList.size(); i++) {
                    if (accountId.equals(mUserList.get(i).getuId())) {
                        deletePos = i;
                        break;
                    }
                }
                if (deletePos != -1) {
                    mUserList.remove(deletePos);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Packs the like count (as a string), the comment count, the like flag in tagTxt and the topic
     * id under tag "zan_nums", then posts the event on the default EventBus.
     */
    private void sendNewestNumsAndZan(IGalleryTopicsBean mIGalleryTopicsBean) {
        CommunityEventBusBean mCommunityEventBusBean = new CommunityEventBusBean();
        mCommunityEventBusBean.setZans(String.valueOf(mIGalleryTopicsBean.getZanNums()));
        mCommunityEventBusBean.setComms(mIGalleryTopicsBean.getCommentNums());
        mCommunityEventBusBean.setBaseTag("zan_nums");
        mCommunityEventBusBean.setTagTxt(mIGalleryTopicsBean.getIsZan());
        mCommunityEventBusBean.setContentId(mIGalleryTopicsBean.getId());
        EventBus.getDefault().post(mCommunityEventBusBean);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // Every position spans the full width, so a grid layout shows one row per item.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The index equal to the list size is the footer slot, and its type comes from the base
        // adapter.
        if (position == mItemList.size()) {
            return super.getItemViewType(position);
        } else {
            return mItemList == null
                    ? 0
                    : mItemList.get(position).getViewType();
        }
    }
}
