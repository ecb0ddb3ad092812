/*
 * Composite form section that inflates e2_time_setting_layout into itself. It exposes a title, an
 * appended title, two labels and three E2TextWithRightIconView rows through setters and getters.
 * Each int setter takes a string resource ID and does nothing for IDs of 0 or below, so 0 leaves
 * the text as it is. Each String setter writes the text unconditionally. Row setters pass straight
 * to E2TextWithRightIconView.setTextView, which applies its own ID and null checks.
 */
package com.galmelix.client.e2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;

public class E2AppTimeSettingView extends LinearLayout {
    private TextView tvAppTimeTitle;
    private TextView tvAppTimeTitleAppend;
    private E2TextWithRightIconView llAppDayUseTime;
    private TextView tvTimeWholeDay;
    private E2TextWithRightIconView llDayStart;
    private TextView tvTimeCanUse;
    private E2TextWithRightIconView llDayEnd;

    public E2AppTimeSettingView(Context context) {
        super(context);
        initView(context);
    }

    public E2AppTimeSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public E2AppTimeSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below search that content. Every constructor calls this method, so the fields are
        // ready once construction finishes.
        inflate(context, R.layout.e2_time_setting_layout, this);
        tvAppTimeTitle=findViewById(R.id.tv_app_time_title);
        tvAppTimeTitleAppend=findViewById(R.id.tv_app_time_title_append);
        llAppDayUseTime=findViewById(R.id.ll_app_day_use_time);
        tvTimeWholeDay=findViewById(R.id.tv_time_whole_day);
        llDayStart=findViewById(R.id.ll_day_start);
        tvTimeCanUse=findViewById(R.id.tv_time_can_use);
        llDayEnd=findViewById(R.id.ll_day_end);

    }

    /**
     * Rows are returned directly so callers can reach their icon and text views beyond what the
     * setters cover.
     */
    public E2TextWithRightIconView getLlAppDayUseTime() {
        return llAppDayUseTime;
    }

    public E2TextWithRightIconView getLlDayStart() {
        return llDayStart;
    }

    public E2TextWithRightIconView getLlDayEnd() {
        return llDayEnd;
    }

    /**
     * The row ignores a stringID of 0 or below and keeps its current text.
     */
    public void setLlAppDayUseTime(int stringID) {

        llAppDayUseTime.setTextView( stringID);
    }

    public void setLlAppDayUseTime(String value) {

        llAppDayUseTime.setTextView( value);
    }


    public void setLlDayStart(int stringID) {

        llDayStart.setTextView( stringID);
    }

    public void setLlDayStart(String value) {

        llDayStart.setTextView( value);
    }


    public void setLlDayEnd(int stringID) {

        llDayEnd.setTextView( stringID);
    }

    public void setLlDayEnd(String value) {

        llDayEnd.setTextView( value);
    }

    public void setTvAppTimeTitle(int stringID) {
        // IDs of 0 or below are skipped and the previous title stays.
        if (stringID>0) {
            tvAppTimeTitle.setText(stringID);
        }
    }

    public void setTvAppTimeTitle(String value) {

        // There is no guard here: any String, including an empty one, replaces the title.
        tvAppTimeTitle.setText( value);
    }


    public void setTvAppTimeTitleAppend(int stringID) {
        if (stringID>0) {
            tvAppTimeTitleAppend.setText(stringID);
        }
    }

    public void setTvAppTimeTitleAppend(String value) {

        tvAppTimeTitleAppend.setText( value);
    }

    public void setTvTimeWholeDay(int stringID) {
        if (stringID>0) {
            tvTimeWholeDay.setText(stringID);
        }
    }

    public void setTvTimeWholeDay(String value) {

        tvTimeWholeDay.setText( value);
    }

    public void setTvTimeCanUse(int stringID) {
        if (stringID>0) {
            tvTimeCanUse.setText(stringID);
        }
    }

    public void setTvTimeCanUse(String value) {

        tvTimeCanUse.setText( value);
    }



}
