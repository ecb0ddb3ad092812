/*
 * Binds one side-menu row to its icon and label, and turns a tap into navigation chosen by the
 * row's label string resource id. On a tap the holder first closes the drawer when the context is
 * an IndexActivity. Most rows then check that an account id is stored and either send the user to
 * login or launch the matching screen. The customer-service row asks for the phone-call permission
 * through a dialog before dialing. The my_picture_boy row goes through getMyService, which fetches
 * a member from the server and opens a chat with it. The context given at construction is shared
 * by every click and network callback.
 */
package com.galmelix.client.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.channeluser.ui.ChannelUserStatisticsActivity;
import com.galmelix.client.cms.ui.custom.CmsDialog;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.user.GetMyServiceApi;
import com.galmelix.client.mine.myattention.ui.MyAttentionActivity;
import com.galmelix.client.mine.mydrawlist.ui.MyDrawListActivity;
import com.galmelix.client.mine.mygallery.RecentViewActivity;
import com.galmelix.client.mine.myorder.view.ui.MyOrderListActivity;
import com.galmelix.client.mine.mypicstory.ui.MyPictureBookActivity;
import com.galmelix.client.mvvm_homemall.HomeMallActivity;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.SettingsActivity;
import com.galmelix.client.ui.fragment.fragmentsub.MyCommunityActivity;
import com.galmelix.client.ui.fragment.fragmentsub.MyPublicUpPhotoActivity;
import com.galmelix.client.ui.user.MyStoreActivity;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.SystemUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class MyMenuItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used for launching screens, login redirects, dialogs and inflation. Some paths cast it to
     * Activity or IndexActivity, so those paths work only when it is one.
     */
    private Context mContext;

    private ImageView mIcon;
    private TextView mText;
    private RelativeLayout mItemLayout;

    /**
     * Looks the three views up once, so each later setData on a recycled holder only rebinds them.
     */
    public MyMenuItemViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        mItemLayout = itemView.findViewById(R.id.menu_item);
        mIcon = itemView.findViewById(R.id.menu_icon);
        mText = itemView.findViewById(R.id.menu_text);
    }

    /**
     * Runs on every bind and replaces the click listener each time, so a recycled holder
     * dispatches on the bean it now shows, not on the one it showed before.
     */
    public void setData(final MyMenuListBean myMenuListBean) {

        mIcon.setImageResource(myMenuListBean.itemResIcon);
        mText.setText(myMenuListBean.itemName);

        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawer closes before any branch runs, including branches that then redirect
                // to login or show the permission dialog.
                if (mContext instanceof IndexActivity) {
                    ((IndexActivity) mContext).closeDrawer();
                }

                // Dispatch keys on the label's resource id rather than the displayed text, so it
                // does not depend on the language of the string. Ids not listed here fall to
                // default and only log.
                switch (myMenuListBean.itemNameResId) {
                    case R.string.my_picture_boy:

                        // No login redirect for this row; getMyService returns without doing
                        // anything when no account id is stored.
                        getMyService();

                        break;
                    case R.string.my_picture_books:
                        // 非登录拦截
                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            // Picture books and album pass "need" to the login screen, while the
                            // other rows pass an empty string.
                            LoginActivity.startActivity(mContext, "need");
                            // Ends the click handler, so the screen below opens only for a user
                            // with a stored account id.
                            return;
                        }

                        MyPictureBookActivity.launch(mContext);
                        break;

                    case R.string.my_community: // 社区

                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "");
                            return;
                        }

                        MyCommunityActivity.launch(mContext,"");

                        break;
                    case R.string.my_follows:
                        // 非登录拦截
                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "");
                            return;
                        }
                        MyAttentionActivity.launch(mContext);
                        break;
                    case R.string.my_album:
                        // 非登录拦截
                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "need");
                            return;
                        }
                        MyDrawListActivity.launch(mContext);
                        break;
                    case R.string.public_works:

                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "");
                            return;
                        }

                        MyPublicUpPhotoActivity.launch(mContext, 1);

                        break;
                    case R.string.recent_visit:
                        // 非登录拦截
                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "");
                            return;
                        }
                        // 最近访问
                        RecentViewActivity.startRecentViewActivity(mContext);

                        break;
                    case R.string.customer_service: // 客服电话

                        // 打电话权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M //如果 API level 是大于等于 23(Android 6.0) 时
                                && mContext.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED //判断是否有这个权限
                        ) {

                            // Inflated with a null parent because the dialog supplies the
                            // container.
                            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.cms_dialog_notice, null);
                            TextView noticeTxt = dialogView.findViewById(R.id.tv_notice);
                            noticeTxt.setText("为了联系我们的电话客服，需要获取您的拨打电话权限");
                            // The lambda passed here dismisses the dialog and requests CALL_PHONE
                            // with request code 11. Android delivers the result to the hosting
                            // activity's onRequestPermissionsResult with that code.
                            new CmsDialog(mContext).chooseDialog(dialogView, R.style.DialogTheme,
                                    true, null, null, "开启权限", "取消", "同意", null,
                                    dialog -> {
                                        // Dismisses only a dialog that is still showing before the
                                        // permission request opens the system prompt.
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }

                                        ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 11);

                                        return null;
                                    });

                            // Returns without dialing, so the user has to tap the row again after
                            // granting the permission.
                            return;
                        }

                        // Reached only when the permission is held or the API level is below 23.
                        SystemUtil.openCall(mContext, "4000000000");
                        break;
                    case R.string.my_products:

                        // 非登录拦截
                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "");
                            return;
                        }

                        MyStoreActivity.launch(mContext);
                        break;
                    case R.string.channelUserStatistics:

                        // 非登录拦截
                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "");
                            return;
                        }

                        ChannelUserStatisticsActivity.launch(mContext);

                        break;
                    case R.string.reservation:

                        // 非登录拦截
                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "");
                            return;
                        }

                        MyOrderListActivity.launch(mContext);

                        break;
                    case R.string.official_shop:
                        // 非登录拦截
                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "");
                            return;
                        }
                        HomeMallActivity.launch(mContext);
                        break;
                    case R.string.my_settings:
                        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                            LoginActivity.startActivity(mContext, "");
                            return;
                        }

                        SettingsActivity.startActivity(mContext);
                        break;
                    default:
                        // Reached by any label id this switch does not handle; the tap then only
                        // closes the drawer.
                        Log.e("MyMenuItemViewHolder", "Unknown item");
                        break;
                }
            }
        });
    }

    /**
     * Shows the IndexActivity progress dialog, then requests the member to chat with. Each of the
     * three callbacks hides the dialog first, so it closes on success, error and failure alike.
     * Nothing happens when no account id is stored.
     */
    private void getMyService() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) return;
        if (mContext != null) {
            ((IndexActivity) mContext).showDialog();
            GetMyServiceApi api = new GetMyServiceApi();
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
                @Override
                public void onSuccess(GalleryBaseModel<UserNewInfo> data, String s) {
                    if (mContext != null) {
                        ((IndexActivity) mContext).hideDialog();

                        UserBean userBean = data.getData().getMember();
                        // The chat opens only when the returned member exists and has a non-empty
                        // id. Otherwise the progress dialog simply closes with no further
                        // feedback.
                        if (userBean != null && !TextUtils.isEmpty(userBean.getId())) {
                            ChatActivity.startActivity(mContext, userBean.getId(), userBean.getNike());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mContext != null) {
                        ((IndexActivity) mContext).hideDialog();
                        // Handles a thrown error, such as a transport failure, and passes true and
                        // the context to the shared handler.
                        HandleExceptionUtil.handleException(e, true, mContext);
                    }
                }

                @Override
                public void onFailed(GalleryBaseModel<UserNewInfo> data, String s) {
                    if (mContext != null) {
                        ((IndexActivity) mContext).hideDialog();
                        // Called when the server answers but the request fails; the response
                        // header goes to the shared handler.
                        HandleExceptionUtil.handleException(data.getResHeader(), mContext);
                    }
                }
            });
        }
    }
}
