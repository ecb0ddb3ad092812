/*
 * Binds one community topic post into a list row. The row shows the author, the time, and the text
 * cut to six lines with a colored expand label. It also shows the attachment area built by
 * topicViewBeanTrans, the channel tag, like and comment counts, preview comments, and share and
 * follow buttons. setViewData runs on every bind and installs fresh click listeners that capture
 * that bind's bean and activity. The follow button's tag holds the bound bean so the async result
 * in followArtLib repaints the icon only while the row still shows that bean. toggleEllipsize
 * defers its trimming until after layout and checks that the text is still the same content.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryCommentTxtAdapter;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.IGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.bean.newbean.IGalleryVideoBean;
import com.galmelix.client.community.view.CommunityTopicImgView;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.thirdparty.nicevideoplayer.Clarity;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayer;
import com.galmelix.client.thirdparty.ninegrid.NineGridView;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.ui.circle.model.ShareToCircleBean;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityTopicActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.UserHeadView;
import com.galmelix.client.view.commentview.IGalleryCommentTxtView;
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道下的对话viewholder
 */
public class ItemCommunityConversationHolder extends BaseViewHolder {

    private View itemView;
    private UserHeadView communityDialogUserIv;
    private ImageView communityDialogShareIv;
    private LinearLayout communityDialogInfoView;
    private TextView communityDialogUserNameTv;
    private TextView communityDialogInfoTime;

    private TextView communityDialogTypeNameTv;
    public LinearLayout communityDialogPraiseView;
    private TextView communityDialogPraiseNumTv;
    private ImageView communityDialogPraiseIv;
    public LinearLayout communityDialogCommentView;
    private TextView communityDialogCommentNumTv;
    private ImageView communityDialogCommentIv;
    private IGalleryCommentTxtView igalleryCommentTxtView;
    private ImageView focusTv;
    private NineGridView nineGrid;
    private TextView communityDialogContentTv;
    private CommunityArtAndImagesView communityArtAndImagesView;
    private CommunityTopicImgView communityTopicImgView;
    /**
     * Spacer above the row; its height depends on the row position and is set on each bind.
     */
    private final View divider;

    public ItemCommunityConversationHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        divider = itemView.findViewById(R.id.divider);
        communityDialogUserIv = itemView.findViewById(R.id.community_dialog_user_iv);
        communityDialogShareIv = (ImageView) itemView.findViewById(R.id.community_dialog_share_iv);
        communityDialogInfoView = (LinearLayout) itemView.findViewById(R.id.community_dialog_info_view);
        communityDialogUserNameTv = (TextView) itemView.findViewById(R.id.community_dialog_user_name_tv);
        communityDialogInfoTime = (TextView) itemView.findViewById(R.id.community_dialog_info_time);
        communityDialogContentTv = (TextView) itemView.findViewById(R.id.community_dialog_content_tv);

        communityArtAndImagesView = (CommunityArtAndImagesView) itemView.findViewById(R.id.community_art_and_images_view);

        communityDialogCommentView = (LinearLayout) itemView.findViewById(R.id.community_dialog_comment_view);
        communityDialogCommentNumTv = (TextView) itemView.findViewById(R.id.community_dialog_comment_num_tv);
        communityDialogCommentIv = (ImageView) itemView.findViewById(R.id.community_dialog_comment_iv);
        communityDialogPraiseView = (LinearLayout) itemView.findViewById(R.id.community_dialog_praise_view);
        communityDialogPraiseNumTv = (TextView) itemView.findViewById(R.id.community_dialog_praise_num_tv);
        communityDialogPraiseIv = (ImageView) itemView.findViewById(R.id.community_dialog_praise_iv);
        communityDialogTypeNameTv = (TextView) itemView.findViewById(R.id.community_dialog_type_name_tv);
        igalleryCommentTxtView = (IGalleryCommentTxtView) itemView.findViewById(R.id.igallery_comment_txt_view);
        communityTopicImgView = itemView.findViewById(R.id.communityTopicImgView);
        focusTv = (ImageView) itemView.findViewById(R.id.user_follow_tv);
        nineGrid = (NineGridView) itemView.findViewById(R.id.nineGrid);
        videoLayout = itemView.findViewById(R.id.topic_video_layout);
        topic_videoImg = (ImageView) itemView.findViewById(R.id.topic_video_img);
        // The player type is set once here; setViewData only hides the player and never configures
        // it per bind.
        videoPlayer = (NiceVideoPlayer) itemView.findViewById(R.id.nice_video_player);
        videoPlayer.setPlayerType(111);
    }

    /**
     * Declared after the constructor but assigned inside it, so they are final like divider.
     */
    private final View videoLayout;
    private final ImageView topic_videoImg;
    public final NiceVideoPlayer videoPlayer;

    /**
     * 绑定话题数据
     *
     * @param activity
     * @param mBean
     * @param delStr         传给分享页的删除描述；为 user_detail 时不显示留言
     * @param focusChange
     * @param i              每个item的 位置
     * @param onDeleteAction 留言删除回调
     */
    public void setViewData(Activity activity, IGalleryTopicsBean mBean, String delStr, FocusChange focusChange, int i, IGalleryCommentTxtAdapter.OnDeleteAction onDeleteAction) {
        // With a null bean the row keeps whatever the previous bind put in it.
        if (mBean == null) {
            return;
        }

        // 非频道详情页时按位置调整分割线高度
        if (!(activity instanceof IGalleryCommunityDetailsActivity)) {
            // The first row gets a 5dp spacer and every later row 10dp, converted to pixels.
            // Inside the channel details activity the spacer keeps its current height.
            if (i == 0) {
                ViewGroup.LayoutParams linearParams = divider.getLayoutParams();
                linearParams.height = ScreenUtil.dip2px(activity, 5);

                divider.setLayoutParams(linearParams);
            } else {
                ViewGroup.LayoutParams linearParams = divider.getLayoutParams();
                linearParams.height = ScreenUtil.dip2px(activity, 10);
                divider.setLayoutParams(linearParams);
            }
        }


        communityDialogUserIv.setData(mBean.getUserImg(), mBean.getUserId(), "", false);
        communityDialogUserNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDetailInfoActivity.launch(activity, mBean.getUserId(), -1, "");
            }
        });

        communityDialogUserNameTv.setText(mBean.getUserNick());
        communityDialogInfoTime.setText(TimeUtil.getDateFormart("MM-dd HH:mm", mBean.getCreateAt()));
        // The full text must be set before toggleEllipsize, because its posted check compares the
        // view's text with this exact content.
        communityDialogContentTv.setText(mBean.getContent());


        /**
         * 超过6行时截断并显示全文
         */
        toggleEllipsize(IGalleryApplication.getInstance(), communityDialogContentTv, 6, mBean.getContent(), "全文", R.color.blue_018da7, false);

        // Each bind resets the video views and the art/images view to GONE and shows only the
        // topic image view, so a recycled row never keeps the previous post's attachment layout.
        videoLayout.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.GONE);
        communityArtAndImagesView.setVisibility(View.GONE);
        communityTopicImgView.setVisibility(View.VISIBLE);
        communityTopicImgView.setData(topicViewBeanTrans(mBean));

        // The tag is shown as #name# and opens that channel. With no name it goes INVISIBLE, so
        // the row keeps its space.
        if (!TextUtils.isEmpty(mBean.getCircleName())) {
            communityDialogTypeNameTv.setVisibility(View.VISIBLE);
            communityDialogTypeNameTv.setText("#" + mBean.getCircleName() + "#");
            communityDialogTypeNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IGalleryCommunityDetailsActivity.launch(activity, mBean.getCircleId());
                }
            });
        } else {
            communityDialogTypeNameTv.setVisibility(View.INVISIBLE);
        }

        // Only "1" shows the blue liked icon; "0", null or any other value shows the plain one.
        if ("0".equals(mBean.getIsZan())) {
            communityDialogPraiseIv.setImageResource(R.mipmap.comment_praise_icon);
        } else if ("1".equals(mBean.getIsZan())) {
            communityDialogPraiseIv.setImageResource(R.mipmap.comment_praise_icon_blue);
        } else {
            communityDialogPraiseIv.setImageResource(R.mipmap.comment_praise_icon);
        }
        communityDialogPraiseNumTv.setText(mBean.getZanNums() + "");
        communityDialogCommentNumTv.setText(mBean.getCommentNums() + "");
        //用户详情页不显示留言
        if ("user_detail".equals(delStr)) {
            igalleryCommentTxtView.setVisibility(View.GONE);
        } else {
            // The preview block is shown only when the post has at least one comment.
            if (mBean.getLstComments() != null && mBean.getLstComments().size() > 0) {
                IGalleryProductBean product = mBean.getProduct();
                // An empty or null comment count counts as 0. A missing product passes an empty
                // product id.
                igalleryCommentTxtView.setCommentsData((ArrayList) mBean.getLstComments(), TextUtils.isEmpty(mBean.getCommentNums()) ? 0 : Integer.parseInt(mBean.getCommentNums()), mBean.getId(), 2, mBean.getUserId(), product != null ? product.getProductId() : "", i, onDeleteAction);
                igalleryCommentTxtView.setVisibility(View.VISIBLE);
            } else {
                igalleryCommentTxtView.setVisibility(View.GONE);
            }
        }


        // Tapping anywhere else on the row opens the topic page with its id and the like and
        // comment counts.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IGalleryCommunityTopicActivity.launch(activity, mBean.getId(), mBean.getZanNums() + "", mBean.getCommentNums());
            }
        });

        communityDialogShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1002是话题
                IGalleryShareBean iGalleryShareBean = new IGalleryShareBean();
                iGalleryShareBean.setId(mBean.getId());
                iGalleryShareBean.setWebUrl(mBean.getUrl());

                // Share image fallback order: first small image, then product image, then the
                // author avatar, and null when the avatar is empty.
                if (mBean.getImgs() != null && mBean.getImgs().size() > 0) {
                    iGalleryShareBean.setImageUrl(mBean.getImgs().get(0));
                } else {
                    IGalleryProductBean product = mBean.getProduct();
                    if (product != null) {
                        iGalleryShareBean.setImageUrl(product.getProductImg());
                    } else {
                        if (TextUtils.isEmpty(mBean.getUserImg())) {
                            iGalleryShareBean.setImageUrl(null);
                        } else {
                            iGalleryShareBean.setImageUrl(mBean.getUserImg());
                        }
                    }
                }

                iGalleryShareBean.setType(1002);
                iGalleryShareBean.setShareCallByType("6");
                iGalleryShareBean.setTitle(mBean.getUserNick() + activity.getResources().getString(R.string.share_topic_title));
                iGalleryShareBean.setFriendsCircleTitle(activity.getString(R.string.share_topic_title_2, mBean.getContent()));
                iGalleryShareBean.setContent(mBean.getContent());
                // The author of the post gets a delete entry in the share sheet; anyone else gets
                // feedback, and the post's user id is passed along.
                if (UserInfoUtil.getInstance().getAccountid().equals(mBean.getUserId())) {
                    iGalleryShareBean.setShowFirstLine(true);
                    iGalleryShareBean.setShowDelete(true);
                } else {
                    iGalleryShareBean.setTopicUserId(mBean.getUserId());
                    iGalleryShareBean.setShowFirstLine(true);
                    iGalleryShareBean.setShowFeedback(true);
                }

                // delStr is forwarded as is, so the share page receives the same marker that
                // decided the comment visibility above.
                iGalleryShareBean.setDeleteDesc(delStr);


                ThirdShareActivity.launch(activity, iGalleryShareBean);
            }
        });

        // The tag is set before any visibility branch, so followArtLib's identity check always
        // sees the latest bound bean, even when the button is hidden.
        focusTv.setTag(mBean);
        // An empty follow state hides the button completely. On the user's own post it is
        // INVISIBLE and its listener is removed, so a recycled listener cannot fire.
        if (TextUtils.isEmpty(mBean.getIsCollection())) {
            focusTv.setVisibility(View.GONE);
        } else {
            if (mBean.getUserId().equals(UserInfoUtil.getInstance().getAccountid())) {
                focusTv.setVisibility(View.INVISIBLE);
                focusTv.setOnClickListener(null);
            } else {
                focusTv.setVisibility(View.VISIBLE);
                focusTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked only for these two base activity types; for any other
                        // activity the follow request is sent directly.
                        if (activity instanceof IGalleryBaseActivity) {
                            if (((IGalleryBaseActivity) activity).needLogin())
                                return;
                        } else if (activity instanceof BaseDataBindingActivity) {
                            if (((BaseDataBindingActivity) activity).needLogin()) {
                                return;
                            }
                        }

                        followArtLib(activity, mBean.getUserId(), mBean.getIsCollection(), mBean, focusChange);
                    }
                });
            }
            // The icon mirrors the current state: "1" is followed, anything else is not followed.
            if ("1".equals(mBean.getIsCollection())) {
                focusTv.setImageResource(R.mipmap.recommend_focused_btn);
            } else {
                focusTv.setImageResource(R.mipmap.recommend_unfocus_btn);
            }
        }
    }

    /**
     * Builds the data for the topic attachment view. If the post already has a shared item with a
     * non-empty share id, that item is returned unchanged. Otherwise the existing object, or a new
     * one, is filled as a product share when a product id exists, else as a video when a movie URL
     * exists, else as a plain picture set. The object from getShareToTopic is filled in place.
     */
    private ShareToCircleBean topicViewBeanTrans(IGalleryTopicsBean originBean) {


        ShareToCircleBean shareToCircleBean = originBean.getShareToTopic();
        if (shareToCircleBean == null) {
            shareToCircleBean = new ShareToCircleBean();
        }

        // t is the same object read on the first line; it is read again here only to decide
        // whether filling is needed.
        ShareToCircleBean t = originBean.getShareToTopic();
        if (t == null || TextUtils.isEmpty(t.getShareId())) {
            IGalleryProductBean product = originBean.getProduct();
            if (!(product == null || TextUtils.isEmpty(product.getProductId()))) {
                shareToCircleBean.setBigPicUrls(originBean.getImgsBig());
                shareToCircleBean.setSmallPicUrls(originBean.getImgs());
                shareToCircleBean.setShareType("pic_topic_product");
                shareToCircleBean.setImage(originBean.getProduct().getProductImg());
                shareToCircleBean.setShareId(originBean.getProduct().getProductId());
                shareToCircleBean.setTitle(originBean.getProduct().getProductName());
                shareToCircleBean.setDesc(originBean.getProduct().getProductAuthor());
                shareToCircleBean.setBrowserNums(originBean.getProduct().getProductPushNums());
            } else {
                IGalleryVideoBean video = originBean.getVideo();
                if (video != null && !TextUtils.isEmpty(video.getMovieUrl())) {
                    shareToCircleBean.setShareType("9");
                    shareToCircleBean.setShareId(originBean.getId());
                    shareToCircleBean.setImage(originBean.getCoverUrl());
                    shareToCircleBean.setBaseTag("normal");
                } else {
                    shareToCircleBean.setShareType("pic");
                    shareToCircleBean.setBigPicUrls(originBean.getImgsBig());
                    shareToCircleBean.setSmallPicUrls(originBean.getImgs());
                }
            }
        }


        return shareToCircleBean;
    }

    /**
     * 关注状态变化回调
     */
    public interface FocusChange {

        /**
         * Called after a successful request with the followed user's id and the new state: "1"
         * means followed and "0" means not followed.
         */
        void OnFocusChange(String userId, String focusStatue);

    }


    /**
     * 关注
     */
    private void followArtLib(Activity activity, String degreeId, String status, IGalleryTopicsBean mBean, FocusChange focusChange) {
        String current;
        // Only "1" is sent as "1"; null, empty or any other value is sent as "0".
        if ("1".equals(status)) {
            current = "1";
        } else {
            current = "0";
        }

        FollowOrNotArtLibRequestApi followOrNotArtLibRequestApi = new FollowOrNotArtLibRequestApi(degreeId, UserInfoUtil.getInstance().getAccountid(), current);
        HttpEngine.getInstance().doHttpRequest(followOrNotArtLibRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> object, String method) {
                final String finalCurrent;//关注状态 点击之后


                // Mirrors the toggle locally. The bean always changes, and the icon too while this
                // row still shows the bean, so a later rebind shows the same state.
                if ("1".equals(status)) {
                    finalCurrent = "0";
                    mBean.setIsCollection("0");
                    if (focusTv.getTag() == mBean) {
                        focusTv.setImageResource(R.mipmap.recommend_unfocus_btn);
                    }

                } else {
                    finalCurrent = "1";
                    mBean.setIsCollection("1");
                    if (focusTv.getTag() == mBean) {
                        focusTv.setImageResource(R.mipmap.recommend_focused_btn);
                    }
                }

                // focusChange may be null; the local toggle still happens.
                if (focusChange != null) {
                    focusChange.OnFocusChange(degreeId, finalCurrent);
                }

            }


            @Override
            public void onError(Throwable exception) {
                HandleExceptionUtil.handleException(exception, activity);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> object, String method) {
                HandleExceptionUtil.handleException(object.getResHeader(), activity);
            }
        });
    }


    /**
     * 指定视频地址
     */
    private List<Clarity> getClarites(List<String> urls) {

        List<Clarity> clarites = new ArrayList<>();
        clarites.add(new Clarity("标清", "270P", urls.get(0)));
        clarites.add(new Clarity("高清", "480P", urls.get(1)));
        clarites.add(new Clarity("超清", "720P", urls.get(2)));
        clarites.add(new Clarity("蓝光", "1080P", urls.get(3)));
        return clarites;
    }


    /**
     * When isExpand is true the full text is set at once. Otherwise the check is posted to run
     * after the TextView has laid out the text, because line counts come from its Layout.
     */
    private void toggleEllipsize(Context context, TextView rtv_content, int maxLine, String content, String LabelExpand, int LabelExpandColor, boolean isExpand) {
        if (isExpand) {
            rtv_content.setText(content);
        } else {
            rtv_content.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the work when layout is not ready yet, or when the text no longer
                    // equals content, as when the row has been rebound to another post or already
                    // trimmed.
                    if (rtv_content.getLayout() == null || !TextUtils.equals(rtv_content.getText(), content)) {
                        return;
                    }
                    if (rtv_content.getLayout().getLineCount() > maxLine) {//大于指定行数
                        Layout layout = rtv_content.getLayout();
                        int start = 0;
                        StringBuilder sb = new StringBuilder();
                        // Concatenates the text of the first maxLine lines. A line whose end
                        // reaches the end of content is not appended.
                        for (int i = 0; i < maxLine; ++i) {
                            int end = layout.getLineEnd(i);
                            if (end < content.length()) {
                                sb.append(content.substring(start, end));

                                start = end;
                            }
                        }


                        try {
                            // Drops label length plus one characters from the end, then adds "..."
                            // and the label. Example: 120 collected characters and the label "全文"
                            // (2 characters) keep 117 characters, which with "..." and "全文" makes
                            // 122; the color span covers the last 2.
                            String text = sb.substring(0, sb.length() - LabelExpand.length() - 1) + "..." + LabelExpand;
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(LabelExpandColor)), text.length() - LabelExpand.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            rtv_content.setText(spannableStringBuilder);

                        } catch (Exception e) {
                            rtv_content.setText(content);
                        }
                    }
                }
            });
        }
    }

}
