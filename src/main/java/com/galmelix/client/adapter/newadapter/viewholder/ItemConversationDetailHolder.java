/*
 * Binds one community post into a list row: the author's avatar, name and time, the text, an
 * optional video player with a cover image, an image and artwork grid, a circle tag, like and
 * comment counts, a follow button and a grid of users who liked the post. setViewData runs on each
 * bind. It keeps the last bound post in mBoundBean, so binding the same post again does not tear
 * down a video that is in progress. followArtLib sends the follow or unfollow request. On success
 * it flips the post's isCollection flag, redraws the button only if the row still shows that post,
 * and posts a "focus_change" event on the default EventBus. setLikeUser builds a new grid adapter
 * each time the post has likers.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.bean.newbean.IGalleryVideoBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.community.view.CommunityTopicImgView;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayer;
import com.galmelix.client.thirdparty.nicevideoplayer.TxVideoPlayerController;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.ui.circle.adapter.LikeUserListAdapter;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityTopicActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.UserHeadView;
import com.galmelix.client.view.commentview.IGalleryCommentTxtView;
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 艺画廊社区视图
 */
public class ItemConversationDetailHolder extends RecyclerView.ViewHolder {

    private ImageView communityDialogShareIv;
    private UserHeadView communityDialogUserIv;
    private LinearLayout communityDialogInfoView;
    private TextView communityDialogUserNameTv;
    private TextView communityDialogInfoTime;
    private TextView communityDialogContentTv;
    private CommunityArtAndImagesView communityArtAndImagesView;
    public LinearLayout communityDialogCommentView;
    private TextView communityDialogCommentNumTv;
    private ImageView communityDialogCommentIv;
    public LinearLayout communityDialogPraiseView;
    private TextView communityDialogPraiseNumTv;
    private ImageView communityDialogPraiseIv;
    private TextView communityDialogTypeNameTv;
    private IGalleryCommentTxtView igalleryCommentTxtView;
    private CommunityTopicImgView communityTopicImgView;
    private ImageView focusTv;
    private final NiceVideoPlayer videoPlayer;
    private RecyclerView topicDetailZanImgRecyclView;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the holder; setViewData uses it only for the delayed video start.
     */
    private Handler mHandler = new Handler();
    private LikeUserListAdapter userListAdapter;
    /**
     * Last post passed to setViewData. It is compared by reference, so an equal but distinct bean
     * object counts as a new post. The network callback in followArtLib also reads it, to tell
     * whether the row has been rebound since the click.
     */
    private IGalleryTopicsBean mBoundBean;

    private View itemView;

    public ItemConversationDetailHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.communityDialogUserIv = itemView.findViewById(R.id.community_dialog_user_iv);
        this.communityDialogShareIv = itemView.findViewById(R.id.community_dialog_share_iv);
        this.communityDialogInfoView = itemView.findViewById(R.id.community_dialog_info_view);
        this.communityDialogUserNameTv = itemView.findViewById(R.id.community_dialog_user_name_tv);
        this.communityDialogInfoTime = itemView.findViewById(R.id.community_dialog_info_time);
        this.communityDialogContentTv = itemView.findViewById(R.id.community_dialog_content_tv);
        this.communityArtAndImagesView = itemView.findViewById(R.id.community_art_and_images_view);
        this.communityDialogCommentView = itemView.findViewById(R.id.community_dialog_comment_view);
        this.communityDialogCommentNumTv = itemView.findViewById(R.id.community_dialog_comment_num_tv);
        this.communityDialogCommentIv = itemView.findViewById(R.id.community_dialog_comment_iv);
        this.communityDialogPraiseView = itemView.findViewById(R.id.community_dialog_praise_view);
        this.communityDialogPraiseNumTv = itemView.findViewById(R.id.community_dialog_praise_num_tv);
        this.communityDialogPraiseIv = itemView.findViewById(R.id.community_dialog_praise_iv);
        this.communityDialogTypeNameTv = itemView.findViewById(R.id.community_dialog_type_name_tv);
        this.igalleryCommentTxtView = itemView.findViewById(R.id.igallery_comment_txt_view);
        this.communityTopicImgView = itemView.findViewById(R.id.communityTopicImgView);
        this.focusTv = itemView.findViewById(R.id.user_follow_tv);
        this.videoPlayer = (NiceVideoPlayer) itemView.findViewById(R.id.nice_video_player);
        videoPlayer.setPlayerType(111);
        this.topicDetailZanImgRecyclView = itemView.findViewById(R.id.topicDetailZanImgRecyclView);

    }

    /**
     * A null bean returns at once and leaves every view showing what it was last bound to.
     */
    public void setViewData(final Activity activity, final IGalleryTopicsBean mBean) {
        if (mBean != null) {
            communityTopicImgView.setVisibility(View.GONE);
            communityDialogUserIv.setData(mBean.getUserImg(), mBean.getUserId(), mBean.getUserType(),true);
            communityDialogUserNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**用户中心*/
                    UserDetailInfoActivity.launch(activity, mBean.getUserId(), -1, "");
                }
            });
            communityDialogUserNameTv.setText(mBean.getUserNick());
            communityDialogInfoTime.setText(TimeUtil.getDateFormart("MM-dd HH:mm", mBean.getCreateAt()));
            communityDialogContentTv.setText(mBean.getContent());
            // Video and image setup runs for a different post, or when the player is in none of
            // these states. Rebinding the same post while a video is playing, paused, preparing,
            // buffering or completed leaves both the player and the image grid as they are.
            boolean newPost = mBean != mBoundBean;
            // Set before any request can finish, so a follow response for an older post sees a
            // mismatch and leaves the button alone.
            mBoundBean = mBean;
            if (newPost || (!videoPlayer.isPlaying() && !videoPlayer.isPaused() && !videoPlayer.isPrepared() && !videoPlayer.isCompleted() && !videoPlayer.isBufferingPlaying() && !videoPlayer.isPreparing())) {
                // An active source is released before a new one is set up; an idle player needs no
                // release.
                if (!videoPlayer.isIdle()) {
                    videoPlayer.release();
                }
                // An empty or null cover URL hides the player. A post with a cover URL must carry
                // a video bean, since getVideo() is then dereferenced directly.
                if (TextUtils.isEmpty(mBean.getCoverUrl())) {
                    videoPlayer.setVisibility(View.GONE);
                } else {
                    IGalleryVideoBean video = mBean.getVideo();
                    videoPlayer.setVisibility(View.VISIBLE);
                    // Each setup gets a new controller. The cover is loaded into the controller's
                    // own image view, with a placeholder drawable until it arrives.
                    TxVideoPlayerController controller = new TxVideoPlayerController(activity);
                    videoPlayer.setController(controller);
                    controller.setLength(video.getDuration());
                    ImageLoaderV4.getInstance().displayImage(activity, mBean.getCoverUrl(), controller.imageView(), R.drawable.default_bg_cdb3dd);

                    //设置播放地址
                    videoPlayer.setUp(video.getMovieUrl(), null);
                    // The start is delayed 500 ms and runs only if the player is still idle when
                    // the delay ends. If the player has left idle by then, for example because the
                    // user started it, no second start happens.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ItemConversationDetailHolder.this.videoPlayer != null && videoPlayer.isIdle())
                            ItemConversationDetailHolder.this.videoPlayer.start();
                        }
                    }, 500);
                }
                communityArtAndImagesView.setViewsData(activity, mBean.getImgs(), mBean.getImgsBig(), mBean.getProduct(), mBean.getShareToTopic(), true);
            }

            // The circle tag is hidden but keeps its space on the topic screen, or when there is
            // no circle name. Otherwise it reads, for example, "#Oil#" for circle name "Oil", and
            // tapping it opens that circle by id.
            if (!TextUtils.isEmpty(mBean.getCircleName())) {
                if (activity instanceof IGalleryCommunityTopicActivity) {
                    communityDialogTypeNameTv.setVisibility(View.INVISIBLE);
                } else {
                    communityDialogTypeNameTv.setVisibility(View.VISIBLE);
                    communityDialogTypeNameTv.setText("#" + mBean.getCircleName() + "#");
                    communityDialogTypeNameTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IGalleryCommunityDetailsActivity.launch(activity, mBean.getCircleId());
                        }
                    });
                }
            } else {
                communityDialogTypeNameTv.setVisibility(View.INVISIBLE);
            }
            // Only the string "0" gives the plain icon. Any other value, null included, shows the
            // blue one, since "0".equals is null-safe.
            if ("0".equals(mBean.getIsZan())) {
                communityDialogPraiseIv.setImageResource(R.mipmap.comment_praise_icon);
            } else {
                communityDialogPraiseIv.setImageResource(R.mipmap.comment_praise_icon_blue);
            }
            communityDialogPraiseNumTv.setText(activity.getString(R.string.fragment_rank_list_fav_txt, String.valueOf(mBean.getZanNums())));
            // On the topic screen the comment block is hidden and the praise block is anchored to
            // the share layout instead. addRule replaces the anchor id for each of the three
            // verbs, so reused params switch cleanly between the two anchors.
            if (activity instanceof IGalleryCommunityTopicActivity) {
                communityDialogCommentView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) communityDialogPraiseView.getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, R.id.community_dialog_share_layout);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.community_dialog_share_layout);
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.community_dialog_share_layout);
                communityDialogPraiseView.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) communityDialogPraiseView.getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, R.id.community_dialog_comment_view);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.community_dialog_comment_view);
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.community_dialog_comment_view);
                communityDialogPraiseView.setLayoutParams(lp);
                communityDialogCommentView.setVisibility(View.VISIBLE);
                // The concatenation hands setText text rather than a number.
                communityDialogCommentNumTv.setText(mBean.getCommentNums() + "");
            }
            igalleryCommentTxtView.setVisibility(View.GONE);
            communityDialogShareIv.setVisibility(View.GONE);

            //设置关注
            if (mBean.getUserId().equals(UserInfoUtil.getInstance().getAccountid())) {
                focusTv.setVisibility(View.INVISIBLE);
                focusTv.setOnClickListener(null);
            } else {
                focusTv.setVisibility(View.VISIBLE);
                focusTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isCollection is read when the click happens, not at bind time, so a
                        // second tap after a successful toggle sends the updated state.
                        followArtLib(activity, mBean.getUserId(), mBean.getIsCollection(), mBean);
                    }
                });
            }
            // "1" means already followed; any other value shows the unfollowed image.
            if ("1".equals(mBean.getIsCollection())) {
                focusTv.setImageResource(R.mipmap.recommend_focused_btn);
            } else {
                focusTv.setImageResource(R.mipmap.recommend_unfocus_btn);
            }
            // With no likers, the existing adapter is emptied so a recycled row does not show the
            // previous post's likers. If no adapter exists yet, the grid is left untouched.
            if(mBean.getLikeUsers()!=null && mBean.getLikeUsers().size()>0){
                setLikeUser(activity, mBean.getLikeUsers());
            }else if (userListAdapter != null) {
                userListAdapter.clearList();
                userListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 展示点赞列表
     */
    private void setLikeUser(final Activity activity, final ArrayList<UserBean> userBeanArrayList) {
        if (topicDetailZanImgRecyclView != null) {
            // Eight columns, vertical. The layout manager and adapter are replaced on every call
            // rather than reused.
            topicDetailZanImgRecyclView.setLayoutManager(new GridLayoutManager(activity, 8, GridLayoutManager.VERTICAL, false));
            userListAdapter = new LikeUserListAdapter(activity);
            topicDetailZanImgRecyclView.setAdapter(userListAdapter);
            userListAdapter.addItems(userBeanArrayList);
            userListAdapter.notifyDataSetChanged();
        }
    }



    /**
     * The activity must be an IGalleryBaseActivity because of the cast. If needLogin() returns
     * true, nothing is sent. artLibId here is the post author's user id.
     */
    private void followArtLib(final Activity activity, String artLibId, final String isFollow, final IGalleryTopicsBean mBean) {
        if (((IGalleryBaseActivity) activity).needLogin()) {
            return;
        }

        // The third argument is "1" when the author is currently followed, otherwise "0". For
        // example, isFollow "1" sends "1", and on success the flag becomes "0" (unfollowed).
        FollowOrNotArtLibRequestApi mFollowOrNotArtLibRequestApi = new FollowOrNotArtLibRequestApi(artLibId, UserInfoUtil.getInstance().getAccountid(), !"1".equals(isFollow) ? "0" : "1");
        HttpEngine.getInstance().doHttpRequest(mFollowOrNotArtLibRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> model, String msg) {
                // baseTag ends as "1" after a follow and "0" after an unfollow; it travels in the
                // event so other screens can update.
                String baseTag = "1";
                if ("1".equals(isFollow)) {
                    mBean.setIsCollection("0");
                    // The bean is always updated, but the button is redrawn only if this row still
                    // shows the same post.
                    if (mBoundBean == mBean) {
                        focusTv.setImageResource(R.mipmap.recommend_unfocus_btn);
                    }
                    baseTag = "0";
                } else {
                    mBean.setIsCollection("1");
                    if (mBoundBean == mBean) {
                        focusTv.setImageResource(R.mipmap.recommend_focused_btn);
                    }
                }
                CommunityEventBusBean _CommunityEventBusBean = new CommunityEventBusBean();
                _CommunityEventBusBean.setTagTxt("focus_change");
                _CommunityEventBusBean.setContentId(mBean.getUserId());
                _CommunityEventBusBean.setBaseTag(baseTag);
                EventBus.getDefault().post(_CommunityEventBusBean);
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, activity);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> model, String msg) {
                // model must be non-null here, since its response header is read for the error
                // handling.
                HandleExceptionUtil.handleException(model.getResHeader(), activity);
            }
        });
    }
}
