package com.ixnezo.ui;

import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The switch state survives being saved to a parcel and restored, as after the process was killed
 * in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

    @Test
    public void openedStateIsRestoredFromParcel() {
        SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
        view.setOpened(true);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(view.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        Parcelable state = parcel.readParcelable(SwitchView.class.getClassLoader());
        parcel.recycle();

        SwitchView restored = new SwitchView(RuntimeEnvironment.getApplication());
        restored.onRestoreInstanceState(state);
        assertTrue(restored.isOpened());
    }
}
