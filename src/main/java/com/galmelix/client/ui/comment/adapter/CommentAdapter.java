/*
 * Feeds a RecyclerView for a comment screen from a list of BaseResponseModel items, each naming
 * its own row kind through getViewType. getItemViewType reads that kind, onCreateViewHolder maps
 * it to one layout and holder class, and onBindViewHolder casts the same item to the model that
 * holder expects and passes in its data and the matching click callback. The position equal to the
 * list size, view type 10000 and any BaseNoDataHolder are left to RecycleBaseAdapter. The
 * callbacks and commentType are fixed at construction and shared by every row.
 */
package com.galmelix.client.ui.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryCommentHolder;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.ui.comment.holder.ActiveDescHolder;
import com.galmelix.client.ui.comment.holder.DrawingDescHolder;
import com.galmelix.client.ui.comment.holder.InfoMoreHolder;
import com.galmelix.client.ui.comment.holder.MuseumDescHolder;
import com.galmelix.client.ui.comment.holder.StoryBookDescHolder;
import com.galmelix.client.ui.comment.holder.VideoDescHolder;
import com.galmelix.client.ui.comment.holder.WorkDescHolder;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;

public class CommentAdapter extends RecycleBaseAdapter<BaseResponseModel> {
    /**
     * Row kinds reported by each item's getViewType; they must stay distinct from each other and
     * from 10000, which onCreateViewHolder hands to the base class.
     */
    public static final int TYPE_INFO = 11;
    public static final int TYPE_HOT_COMMENT = 12;
    public static final int TYPE_MORE = 13;
    public static final int TYPE_COMMON_COMMENT = 14;
    public static final int TYPE_COMMENT_ALERT = 15;
    public static final int TYPE_COMMENT_EMPTY = 16;
    /**
     * TYPE_WORK_DESC is 0 while the other kinds run from 11 to 21, so any item whose getViewType
     * yields 0 gets the work header.
     */
    public static final int TYPE_WORK_DESC = 0;
    public static final int TYPE_DRAWING_DESC = 17;
    public static final int TYPE_ACTIVE_DESC = 18;
    public static final int TYPE_MUSEUM_TOP = 19;
    public static final int TYPE_VIDEO_TOP = 20;
    public static final int TYPE_STORY_BOOK_TOP = 21;
    /**
     * Passed unchanged to every comment row's setCommentsData, so all comments in one adapter
     * share it.
     */
    private int commentType;


    private Context ctx;
    private InfoMoreHolder.OnInfoClick infoClick;
    private ItemGalleryCommentHolder.OnCommentClick commentClick;
    private WorkDescHolder.WorkClick workClick;
    private DrawingDescHolder.DrawingClick drawingClick;


    /**
     * Only stores the callbacks; each is passed on to holders when rows are created or bound.
     */
    public CommentAdapter(Context context, int commentType, InfoMoreHolder.OnInfoClick infoClick, ItemGalleryCommentHolder.OnCommentClick commentClick, WorkDescHolder.WorkClick workClick, DrawingDescHolder.DrawingClick drawingClick) {
        super(context);
        this.ctx = context;
        this.infoClick = infoClick;
        this.commentClick = commentClick;
        this.workClick = workClick;
        this.drawingClick = drawingClick;
        this.commentType = commentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (10000 == viewType) {
            return  super.onCreateViewHolder(parent, viewType);
        }
        // Each header kind pairs one layout with one holder, and the holder also receives ctx.
        if (viewType == TYPE_WORK_DESC) {
            return new WorkDescHolder((inflateView(ctx, R.layout.item_comment_top_view_work, parent, false)), ctx);
        } else if (viewType == TYPE_DRAWING_DESC) {
            return new DrawingDescHolder((inflateView(ctx, R.layout.item_comment_drawing_top, parent, false)), ctx);
        } else if (viewType == TYPE_MUSEUM_TOP) {
            return new MuseumDescHolder((inflateView(ctx, R.layout.item_comment_museum_top, parent, false)), ctx);
        } else if (viewType == TYPE_VIDEO_TOP) {
            return new VideoDescHolder((inflateView(ctx, R.layout.item_comment_video_top, parent, false)), ctx);
        } else if (viewType == TYPE_STORY_BOOK_TOP) {
            return new StoryBookDescHolder((inflateView(ctx, R.layout.item_comment_story_book_top, parent, false)), ctx);
        } else if (viewType == TYPE_ACTIVE_DESC) {
            return new ActiveDescHolder((inflateView(ctx, R.layout.item_comment_active_top, parent, false)), ctx);
        } else if (viewType == TYPE_INFO) {
            return new InfoMoreHolder((inflateView(ctx, R.layout.item_comment_info, parent, false)), ctx, null);
        } else if (viewType == TYPE_MORE) {
            return new InfoMoreHolder((inflateView(ctx, R.layout.item_comment_info, parent, false)), ctx, infoClick);
        } else if (viewType == TYPE_HOT_COMMENT) {
            return new ItemGalleryCommentHolder((inflateView(ctx, R.layout.igallery_comment_item_layout, parent, false)), commentClick);
        } else if (viewType == TYPE_COMMON_COMMENT) {
            return new ItemGalleryCommentHolder((inflateView(ctx, R.layout.igallery_comment_item_layout, parent, false)), commentClick);
        } else if (viewType == TYPE_COMMENT_ALERT) {
            return new InfoMoreHolder((inflateView(ctx, R.layout.item_comment_info, parent, false)), ctx, infoClick);
        } else if (viewType == TYPE_COMMENT_EMPTY) {
            return new InfoMoreHolder((inflateView(ctx, R.layout.item_comment_info, parent, false)), ctx, null);
        }
        // Any other view type fails here instead of returning a null holder, so a new constant
        // needs its own branch.
        throw new RuntimeException("Invalid view type " + viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No-data rows are bound entirely by the base class, so none of the casts below runs on
        // them.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Branches on the same type that chose the holder, so each holder cast matches what
        // onCreateViewHolder built. An item whose class does not match its reported type, such as
        // a plain BaseResponseModel reporting TYPE_WORK_DESC, throws ClassCastException here.
        int type = getItemViewType(position);
        if (type == TYPE_WORK_DESC) {
            CommentTopModel model = (CommentTopModel) mItemList.get(position);
            ((WorkDescHolder) holder).setData(model, workClick);
        } else if (type == TYPE_DRAWING_DESC) {
            CommentTopModel model = (CommentTopModel) mItemList.get(position);
            ((DrawingDescHolder) holder).setData(model, drawingClick);
        } else if (type == TYPE_MUSEUM_TOP) {
            CommentTopModel model = (CommentTopModel) mItemList.get(position);
            ((MuseumDescHolder) holder).setData(model);
        } else if (type == TYPE_VIDEO_TOP) {
            CommentTopModel model = (CommentTopModel) mItemList.get(position);
            ((VideoDescHolder) holder).setData(model);
        } else if (type == TYPE_ACTIVE_DESC) {
            CommentTopModel model = (CommentTopModel) mItemList.get(position);
            ((ActiveDescHolder) holder).setData(model);
        } else if (type == TYPE_STORY_BOOK_TOP) {
            // Story book headers reuse drawingClick, while museum, video and active headers get no
            // callback.
            CommentTopModel model = (CommentTopModel) mItemList.get(position);
            ((StoryBookDescHolder) holder).setData(model, drawingClick);
        } else if (type == TYPE_INFO) {
            // Info-style rows need only the item's base tag; passing type lets one InfoMoreHolder
            // class render all four kinds.
            BaseResponseModel model = mItemList.get(position);
            ((InfoMoreHolder) holder).setData(model.getBaseTag(), type);
        } else if (type == TYPE_MORE) {
            BaseResponseModel model = mItemList.get(position);
            ((InfoMoreHolder) holder).setData(model.getBaseTag(), type);
        } else if (type == TYPE_HOT_COMMENT) {
            // Both comment kinds bind with the adapter-wide commentType, not a per-item value.
            IGalleryCommentBean model = (IGalleryCommentBean) mItemList.get(position);
            ((ItemGalleryCommentHolder) holder).setCommentsData(ctx, model, commentType);
        } else if (type == TYPE_COMMON_COMMENT) {
            IGalleryCommentBean model = (IGalleryCommentBean) mItemList.get(position);
            ((ItemGalleryCommentHolder) holder).setCommentsData(ctx, model, commentType);
        } else if (type == TYPE_COMMENT_ALERT) {
            BaseResponseModel model = mItemList.get(position);
            ((InfoMoreHolder) holder).setData(model.getBaseTag(), type);
        } else if (type == TYPE_COMMENT_EMPTY) {
            // A type matched by none of these branches binds nothing and raises no error, unlike
            // onCreateViewHolder.
            BaseResponseModel model = mItemList.get(position);
            ((InfoMoreHolder) holder).setData(model.getBaseTag(), type);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The position one past the last item is typed by the base class; real items never reach
        // it, since their indices stop at size minus one.
        if (position == mItemList.size()) {
            return super.getItemViewType(position);
        }
        // Otherwise the item's own getViewType decides, e.g. an item reporting 12 becomes a hot
        // comment row.
        return mItemList == null ? 10000 : mItemList.get(position).getViewType();
    }
}
