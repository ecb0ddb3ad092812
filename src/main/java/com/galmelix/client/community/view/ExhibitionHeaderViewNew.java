/*
 * Builds and fills the header of an exhibition or activity detail screen from an
 * ActivityDetailDataBean: banner image, titles, date, view count, HTML description, an optional
 * sign-up link and optional narration audio. onCreateView must run first, since it inflates the
 * layout and binds the view fields that setData writes to. init or init(String) sets the
 * exhibition mode from the detail type. setData also prepares the share data that the sign-up link
 * passes to WebViewActivity. It registers this view with the shared AudioHelper, so playback state
 * comes back through onAudioStateChange to set the icon and the audioPlaying flag that onClick
 * reads.
 */
package com.galmelix.client.community.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.community.listener.IExhibitionHeaderView;
import com.galmelix.client.community.model.ActivityDetailDataBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.main.logic.AudioHelper;
import com.galmelix.client.main.view.PriorityHeaderView;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.ui.WebViewActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.EncryptUtil;
import com.galmelix.client.util.NumberTransformUtil;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class ExhibitionHeaderViewNew extends PriorityHeaderView implements View.OnClickListener, AudioHelper.OnAudioStateChange {

    /**
     * Detail type from the host: "2" switches init to the non-exhibition mode, and any other value
     * keeps exhibition mode.
     */
    private String mDetailType = "";
    private boolean isExhibition = true;
    /**
     * Starts true, so a tap on the audio button before any state callback takes the pause path.
     */
    private boolean audioPlaying = true;
    @BindView(R.id.exhibition_detail_header_img)
    ImageView mHeaderImg;
    @BindView(R.id.exhibition_detail_title)
    TextView mTitleTV;
    @BindView(R.id.exhibition_detail_second_title)
    TextView mSecondTitleTV;
    @BindView(R.id.exhibition_detail_date)
    TextView mDateTV;
    @BindView(R.id.exhibition_detail_browse_num)
    TextView mBrowseNumTV;
    @BindView(R.id.exhibition_detail_content)
    WebView webView;
    @BindView(R.id.exhibition_detail_sign_up)
    TextView mSignUpTV;
    @BindView(R.id.exhibition_detail_audio_play_Giv)
    ImageView audioPlayGiv;

    @BindView(R.id.activityVideoTitleTv)
    TextView activityVideoTitleTv;
    private IExhibitionHeaderView mListener;
    /**
     * Cleared by release. setData restores it from its ctx argument when it is null, and the click
     * handlers and getShareBean read it afterwards.
     */
    private Context mContext;
    /**
     * Rebuilt on each setData and handed to WebViewActivity when the sign-up link opens.
     */
    private IGalleryShareBean shareBean;
    private String audioUrl;
    private String activityId;//活动id
    /**
     * Optional host hook told about audio button taps; while it is null the calls are skipped.
     */
    private AudioCallBack audioCallBack;

    public ExhibitionHeaderViewNew(Context context, IExhibitionHeaderView listener, String detailType) {
        mContext = context;
        mListener = listener;
        mDetailType = detailType;
        // Fixed priority of 1 for this header, set through the PriorityHeaderView base.
        setPriority(1);
    }

    @Override
    public void release() {
        // After this, setData needs a non-null ctx, because getShareBean reads mContext right
        // away.
        mContext = null;
        mListener = null;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_exhibition_header_view_new, viewGroup, false);
        // Binds the @BindView fields to views in this inflated layout; every field access in
        // setData depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onUpdateProgress() {

    }

    @Override
    public void onBindView(View headerView) {

    }

    public void init() {
        // Calls equals on mDetailType, so a null detail type throws NullPointerException here.
        if (mDetailType.equals("2")) {
            setIsExhibition(false);
        } else {
            setIsExhibition(true);
        }
    }

    public void init(String detailType) {
        mDetailType = detailType;
        init();
    }

    private void setIsExhibition(boolean value) {
        isExhibition = value;
    }

    /**
     * Must run after onCreateView. The order inside matters: mContext is restored before
     * getShareBean and the sign-up setup read it, and initWebView configures the WebView before
     * setViewData loads the description.
     */
    public void setData(ActivityDetailDataBean data, Context ctx) {
        if (mContext == null) {
            mContext = ctx;
        }
        getShareBean(data);
        initSignUpContent(data);
        int width = ScreenUtil.getScreenWidth(mContext);
        // The banner fills the screen width at a 5:3 ratio; on a 1080-pixel-wide screen the height
        // is (int)(1080 * 3 / 5) = 648.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 3.0f / 5.0f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mHeaderImg.setLayoutParams(layoutParams);
        String img_path;
        // Prefers subImage and falls back to image when subImage is null or empty.
        if (TextUtils.isEmpty(data.getSubImage())) {
            img_path = data.getImage();
        } else {
            img_path = data.getSubImage();
        }
        // The pre-video title shows only when both the title and its video list are non-empty.
        if (TextUtils.isEmpty(data.getVideoTitleBefore()) || CommonUtils.isEmpty(data.getActivityVideoBeforeList())) {
            activityVideoTitleTv.setVisibility(View.GONE);
        } else {
            activityVideoTitleTv.setVisibility(View.VISIBLE);
            activityVideoTitleTv.setText(data.getVideoTitleBefore());
        }
        initWebView();
        CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(img_path).display(mHeaderImg);
        mTitleTV.setText(CommonUtils.getDataNotNull(data.getTitle()));
        mDateTV.setText(CommonUtils.getDataNotNull(data.getCreatedTime()));
        String readNum = "0";
        if (CommonUtils.notEmpty(data.getReadNum())) {
            readNum = data.getReadNum();
        }
        // readNum falls back to "0" when empty. Any non-numeric or out-of-int-range text makes
        // Integer.parseInt throw NumberFormatException, which aborts the rest of setData.
        mBrowseNumTV.setText(NumberTransformUtil.intChangeToStr(Integer.parseInt(readNum)));

        String content = data.getDescription();
        setViewData(mContext, content);

        String drawNum = "0";
        if (CommonUtils.notEmpty(data.getProductsNum())) {
            drawNum = data.getProductsNum();
        }
        if (isExhibition) {
            String paintNum = "0";
            String fansNum = "0";
            if (CommonUtils.notEmpty(data.getWorksNum())) {
                paintNum = data.getWorksNum();
            }
            if (CommonUtils.notEmpty(data.getFansNum())) {
                fansNum = data.getFansNum();
            }
            String paintStr = mContext.getString(R.string.Paintings_text_string);
            String fansStr = mContext.getString(R.string.Followers_text_string);
            int strId = R.string.join_exhibition_product;
            if (TextUtils.isEmpty(data.getOrgId())) {
                strId = R.string.join_exhibition_product;
            }
            String num = mContext.getString(strId);
        } else {
            String gameStr = mContext.getString(R.string.game_text_string);
        }

        // When msg is "true", the description WebView shows only if there is neither a pre-video
        // title nor a pre-video list. For any other msg its visibility is left as it was.
        if ("true".equals(data.getMsg())) {
            if (TextUtils.isEmpty(data.getVideoTitleBefore()) && CommonUtils.isEmpty(data.getActivityVideoBeforeList())) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
            }
        }
        activityId = data.getId();


        // With an audio URL, the button is wired and playback starts straight away through the
        // shared AudioHelper. Without one, the button keeps whatever visibility it had.
        if (!TextUtils.isEmpty(data.getAudio())) {
            audioPlayGiv.setOnClickListener(this);
            audioPlayGiv.setVisibility(View.VISIBLE);
            audioUrl = data.getAudio();
            AudioHelper.getInstance(mContext).setOnAudioStateChange(this);
            AudioHelper.getInstance(mContext).startAudioNew(audioUrl, activityId, "product");
        }

        // An empty subtitle leaves the second title's visibility unchanged.
        if (!TextUtils.isEmpty(data.getSubTitle())) {
            mSecondTitleTV.setVisibility(View.VISIBLE);
            mSecondTitleTV.setText(data.getSubTitle());
        }
    }

    /**
     * 报名内容显示
     *
     * @param data
     */
    private void initSignUpContent(final ActivityDetailDataBean data) {
        // A non-empty button name enables the sign-up path on both the text and the banner image.
        // Otherwise both listeners are cleared, so a reused header keeps no handler from earlier
        // data.
        if (CommonUtils.notEmpty(data.getLinkBtnName())) {
            mSignUpTV.setText(data.getLinkBtnName());
            mSignUpTV.setVisibility(View.VISIBLE);
            mSignUpTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casts mContext to IGalleryBaseActivity, so the context must be one; when
                    // needLogin returns true, the click is dropped.
                    if (((IGalleryBaseActivity) mContext).needLogin()) {
                        return;
                    }
                    // Stops when no uid is stored, since the URL below needs it.
                    if (CommonUtils.isEmpty(LocalDao.getInstance().getUid())) {
                        return;
                    }
                    // Any failure while encoding or launching is printed and swallowed, leaving
                    // the user on this screen.
                    try {
                        EncryptUtil encryptUtil = new EncryptUtil("ENCRYPT_KEY_PLACEHOLDER", "");
                        String url = data.getApplicationUrl();
                        String uid = encryptUtil.encode(LocalDao.getInstance().getUid());
                        String utoken = encryptUtil.encode(LocalDao.getInstance().getUtoken());
                        // The encoded uid goes directly after applicationUrl, followed by
                        // "&mToken=" and the encoded token. For example, an applicationUrl ending
                        // in "?uid=" becomes ...?uid=<encoded uid>&mToken=<encoded token>.
                        url += uid + "&mToken=" + utoken;
                        WebViewActivity.launch(mContext, url, shareBean);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Same flow as the sign-up button, so a tap on the banner also opens the application
            // page.
            mHeaderImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((IGalleryBaseActivity) mContext).needLogin()) {
                        return;
                    }
                    if (CommonUtils.isEmpty(LocalDao.getInstance().getUid())) {
                        return;
                    }
                    try {
                        EncryptUtil encryptUtil = new EncryptUtil("ENCRYPT_KEY_PLACEHOLDER", "");
                        String url = data.getApplicationUrl();
                        String uid = encryptUtil.encode(LocalDao.getInstance().getUid());
                        String utoken = encryptUtil.encode(LocalDao.getInstance().getUtoken());
                        url += uid + "&mToken=" + utoken;
                        WebViewActivity.launch(mContext, url, shareBean);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            mSignUpTV.setVisibility(View.GONE);
            mSignUpTV.setOnClickListener(null);
            mHeaderImg.setOnClickListener(null);
        }
    }

    /**
     * Null input leaves the previous shareBean in place.
     */
    private void getShareBean(ActivityDetailDataBean centerBean) {
        if (centerBean == null) {
            return;
        }
        shareBean = new IGalleryShareBean();
        shareBean.setId(centerBean.getId());
        shareBean.setImageUrl(centerBean.getImage());
        // Type "1" selects share type 1011 with the expo texts; any other value, null included,
        // selects 1007 with the match texts. Both titles are formatted with the activity title.
        if ("1".equals(centerBean.getType())) {
            shareBean.setType(1011);
            shareBean.setTitle(mContext.getString(R.string.share_expo_title,centerBean.getTitle()));
            shareBean.setContent(mContext.getString(R.string.share_expo_desc));
        } else {
            shareBean.setType(1007);
            shareBean.setTitle(mContext.getString(R.string.share_match_title,centerBean.getTitle()));
            shareBean.setContent(mContext.getString(R.string.share_match_desc));
        }
        shareBean.setWebUrl(centerBean.getH5Url());
        shareBean.setUserName(centerBean.getTitle());
        shareBean.setShareCallByType("3");
        shareBean.setCircleTitle(centerBean.getTitle());
        shareBean.setShowFirstLine(true);
        shareBean.setShowCircle(true);
    }

    /**
     * Wraps the description in a full HTML page with a device-width viewport and a rule capping
     * images at 100% width, so wide pictures scale down instead of scrolling sideways. Null
     * content is appended as the text "null".
     */
    public void setViewData(Context context, String content) {
        StringBuffer data = new StringBuffer();
        data.append("<html>");
        data.append("<head>");
        data.append("<meta charset=\"UTF-8\">");
        data.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">");
        data.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        data.append("<meta HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">");
        data.append("<style>img{max-width:100%;width:auto;height:auto;}</style>");
        data.append("</head>");
        data.append("<body>");
        data.append(content);
        data.append("</body>");
        data.append("</html>");
        // With a null base URL the WebView treats the page as about:blank, so relative paths in
        // the description do not resolve to any server.
        webView.loadDataWithBaseURL(null, data.toString(), "text/html", "UTF-8", null);
    }

    private void initWebView() {
        // setMixedContentMode exists only from API 21, hence the version check; below that, mixed
        // content keeps the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webView的大小
        webView.getSettings().setSupportZoom(false);//是否支持缩放
        webView.getSettings().setBuiltInZoomControls(false);//是否出现缩放工具
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked until onPageFinished lifts the block, so text lays out
        // before images load.
        webView.getSettings().setBlockNetworkImage(true);//开始禁止加载图片
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);//打开本地缓存提供JS调用,至关重要
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BoeWebViewClient());
        webView.setWebChromeClient(new BoeWebViewChromeClient());

    }

    @Override
    public void clear(){

    }

    private class BoeWebViewClient extends WebViewClient {

        /**
         * Links starting with igallery are parsed and reported as handled, so the WebView never
         * navigates to them. Every other link loads into this same WebView. If anything throws,
         * such as on a null url, the base class decides.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("igallery")) {
                    Uri uri = Uri.parse(url);
                    if ("/push".equals(uri.getPath())) {
                        uri.getQueryParameter("id");
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setComponent(null);
                        intent.setSelector(null);
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lifts the image block set in initWebView once the page has loaded; webView is the
            // same view this client is attached to.
            webView.getSettings().setBlockNetworkImage(false);
        }

    }

    private class BoeWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Only the audio button is handled. While audio is playing, the host's start hook gets the URL
     * and AudioHelper pauses. Otherwise the host's stop hook runs and playback restarts with the
     * same URL, activity id and "product" tag. The icon and the flag change later, through
     * onAudioStateChange.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exhibition_detail_audio_play_Giv) {
            if (audioPlaying) {
                if (audioCallBack != null) {
                    audioCallBack.start(audioUrl);
                }
                AudioHelper.getInstance(mContext).pauseMusic();
            } else {
                if (audioCallBack != null) {
                    audioCallBack.stop();
                }
                AudioHelper.getInstance(mContext).startAudioNew(audioUrl, activityId, "product");
            }
        }
    }

    @Override
    public void onAudioStateChange(int state) {
        switch (state) {
            // States -1 and 1 both show the play icon and mark audio as stopped. State 0 shows the
            // playing icon and pauses every video player through NiceVideoPlayerManager, so audio
            // and video do not run together. Other states change nothing.
            case -1:
            case 1:
                audioPlayGiv.setImageResource(R.mipmap.icon_audio_play);
                audioPlaying = false;
                break;
            case 0:
                audioPlayGiv.setImageResource(R.mipmap.icon_audio_playing);
                audioPlaying = true;
                NiceVideoPlayerManager.instance().pauseAll();
                break;
        }
    }

    /**
     * Replaces any earlier callback; passing null turns the hooks off.
     */
    public void setAudioCallBack(AudioCallBack audioCallBack) {
        this.audioCallBack = audioCallBack;
    }

    /**
     * Package-private hook told when the audio button is tapped; start receives the audio URL.
     */
    interface AudioCallBack {
        void start(String url);

        void stop();
    }
}
