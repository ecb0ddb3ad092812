/*
 * Drawer menu fragment with a non-scrolling menu list and a logout button. It reads "audit" and
 * "isChannelUser" from its arguments, so those arguments must be set. Confirming logout starts the
 * server logout, which clears login state when it returns. It also immediately resets push alias
 * and tags, opens the login screen, closes other activities, stops uploads and clears caches. From
 * outside, resetData rebuilds the menu adapter and refreshPagesData reloads its data. onRecall
 * closes the drawer and opens the sort-result screen.
 */
package com.galmelix.client.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.galmelix.client.config.CacheManager;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.LoginCmsEventBus;
import com.galmelix.client.bean.eventbean.UploadEventBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.drawinglist.ui.DrawingListSortResultActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.LogoutApi;
import com.galmelix.client.stats.UploadStatsUtil;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.UploadIntentService;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MyMenuFragment extends Fragment implements ActionMoreCallBack{

    private RecyclerView mRecyclerView;
    private MyMenuListAdapter mMenuAdapter;
    private Button mBtnLogout;

    private Context mContext;
    private boolean mAudit;
    private FrameLayout mDrawerContent;
    private DrawerLayout mDrawerLayout;

    /**
     * Passed to MyMenuListAdapter; it is 0 when the argument is absent.
     */
    private int isChannelUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity is kept as the context for the confirmation dialog and the push calls
        // in the click handler.
        mContext = getActivity();
        // getArguments() is dereferenced without a check; missing keys default to false and 0.
        mAudit = getArguments().getBoolean("audit",false);
        isChannelUser = getArguments().getInt("isChannelUser",0);
        View menuView = inflater.inflate(R.layout.fragment_mine_menu, null);
        initView(menuView);
        initEvent();
        return menuView;
    }

    //退出登录
    private void logOut() {
        // Stats are uploaded before the logout request is sent.
        UploadStatsUtil.upload(getContext());
        // Local login state is cleared here whether the server call succeeds, fails or errors.
        final LogoutApi logoutApi = new LogoutApi();
        HttpEngine.getInstance().doHttpRequest(logoutApi, new HttpRequestListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel gallerybaseModel, String msg) {
                UserInfoUtil.getInstance().clearAccountId();
                LocalDao.getInstance().removeCmsUsrInfo();
                // Application-wide flags are reset alongside the stored account and user info.
                IGalleryApplication.getInstance().setE2Envir(false);
                IGalleryApplication.getInstance().setEquBindList(null);
                // Posting login=false tells subscribers that the user has logged out.
                LoginCmsEventBus loginCmsEventBus=new LoginCmsEventBus();
                loginCmsEventBus.setLogin(false);
                EventBus.getDefault().post(loginCmsEventBus);
            }

            @Override
            public void onError(Throwable throwable) {
                // An error takes the same clearing path with null arguments; onSuccess does not
                // read its parameters, so the nulls are not dereferenced.
                onSuccess(null, null);
            }

            @Override
            public void onFailed(BaseModel baseModel, String msg) {
                onSuccess(baseModel, msg);
            }
        });
    }

    private void initEvent() {
        mBtnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先弹出提示框提示一次去确认退出
                new ActionSheetDialog(mContext)
                        .builder()
                        .setTitle(getString(R.string.logout_comfirm_tips))
                        .addSheetItem(getString(R.string.logout_string), ActionSheetDialog.SheetItemColor.Blue,
                                "", new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // logOut only starts the request; the steps below run at
                                        // once without waiting for the response.
                                        logOut();
                                        UserInfoUtil.getInstance().clearAccountIdExceptJpush();
                                        Set<String> set = new HashSet<>();
                                        Logger.YMM().e(" [initJPush] 设置别名:  : ", "logout");
                                        // The push alias is replaced by a fixed string. The
                                        // sequence numbers 1 and 2 tell the alias and tag
                                        // operations apart in JPush's callbacks.
                                        JPushInterface.setAlias(mContext, 1, "zhuxiaojiguangbieming");
                                        set.add("zhuxiaojiguangbieming");
                                        // The new tag set holds the same fixed string plus the
                                        // system locale tag.
                                        set.add(LocaleUtil.getTagSystemLocaleStr(mContext));
                                        JPushInterface.setTags(mContext, 2, set);//设置推送的标签

                                        ToastUtils.showToast(getString(R.string.logout_success_tips));
                                        // The login screen is started before the cleanup, and the
                                        // destroy call spares activities tagged with
                                        // LoginActivity's simple name.
                                        LoginActivity.startActivity(mContext, "logout");
                                        CommonActivityManager.destoryActivityExceptTag(LoginActivity.class.getSimpleName());
                                        clearUploadVideoDialog();
                                        CacheManager.logoutClearCache();
                                    }
                                })
                        .show();


            }
        });
    }

    /**
     * If the upload service instance exists, its upload is cancelled directly. Otherwise a sticky
     * UploadEventBean(4) is posted, so a subscriber that registers later still receives it.
     */
    private void clearUploadVideoDialog() {
        if (UploadIntentService.getInstance() != null) {
            UploadIntentService.getInstance().cancelUpload(false);
        } else {
            UploadEventBean uploadEventBean = new UploadEventBean(4);
            EventBus.getDefault().postSticky(uploadEventBean);
        }
    }

    private void initView(View menuView) {
        mRecyclerView = (RecyclerView) menuView.findViewById(R.id.rv_myfragment_menu);
        // Vertical scrolling is disabled for this list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mMenuAdapter = new MyMenuListAdapter(getActivity(), mAudit,isChannelUser);
        mRecyclerView.setAdapter(mMenuAdapter);
        mBtnLogout = (Button) menuView.findViewById(R.id.btn_logout);
        // The drawer views come from the host activity, so onRecall depends on that activity
        // containing drawer_layout and drawer_content.
        mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
    }

    /**
     * mAudit is updated even when the fragment is detached. The isChannelUser parameter goes
     * straight to the new adapter, and the field of the same name is left unchanged.
     */
    public void resetData(boolean audit,int isChannelUser) {
        mAudit = audit;
        if(getActivity()==null){
            return;
        }
        mMenuAdapter = new MyMenuListAdapter(getActivity(), mAudit,isChannelUser);
        mRecyclerView.setAdapter(mMenuAdapter);
        mMenuAdapter.notifyDataSetChanged();
    }

    public void refreshPagesData() {
        // Does nothing before onCreateView has created the adapter.
        if(mMenuAdapter != null) {
            Logger.HT().e("action to refresh menu data");
            mMenuAdapter.refreshData();
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new "parent"-type bean with the given bean's title and id, unselected.
     */
    private IGalleryFilterItemBean getMoreTitleBean(IGalleryFilterItemBean bean) {
        IGalleryFilterItemBean titleMoreBean = new IGalleryFilterItemBean();
        titleMoreBean.setType("parent");
        titleMoreBean.setTitle(bean.getTitle());
        titleMoreBean.setId(bean.getId());
        titleMoreBean.setSelect(false);

        return titleMoreBean;
    }

    @Override
    public void onRecall(String parentId, String parentTitle) {
            // The drawer is closed only if it is open, and then the result screen is started.
            if (mDrawerLayout.isDrawerOpen(mDrawerContent)) {
                mDrawerLayout.closeDrawer(mDrawerContent);
            }
            DrawingListSortResultActivity.startActivity(getActivity(), parentId, parentTitle);
    }
}
