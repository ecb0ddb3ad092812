/*
 * Shows a bottom action menu for one artwork passed in the launching intent. It offers to push it
 * to devices, add it to a drawing sheet, share, comment, open the uploader or gallery, or find
 * similar works. ButterKnife binds the views and click methods in initConfigAfterSetContent,
 * against mPublicLayout, and initView needs that bind to have filled mTitleTV. Each action builds
 * the arguments another screen needs from mData and launches it. Most actions then close the menu
 * with finish(), and a tap on the root layout only closes it.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.mine.mypush.ui.MultiPicDevicesPushActivity;
import com.galmelix.client.ui.comment.CommentActivity;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;

import java.util.ArrayList;

public class BottomWorksMenuActivity extends IGalleryBaseActivity {

    @BindView(R.id.more_action_root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.more_action_title)
    TextView mTitleTV;

    @BindView(R.id.more_action_push_igallery)
    TextView mPushTV;

    @BindView(R.id.more_action_add_drawing_sheet)
    TextView mAddSheetTV;

    @BindView(R.id.more_action_share)
    TextView mShareTV;

    @BindView(R.id.more_action_comment)
    TextView mCommentTV;

    @BindView(R.id.more_action_artist)
    TextView mArtistTV;

    @BindView(R.id.more_action_art_lib)
    TextView mArtLibTV;

    @BindView(R.id.more_action_similar_product)
    TextView mSinilarProductTV;

    /**
     * Deserialized from the "product" extra and null if the extra is absent.
     */
    private DrawingProductDataBean mData;

    /**
     * The bean is read back with getSerializableExtra, so it travels as a Serializable.
     */
    public static void launch(Activity activity, DrawingProductDataBean data) {
        Intent intent = new Intent(activity, BottomWorksMenuActivity.class);
        intent.putExtra("product", data);
        activity.startActivity(intent);
    }

    @Override
    protected void initConfigAfterSetContent() {
        // Views are looked up under mPublicLayout rather than under the whole window.
        ButterKnife.bind(this, mPublicLayout);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bottom_works_menu;
    }

    @Override
    protected void initContentView() {

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and only
        // wraps its content in height.
        this.getWindow().setLayout(-1, -2);
        topTitleView.setVisibility(View.GONE);

        Intent intent = getIntent();

        mData = (DrawingProductDataBean) intent.getSerializableExtra("product");

        initView();
    }

    private void initView() {

        if (mData != null) {
            String temp = getString(R.string.name_of_works_string) + CommonUtils.getDataNotNull(mData.getTitle());
            mTitleTV.setText(temp);
        }
    }

    @OnClick(R.id.more_action_push_igallery)
    void toPushIGallery() {
        // When login is needed the menu stays open.
        if (needLogin())
            return;

        // With no data a toast is shown and the menu stays open; finish only follows a launch.
        if (mData == null) {
            showToast(R.string.set_cover_alert);
        } else {
            // The push screen takes a list, so the single work is wrapped in a one-item list.
            ArrayList<DrawingProductDataBean> lst = new ArrayList<>();
            lst.add(mData);

            MultiPicDevicesPushActivity.launch(this, lst, "2","");
            finish();
        }
    }

    @OnClick(R.id.more_action_add_drawing_sheet)
    void toAddDrawingSheet() {
        if (needLogin())
            return;

        String id = mData.getId();

        // An empty id shows the toast and keeps the menu open.
        if(TextUtils.isEmpty(id)){
            showToast(R.string.set_cover_alert);
        }else{
            AddToDrawingSheetActivity.launch(this, id, false);
            finish();
        }
    }

    @OnClick(R.id.more_action_share)
    void share() {

        if (mData != null) {

            IGalleryShareBean shareBean = new IGalleryShareBean();
            shareBean.setId(CommonUtils.getDataNotNull(mData.getId()));
            shareBean.setWebUrl(CommonUtils.getDataNotNull(mData.getShareUrl()));
            shareBean.setImageUrl(CommonUtils.getDataNotNull(mData.getImage()));
            shareBean.setType(1001);
            shareBean.setShareCallByType("1");

            shareBean.setTitle(CommonUtils.getDataNotNull(mData.getTitle()));
            // The share text embeds the title through a string resource with a placeholder.
            shareBean.setContent(getString(R.string.share_product_tips, CommonUtils.getDataNotNull(mData.getTitle())));

            shareBean.setUserName(mData.getTitle());
            shareBean.setCircleTitle(mData.getTitle());
            shareBean.setCircleDesc(mData.getAthena());

            shareBean.setShowFirstLine(true);
            shareBean.setShowCircle(true);


            ThirdShareActivity.launch(this, shareBean);

        } else {
            showToast(R.string.common_string_data_error);
        }

        // Runs in both branches, so the menu closes even when nothing could be shared.
        finish();
    }

    @OnClick(R.id.more_action_comment)
    void toComment() {
        CommentTopModel cModel = new CommentTopModel();
        cModel.setId(mData.getId());
        cModel.setSource(1);
        cModel.setPicUrl(mData.getImage());
        cModel.setWorkName(mData.getTitle());
        cModel.setWorkAuthor(mData.getWorksAthena());
        // Plates and uploader id are turned into strings with String.valueOf for the comment
        // model.
        cModel.setWorkPlate(String.valueOf(mData.getPlates()));
        cModel.setWorkAuthorId(String.valueOf(mData.getUploaderId()));
        cModel.setNextPage(mData.getNextToPage());
        cModel.setUserType(mData.getUserTypeOriginal());
        CommentActivity.launch(this, cModel, null);
        finish();
    }

    @OnClick(R.id.more_action_artist)
    void toArtist() {
        String type = mData.getUserType();
        // The three listed user types all open the user detail page with -1 and "". Any other
        // value, including null, falls back to a search by uploader name with 2.
        if ("\u827a\u672f\u5bb6".equals(type)) { //艺术家
            UserDetailInfoActivity.launch(this, mData.getUploaderId(), -1, "");
        } else if ("\u4e2a\u4eba".equals(type)) {//个人
            UserDetailInfoActivity.launch(this, mData.getUploaderId(), -1, "");
        } else if ("\u673a\u6784".equals(type)) {//机构
            UserDetailInfoActivity.launch(this, mData.getUploaderId(), -1, "");
        } else { // 搜索
            IGallerySearchExceptCommunityActivity.launch(this, mData.getUploaderName(), 2);
        }

        finish();
    }

    @OnClick(R.id.more_action_art_lib)
    void toArtLib() {

        String type = mData.getUserType();

        // Only this one type opens the gallery details; every other type, including null, searches
        // by uploader name.
        if ("\u827a\u672f\u9986".equals(type)) {//艺术馆
            ArtGalleryDetailsActivity.launch(this, mData.getUploaderId());
        } else {  // 搜索

            IGallerySearchExceptCommunityActivity.launch(this, mData.getUploaderName(), 2);
        }

        finish();
    }

    @OnClick(R.id.more_action_similar_product)
    void toSimilarProduct() {
        SimilarDrawActivity.launch(this, mData.getId());
        finish();
    }

    @OnClick(R.id.more_action_root_layout)
    void toClickRootLayout() {
        // A tap on the root layout outside the menu items just closes the menu.
        finish();
    }

    @Override
    protected void setContentListener() {

    }
}
