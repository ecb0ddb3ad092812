/*
 * Builds its children in code in the constructor: a vertical stack of a 24dp RadioButton without
 * its button drawable and the name text, centred in the frame, plus a 16dp red oval count badge
 * near the top. The radio button itself ignores taps. The frame's click handler checks it and
 * raises the notify flag only around that call. The relay listener on the button forwards a change
 * only while notify is up, which is how taps and setChecked are told apart.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galmelix.client.R;

/**
 * One tab of the main bottom bar: an icon button (its background is the tab's icon or selector),
 * the tab name under it (android:text in the layout, or setTextName) and a red unread count in the top right
 * corner.
 * A tap checks the tab and tells the listener; setChecked only sets the state, without telling it.
 */
public class NavTabBaseView extends FrameLayout {

    private RadioButton radioButton;
    private TextView nameTv;
    private TextView msgNumTv;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Up only inside the click handler's setChecked(true) call.
     */
    private boolean notify;

    public NavTabBaseView(Context context) {
        this(context, null);
    }

    public NavTabBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavTabBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Icon size is 24dp converted to pixels for the screen's density, e.g. 72 px at density 3.
        int size = dp(24);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        radioButton = new RadioButton(context);
        // With the radio circle removed, only the background set by setRadioBg shows.
        radioButton.setButtonDrawable(null);
        // Not clickable, so taps fall through to the frame, whose click handler is the only path
        // that notifies the listener.
        radioButton.setClickable(false);
        content.addView(radioButton, new LinearLayout.LayoutParams(size, size));
        nameTv = new TextView(context);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        nameTv.setGravity(Gravity.CENTER);
        content.addView(nameTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Reads android:text from the layout attributes. With no attrs, as from the one-argument
        // constructor, getText gives null and the name is blank. The TypedArray is recycled right
        // after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        nameTv.setText(a.getText(0));
        a.recycle();
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        msgNumTv = new TextView(context);
        msgNumTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        msgNumTv.setTextColor(0xFFFFFFFF);
        msgNumTv.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        msgNumTv.setBackground(dot);
        msgNumTv.setVisibility(GONE);
        // The badge is 16dp square and anchored top centre. The 16dp left margin pushes it that
        // far right of centre, toward the icon's top-right corner.
        LayoutParams numParams = new LayoutParams(dp(16), dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        numParams.leftMargin = dp(16);
        addView(msgNumTv, numParams);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made while notify is down, such as through setChecked, are not passed
                // on.
                if (notify && onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an already checked tab does nothing and is not reported. Otherwise
                // notify is raised just for the setChecked call, which runs the relay before
                // returning, and is then lowered again.
                if (!radioButton.isChecked()) {
                    notify = true;
                    radioButton.setChecked(true);
                    notify = false;
                }
            }
        });
    }

    public void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * @param changeColor whether the name takes the checked / unchecked tab colour; false keeps
     *                    the colour given by setTextColor (the home tab styles the bar itself)
     */
    public void setChecked(boolean checked, boolean changeColor) {
        radioButton.setChecked(checked);
        // Selected is set along with checked, so background selectors keyed on either
        // state_checked or state_selected follow the tab.
        radioButton.setSelected(checked);
        if (changeColor) {
            nameTv.setTextColor(ContextCompat.getColor(getContext(),
                    checked ? R.color.main_tab_select_color : R.color.main_tab_un_select_color));
        }
    }

    public void setRadioBg(int resId) {
        radioButton.setBackgroundResource(resId);
    }

    public void setTextName(int resId) {
        nameTv.setText(resId);
    }

    public void setTextColor(int colorResId) {
        nameTv.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * Shows the unread count; an empty or "0" count hides it.
     */
    public void setMsgNum(String num) {
        // Any other text, e.g. "120" or "99+", is shown as given inside the fixed 16dp circle.
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            msgNumTv.setVisibility(GONE);
        } else {
            msgNumTv.setText(num);
            msgNumTv.setVisibility(VISIBLE);
        }
    }

    /**
     * Truncates toward zero, e.g. 16dp at density 1.5 gives 24 px, and 10dp at density 1.75 gives
     * 17 px, with the 0.5 dropped.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
