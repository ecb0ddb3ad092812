package com.galmelix.client.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom-bar tab of the main screen: a tap selects the tab and tells IndexActivity, while the
 * state IndexActivity sets back (setChecked from setNavTabStatus) does not call it again, so a
 * tab switch cannot loop.
 */
@RunWith(RobolectricTestRunner.class)
public class NavTabBaseViewTest {

    @Test
    public void tapTellsListenerOnce_setCheckedDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavTabBaseView tab = new NavTabBaseView(activity);
        final List<Boolean> calls = new ArrayList<>();
        tab.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calls.add(isChecked);
                // as IndexActivity does: select the page, which sets the tab's state again
                ((NavTabBaseView) buttonView.getParent().getParent()).setChecked(true, true);
            }
        });

        tab.performClick();
        tab.performClick();
        assertEquals(1, calls.size());
        assertEquals(Boolean.TRUE, calls.get(0));

        tab.setChecked(false, true);
        assertEquals(1, calls.size());
        tab.performClick();
        assertEquals(2, calls.size());
    }

    @Test
    public void unreadCountZeroHidesBadge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavTabBaseView tab = new NavTabBaseView(activity);
        View badge = tab.getChildAt(1);

        tab.setMsgNum("3");
        assertEquals(View.VISIBLE, badge.getVisibility());
        tab.setMsgNum("0");
        assertEquals(View.GONE, badge.getVisibility());
    }
}
