/*
 * Custom view that stacks two hour-minute-second wheel pickers, one for a start time and one for
 * an end time, inside its own layout. Both pickers are built and shown in place during
 * construction. Each picker writes its chosen time back into startDate or endDate through its
 * builder callback. setTimePicker moves both wheels to given dates. The submit button flushes both
 * wheels and reports the pair to the OnCmsTimeSelectListener, while cancel only notifies it.
 */
package com.galmelix.client.cms.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galmelix.client.R;
import com.task.force.commonacc.sdk.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeDoublePickerView extends LinearLayout implements View.OnClickListener {

    private FrameLayout flTimePicker1;
    private FrameLayout flTimePicker2;
    private TimePickerView pvTime1;
    private TimePickerView pvTime2;
    private Context mContext;
    private OnCmsTimeSelectListener mOnTimeSelectListener;
    private Button btnCancel;
    private Button btnSubmit;
    /**
     * Latest start and end times; null until setTimePicker or a submit fills them.
     */
    private Date startDate;
    private Date endDate;

    public TimeDoublePickerView(Context context) {
        super(context);
        initView(context, null);
    }

    public TimeDoublePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TimeDoublePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        // Attaches the inflated layout to this view, so the containers and buttons below are found
        // among its children.
        LayoutInflater.from(context).inflate(R.layout.layout_circle_double_pickerview, this, true);

        flTimePicker1 = findViewById(R.id.content_container_1);
        flTimePicker2 = findViewById(R.id.content_container_2);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Runs during construction, before any setTimePicker call, so the date fields are still
        // null and both wheels open on the current time.
        initTimePickerView(mContext);
    }

    /**
     * 设置时间
     * @param mStartDate
     * @param mEndDate
     */
    public void setTimePicker(Date mStartDate, Date mEndDate){
        startDate = mStartDate;
        endDate = mEndDate;
        // Both dates must be non-null here, because Calendar.setTime dereferences them; the wheels
        // then jump to the given times.
        if (pvTime1 != null && pvTime2 != null){
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar1.setTime(mStartDate);
            calendar2.setTime(mEndDate);
            pvTime1.setDate(calendar1);
            pvTime2.setDate(calendar2);
        }
    }

    private void initTimePickerView(Context context) {
        Calendar.getInstance();
        //设置时间的有效范围
        Calendar startDate = Calendar.getInstance();
        // These locals shadow the fields of the same name, which are reached through this below;
        // Calendar months are zero-based, so 0 is the first month and 11 the last.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2080, 11, 31);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // A null field leaves cal1 or cal2 at the current time.
        if (this.startDate != null){
            cal1.setTime(this.startDate);
        }
        if (this.endDate != null){
            cal2.setTime(this.endDate);
        }

        //时间选择器
        pvTime1 = new TimePickerBuilder(context, (date, v) -> {
            // The library calls this with the wheel's time, including during returnData, and the
            // result becomes the new start time.
            Logger.HT().e("date1 =" + getTime(date));
            this.startDate = date;
        })
                .setLayoutRes(R.layout.layout_circle_time_options, new CustomListener() {
                    // Nothing in the custom layout is bound, so values are read only through
                    // returnData when this view's own buttons are pressed.
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, true})
                .setLabel("", "", "", "时", "分", "秒")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(cal1)
                .setRangDate(startDate, endDate)
                .setDecorView(flTimePicker1)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .build();
        // Together with setOutSideCancelable(false), this keeps the embedded picker from being
        // dismissed by the back key or an outside touch.
        pvTime1.setKeyBackCancelable(false);

        //时间选择器
        pvTime2 = new TimePickerBuilder(context, (date, v) -> {
            Logger.HT().e("date2 =" + getTime(date));
            // Same flow as the first wheel, but it records the end time.
            this.endDate = date;
        })
                .setLayoutRes(R.layout.layout_circle_time_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, true})
                .setLabel("", "", "", "时", "分", "秒")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(cal2)
                .setRangDate(startDate, endDate)
                .setDecorView(flTimePicker2)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .build();
        pvTime2.setKeyBackCancelable(false);

        // Each picker is drawn inside the container passed to setDecorView, so both appear side by
        // side within this view rather than in a separate window.
        pvTime1.show();
        pvTime2.show();
    }

    public void setOnTimeSelectListener(OnCmsTimeSelectListener listener) {
        this.mOnTimeSelectListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == btnSubmit) {
            // returnData makes each wheel report its current value through the callbacks above,
            // updating startDate and endDate before they are passed on; without it, the listener
            // would get the previous values.
            pvTime1.returnData();
            pvTime2.returnData();
            // With no listener set, submit only updates the fields.
            if (mOnTimeSelectListener != null) {
                mOnTimeSelectListener.onTimeSelect(startDate, endDate);
            }
        }else if (view == btnCancel){
            if (mOnTimeSelectListener != null) {
                mOnTimeSelectListener.onTimeCancel();
            }
        }
    }

    private String getTime(Date date) {
        // Logs only the time of day, matching the wheels; for example, a date at 9:05:07 in the
        // evening logs as 21:05:07.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(date);
    }
}
