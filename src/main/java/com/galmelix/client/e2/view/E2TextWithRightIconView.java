/*
 * Row view that inflates e2_text_has_right_icon_layout into itself and wraps its text and image
 * children. The setters skip resource IDs of 0 or below and skip a child that was not found, so
 * either case leaves the row unchanged.
 */
package com.galmelix.client.e2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;

public class E2TextWithRightIconView extends LinearLayout {
    private TextView mTextView;
    /**
     * Public, so callers can also change the image directly, bypassing setImageView's checks.
     */
    public ImageView mImageView;
    private ClickListener mClickListener;

    public E2TextWithRightIconView(Context context) {
        super(context);
        initView(context);
    }

    public E2TextWithRightIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public E2TextWithRightIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.e2_text_has_right_icon_layout, this);
        mTextView = findViewById(R.id.tv_content);
        mImageView = findViewById(R.id.iv_name);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setTextView(int textId) {
        // IDs of 0 or below are ignored and the current text stays in place.
        if (textId > 0 && mTextView != null) {
            mTextView.setText(textId);
        }
    }

    public void setTextView(String value) {
        if (mTextView != null) {
            mTextView.setText(value);
        }
    }

    public void setImageView(int resId) {
        if (resId > 0 && mImageView != null) {
            mImageView.setImageResource(resId);
        }
    }

    public interface ClickListener {
    }
}
