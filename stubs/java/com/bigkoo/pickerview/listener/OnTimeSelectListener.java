// Stand-in for Android-PickerView (com.bigkoo.pickerview, JCenter only, not served), written from the
// app's callers:  the listener a time picker calls with the chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
