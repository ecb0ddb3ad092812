/*
 * Opens a web page passed in the launch intent and shows it in a WebView with JavaScript on.
 * Before loading, it appends the platform, the cached account id, the token and type=1 to the
 * page's query. initViews must run before initData because it builds the final url that initData
 * loads. The header back button and the system back key both step back through the page history
 * before leaving the screen. An optional top-right button opens MyPublicUpPhotoActivity, and
 * gotoUpload and jumpTOPublish pick the next screen from the cached user's authens code.
 */
package com.galmelix.client.ui.authentication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.ToPublishEventBusBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.fragment.fragmentsub.MyPublicUpPhotoActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.WebviewUtils;

/**
 * 合作协议用户授权
 *
 */

public class AgreementActivity extends IGalleryBaseActivity {

    private WebView tvAboutWe;
    private String url;
    /**
     * Read from the intent in initViews; when false, the right-hand text button is left untouched.
     */
    private boolean showUpLoadBtn = false;
    public static void startActivity(Context ctx, String url, boolean showUpLoadBtn) {
        Intent i = new Intent(ctx, AgreementActivity.class);
        i.putExtra("url", url);
        i.putExtra("showUpLoadBtn", showUpLoadBtn);
        ctx.startActivity(i);
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        tvTitle.setText("");
        showUpLoadBtn = getIntent().getBooleanExtra("showUpLoadBtn", false);
        if(showUpLoadBtn) {
            btnRightText.setText(R.string.add_public_product_tips);
            btnRightText.setVisibility(View.VISIBLE);
            btnRightText.setOnClickListener(this);
        }

        tvAboutWe = (WebView) findViewById(R.id.webView_about_we);
        tvAboutWe.setWebViewClient(new BoeWebViewClient());
        tvAboutWe.setWebChromeClient(new BoeWebViewChromeClient());
        WebSettings settings = tvAboutWe.getSettings();
        settings.setJavaScriptEnabled(true);
        // Downloads are handed to any app that handles a view intent for the download address,
        // instead of being saved by the WebView.
        tvAboutWe.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                 Uri uri  = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        url = getIntent().getStringExtra("url");
        // The url extra must be non-null here. The separator depends on whether a query already
        // exists: a/b becomes a/b?osType=android&uId=..., while a/b?x=1 becomes
        // a/b?x=1&osType=android&uId=....
        if (url.contains("?")) {
            url += "&osType=android&uId="+ UserInfoUtil.getInstance().getAccountid()+"&uToken="+ UserInfoUtil.getInstance().getCacheUser().getuToken() + "&type=1";
        } else {
            url += "?osType=android&uId="+ UserInfoUtil.getInstance().getAccountid()+"&uToken="+ UserInfoUtil.getInstance().getCacheUser().getuToken() + "&type=1";
        }
    }

    @Override
    public void onClick(View view) {
        // The header back arrow mirrors onBackPressed: page history first, then closing the
        // screen.
        if(view == btnLeft) {
            if(tvAboutWe.canGoBack()) {
                tvAboutWe.goBack();
            } else {
                finish();
            }
        } else if (view == btnRightText){
                MyPublicUpPhotoActivity.launch(this, 1);
        }
    }

    protected void initData() {
        WebviewUtils.loadUrl(tvAboutWe, url);

    }

    @Override
    public void onBackPressed() {
        if (tvAboutWe.canGoBack()) {
            tvAboutWe.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void gotoUpload() {
        // An empty account id means no login, so the login screen opens with the need argument
        // instead.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            LoginActivity.startActivity(mActivity, "need");
        } else {
            UserBean user = UserInfoUtil.getInstance().getCacheUser();
            if(user != null) {
                // Authens codes 1 and 4 go to the authentication agreement, 3 shows a toast, and 2
                // goes on to publish; any other code, or no cached user, does nothing.
                if ("1".equals(user.getAuthens()) || "4".equals(user.getAuthens())) {  //未认证
                    AuthenticationAgreementActivity.startActivity(mActivity, user.getuId(), false);
                } else if ("3".equals(user.getAuthens())) {
                    showToast(R.string.my_upload_authentication_txt);
                } else if("2".equals(user.getAuthens())){ //已认证
                    ToPublishEventBusBean toPublishEventBusBean = new ToPublishEventBusBean();
                    toPublishEventBusBean.setTagTxt("pub");
                    jumpTOPublish(toPublishEventBusBean);
                }
            }
        }
    }

    public void jumpTOPublish(ToPublishEventBusBean toPublishEventBusBean) {
        // Only the pub tag re-checks the authens code; any other tag goes straight to the
        // permission check for the private upload flow.
        if ("pub".equals(toPublishEventBusBean.getTagTxt())) {//个人上传
            UserBean user = UserInfoUtil.getInstance().getCacheUser();
            if (user != null) {
                if ("1".equals(user.getAuthens()) || "4".equals(user.getAuthens())) {  //未认证
                    AuthenticationAgreementActivity.startActivity(this, user.getuId(), false);
                } else if ("3".equals(user.getAuthens())) {
                    showToast(R.string.my_upload_authentication_txt);
                } else if ("2".equals(user.getAuthens())) { //已认证
                    checkSdcardPermission("uploadingPhoto");
                }
            }
        } else {//画廊上传
            checkSdcardPermission("uploadingPrivatePhoto");
        }
    }


    protected void setContentListener() {

    }

    @Override
    protected int getContentViewId() {
        // Reuses the about-us layout, which provides the webView_about_we view looked up in
        // initViews.
        return R.layout.activity_about_me;
    }

    private class BoeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                WebviewUtils.loadUrl(view, url);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page title fills the blank header set in initViews once the page has one.
            if (!TextUtils.isEmpty(view.getTitle())) {
                tvTitle.setText(view.getTitle());
            }
        }
    }

    private class BoeWebViewChromeClient extends WebChromeClient {
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
