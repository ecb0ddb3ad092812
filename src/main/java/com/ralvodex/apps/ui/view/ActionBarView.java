/*
 * Title bar with a left button, a right button, a centred title and a middle container. All four
 * are looked up among its inflated children in onFinishInflate, so it must come from XML that
 * contains those ids. setTitle picks the text source by type and hides the whole bar when there is
 * no title; setMiddleLayout swaps the title for a custom view.
 */
package com.ralvodex.apps.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnezo.R;

public class ActionBarView extends RelativeLayout {

    private Button leftButton;

    private Button rightButton;

    private TextView titleView;

    private RelativeLayout middleLayout;

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        middleLayout = (RelativeLayout) findViewById(R.id.rl_middle);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Null or Integer 0 hides the bar; equals(0) compares against an Integer, so a Long 0 does not
     * match. An Integer is used as a string resource id and a String as literal text. Any other
     * type leaves the text unchanged. The bar's own visibility is not touched, so a hidden bar
     * stays hidden.
     */
    public void setTitle(Object title) {
        if (title == null) {
            setVisible(false);
        } else if (title.equals(0)) {
            setVisible(false);
        } else {
            if (title instanceof Integer) {
                titleView.setText(((Integer) title).intValue());
            } else if (title instanceof String) {
                titleView.setText((String) title);
            }
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call adds another child beside earlier ones and forces the bar visible, which undoes a
     * hide from setTitle.
     */
    public void setMiddleLayout(View view) {
        titleView.setVisibility(View.GONE);
        middleLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisible(true);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Contract that ActionBarFragment implements. getTitle's value is passed straight to setTitle.
     */
    public interface ActionBarCallback {
        int getLayoutId();

        void onLeftButtonReady(Button leftButton);

        void onRightButtonReady(Button rightButton);

        void onLeftButtonClick();

        void onRightButtonClick();

        Object getTitle();
    }
}
