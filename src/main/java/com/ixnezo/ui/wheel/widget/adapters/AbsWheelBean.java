package com.ixnezo.ui.wheel.widget.adapters;

/**
 * A row of a wheel picker: up to three texts shown side by side.
 */
public interface AbsWheelBean {
    String getStrText();

    String getStrText1();

    String getStrText2();
}
