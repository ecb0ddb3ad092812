/*
 * Builds a tab-like item showing an icon over a label, taking the icon resource, label text and
 * normal label color from XML attributes. Taps are reported through a separate callback instead of
 * the standard click listener, and setChecked switches the label between the theme color and the
 * normal color.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.task.force.commonacc.sdk.log.Logger;

/**
 * 定制控件
 */
public class TopIvBottomTvBaseView extends RelativeLayout {

    private Context mContext;

    private ImageView rb_View;
    private ImageView rbCirView;
    private TextView rb_tv;

    private String rbTvStr;

    private int rbResId;

    private int tabTvSelColor;
    private int tabTvNorColor;

    public TopIvBottomTvBaseView(Context context) {
        super(context);
        initView(context, null);
    }

    public TopIvBottomTvBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TopIvBottomTvBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        mContext = context;
        tabTvNorColor = getResources().getColor(R.color.text_gray);
        tabTvSelColor = getResources().getColor(R.color.main_theme);
        // Read by raw index into R.styleable.TopIvBottomTvBaseView: 0 supplies the icon resource
        // (default -1), 1 the label, and 2 the normal color, which overrides the text_gray
        // default. With null attrs, as from the one-argument constructor, every default applies.
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TopIvBottomTvBaseView, 0, 0);
        try {
            rbResId = a.getResourceId(0,-1);
            rbTvStr = a.getString(1);
            tabTvNorColor = a.getColor(2, tabTvNorColor);
        } finally {
            a.recycle();
        }
        Logger.YMM().e("haitian", "rbTvStr =" + rbTvStr);
        LayoutInflater.from(context).inflate(R.layout.top_iv_bottom_tv_item_view_layout, this, true);
        rb_View = (ImageView) findViewById(R.id.base_icon_iv);
        rbCirView = (ImageView) findViewById(R.id.base_cir_icon_iv);
        rb_tv = (TextView) findViewById(R.id.base_icon_tv);
        // Both image views receive the same icon resource.
        rb_View.setImageResource(rbResId);
        rbCirView.setImageResource(rbResId);
        rb_tv.setText(rbTvStr);

        // The view registers itself as its own click listener, so calling setOnClickListener from
        // outside would replace this forwarder; use setOnClickListenerCallback instead. Taps
        // before a callback is set are ignored.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public ImageView getRb_View() {
        return rb_View;
    }

    public ImageView getRbCirView() {
        return rbCirView;
    }

    public TextView getRb_tv() {
        return rb_tv;
    }

    private OnClickListener mListener;

    public void setOnClickListenerCallback(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * true paints the label in main_theme, false in the normal color, which the XML attribute may
     * have replaced.
     */
    public void setChecked(boolean res) {
        rb_tv.setTextColor(res ? tabTvSelColor : tabTvNorColor);
    }

}
