/*
 * Builds a date-selection dialog once in the constructor, preset to today's date. When the
 * positive button is pressed, it reports the chosen date as a "year-month-day" string to an
 * OnDatePick callback. showDateTimePicker only shows that prebuilt dialog, so repeated shows reuse
 * the same picker and keep its last selection. The negative button just closes the dialog.
 */
package com.galmelix.client.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;

import com.galmelix.client.R;

import java.util.Calendar;

public class DatePickerUtil {
    private AlertDialog dialog;
    private String selectDate;
    DatePicker datePicker;
    OnDatePick pickerListener;

    /**
     * 获取时间选择对话框
     *
     * @param context
     * @param title
     * @param pickerListener
     */
    public DatePickerUtil(Context context, String title,
                          OnDatePick pickerListener) {
        datePicker = new DatePicker(context);
        // setCalendarViewShown only exists from Honeycomb onward, so the call is guarded by API
        // level. Older devices keep their default picker layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// 隐藏日历视图
            datePicker.setCalendarViewShown(false);
        }
        this.pickerListener = pickerListener;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePicker.init expects, so no adjustment is
        // needed here.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Scrolling changes are ignored. The value is only read when the positive button is
        // clicked.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year,
                                      int month, int day) {

            }
        });
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(datePicker)
                .setPositiveButton(R.string.setting_txt,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                int year = datePicker.getYear();
                                int month = datePicker.getMonth();
                                int date = datePicker.getDayOfMonth();
                                // The picker's month is zero-based, so 1 is added. There is no
                                // zero padding: month index 2 and day 5 produce "-3-5", not
                                // "-03-05".
                                selectDate = year + "-"
                                        + (month + 1) + "-" + date;
                                // With no listener, the chosen date is only kept in selectDate and
                                // nobody is notified.
                                if (DatePickerUtil.this.pickerListener != null) {
                                    DatePickerUtil.this.pickerListener.pickDate(selectDate);
                                }
                            }
                        }
                )
                .setNegativeButton(R.string.jpush_cancel_txt, null)
                .create();
    }

    public void showDateTimePicker() {
        // Skipping show while the dialog is already visible avoids showing the same dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface OnDatePick {
        void pickDate(String selectDate);
    }
}
