// Stand-in for Android-PickerView (com.bigkoo.pickerview, JCenter only, not served), written from the
// app's callers:  the listener an options picker calls with the chosen rows.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
