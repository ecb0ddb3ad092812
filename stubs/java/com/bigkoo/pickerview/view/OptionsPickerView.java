// Stand-in for Android-PickerView (com.bigkoo.pickerview, JCenter only, not served), written from the
// app's callers:  a one-wheel options picker; returnData() and the confirm button hand the
// chosen row to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    /** The options picker's settings. */
    public static class PickerOptions extends Options {
        public OnOptionsSelectListener optionsSelectListener;
    }

    private final PickerOptions pickerOptions;
    private NumberPicker wheel;
    private List<T> items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        this.pickerOptions = options;
    }

    public void setPicker(List<T> items) {
        this.items = items;
        if (wheel != null) {
            wheelsView.removeView(wheel);
        }
        if (items == null || items.isEmpty()) {
            wheel = null;
            return;
        }
        wheel = addWheel(0, items.size() - 1, 0, null);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(names);
    }

    public void setSelectOptions(int option) {
        if (wheel != null && option >= 0 && option <= wheel.getMaxValue()) {
            wheel.setValue(option);
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (pickerOptions.optionsSelectListener != null && wheel != null) {
            pickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
