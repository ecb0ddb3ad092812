/*
 * Shows one exhibition's title, image, read count and HTML body. initData takes the id from the
 * "s_id" extra and first binds whatever exhibition the data manager has cached. It then requests
 * the exhibition with that id and binds it over the cached one when the request succeeds.
 * bindExhibition applies each field only when it is non-null, so a partial record leaves the other
 * views untouched.
 */
package com.galmelix.client.ui.fragment.find.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Exhibition;
import com.galmelix.client.util.ActivityReleaseUtil;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageOptions;

public class ExhibitionInfoActivity extends BaseActivity {

    private TextView titleView;
    private TextView readNumView;
    private ImageView photoView;
    private TextView descView;
    private WebView contentWebView;

    private String exhibitionId;

    /**
     * The id argument is stored under "s_id", the key initData reads.
     */
    public static void launch(Fragment fragment, String u_id) {
        Intent intent = new Intent(fragment.getActivity(), ExhibitionInfoActivity.class);
        intent.putExtra("s_id", u_id);
        fragment.startActivity(intent);
    }

    public static void launch(Context context, String u_id) {
        Intent intent = new Intent(context, ExhibitionInfoActivity.class);
        intent.putExtra("s_id", u_id);
        context.startActivity(intent);
    }

    @Override
    protected View createView() {
        return getLayoutInflater().inflate(R.layout.activity_exhibition_info, null);
    }

    @Override
    protected void initViews() {
        contentWebView = (WebView) findViewById(R.id.view_evaluation_list_item_bottom_exhibition);
        // JavaScript is enabled, and the single-column layout with overview mode makes the body
        // fit the view's width.
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.getSettings().setLoadWithOverviewMode(true);
        descView = (TextView) findViewById(R.id.tv_special_desc);
        photoView = (ImageView) findViewById(R.id.iv_special_photo);
        readNumView = (TextView) findViewById(R.id.tv_read_num);
        titleView = (TextView) findViewById(R.id.tv_special_title);
    }

    @Override
    protected void initData() {
        exhibitionId = getIntent().getStringExtra("s_id");
        loadCachedExhibition();
        loadExhibition();
    }

    private void loadCachedExhibition() {
        // The cache lookup takes no id; whatever it returns is shown until the network response
        // replaces it.
        Exhibition cacheExhibition = dataManager.activityReadCache();
        if (cacheExhibition != null) {
            bindExhibition(cacheExhibition);
        }
    }

    private void loadExhibition() {
        dataManager.activityRead(exhibitionId, new RequestCallBack<Exhibition>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<Exhibition> response) {
                // A failed or empty response keeps whatever the cache supplied.
                if (response.netMsg.success && response.content != null) {
                    bindExhibition(response.content);
                }
            }
        });
    }

    private void bindExhibition(Exhibition exhibition) {
        if (exhibition.title != null) {
            titleView.setText(exhibition.title);
        }
        if (exhibition.image != null) {
            ImageLoader.getInstance().displayImage(exhibition.image, photoView, ImageOptions.photoOptions());
        }
        if (exhibition.read_num != null) {
            readNumView.setText(exhibition.read_num + "次阅读");
        }
        if (exhibition.content != null) {
            // The body arrives entity-escaped and is turned back into markup. "&amp;" is removed
            // first so that double-escaped tags resolve: "&amp;lt;p&amp;gt;" becomes "lt;pgt;" and
            // then "<p>". The patterns contain no regex metacharacters, so replaceAll matches them
            // literally.
            String htmlPre = exhibition.content.replaceAll("&amp;", "").replaceAll("quot;", "\"");
            htmlPre = htmlPre.replaceAll("lt;", "<").replaceAll("gt;", ">");
            // Each img tag gets an inline style capping its width at 95% of the page with
            // proportional height, so large pictures do not overflow the WebView.
            htmlPre = htmlPre.replace("<img", "<img style='max-width:95%;height:auto;' ");
            // The HTML is loaded as UTF-8 text/html with an empty base URL and no history URL.
            contentWebView.loadDataWithBaseURL("", htmlPre, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released after the base class teardown, and System.gc below only requests a
        // collection.
        titleView = null;
        readNumView = null;
        photoView = null;
        descView = null;
        ActivityReleaseUtil.release(null);
        System.gc();
    }
}
