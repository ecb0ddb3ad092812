/*
 * Shows a bottom sheet with two scrolling pickers, hours 00 to 23 and minutes 00 to 59, and passes
 * the chosen pair to a callback. The constructor builds the dialog once. Callers register the
 * callback and then call setCurrentTime, which is the only public way to show the sheet. Each
 * picker's onSelect writes its value into tempHour or tempMinute, and confirm passes those two
 * fields on. They therefore hold whatever setCurrentTime or the last scroll put there.
 */
package com.galmelix.client.bluetooth.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.view.PickerScrollView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class DefaultTimerPickerDialog {

    private Context mContext;
    private BottomSheetDialog bottomSheetDialog;
    private PickerScrollView mHourSv;
    private PickerScrollView mMinuteSv;
    private TimerPikerCallBack mPikerCallback;
    private ArrayList<String> mHourStringList;
    private ArrayList<String> mMinuteStringList;
    /**
     * These are the values passed to onConform. They stay null until setCurrentTime or a picker
     * selection sets them.
     */
    private String tempHour, tempMinute;
    private boolean isCanDismiss = false;

    public DefaultTimerPickerDialog(Context context) {
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        // The lists must be filled before the pickers below receive them through setData.
        addDataToHourAndMinuteList();
        bottomSheetDialog = new BottomSheetDialog(mContext);
        // Touching outside the sheet does not close it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_default_timer_picker, null, false);
        mHourSv = (PickerScrollView) inflate.findViewById(R.id.hourSv);
        mMinuteSv = (PickerScrollView) inflate.findViewById(R.id.minuteSv);
        mHourSv.setBGColor(R.color.alpha_zero_color);
        mMinuteSv.setBGColor(R.color.alpha_zero_color);
        TextView cancelTv = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView confirmTv = (TextView) inflate.findViewById(R.id.tv_confirm);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes first, and then the callback is told, if one is set.
                bottomSheetDialog.dismiss();
                if (mPikerCallback != null) {
                    mPikerCallback.onCancel();
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the stored strings, not a fresh read of the pickers, so it relies on
                // the onSelect listeners having kept them current.
                bottomSheetDialog.dismiss();
                if (mPikerCallback != null) {
                    mPikerCallback.onConform(tempHour, tempMinute);
                }
            }
        });
        mHourSv.setData(mHourStringList);
        mMinuteSv.setData(mMinuteStringList);

        // The sheet content is 35% of the screen height. A 2000 px screen gives 700 px, and the
        // int cast drops any fraction.
        int measureHeight = (int) (ScreenUtil.getScreenHeight(mContext) * 0.35);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measureHeight);
        bottomSheetDialog.setContentView(inflate, params);

        // These run before the select listeners below are attached, so this first selection is not
        // copied into tempHour or tempMinute.
        mHourSv.setSelected(0);
        mMinuteSv.setSelected(0);

        mHourSv.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int position) {
                tempHour = pickers;
            }

            @Override
            public void onClick(String pickers, int position) {

            }
        });
        mMinuteSv.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int position) {
                tempMinute = pickers;
            }

            @Override
            public void onClick(String pickers, int position) {

            }
        });
    }

    private void addDataToHourAndMinuteList() {
        mHourStringList = new ArrayList();
        mMinuteStringList = new ArrayList();
        for (int i = 0; i < 24; i++) {
            // Values under 10 get a leading zero so every entry has two characters, e.g. 5 becomes
            // "05" and 15 stays "15".
            if (i >= 0 && i <= 9) {
                mHourStringList.add("0" + i);
            } else {
                mHourStringList.add(i + "");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i >= 0 && i <= 9) {
                mMinuteStringList.add("0" + i);
            } else {
                mMinuteStringList.add(i + "");
            }
        }
    }

    /**
     * A blank hour or minute is logged and the sheet is not shown. Otherwise both values are
     * stored first, so confirming without scrolling returns them as given. Then the pickers move
     * to them and the sheet opens. The pickers hold two-digit strings such as "07".
     */
    public void setCurrentTime(String curHour, String curMinute) {
        if (TextUtils.isEmpty(curHour) || TextUtils.isEmpty(curMinute)) {
            Logger.YMM().e("DefaultTimerPickerDialog", "Hour or minute is null : hour=" + curHour + ",minute=" + curMinute);
            return;
        }
        tempHour = curHour;
        tempMinute = curMinute;
        mHourSv.setSelected(curHour);
        mMinuteSv.setSelected(curMinute);
        show();
    }

    public void setTimerPickerCallback(TimerPikerCallBack pikerCallback) {
        mPikerCallback = pikerCallback;
    }

    /**
     * Nothing happens if the sheet is already showing. If the dialog reference is null, the whole
     * dialog is rebuilt, with both pickers back at their first entry, and then shown.
     */
    private void show() {
        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        } else if (bottomSheetDialog == null) {
            initDialog();
            bottomSheetDialog.show();
        }
    }

    public boolean isShowing() {
        return bottomSheetDialog != null && bottomSheetDialog.isShowing();
    }

    public void dismiss() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    public void setTouchOutsideCanDismiss(boolean dismiss) {
        isCanDismiss = dismiss;
    }

    /**
     * Applies the same background to both pickers. The pickers exist from construction on.
     */
    public void setBgColor(int color) {
        mHourSv.setBGColor(color);
        mMinuteSv.setBGColor(color);
    }


    /**
     * onConform receives the stored strings, which are null if neither setCurrentTime nor a scroll
     * has set them.
     */
    public interface TimerPikerCallBack {
        void onCancel();

        void onConform(String hour, String minute);
    }
}
