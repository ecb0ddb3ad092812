/*
 * Shows one circle topic: the topic id and circle type come from the launching Intent,
 * api.CircleTopicInfo fetches the topic, and the response fills the author row, the image area,
 * the title, the praise box and the comment list. The image area is a banner when the image string
 * holds several dash-joined entries and a single cover image otherwise. Only that load sets the
 * shared fields authorId, topicStatus, coverUrl, topicTitle and photos, and the click handlers and
 * the overflow popup read them afterwards. Praise, comment permission and deletion each go through
 * an api callback. A comment screen returning RESULT_OK or a successful permission change reloads
 * the topic, and delete or permission change set RESULT_OK with a "showToast" extra for the
 * caller.
 */
package com.galmelix.client.ui.circle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.BannerAdapter;
import com.galmelix.client.adapter.CommentListAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.CircleTopic;
import com.galmelix.client.bean.IPhoto;
import com.galmelix.client.bean.IPhotoImage;
import com.galmelix.client.bean.UserBanner;
import com.galmelix.client.ui.ContentShareActivity;
import com.galmelix.client.ui.PhotoViewVerticalActivity;
import com.galmelix.client.ui.fragment.find.activity.ArtistActivity;
import com.galmelix.client.util.ParallaxTransformer;
import com.galmelix.client.util.PromptDialog;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.photoview.RoundedImageView;
import com.ixnezo.ui.NoScrollListView;
import com.ixnezo.ui.lbanners.LMBanners;
import com.ixnezo.ui.lbanners.transformer.TransitionEffect;
import com.ixnezo.ui.lbanners.utils.ScreenUtils;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageOptions;

public class CircleTopicInfoActivity extends BaseActivity {
    //圈子话题详情
    public static final int REQUEST_COMMENT = 1;
    private RoundedImageView userPhoto;
    private TextView userName,topicTime;
    private LMBanners banner;
    private ImageView coverImage;
    private TextView descText,commentButton;
    private CheckBox praiseBox;
    private NoScrollListView commentList;
    private CommentListAdapter commentAdapter;
    private String topicId;
    private List<UserBanner> userBanners = new ArrayList<UserBanner>();
    private String authorId;
    private PopupWindow morePopup;
    private ScrollView scrollView;
    /**
     * Mirrors c_zam_type from the last load: "1" leaves the praise box unchecked and "2" checks
     * it.
     */
    private String praiseType="2";
    private String topicStatus;//话题状态（1评论开启 2评论禁止 3未加入圈子）
    private String circleType;//圈子类型（2未加入圈子）
    private PromptDialog confirmDialog;
    /**
     * Handed to the full-screen viewer when the cover is tapped. Each load that carries an image
     * rebuilds it with one entry per image.
     */
    private List<IPhoto> photos;
    /**
     * coverUrl is the first image of a multi-image topic or the sole image, and it is passed to
     * the share screen along with topicTitle.
     */
    private String coverUrl,topicTitle;
    /**
     * The raw dash-joined image string, set only in the multi-image case and passed whole to
     * BannerAdapter.
     */
    private String imagesUrl;


    /**
     * Registered in initData and unregistered in onDestroy, so it lives for the activity's
     * lifetime.
     */
    private RefreshReceiver refreshReceiver;
    public static final String ACTION_REFRESH="com.galmelix.client.ui.circle.REFRESH";
    /**
     * Also stores imgUrl under "images" and starts for a result, so the caller's onActivityResult
     * receives the RESULT_OK intents this screen sets.
     */
    public static void start(Activity cxt, String topicId,String circleType, String imgUrl, int requestCode){
        Intent intent=new Intent(cxt,CircleTopicInfoActivity.class);
        intent.putExtra("co_id", topicId);
        intent.putExtra("circleType",circleType);
        intent.putExtra("images",imgUrl);
        cxt.startActivityForResult(intent,requestCode);
    }
    public static void start(Activity cxt, String topicId, String circleType, int requestCode){
        Intent intent=new Intent(cxt,CircleTopicInfoActivity.class);
        intent.putExtra("co_id", topicId);
        intent.putExtra("circleType",circleType);
        cxt.startActivityForResult(intent,requestCode);
    }
    /**
     * Uses plain startActivity, so the result intents set after a delete or permission change go
     * nowhere.
     */
    public static void start(Activity cxt, String topicId,String circleType){
        Intent intent=new Intent(cxt,CircleTopicInfoActivity.class);
        intent.putExtra("co_id", topicId);
        intent.putExtra("circleType",circleType);
        cxt.startActivity(intent);
    }


    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_circle_topic_info, null);
    }

    @Override
    protected void initView() {
        scrollView=(ScrollView)findViewById(R.id.scrollview_view);
        coverImage=(ImageView)findViewById(R.id.iv_circle_info_image);
        commentButton=(TextView)findViewById(R.id.tv_comment);
        userPhoto=(RoundedImageView)findViewById(R.id.iv_topic_user_photo);
        userName=(TextView)findViewById(R.id.tv_topic_user_name);
        topicTime=(TextView)findViewById(R.id.tv_topic_time);
        banner = (LMBanners)findViewById(R.id.circle_topic_info_banner);
        // Fixes the banner to full width and 200dp high, converted to pixels because LayoutParams
        // take pixel sizes.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtils.dip2px(this, 200));
        banner.setLayoutParams(param);
        // The banner only moves when the user swipes, and it slides horizontally.
        banner.setAutoPlay(false);
        banner.setVertical(false);
        banner.setScrollDurtion(222);
        // 设置选中的page的indicator
        banner.setSelectIndicatorRes(R.drawable.page_indicator_select);
        // 设置非选中page的indicator
        banner.setUnSelectUnIndicatorRes(R.drawable.page_indicator_unselect);
        banner.setIndicatorWidth(5);
        banner.setHoriZontalTransitionEffect(TransitionEffect.Default);
        banner.setHoriZontalCustomTransformer(new ParallaxTransformer(R.id.id_image));
        banner.setDurtion(2000);
        banner.showIndicatorLayout();
        banner.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
        descText=(TextView)findViewById(R.id.tv_topic_desc);

        commentList=(NoScrollListView)findViewById(R.id.list_topic_comment);
        praiseBox=(CheckBox)findViewById(R.id.cb_topic_praise);
    }

    @Override
    protected void initData() {
        // Registration happens once per initData call and is paired with the unregister in
        // onDestroy.
        registerRefreshReceiver();
        topicId=getIntent().getStringExtra("co_id");
        circleType=getIntent().getStringExtra("circleType");
        // The adapter is created empty with the topic id, and loadTopicInfo hands it the comment
        // list later.
        commentAdapter=new CommentListAdapter(activity,topicId);
        commentList.setAdapter(commentAdapter);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicCommentActivity.start(activity, topicId, "", 1);
            }
        });
        praiseBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips its checked state before calling the click listener, so for
                // circle type "2" the box is unchecked again to undo the tap.
                if (("2").equals(circleType)){
                    showToast("请先加入圈儿");
                    praiseBox.setChecked(false);
                }else {
                    // Checked here means the tap just added a praise, and unchecked means it
                    // removed one.
                    if (praiseBox.isChecked()){
                        api.zanTopic(topicId,new RequestCallBack<String>() {
                            @Override
                            public void start() {
                            }
                            @Override
                            public void finish(NetResponse<String> result) {
                                if (result.netMsg.success){
                                    // The count is stored with a leading space, so it is trimmed
                                    // before parsing: " 5" becomes 5 and is shown as " 6". A
                                    // failed request unchecks the box again.
                                    int count=Integer.parseInt(praiseBox.getText().toString().trim());
                                    praiseBox.setText(" "+(count+1));
                                }else {
                                    praiseBox.setChecked(false);
                                }
                            }
                        });
                    }else{
                        // The count is read before the request and made final for the callback.
                        // Only a count above zero sends the removal, and success turns " 3" into "
                        // 2".
                        final int count=Integer.parseInt(praiseBox.getText().toString().trim());
                        if (count>0){
                            api.zanTopicDel(topicId, new RequestCallBack<String>() {
                                @Override
                                public void start() {}

                                @Override
                                public void finish(NetResponse<String> result) {
                                    if (result.netMsg.success){
                                        praiseBox.setText(" "+(count-1));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogOut.d(" 一张 "," 图片地址 "+String.valueOf(photos));
                // Opens the viewer at index 0 with the photos from the last load that carried an
                // image.
                PhotoViewVerticalActivity.startViewer(activity,0,photos);
            }
        });
        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // authorId holds the loaded topic's u_id.
                ArtistActivity.launch(activity,authorId);
            }
        });
        loadTopicInfo();
    }

    /**
     * Called from initData, after a comment screen returns and after a permission change succeeds.
     * Each field is null-checked, so a missing field leaves its view as it was.
     */
    private void loadTopicInfo(){
        api.CircleTopicInfo(topicId, new RequestCallBack<CircleTopic>() {
            @Override
            public void start() {}

            @Override
            public void finish(final NetResponse<CircleTopic> result) {
                // A failed request or an empty body changes nothing on screen.
                if (result.netMsg.success&&result.content!=null){
                    if (result.content.u_id!=null){
                        authorId=result.content.u_id;
                    }
                    if (result.content.image!=null){
                        // 多张图片以"-"分隔，用轮播图显示
                        if(result.content.image.indexOf("-")!=-1){
                            photos=new ArrayList<IPhoto>();
                            coverImage.setVisibility(View.GONE);
                            // For "a.jpg-b.jpg", s is ["a.jpg", "b.jpg"], coverUrl becomes
                            // "a.jpg", and each part becomes one banner item and one viewer photo.
                            String [] s=result.content.image.split("-");
                            imagesUrl=result.content.image;
                            coverUrl=s[0];
                            List<UserBanner> ubs=new ArrayList<UserBanner>();
                            for(String imageUrl:s){
                                UserBanner ub=new UserBanner();
                                ub.banner_image=imageUrl;
                                ubs.add(ub);

                                IPhotoImage photoImage=new IPhotoImage();
                                photoImage.PhotoPath=imageUrl;
                                photos.add(photoImage);
                                LogOut.d(" banner图片 "," 图片地址 "+imageUrl);
                            }
                            banner.setVisibility(View.VISIBLE);
                            banner.setAdapter(new BannerAdapter(activity,3,imagesUrl),ubs);
                            // Looping is turned on only after the adapter and its item list are
                            // set.
                            banner.setCanLoop(true);
                        }else {
                            coverImage.setVisibility(View.VISIBLE);
                            photos=new ArrayList<IPhoto>();
                            // Wraps the single image path as an IPhoto with resource id 0 so the
                            // viewer gets the same list type as in the banner case.
                            IPhoto photo1=new IPhoto() {
                                @Override
                                public String getPhotoPath() {
                                    return result.content.image;
                                }
                                @Override
                                public int getPhotoRes() {
                                    return 0;
                                }
                            };
                            photos.add(photo1);
                            ImageLoader.getInstance().displayImage(result.content.image, coverImage, ImageOptions.getDefault());
                            banner.setVisibility(View.GONE);
                            coverUrl=result.content.image;
                            // An empty image string contains no dash and so lands in this branch.
                            // The cover is hidden again after the load call.
                            if (("").equals(result.content.image)){
                                coverImage.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Circle type "2" takes precedence over gag_it: the comment button is hidden,
                    // and status "3" makes the popup disable its delete and permission items.
                    if (("2").equals(circleType)){
                        commentButton.setVisibility(View.GONE);
                        topicStatus="3";
                    }else {
                        commentButton.setVisibility(View.VISIBLE);
                        // gag_it "1" hides the button and sets status "2", while "2" shows it and
                        // sets status "1". Any other value keeps the previous topicStatus and
                        // leaves the button visible.
                        if (result.content.gag_it!=null){
                            if (result.content.gag_it.equals("1")){
                                commentButton.setVisibility(View.GONE);
                                topicStatus="2";
                                LogOut.d(" 当前是否加入圈子  "," topicType "+topicStatus);
                            }
                            if (result.content.gag_it.equals("2")){
                                topicStatus="1";
                                LogOut.d(" 当前是否加入圈子  "," topicType "+topicStatus);
                                commentButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (result.content.title!=null){
                        topicTitle=result.content.title;
                        descText.setText(result.content.title);
                    }
                    if (result.content.c_zam_num!=null){
                        // The leading space is part of the stored text, which is why both praise
                        // handlers trim before Integer.parseInt.
                        praiseBox.setText(" "+result.content.c_zam_num);
                    }
                    // Values other than "1" or "2" leave both praiseType and the checkbox
                    // unchanged.
                    if (result.content.c_zam_type!=null){
                        if (result.content.c_zam_type.equals("1")){
                            praiseType="1";
                            praiseBox.setChecked(false);
                        }
                        if (result.content.c_zam_type.equals("2")){
                            praiseType="2";
                            praiseBox.setChecked(true);
                        }
                    }
                    if (result.content.created_at!=null){
                        String  time= TimeUtil.getSimpleTimeMM_dd_HH_mm(result.content.created_at);
                        topicTime.setText(time);
                    }
                    if (result.content.u_image!=null){
                        ImageLoader.getInstance().displayImage(result.content.u_image, userPhoto, ImageOptions.getDefault());
                    }
                    if (result.content.name!=null){
                        userName.setText(result.content.name);
                    }
                    if (result.content.comms_list!=null){
                        commentAdapter.setData(result.content.comms_list);
                    }
                    // Returns the scroll view to the top once every section has been refilled.
                    scrollView.scrollTo(0, 0);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK combined with REQUEST_COMMENT triggers a reload, and other request codes
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_COMMENT:
                loadTopicInfo();
                break;
            }
        }
    }
    @Override
    protected void initTitle() {
        // The right title button is the only way to open the popup with share, delete, permission
        // and report actions.
        titleRightButton.setImageResource(R.mipmap.icon_more);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopup();
            }
        });
    }


    /**
     * The PopupWindow object is created once and reused, but its content view is inflated and its
     * listeners are bound again on every open, so the permission label always reflects the current
     * topicStatus.
     */
    @SuppressLint({ "NewApi", "InflateParams" }) private void showMorePopup(){
        if (morePopup == null) {
            morePopup = new PopupWindow(activity);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.popuwindow_circle, null);
        TextView addCircleView=(TextView)view.findViewById(R.id.tv_add_circle);
        TextView createCircleView=(TextView)view.findViewById(R.id.tv_create_circle);
        TextView attributeCircleView=(TextView)view.findViewById(R.id.tv_attribute_circle);
        TextView reportView=(TextView)view.findViewById(R.id.tv_attribute_4);

        addCircleView.setText("分享");
        addCircleView.setGravity(Gravity.CENTER);
        createCircleView.setText("删除话题");
        createCircleView.setGravity(Gravity.CENTER);


        attributeCircleView.setText("禁止评论");
        attributeCircleView.setGravity(Gravity.CENTER);
        attributeCircleView.setVisibility(View.VISIBLE);
        reportView.setText("举报");
        reportView.setGravity(Gravity.CENTER);
        reportView.setVisibility(View.VISIBLE);

        // Before any load, topicStatus is null and the label stays "禁止评论". Status "3" disables
        // delete and permission and shows a toast as the popup opens.
        if (("1").equals(topicStatus)){
            attributeCircleView.setText("禁止评论");
        }
        if (("2").equals(topicStatus)){
            attributeCircleView.setText("开启评论");
        }
        if (("3").equals(topicStatus)){
            attributeCircleView.setEnabled(false);
            createCircleView.setEnabled(false);
            showToast("你还没有加入圈儿");
        }
        addCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty title is replaced with the default label, so the share screen
                // always gets a title.
                if (topicTitle==null||("").equals(topicTitle)){
                    topicTitle="话题";
                }
                ContentShareActivity.startWithDetails(activity,topicId, "2", "话题", coverUrl, topicTitle);
                morePopup.dismiss();
            }
        });
        //删除
        createCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs the loaded author id to equal api.getAccountid(). Anyone else,
                // including a user acting before the topic has loaded, gets a toast, and the popup
                // closes in both cases.
                if (authorId != null && authorId.equals(api.getAccountid())){
                    showDeleteDialog();
                    morePopup.dismiss();
                } else {
                    if (authorId == null || !authorId.equals(api.getAccountid())){
                        showToast("您没有管理权限");
                        morePopup.dismiss();
                    }
                }

            }
        });
        //禁止/开启评论
        attributeCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same author check as delete before changing comment permission.
                if (authorId != null && authorId.equals(api.getAccountid())){
                    toggleComment();
                    morePopup.dismiss();
                } else {
                    if (authorId == null || !authorId.equals(api.getAccountid())){
                        showToast("您没有管理权限");
                        morePopup.dismiss();
                    }
                }
            }
        });
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicReportActivity.startActivity(activity,topicId);
                morePopup.dismiss();
            }
        });
        // 设置好参数之后再show
        morePopup.setContentView(view);
        // A focusable, outside-touchable popup with a background drawable closes on taps outside
        // it.
        morePopup.setFocusable(true);
        morePopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        morePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        morePopup.setOutsideTouchable(true);
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Only dismisses while the activity is still running and the popup is actually
                    // showing. The outside touch is consumed in either case.
                    if (!activity.isFinishing() && morePopup != null && morePopup.isShowing()){
                        morePopup.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        getResources().getDimension(R.dimen.action_bar_default_height);
        // Anchors the popup directly below the right title button.
        morePopup.showAsDropDown(titleRightButton);
    }
    //删除
    private void showDeleteDialog(){
        // The dialog object is reused, but each call inflates a new prompt view with the
        // confirmation text. Its confirm click runs deleteTopic.
        if (confirmDialog == null) {
            confirmDialog = new PromptDialog(activity);
        }
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView txt = (TextView) dialogView.findViewById(R.id.tv_dialog_text);
        txt.setText("确定删除话题？");
        confirmDialog.show(dialogView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTopic();
            }
        }, false, null);

    }

    /**
     * Sends the topic id to api.circleCommentDel. On success it returns RESULT_OK with a
     * "showToast" message, closes the dialog and finishes, and on failure the callback does
     * nothing.
     */
    private void deleteTopic() {
        api.circleCommentDel(topicId, new RequestCallBack<String>() {
            @Override
            public void start() {
            }
            @Override
            public void finish(NetResponse<String> result) {
                if (result.netMsg.success){
                    Intent intent=new Intent();
                    intent.putExtra("showToast","删除成功");
                    setResult(RESULT_OK, intent);
                    confirmDialog.dismiss();
                    CircleTopicInfoActivity.this.finish();
                }
            }
        });
    }
    private void toggleComment(){
        // Sends the current topicStatus, "1" or "2" after a normal load, and the reload that
        // follows updates topicStatus and therefore the next popup label.
        api.circleProhibit(topicId, topicStatus, new  RequestCallBack<String>() {
            @Override
            public void start() {}
            @Override
            public void finish(NetResponse<String> result) {
                if (result.netMsg.success){
                    loadTopicInfo();
                    Intent intent=new Intent();
                    intent.putExtra("showToast","修改成功");
                    // The result is only recorded here while the screen stays open, and the caller
                    // receives it once this activity finishes.
                    setResult(RESULT_OK, intent);
                }
            }
        });
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_REFRESH)) {
            }
        }
    }

    /**
     * The receiver instance is created once and then registered on the activity for
     * ACTION_REFRESH.
     */
    private void registerRefreshReceiver(){
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
        }
        IntentFilter intentFilter = new IntentFilter(ACTION_REFRESH);
        activity.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // call is wrapped to keep onDestroy from failing.
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

}
