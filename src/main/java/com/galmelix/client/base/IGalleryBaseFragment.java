/*
 * Base fragment that inflates a shared shell with a hidden title bar and a content container, then
 * places the subclass's layout inside an IGalleryPublicLoadLayout. onCreateView runs initConfig
 * and then initTopTitleView, which looks up the title widgets and adds the content from
 * getContentViewId (default getLayoutId). Last it calls initContentView (default initViews), so a
 * subclass overrides one name from each pair. It also keeps one ProgressHUD in progress, shows
 * toasts, forwards exceptions to HandleExceptionUtil with the host activity, and sends users with
 * no account id to LoginActivity.
 */
package com.galmelix.client.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.loading.ProgressHUD;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.trackingsdk.trackinginterface.ITrackingActivity;

public abstract class IGalleryBaseFragment extends Fragment
implements View.OnClickListener , ITrackingActivity {
    protected String TAG = getClass().getSimpleName();

    protected ViewGroup topTitleView;
    protected TextView tvTitle;
    protected EditText etSearch;
    protected Button btnLeftText;
    protected Button btnRightText;
    protected ImageView btnLeft;
    protected ImageView btnRight;
    protected IGalleryPublicLoadLayout mPublicLayout;
    protected LinearLayout contentContainer;
    protected ProgressHUD progress;
    protected EditText searchInput;
    protected View rootView;


    /**
     * Runs after rootView is inflated but before any title field or content is set, so those
     * fields are still null here.
     */
    protected void initConfig(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Order matters here. The locale is adjusted first, so the layouts that initTopTitleView
        // inflates through getContentViewId and initContentView use the app locale.
        LocaleUtil.judgeAppLocaleWithSystem(getActivity());
        rootView = inflater.inflate(R.layout.fragment_base_igallery_layout, container, false);
        initConfig();
        initTopTitleView();
        return rootView;
    }

    /**
     * If a subclass overrides neither this nor getLayoutId, the id passed to addContent is 0.
     */
    protected int getContentViewId() {
        return getLayoutId();
    }

    /**
     * The content layout under its other name; a subclass gives one of the two.
     */
    protected int getLayoutId() {
        return 0;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initContentView() {
        initViews();
    }

    /**
     * Content setup under its other name; a subclass gives one of the two.
     */
    protected void initViews() {
    }
    //初始化标题布局
    private void initTopTitleView() {
        // The title bar starts hidden, so a subclass that wants it must make it visible itself.
        topTitleView = rootView.findViewById(R.id.top_layout);
        topTitleView.setVisibility(View.GONE);
        contentContainer = rootView.findViewById(R.id.content_layout);
        // This id comes from com.galmelix.e2.R, not from this module's R like the others.
        tvTitle = (TextView) topTitleView.findViewById(com.galmelix.e2.R.id.action_bar_title);
        btnLeft = (ImageView) topTitleView.findViewById(R.id.action_bar_left_btn);
        btnLeftText = (Button) topTitleView.findViewById(R.id.action_bar_left_btn_text);
        btnRight = (ImageView) topTitleView.findViewById(R.id.right_btn);
        btnRightText = (Button) topTitleView.findViewById(R.id.action_bar_right_btn_text);
        etSearch = (EditText) topTitleView.findViewById(R.id.action_bar_et_search);
        int layoutId = getContentViewId();
        mPublicLayout = new IGalleryPublicLoadLayout(getActivity());
        mPublicLayout.addContent(layoutId, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.addView(mPublicLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs last, after the load layout holding the content has been added to contentContainer.
        initContentView();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showToast(text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    protected void showToast(int resId) {
        if (resId > 0) {
            ToastUtils.showToast(resId);
        }
    }



    /**
     * Unlike the activity's overloads, these do not close progress, so callers must call
     * hideHdDialog themselves.
     */
    public void handleException(Throwable ex){
        HandleExceptionUtil.handleException(ex,getActivity());
    }

    public void handleException(Throwable ex, boolean isTipRequestTimeOut){
        HandleExceptionUtil.handleException(ex,isTipRequestTimeOut,getActivity());
    }

    public void handleException(Throwable ex, String requestTag){
        HandleExceptionUtil.handleException(ex,requestTag,getActivity());
    }

    /**
     * 判断是否需要登录
     */
    public boolean needLogin(){
        // A null or empty account id counts as logged out. LoginActivity then starts with the
        // extra source=need, and true tells the caller to stop.
        if(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
            Intent loginIntent = new Intent(getContext(), LoginActivity.class);
            loginIntent.putExtra("source","need");
            startActivity(loginIntent);
            return true;
        }
        return false;
    }


    /**
     * Unlike the activity's showDialog, there is no finishing check; the previous dialog is always
     * dismissed first.
     */
    public void showHdDialog(String text) {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(getActivity(), text, true);
    }

    public void showHdDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(getActivity(), "", true);
    }


    /**
     * Dismiss errors are printed and not rethrown, and the field is cleared even when nothing was
     * showing.
     */
    public void hideHdDialog() {
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        progress = null;
    }

    public void showHdDialogNotCanDismiss(String text) {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(getActivity(), text, false);
    }

    public boolean isHdDialogShow() {
        // getActivity() is dereferenced here, so this must only be called while the fragment is
        // attached.
        if (progress != null && !getActivity().isFinishing()) {
            return progress.isShowing();
        }
        return false;
    }

    /**
     * Released in onDestroy rather than onDestroyView, so a dialog can outlive the view until the
     * fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progress != null) {
            progress.dismiss();
        }
        progress = null;
    }

    public void onRefresh(String msg){
    }


    public void setStatusColor() {
    }


    public boolean backClick() {
        return false;
    }

    @Override
    public String getTrackingTitle() {
        return "";
    }
}
