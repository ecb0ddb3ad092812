/*
 * Renders a compact preview card for content shared into a circle and, when clicks are enabled,
 * opens the matching detail screen. setData copies the share type, id, user type and picture-book
 * flag from a ShareToCircleBean into fields, then picks one of five layout helpers by the share
 * type string. onClick later reads those same fields to choose which activity to launch. Because
 * the view may be rebound with different data, setData first undoes what earlier binds changed
 * (title icon, video overlays, description anchor) before applying the new case. setData should
 * therefore run before any click.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.drawinglist.ui.SoundPreviewActivity;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.ui.circle.model.ShareToCircleBean;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;

public class ShareToCircleItemView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout shareToCircleRl;
    private UserHeadView shareToCircleUserIv;
    private ImageView shareToCircleNormalIv;
    private TextView shareToCircleTitleTv;
    private TextView shareToCircleDescTv;
    private TextView shareToCircleMuseumTv;
    private ImageView videoUserIv;
    private ImageView videoPlayIv;

    /**
     * jumpType selects both the layout case in setData and the target screen in onClick, and
     * jumpId is the id handed to that screen; both stay null until setData runs, and then a click
     * matches no branch and does nothing.
     */
    private String jumpType, jumpId, userType;
    /**
     * Overwritten by setData from the bean; only the value "1" makes a type "2" click open the
     * picture story screen instead of the drawing detail.
     */
    private String ifPictureBook = "0"; // 1 - 有声绘本  0 - 有声绘画

    public ShareToCircleItemView(Context context) {
        super(context);
        initView(context);
    }

    public ShareToCircleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareToCircleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself (attach true) and caches the children. It hides
     * the museum label and both video overlays, so a fresh view shows the plain work layout until
     * setData says otherwise.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.share_to_circle_item_view,this, true);
        shareToCircleRl = (RelativeLayout) findViewById(R.id.shareToCircleRl);
        shareToCircleUserIv = (UserHeadView) findViewById(R.id.shareToCircleUserIv);
        shareToCircleNormalIv = (ImageView) findViewById(R.id.shareToCircleNormalIv);
        shareToCircleTitleTv = (TextView) findViewById(R.id.shareToCircleTitleTv);
        shareToCircleDescTv = (TextView) findViewById(R.id.shareToCircleDescTv);
        shareToCircleMuseumTv = (TextView) findViewById(R.id.shareToCircleMuseumTv);
        shareToCircleMuseumTv.setVisibility(GONE);
        videoUserIv = (ImageView) findViewById(R.id.videoUserIv);
        videoPlayIv = (ImageView) findViewById(R.id.videoPlayIv);
        videoPlayIv.setVisibility(GONE);
        videoUserIv.setVisibility(GONE);
    }

    /**
     * 是否开启点击事件
     * @param res
     */
    public void setClickAble(boolean res) {
        // With true, the item's own onClick handles taps; with false the listener is removed,
        // though in the user case the nested UserHeadView still opens the user page through its
        // own listener.
        if(res) {
            this.setOnClickListener(this);
        } else {
            this.setOnClickListener(null);
        }
    }


    /**
     * 设置view内容数据
     * @param data
     */
    public void setData(ShareToCircleBean data){
        jumpType = data.getShareType();
        jumpId = data.getShareId();
        userType = data.getUserType();
        // The anchor rules are set again on every bind because setVideoData moves the description
        // to the right of the video avatar. addRule replaces the earlier RIGHT_OF target, so a
        // recycled view that last showed a video goes back to sitting beside the cover image.
        RelativeLayout.LayoutParams params = (LayoutParams) shareToCircleDescTv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, R.id.shareToCircleNormalIv);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.shareToCircleNormalIv);
        params.leftMargin = DensityUtil.dp2px(getContext(), 10);
        params.bottomMargin = DensityUtil.dp2px(getContext(), 10);
        shareToCircleDescTv.setLayoutParams(params);
        // Cleared here so overlays from a previous video bind do not remain on other share types.
        videoPlayIv.setVisibility(GONE);
        videoUserIv.setVisibility(GONE);
        ifPictureBook = data.getIfPictureBook();
        // Clears any end icon from an earlier bind; only types 1, 2, 10 and 11 set one again
        // below.
        shareToCircleTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Share types are compared as strings, so null or an unlisted value matches no branch and
        // the view keeps only the resets above.
        if("4".equals(jumpType)) {
            setWorkData(data.getImage(), data.getTitle(), data.getDesc());
        } else if("2".equals(jumpType)) {
            // Types 1 and 2 choose the same way: the picture-book icon when the flag is "1",
            // otherwise the drawing icon, including when the flag is null.
            if("1".equals(data.getIfPictureBook())) {
                shareToCircleTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_story_book_icon, 0);
            } else {
                shareToCircleTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_drawing_icon, 0);
            }
            setWorkData(data.getImage(), data.getTitle(), data.getDesc());
        } else if("1".equals(jumpType)) {
            if("1".equals(data.getIfPictureBook())) {
                shareToCircleTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_story_book_icon, 0);
            } else {
                shareToCircleTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_drawing_icon, 0);
            }
            setWorkData(data.getImage(), data.getTitle(), data.getDesc());
        } else if("3".equals(jumpType)) {
            setWorkData(data.getImage(), data.getTitle(), data.getDesc());
        } else if("6".equals(jumpType) || "8".equals(jumpType)) { // 展览
            setActiveArticleData(data.getImage(), data.getTitle(), data.getDesc());
        } else if("5".equals(jumpType)) {
            setActiveArticleData(data.getImage(), data.getTitle(), data.getDesc());
        } else if("7".equals(jumpType)) { // 用户个人详情
            // Compared against the literal user type string; a match shows the round museum
            // layout, and anything else, including null, shows the avatar layout with a badge
            // chosen by UserHeadView.
            if("艺术馆".equals(userType)) {
                setMuseumData(data.getImage(), data.getTitle());
            } else {
                setUserData(data.getImage(), data.getTitle(), data.getDesc(), data.getUserType());
            }
        } else if("9".equals(jumpType)) { // 视频
            setVideoData(data.getImage(), data.getTitle(), data.getUserAvater(), data.getDesc());
        } else if("10".equals(jumpType)) { // 商品
            shareToCircleTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.share_goods_icon, 0);
            // Goods shares put the user nickname in the description slot instead of the bean's
            // desc.
            setWorkData(data.getImage(), data.getTitle(), data.getUserNick());
        } else if("11".equals(jumpType)) { // 绘本
            shareToCircleTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_story_book_icon, 0);
            setWorkData(data.getImage(), data.getTitle(), data.getDesc());
        }
    }

    /**
     * 设置容器的背景颜色
     * @param colorRes
     */
    public void setContainerBg(int colorRes) {
        // The argument goes straight to setBackgroundColor, which takes a packed color value, so
        // callers must pass a resolved color int rather than an R.color id.
        shareToCircleRl.setBackgroundColor(colorRes);
    }

    /**
     * The cover is made INVISIBLE rather than GONE, so it keeps its space and the title and
     * description anchored to it stay in place. jumpId is passed as the user id, which the
     * avatar's own click listener then opens.
     */
    private void setUserData(String imgUrl, String title, String desc, String utitleName) { // 用户个人详情
        shareToCircleNormalIv.setVisibility(View.INVISIBLE);
        shareToCircleUserIv.setVisibility(View.VISIBLE);
        shareToCircleUserIv.setData(imgUrl, jumpId, utitleName, true);
        shareToCircleTitleTv.setText(title);
        shareToCircleTitleTv.setSingleLine(true);
        shareToCircleDescTv.setText(desc);
        shareToCircleMuseumTv.setVisibility(View.GONE);
        shareToCircleTitleTv.setVisibility(View.VISIBLE);
        shareToCircleDescTv.setVisibility(View.VISIBLE);
    }

    /**
     * Used for works, goods and picture books: rounded cover with a placeholder, single-line title
     * and a visible description.
     */
    private void setWorkData(String imgUrl, String title, String desc) { // 作品详情
        shareToCircleNormalIv.setVisibility(View.VISIBLE);
        shareToCircleUserIv.setVisibility(View.INVISIBLE);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(getContext(), imgUrl, shareToCircleNormalIv, R.drawable.default_bg_cdb3dd, 10);
        shareToCircleTitleTv.setText(title);
        shareToCircleDescTv.setText(desc);
        shareToCircleTitleTv.setSingleLine(true);
        shareToCircleMuseumTv.setVisibility(View.GONE);
        shareToCircleTitleTv.setVisibility(View.VISIBLE);
        shareToCircleDescTv.setVisibility(View.VISIBLE);
    }

    /**
     * Same cover as the work layout, but the title may wrap and the description is hidden, so text
     * left in it from an earlier bind is not shown.
     */
    private void setActiveArticleData(String imgUrl, String title, String desc) { // 文章，展览详情
        shareToCircleNormalIv.setVisibility(View.VISIBLE);
        shareToCircleUserIv.setVisibility(View.INVISIBLE);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(getContext(), imgUrl, shareToCircleNormalIv, R.drawable.default_bg_cdb3dd, 10);
        shareToCircleTitleTv.setText(title);
        shareToCircleTitleTv.setSingleLine(false);
        shareToCircleMuseumTv.setVisibility(View.GONE);
        shareToCircleTitleTv.setVisibility(View.VISIBLE);
        shareToCircleDescTv.setVisibility(View.GONE);
    }

    /**
     * Uses a circular cover and the separate museum label; title and description are hidden, so
     * the title icon set or cleared in setData has no visible effect here.
     */
    private void setMuseumData(String imgUrl, String title) { // 艺术馆详情显示
        shareToCircleNormalIv.setVisibility(View.VISIBLE);
        shareToCircleUserIv.setVisibility(View.INVISIBLE);
        ImageLoaderV4.getInstance().displayCircleImage(getContext(), imgUrl, shareToCircleNormalIv, R.drawable.default_bg_cdb3dd);
        shareToCircleMuseumTv.setText(title);
        shareToCircleMuseumTv.setVisibility(View.VISIBLE);
        shareToCircleTitleTv.setVisibility(View.GONE);
        shareToCircleDescTv.setVisibility(View.GONE);
    }

    /**
     * Adds a play mark and the uploader avatar over a work-style card; vider is the avatar image
     * url, loaded round with the default user image as placeholder. The description is then
     * re-anchored to the right of that avatar, which setData undoes on the next bind.
     */
    private void setVideoData(String imgUrl, String title, String vider, String desc) { // 视频
        shareToCircleNormalIv.setVisibility(View.VISIBLE);
        shareToCircleUserIv.setVisibility(View.INVISIBLE);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(getContext(), imgUrl, shareToCircleNormalIv, R.drawable.default_bg_cdb3dd, 10);
        shareToCircleTitleTv.setText(title);
        shareToCircleDescTv.setText(desc);
        shareToCircleTitleTv.setSingleLine(false);
        shareToCircleMuseumTv.setVisibility(View.GONE);
        shareToCircleTitleTv.setVisibility(View.VISIBLE);
        shareToCircleDescTv.setVisibility(View.VISIBLE);

        videoPlayIv.setVisibility(View.VISIBLE);
        videoUserIv.setVisibility(View.VISIBLE);
        ImageLoaderV4.getInstance().displayCircleImage(getContext(), vider, videoUserIv, R.mipmap.default_user_img);

        RelativeLayout.LayoutParams params = (LayoutParams) shareToCircleDescTv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, R.id.videoUserIv);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.shareToCircleNormalIv);
        params.leftMargin = DensityUtil.dp2px(getContext(), 10);
        params.bottomMargin = DensityUtil.dp2px(getContext(), 10);
        shareToCircleDescTv.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {
        // Mirrors the type dispatch in setData using the stored fields. Types 1 and 3 open the
        // same sound preview screen and differ only in the integer argument, 1 or 2. Types 10 and
        // 11 have no branch, so a click on them does nothing.
        if("4".equals(jumpType)) {
            ArtBaseDetailActivity.launchSingleProduct(getContext(), jumpId);
        } else if("2".equals(jumpType)) {
            // Uses the stored flag, so type 2 opens the picture story screen only for "1"; type 1
            // ignores the flag here, although setData uses it to pick the title icon.
            if("1".equals(ifPictureBook)) {
                PicStoryDetailsActivity.launch(getContext(), jumpId);
            } else {
                ArtBaseDetailActivity.launchSingleDraw(getContext(), jumpId);
            }
        } else if("1".equals(jumpType)) {
            SoundPreviewActivity.launch(getContext(), jumpId,"",1,false);
        } else if("3".equals(jumpType)) {
            SoundPreviewActivity.launch(getContext(), jumpId,"",2,false);
        } else if("6".equals(jumpType) || "8".equals(jumpType)) { // 展览
            ExhibitionDetailActivity.launch(getContext(), jumpId);
        } else if("5".equals(jumpType)) {
            SpecialNewActivity.startActivity(getContext(), jumpId);
        } else if("7".equals(jumpType)) { // 用户个人详情
            if("艺术馆".equals(userType)) {
                ArtGalleryDetailsActivity.launch(getContext(), jumpId);
            } else {
                UserDetailInfoActivity.launch(getContext(), jumpId, -1, "");
            }
        } else if("9".equals(jumpType)) { // 视频
            ArtBaseDetailActivity.launchSingleVideo(getContext(), jumpId);
        }
    }
}
