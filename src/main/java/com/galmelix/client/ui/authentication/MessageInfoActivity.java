/*
 * Shows one system message, fetched by the id passed in the launching intent, and lets the user
 * act on it or delete it. initContentView binds the views, starts the MsgDetailApi request and
 * installs the delete button. The fetched bean is stored in mySysMsgD and read later by showData,
 * jumpToNext and delMessage. The message type string picks the screen: order-related types show an
 * action label that opens order detail, types 11 to 16 route through jumpToNext, and any other
 * type shows the image with no action. A successful delete returns RESULT_OK with isRefresh=true,
 * so a caller that launched it for a result can reload its list.
 */
package com.galmelix.client.ui.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.bean.newbean.MySysMsglistBean;
import com.galmelix.client.discovery.view.PictureBookActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.message.SetHandleMsgRequestApi;
import com.galmelix.client.httpApi.setting.MsgDetailApi;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityTopicActivity;
import com.galmelix.client.ui.user.MyStoreActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

public class MessageInfoActivity extends IGalleryBaseActivity {
    private ImageView mIgvShow;
    private TextView handleTv;
    private TextView mTvTime;//消息时间
    private TextView mTvContent;//内容
    /**
     * Null until the detail request succeeds. showData and delMessage both return early while it
     * is null, so tapping delete before the load finishes does nothing.
     */
    private MySysMsglistBean mySysMsgD;

    /**
     * Use this entry when the caller needs to learn about a delete; delMessage sets the result
     * read through requestCode. The jumpId extra key must match the one read in initData.
     */
    public static void startActivityForResult(Activity activity, String jumpId, int requestCode) {
        Intent intent = new Intent(activity, MessageInfoActivity.class);
        intent.putExtra("jumpId", jumpId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. No result reaches the
     * caller through this entry.
     */
    public static void startActivity(Context context, String jumpId) {
        Intent intent = new Intent(context, MessageInfoActivity.class);
        intent.putExtra("jumpId", jumpId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_info;
    }

    @Override
    protected void initContentView() {
        // Views are bound before the request starts, so showData finds its fields already set when
        // the callback runs.
        initViews();
        initData();
        setActionBarDetail();
    }

    @Override
    protected void setContentListener() {

    }

    protected void initViews() {
        tvTitle.setText(R.string.label_sys_detail);
        mTvTime = (TextView) findViewById(R.id.tvTime);
        mTvContent = (TextView) findViewById(R.id.tvContent);
        mIgvShow = (ImageView) findViewById(R.id.igvShow);
        handleTv = (TextView) findViewById(R.id.handleTv);
    }

    protected void initData() {
        getNetData(getIntent().getStringExtra("jumpId"));
    }

    protected void setActionBarDetail() {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.delete);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delMessage();
            }
        });
    }

    private void getNetData(String jumpId) {
        // The dialog cannot be dismissed by the user; onAfter hides it.
        showDialogNotCanDismiss("");
        MsgDetailApi mMsgDetailApi = new MsgDetailApi(jumpId);
        HttpEngine.getInstance().doHttpRequest(mMsgDetailApi, new HttpRequestListener<GalleryBaseModel<MySysMsglistBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MySysMsglistBean> responseInfo, String message) {
                // If getData() returns null, showData returns at once and the views keep their
                // layout defaults.
                mySysMsgD =responseInfo.getData();
                Logger.BJH().e("MsgDetailApi --- mySysMsgD  === " + new Gson().toJson(mySysMsgD));
                showData();
            }

            @Override
            public void onError(Throwable errorInfo) {
                handleException(errorInfo);
            }

            @Override
            public void onFailed(GalleryBaseModel<MySysMsglistBean> data, String errorMsg) {
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }

    private void showData(){
        if (mySysMsgD ==null){
            return;
        }
        // Formats getCreatedAt with TimeUtil; the pattern has two spaces between the date and the
        // time.
        mTvTime.setText(TimeUtil.getSimpleDate(mySysMsgD.getCreatedAt(),"yyyy-MM-dd  HH:mm"));
        mTvContent.setText(mySysMsgD.getContent());
        // An empty image URL skips loading only; whether mIgvShow is visible is decided by the
        // type branches below.
        if (!TextUtils.isEmpty(mySysMsgD.getImg())){
            ImageLoader.getInstance().displayImage(mySysMsgD.getImg(),mIgvShow);
        }
        String type = mySysMsgD.getType();
        // Types "21" to "27" share one action view with three labels. The label groups and the
        // flag groups used on click do not line up.
        if ("21".equals(type) || "22".equals(type) || "23".equals(type) || "24".equals(type) || "25".equals(type)
                || "26".equals(type) || "27".equals(type)){
            if ("21".equals(type)) {
                handleTv.setText(R.string.to_send_goods_string);
            } else if ("22".equals(type) || "23".equals(type) || "26".equals(type) || "27".equals(type)) {
                handleTv.setText(R.string.see_order_goods_string);
            } else if ("24".equals(type) || "25".equals(type)) {
                handleTv.setText(R.string.go_to_handle);
            }
            handleTv.setVisibility(View.VISIBLE);
            handleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: "26" and "27" both get the see-order label, but "26" passes true
                    // and "27" passes false to MyOrderDetailBaseActivity. Both use getListId as
                    // the order id.
                    if ("21".equals(type) || "24".equals(type) || "25".equals(type) || "27".equals(type)) {
                        MyOrderDetailBaseActivity.startActivity(MessageInfoActivity.this,false,mySysMsgD.getListId());
                    } else {
                        MyOrderDetailBaseActivity.startActivity(MessageInfoActivity.this,true , mySysMsgD.getListId());
                    }
                }
            });
            mIgvShow.setVisibility(View.GONE);
        }else if ("11".equals(type) || "12".equals(type) || "13".equals(type) || "14".equals(type) || "15".equals(type)
                || "16".equals(type)){
            // Visibility of handleTv is not set in this branch, so it keeps whatever the layout
            // gives it.
            handleTv.setText(R.string.to_see_string);
            handleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToNext();
                }
            });
            mIgvShow.setVisibility(View.GONE);
        }else{
            mIgvShow.setVisibility(View.VISIBLE);
            handleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Types "11", "12" and "15" pass listId. "13" opens the picture book with no id. "14" opens
     * the profile of the signed-in account from UserInfoUtil, not listId. "16" passes vType to the
     * store screen. Any other type falls through the switch with no navigation.
     */
    private void jumpToNext(){
        //跳转,根据 type 判断类型：11商品详情，12作品详情，13图书详情，14用户主页，15动态详情，16店铺主页
        String type = mySysMsgD.getType();
        String listId = mySysMsgD.getListId();
        String vType = mySysMsgD.getvType();
        Logger.BJH().e("MessageInfoActivity --- " + type + "vType --- " + vType);
        switch (type) {
            case "11":
                ArtBaseDetailActivity.launchSingleProduct(mActivity, listId);
                break;
            case "12":
                ArtBaseDetailActivity.launchSingleDraw(mActivity, listId);
                break;
            case "13":
                PictureBookActivity.launch(mActivity);
                break;
            case "14":
                UserDetailInfoActivity.launch(mActivity , UserInfoUtil.getInstance().getAccountid(), -1, "");
                break;
            case "15":
                IGalleryCommunityTopicActivity.launch(mActivity, listId, "", "");
                break;
            case "16":
                MyStoreActivity.launch(mActivity, vType);
                break;
        }
    }

    /**
     * Requires a loaded message, because the request needs mySysMsgD.getId(). The constant "4" and
     * the current account id are sent as they stand.
     */
    private void delMessage(){
        if (mySysMsgD==null){
            return;
        }
        showDialog(getString(R.string.deleting_tips));
        SetHandleMsgRequestApi setHandleMsgRequestApi = new SetHandleMsgRequestApi(UserInfoUtil.getInstance().getAccountid(),"4",mySysMsgD.getId());
        HttpEngine.getInstance().doHttpRequest(setHandleMsgRequestApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BandMsglistbean> responseInfo, String message) {
                hideDialog();
                showToast(getString(R.string.del_sys_msg_success_tips));
                // The result is set before finish so the launching activity receives
                // isRefresh=true together with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("isRefresh",true);
                setResult(RESULT_OK, intent);
                mActivity.finish();
            }

            @Override
            public void onError(Throwable errorInfo) {
                handleException(errorInfo);
            }

            @Override
            public void onFailed(GalleryBaseModel<BandMsglistbean> data, String errorMsg) {
                // The dialog is hidden before the server header is handed to HandleExceptionUtil
                // for reporting.
                hideDialog();
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
            }
        });
    }

}
