/*
 * Wraps screen content in a FrameLayout and switches between that content and an error overlay.
 * The layout inflated in init supplies the content frame, the error container, an inner error
 * panel with text, image and refresh button, a second text and a top alert row. Callers add their
 * views with addContent, then call setContentVisible after a successful load or one of netError,
 * showErrorMessage, dataError, dataNull or dataNullWithImg to show a message. Most of these take
 * hasContent, which decides whether the content stays visible under a transparent overlay or is
 * hidden behind a white one. A tap on the refresh button calls the RefreshData set through
 * setmRefreshData. Each method sets only the views it touches, so panel background, divider and
 * alert row carry over between calls.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;

/**
 * 
 * 首页刷新布局 ================================
 */
public class IGalleryPublicLoadLayout extends FrameLayout implements View.OnClickListener {

    /**
     * The callback is optional; with none set, refresh taps do nothing.
     */
    public void setmRefreshData(RefreshData mRefreshData) {
        this.mRefreshData = mRefreshData;
    }

    protected RefreshData mRefreshData;
    protected Context context;
    /**
     * Frame that holds the caller's views; it is shown or hidden against the error overlay.
     */
    protected FrameLayout content;
    protected View error;
    protected TextView errorTxt1,errorTxt2;
    protected View errorChildLayout;
    protected TextView refreshBtn;
    protected ImageView errorImage;
    private View dividerLine;
    private LinearLayout topAlertll;
    private ImageView topAlertIcon;
    private TextView topAlertTv;

    public IGalleryPublicLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IGalleryPublicLoadLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates into this view, so findView can look up the children right after.
        inflate(context, R.layout.igallery_public_load_layout, this);
        findView();
    }

    /**
     * Inflates layoutId and attaches the result inside the content frame.
     */
    public void addContent(int layoutId, ViewGroup.LayoutParams layoutParams) {
        inflate(getContext(), layoutId, content);
    }

    public void addContent(View v, ViewGroup.LayoutParams layoutParams) {
        content.addView(v, layoutParams);
    }

    private void findView() {
        content = (FrameLayout) findViewById(R.id.content);
        error = findViewById(R.id.error);
        // Most error views are looked up inside this inner panel, so hiding the panel hides them
        // together.
        errorChildLayout = error.findViewById(R.id.error_child_view);

        errorTxt2 = (TextView) error.findViewById(R.id.errorTxt2);
        errorImage = (ImageView) errorChildLayout.findViewById(R.id.net_error_flag);
        errorTxt1 = (TextView) errorChildLayout.findViewById(R.id.errorTxt1);
        refreshBtn = (TextView) errorChildLayout.findViewById(R.id.try_again);
        refreshBtn.setOnClickListener(this);
        dividerLine =errorChildLayout.findViewById(R.id.dividerLine);
        topAlertll =(LinearLayout)error.findViewById(R.id.topAlertll);
        topAlertIcon =(ImageView)error.findViewById(R.id.alertIcon);
        topAlertTv =(TextView)error.findViewById(R.id.alertTv);
    }

    public void setContentBackground(int color) {
        if (null == content) return;
        content.setBackgroundColor(color);
    }

    public View getErrorLayoutView() {
        return errorChildLayout;
    }

    /**
     * 内容展示
     */
    public void setContentVisible() {
        // Hides the overlay and its parts, leaving only the content frame showing.
        if (null == content) return;
        errorChildLayout.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
        errorTxt2.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    /**
     * 网络异常
     * 
     * @param hasContent
     */
    public void netError(boolean hasContent) {
        error.setVisibility(View.VISIBLE);
        errorChildLayout.setVisibility(View.VISIBLE);


        // isShown is also false when a parent is hidden, so the text is set visible whenever it or
        // an ancestor was not showing.
        if (!errorTxt1.isShown()) {
            errorTxt1.setVisibility(View.VISIBLE);
        }
        errorTxt2.setVisibility(View.GONE);
        if (!refreshBtn.isShown()) {
            refreshBtn.setVisibility(View.VISIBLE);
        }
        errorTxt1.setText(R.string.public_loading_net_errtxt);
        // With content present the overlay is transparent and the content shows through; otherwise
        // white covers the area. For example, netError(false) shows the message on white with the
        // content frame gone.
        error.setBackgroundColor(hasContent ? Color.TRANSPARENT : getResources()
                                                             .getColor(R.color.color_white));
        content.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }

    public void showErrorMessage(String message){
        error.setVisibility(View.VISIBLE);
        errorChildLayout.setVisibility(View.VISIBLE);
        // The message appears over the content, which this method always leaves visible.
        error.setBackgroundColor(Color.TRANSPARENT);
        errorTxt2.setVisibility(View.GONE);
        errorTxt1.setText(message);
        content.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.VISIBLE);
    }
    /**
     * 数据错误
     * 
     * @param msg
     * @param hasContent
     */
    public void dataError(int msg, boolean hasContent) {
        error.setVisibility(View.VISIBLE);
        errorChildLayout.setVisibility(View.VISIBLE);
        errorTxt1.setText(msg);
        // Only the empty-data string gets a transparent panel and an INVISIBLE button, which still
        // keeps its space; any other resource id gets the error background and a visible button.
        if(msg== R.string.public_loading_data_null){
            errorChildLayout.setBackgroundColor(getResources().getColor(R.color.trans));
            refreshBtn.setVisibility(INVISIBLE);
        }else{
            refreshBtn.setVisibility(VISIBLE);
            errorChildLayout.setBackgroundResource(R.drawable.igallery_error_bg);
        }

        errorTxt2.setVisibility(View.GONE);
        error.setBackgroundColor(hasContent ? Color.TRANSPARENT : getResources()
                                                             .getColor(R.color.color_white));
        content.setVisibility(hasContent ? View.VISIBLE : View.GONE);

    }

    /**
     * Does not set the panel background, so the panel keeps whatever an earlier call gave it.
     */
    public void dataError(String msg, boolean hasContent) {

        errorChildLayout.setVisibility(View.VISIBLE);
        error.setVisibility(View.VISIBLE);
        errorTxt2.setVisibility(View.GONE);
        errorTxt1.setText(msg);

        error.setBackgroundColor(hasContent ? Color.TRANSPARENT : getResources()
                                                             .getColor(R.color.color_white));
        content.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        refreshBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 加载时错误
     */
    public void dataError(boolean hasContent) {
        error.setVisibility(View.VISIBLE);
        errorChildLayout.setVisibility(View.VISIBLE);
        errorTxt2.setVisibility(View.GONE);
        errorTxt1.setText(R.string.public_loading_date_errtxt);
        error.setBackgroundColor(hasContent ? Color.TRANSPARENT : getResources()
                                                             .getColor(R.color.color_white));
        content.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        refreshBtn.setVisibility(View.VISIBLE);

    }

    /**
     * 数据为空
     */
    public void dataNull(boolean hasContent) {
        errorChildLayout.setVisibility(View.VISIBLE);
        error.setVisibility(View.VISIBLE);
        errorChildLayout.setBackgroundColor(getResources().getColor(R.color.trans));
        refreshBtn.setVisibility(INVISIBLE);
        errorTxt1.setVisibility(View.VISIBLE);
        errorTxt2.setVisibility(View.GONE);
        errorTxt1.setText(R.string.public_loading_data_null);
        // No method here sets the divider visible again, so it stays hidden after this call.
        dividerLine.setVisibility(INVISIBLE);
        error.setBackgroundColor(hasContent ? Color.TRANSPARENT : getResources()
                                                             .getColor(R.color.color_white));
        content.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }
    /**
     * 数据为空
     */
    public void dataNullWithImg(int iconId, String tips) {
        // Hides the inner panel and shows the top alert row with the given icon and tips instead;
        // the content frame is hidden as well.
        errorChildLayout.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorChildLayout.setBackgroundColor(getResources().getColor(R.color.trans));
        errorTxt2.setVisibility(View.GONE);

        content.setVisibility( View.GONE);

        // No other method here hides the alert row, not even setContentVisible.
        topAlertll.setVisibility(VISIBLE);
        topAlertIcon.setImageResource(iconId);
        topAlertTv.setText(tips);

    }

    public void dataNull(boolean hasContent, int txtId) {
        // Only the second text is shown; the inner panel with its first text and button is hidden.
        errorChildLayout.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.GONE);
        error.setBackgroundColor(Color.TRANSPARENT);
        errorTxt2.setVisibility(View.VISIBLE);
        errorTxt2.setText(txtId);
        content.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 自定义显示文字
     * 
     * @param txt
     */
    public void dataNull(String txt) {
        errorChildLayout.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.INVISIBLE);
        error.setBackgroundColor(Color.TRANSPARENT);
        errorTxt2.setVisibility(View.VISIBLE);
        errorTxt2.setText(txt);
        // The condition is the constant true, so the content frame is always made visible.
        content.setVisibility(true ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The refresh button is the only view registered with this listener.
        if (v == refreshBtn) {
            if (null != mRefreshData) {
                mRefreshData.refreshData();
            }
        }
    }

    public interface RefreshData {
        void refreshData();
    }

    /**
     * True after any of the message methods, each of which shows the overlay, and false after
     * setContentVisible, which hides it.
     */
    public boolean isShowError() {
        return error.getVisibility() == View.VISIBLE;
    }
}
