/*
 * Each bind wraps the model's message in a small HTML page and loads it into a web view that the
 * constructor set up once. The page's charset, viewport and image style go with the settings made
 * in initWebView.
 */
package com.galmelix.client.community.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.community.listener.IExhibitionHeaderView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Description row of the exhibition detail list, shown below the activity videos: the model's
 * message is the description's HTML, shown in a web view.
 */
public class ExhibitionDescriptionVH extends BaseViewHolder<BaseResponseModel> {

    private Context mContext;
    private String mDetailType;
    private IExhibitionHeaderView mListener;

    public ExhibitionDescriptionVH(ViewGroup parent, Context context, String type, IExhibitionHeaderView listener) {
        super(parent, R.layout.item_exhibition_description);
        mContext = context;
        mDetailType = type;
        mListener = listener;
        // Must run before initWebView, because webView is only injected by this call and is null
        // until then.
        ButterKnife.bind(this, itemView);
        initWebView();
    }

    @Override
    public void setData(BaseResponseModel data) {
        StringBuffer html = new StringBuffer();
        html.append("<html>");
        html.append("<head>");
        html.append("<meta charset=\"UTF-8\">");
        html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        // Images wider than the screen shrink to its width and keep their aspect ratio.
        html.append("<style>img{max-width:100%;width:auto;height:auto;}</style>");
        html.append("</head>");
        html.append("<body>");
        // A null message is appended as the text null.
        html.append(data.getMsg());
        html.append("</body>");
        html.append("</html>");
        // UTF-8 here matches both the meta charset and the default encoding set in initWebView.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    private void initWebView() {
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The wide view port lets the page's viewport meta set the layout width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // A plain WebViewClient keeps link taps inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * ButterKnife.bind in the constructor fills both fields.
     */
    @BindView(R.id.exhibition_detail_content)
    WebView webView;
    @BindView(R.id.webViewLl)
    LinearLayout webViewLl;
}
