/*
 * Shows a short vertical list of comments for a work in a RecyclerView, with a "more" text that
 * opens the topic page. Each constructor calls initView, which inflates the layout, sets up the
 * list and creates the adapter with a callback that shows or hides the "more" text.
 * setCommentsData then stores the topic id used by that link, passes the delete action, list
 * position and reply ids to the adapter, and replaces the shown items when the new list is not
 * empty. The adapter callback and setCommentsData both set the visibility of the "more" text, and
 * whichever runs last decides it.
 */
package com.galmelix.client.view.commentview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryCommentTxtAdapter;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityTopicActivity;

import java.util.ArrayList;

/**
 * 功能介绍: 作品详情评论文本列表（3条）
 */
public class IGalleryCommentTxtView extends LinearLayout
{
    private RecyclerView recyclerview;
    private TextView     tvCommentMoreTxt;
    private IGalleryCommentTxtAdapter mCommentTxtAdapter;

    /**
     * Must be an Activity, because the "more" click casts it to Activity.
     */
    private Context                    mContext;
    /**
     * Created once and reused: each update clears and refills it, then hands the same instance to
     * the adapter.
     */
    private ArrayList<IGalleryCommentBean> mList;

    private int     parentType;
    /**
     * Read by the "more" click, so it is null until setCommentsData has been called.
     */
    private String  topicId;
    private String  parentUid;
    private IGalleryTopicsBean topicsBean;

    /**
     * Every constructor goes through initView, so the views and adapter exist however the view is
     * created.
     */
    public IGalleryCommentTxtView(Context context) {
        super(context);
        initView(context);
    }

    public IGalleryCommentTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IGalleryCommentTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        // Attaches the inflated children directly to this layout, so findViewById below finds
        // them.
        LayoutInflater.from(context).inflate(R.layout.igallery_comment_txt_view_layout, this, true);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tvCommentMoreTxt = (TextView) findViewById(R.id.tv_comment_more_txt);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(mLinearLayoutManager);


        // The adapter reports through this callback whether the "more" text should be visible.
        mCommentTxtAdapter = new IGalleryCommentTxtAdapter(mContext, 3, new IGalleryCommentTxtAdapter.IGalleryCommentAdapterCallback() {
            @Override
            public void notifyMoreView(boolean isNotify) {
                if(isNotify){
                    tvCommentMoreTxt.setVisibility(VISIBLE);
                }else
                {
                    tvCommentMoreTxt.setVisibility(GONE);
                }
            }
        },null);
        recyclerview.setAdapter(mCommentTxtAdapter);
        tvCommentMoreTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the topic page for the topicId set by the latest setCommentsData call.
                IGalleryCommunityTopicActivity.launch((Activity) mContext,topicId,"","");
            }
        });

    }

    /**
     * @param itemList   数据
     * @param totalCount 话题总数,为了展示查看更多文本
     * @param topicId    话题Id,为了跳转到话题详情
     * @param parentType 父类型
     * @param parentUid
     * @param replyId 回复Id，为了二级评论跳转到对应的回复位置
     * @param parentPos 作品在列表中的位置
     * @param onDeleteAction 删除评论，刷新评论数量,父类处理
     */
    public void setCommentsData(ArrayList<IGalleryCommentBean> itemList,
                                int totalCount,
                                String topicId,
                                int parentType,
                                String parentUid,
                                String replyId,
                                int parentPos,
                                IGalleryCommentTxtAdapter.OnDeleteAction onDeleteAction)
    {
        this.topicId = topicId;
        this.parentType = parentType;
        this.parentUid = parentUid;
        // The adapter is configured before the list check, so these settings apply even when the
        // new list is empty.
        mCommentTxtAdapter.setDeleteAction(onDeleteAction);
        mCommentTxtAdapter.setParentPos(parentPos);
        mCommentTxtAdapter.setCommentReplyId(topicId,parentType,parentUid,replyId);
        // A null or empty list leaves the previous items and the visibility of the "more" text
        // unchanged.
        if (itemList != null && itemList.size() > 0) {
            mList.clear();
            // With more than three comments in total the "more" text is shown, for example 5 shows
            // it and 3 hides it; both branches add every item, so nothing is trimmed here.
            if (totalCount > 3) {
                mList.addAll(itemList);
                tvCommentMoreTxt.setVisibility(VISIBLE);
            } else {
                mList.addAll(itemList);
                tvCommentMoreTxt.setVisibility(GONE);
            }
            // Passes the same list instance on every update.
            mCommentTxtAdapter.setItemList(mList);
        }
    }


}
