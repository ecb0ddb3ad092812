// Stand-in for Android-PickerView (com.bigkoo.pickerview, JCenter only, not served), written from the
// app's callers:  a date/time picker with one wheel per shown field (year, month, day,
// hour, minute, second); returnData() and the confirm button hand the chosen Date to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    /** The time picker's settings. */
    public static class TimeOptions extends Options {
        public OnTimeSelectListener timeSelectListener;
        public OnTimeSelectChangeListener timeSelectChangeListener;
        public boolean[] type = {true, true, true, true, true, true};
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimeOptions timeOptions;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(TimeOptions options) {
        super(options);
        this.timeOptions = options;
        if (options.startDate != null && options.endDate != null
                && options.startDate.getTimeInMillis() > options.endDate.getTimeInMillis()) {
            Calendar c = options.startDate;
            options.startDate = options.endDate;
            options.endDate = c;
        }
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[] min = {startYear, 1, 1, 0, 0, 0};
        int[] max = {endYear, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (options.type.length > i && options.type[i]) {
                int value = FIELDS[i] == Calendar.MONTH ? selected.get(Calendar.MONTH) + 1 : selected.get(FIELDS[i]);
                String label = options.labels != null && options.labels.length > i ? options.labels[i] : null;
                wheels[i] = addWheel(min[i], max[i], value, label);
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    readWheels();
                    if (timeOptions.timeSelectChangeListener != null) {
                        timeOptions.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
                    }
                });
            }
        }
        fitDays();
    }

    private void fitDays() {
        if (wheels[2] != null) {
            wheels[2].setMaxValue(selected.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    private void readWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int v = wheels[i].getValue();
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    Calendar month = (Calendar) selected.clone();
                    month.set(Calendar.DAY_OF_MONTH, 1);
                    v = Math.min(v, month.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                if (FIELDS[i] == Calendar.MONTH) {
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                }
                selected.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? v - 1 : v);
            }
        }
        fitDays();
    }

    /** Turns the wheels to the given date. */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date.getTimeInMillis());
        fitDays();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int v = FIELDS[i] == Calendar.MONTH ? selected.get(Calendar.MONTH) + 1 : selected.get(FIELDS[i]);
                wheels[i].setValue(Math.max(wheels[i].getMinValue(), Math.min(wheels[i].getMaxValue(), v)));
            }
        }
    }

    @Override
    protected void returnData(View clickView) {
        readWheels();
        Date date = selected.getTime();
        if (timeOptions.startDate != null && date.before(timeOptions.startDate.getTime())) {
            date = timeOptions.startDate.getTime();
        } else if (timeOptions.endDate != null && date.after(timeOptions.endDate.getTime())) {
            date = timeOptions.endDate.getTime();
        }
        if (timeOptions.timeSelectListener != null) {
            timeOptions.timeSelectListener.onTimeSelect(date, clickView);
        }
    }
}
