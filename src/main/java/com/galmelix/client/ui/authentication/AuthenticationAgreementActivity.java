package com.galmelix.client.ui.authentication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.WebviewUtils;
import com.umeng.R;

public class AuthenticationAgreementActivity extends IGalleryBaseActivity {

    private WebView webView;
    private Button btn_next;
    private String url;
    private String authen_id;
    private boolean isAuth;
    /**
     * True when a url arrived in the intent; it makes the bottom button close the screen instead
     * of continuing the flow.
     */
    private boolean rgsource=false;
    private String title;
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply with this code closes this
     * screen with RESULT_OK as well.
     */
    private final int AUTHENTICATION_SUCC = 0x01;

    public static void startActivity(Activity activity,String title,String url) {
        Intent intent = new Intent(activity,AuthenticationAgreementActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    /**
     * This overload and the next two pass no url, so initViews takes the authens-code branch; this
     * one delivers the result to the fragment.
     */
    public static void startActivity(Fragment fragment, String authen_id, boolean isAuth, int code) {
        Intent intent = new Intent(fragment.getActivity(),
                AuthenticationAgreementActivity.class);
        intent.putExtra("isAuth", isAuth);
        intent.putExtra("authen_id", authen_id);
        fragment.startActivityForResult(intent,code);
    }
    public static void startActivity(Activity activity, String authen_id, boolean isAuth) {
        Intent intent = new Intent(activity,
                AuthenticationAgreementActivity.class);
        intent.putExtra("isAuth", isAuth);
        intent.putExtra("authen_id", authen_id);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String authen_id, boolean isAuth, int code) {
        Intent intent = new Intent(activity,
                AuthenticationAgreementActivity.class);
        intent.putExtra("isAuth", isAuth);
        intent.putExtra("authen_id", authen_id);
        activity.startActivityForResult(intent,code);
    }

    @Override
    protected int getContentViewId() {
        return com.galmelix.client.R.layout.activity_authentication_agreement;
    }

    @Override
    protected void setContentListener() {

    }

    protected void setActionBarDetail() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        url = getIntent().getStringExtra("url");
        authen_id = getIntent().getStringExtra("authen_id");
        title=getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        // R here is imported from com.umeng, so R.id.webView resolves there, while the other
        // resources use the fully qualified app R.
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages may not load HTTP resources into an HTTPS page.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new BoeWebViewClient());
        webView.setWebChromeClient(new BoeWebViewChromeClient());
        btn_next = (Button) findViewById(com.galmelix.client.R.id.btn_next);
        if(TextUtils.isEmpty(url)) {
            // With no url, authens code 1 shows the in-app agreement page, and any other code
            // hands off to UserAuthActivity and closes this screen; finish only schedules the
            // close, so the rest of initViews still runs.
            if("1".equals(UserInfoUtil.getInstance().getCacheUser().getAuthens())) {
                url = Constant.APP_IN_H5;
            }else{
                UserAuthActivity.startActivity(this, authen_id, 1);
                finish();
            }

        } else {
            // A supplied url marks plain-viewer mode: the button gets the OK text and only closes
            // the screen.
            btn_next.setText(com.galmelix.client.R.string.jpush_ok_txt);
            rgsource=true;
        }
        WebviewUtils.loadUrl(webView, url);
        findViewById(com.galmelix.client.R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rgsource){
                    finish();
                }else{
                    // Outside viewer mode, the button acts only when the APP_IN_H5 page is loaded,
                    // and the saved boolean records the agreement step as passed.
                    if(url.equals(Constant.APP_IN_H5)) {
                        CopyrightLicenseAgreementActivity.launch(mActivity, "", Constant.COPYRIGHT, authen_id);
                        LocalDao.getInstance().saveBoolean("authentication", "agreement", true);
                    }
                }

            }
        });
    }

    protected void initData() {
        isAuth = getIntent().getBooleanExtra("isAuth", false);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case AUTHENTICATION_SUCC:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    @Override
    public void onClick(View view) {
        if (view == btnLeft) {
            if(webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    private class BoeWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // Load errors are only logged with their code; the default handling still runs.
            Log.d("onReceivedError", "error:"+error.getErrorCode());
            super.onReceivedError(view, request, error);
        }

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

            // A title from the intent takes priority; the page title is used only when none was
            // given.
            if(TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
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
