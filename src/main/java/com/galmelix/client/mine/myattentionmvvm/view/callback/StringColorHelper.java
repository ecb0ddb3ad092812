/*
 * Sets a button's text colour from a colour resource id, and does nothing when the id is 0.
 */
package com.galmelix.client.mine.myattentionmvvm.view.callback;

import android.widget.Button;

public class StringColorHelper {

    public static void setBtnStringColor(Button btn, int textColor) {
        if (textColor == 0) {
            return;
        }
        btn.setTextColor(btn.getContext().getResources().getColor(textColor));
    }
}
