/*
 * Shows a web page inside a RecyclerView item and turns links on that page into native actions.
 * The constructor configures the WebView once, and setData then loads a page. The inner
 * WebViewClient and WebChromeClient drive the progress bar through delayed handler messages and
 * report page start and completion to the optional callback. A link with the igallery prefix and
 * path /push starts a chain: getDataFromServer fetches the work's details, builds a push bean and
 * hands it to showQrCodeDialog, which acts on the bound equipment. The constructor's context must
 * be an IGalleryBaseActivity, since both steps cast it.
 */
package com.galmelix.client.ui.findSubUi.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtWorksDetailRequestApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.findSubUi.callback.WebViewLoadCallback;
import com.galmelix.client.ui.igallery.IGalleryWorksPushOldActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebviewHolder extends RecyclerView.ViewHolder {
    private WebView webView;
    private Context context;
    private ProgressBar progressbar;
    /**
     * Optional listener; each use checks it for null, so a holder built without one still loads
     * pages.
     */
    private WebViewLoadCallback callback;

    /**
     * Any message it receives hides the progress bar. The clients post empty messages with a
     * delay, so the bar stays visible briefly after loading ends. It is bound to the looper of the
     * thread that builds the holder.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressbar.setVisibility(View.GONE);
        }
    };

    /**
     * initWebView runs here after every field it relies on is set, so all settings are in place
     * before the first setData.
     */
    public WebviewHolder(Context context, View itemView, WebViewLoadCallback callback) {
        super(itemView);
        this.context = context;
        webView = itemView.findViewById(R.id.igallery_special_top_webview);
        progressbar = itemView.findViewById(R.id.progressBar);
        this.callback = callback;
        initWebView();
    }

    public void setData(String url) {
        String loadUrl = url + "&source=" + "app" + "&osType=" + "android";
        webView.loadUrl(loadUrl);
    }

    private void initWebView() {
        // allow http images and media on https pages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // images are loaded once the page has finished
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients read this holder's handler, progress bar and callback, so those fields must
        // be assigned before initWebView runs, as the constructor does.
        webView.setWebViewClient(new BoeWebViewClient());
        webView.setWebChromeClient(new BoeWebViewChromeClient());


    }


    public WebView getWebView() {
        return webView;
    }

    private class BoeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            try {
                // Links with the igallery prefix are handled natively and never loaded. Every
                // other link is loaded into this same view, so navigation stays inside the item.
                if (s.startsWith("igallery")) {
                    Uri uri = Uri.parse(s);
                    String path = uri.getPath();
                    if ("/push".equals(path)) {
                        String id = uri.getQueryParameter("id");
                        getDataFromServer(id);
                    } else {
                        // Other igallery links go to the system as a view intent. Clearing the
                        // component and selector makes the system resolve the target by action and
                        // data alone.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                    }
                    return true;
                } else {
                    webView.loadUrl(s);
                    return true;
                }
            } catch (Exception e) {
                // Any exception lands here and falls through to the default handling below, for
                // example ActivityNotFoundException when no activity accepts the intent.
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(webView, s);
        }


        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Lifts the image block set in initWebView, so images load after the rest of the page.
            // Nothing sets the block again, so later pages in this view load images right away.
            WebviewHolder.this.webView.getSettings().setBlockNetworkImage(false);
            // Hides the progress bar half a second later. onProgressChanged also schedules a hide
            // when progress reaches 100, so the bar is hidden twice.
            handler.sendEmptyMessageDelayed(0, 500);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            if (callback != null) {
                callback.onWebLoadStart();
            }
        }

    }


    private class BoeWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // Progress runs from 0 to 100, and every value updates the bar. Reaching 100 reports
            // completion to the callback and schedules the bar to hide 300 ms later.
            if (i == 100 && null != callback) {
                callback.onWebLoadStop();
            }
            progressbar.setProgress(i);
            if (i == 100) {
                handler.sendEmptyMessageDelayed(0, 300);
            }
        }


    }

    /**
     * Created on the first no-equipment prompt and kept afterwards, so later prompts reuse the
     * PubDialogUtil built for that first activity.
     */
    private PubDialogUtil dialog;

    private void showQrCodeDialog(Activity activity, IGalleryWorksPushBean mBean) {
        // Returns early when needLogin reports true. The activity must be an IGalleryBaseActivity,
        // or the cast throws.
        if (((IGalleryBaseActivity) activity).needLogin()) {
            return;
        }
        // Branches on the number of bound devices. More than one opens
        // IGalleryWorksPushOldActivity with the bean, exactly one pushes straight away, and none
        // shows a prompt to bind one.
        if (IGalleryApplication.getInstance().getEquBindList().size() > 1) {
            IGalleryWorksPushOldActivity.launch(activity, mBean);
        } else if (IGalleryApplication.getInstance().getEquBindList().size() == 1) {
            // Both ids are sent as one-element bracketed lists: mac "A1" and work "7" become
            // "[A1]" and "[7]".
            String eidRequest = "[" + IGalleryApplication.getInstance().getEquBindList().get(0).getMacId() + "]";
            String workRequest = "[" + mBean.getWorksId() + "]";
            PushWorkActionRequestApi pushWorkActionRequestApi = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), eidRequest, workRequest, "", "0");
            HttpEngine.getInstance().doHttpRequest(pushWorkActionRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryEquipmentDataBeanGalleryBaseModel, String s) {
                    ToastUtils.showToast(iGalleryEquipmentDataBeanGalleryBaseModel.getResHeader().getMessage());
                }

                @Override
                public void onError(Throwable throwable) {
                    HandleExceptionUtil.handleException(throwable, activity);
                    ToastUtils.showToast(throwable.getMessage());
                }

                @Override
                public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryEquipmentDataBeanGalleryBaseModel, String s) {
                    HandleExceptionUtil.handleException(iGalleryEquipmentDataBeanGalleryBaseModel.getResHeader(), activity);
                }
            });
        } else {
            // With no bound device, a layout is shown whose button closes the dialog and opens
            // ScanActivity, passing the same bean along.
            View qrCodeView = activity.getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);
            if (dialog == null) {
                dialog = new PubDialogUtil(activity);
            }
            TextView okBtn = qrCodeView.findViewById(R.id.push_to_bind_equ_tv);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ScanActivity.launch(activity, 20, "now", mBean);
                }
            });
            dialog.showDialog(qrCodeView);
        }
    }


    /**
     * 作品详情获取
     */
    private void getDataFromServer(String id) {
        ((IGalleryBaseActivity) context).showDialog(context.getString(R.string.detail_loading));
        // The loading dialog opens before the request. onError and onFailed hide it, and onAfter
        // hides it as well.
        GetArtWorksDetailRequestApi getArtWorksDetailRequestApi = new GetArtWorksDetailRequestApi(id, UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(getArtWorksDetailRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryWorkBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryWorkBean> detailDataBeanGalleryBaseModel, String s) {
                IGalleryWorkBean dataBean = detailDataBeanGalleryBaseModel.getData();
                // A success without data stops here with no message. Otherwise the artist, id,
                // name and image are copied into a push bean as author, id, title and url, and the
                // bean is passed on with the context cast to an Activity.
                if (dataBean != null) {
                    IGalleryWorksPushBean pushBean = new IGalleryWorksPushBean();
                    pushBean.setWorksAuthor(dataBean.getWorksArtist());
                    pushBean.setWorksId(dataBean.getWorksId());
                    pushBean.setWorksTitle(dataBean.getWorksName());
                    pushBean.setWorksUrl(dataBean.getWorksImage());
                    showQrCodeDialog((Activity) context, pushBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ((IGalleryBaseActivity) context).hideDialog();
                HandleExceptionUtil.handleException(throwable, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryWorkBean> worksDetailBeanGalleryBaseModel, String s) {
                ((IGalleryBaseActivity) context).hideDialog();
                HandleExceptionUtil.handleException(worksDetailBeanGalleryBaseModel.getResHeader(), context);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                ((IGalleryBaseActivity) context).hideDialog();
            }
        });
    }

}
