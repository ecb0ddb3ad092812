/*
 * Tests the brightness slider of PEPicEnhanceActivity on a 40 x 30 grey picture whose channels are
 * all 100. Each test opens the screen from an Intent and taps the first list entry. It then drives
 * the slider's listener by hand, waits for the shown CutImageView to change, and taps keep and
 * done. The result must carry code 4097, the new picture under bitmap_path, and one EnhanceBean
 * per kept adjustment with its slider value.
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.bean.EnhanceBean;
import com.galmelix.hzx.pesdk.bean.PicEditBean;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.ui.picenhance.PEPicEnhanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * Job: adjust an enhancement slider. Brightness is picked from the list, its slider is let go at
 * 80, the change is kept, and the screen hands back a brighter picture with the adjustment noted.
 */
@RunWith(RobolectricTestRunner.class)
public class EditEnhanceJobTest {

    @Test
    public void brightnessAt80_givesBrighterPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PESdk.init(app, "http://127.0.0.1:9/", "key");
        String src = PETestSupport.picture(app, "enh.png", 40, 30, Color.rgb(100, 100, 100));
        Intent intent = new Intent(app, PEPicEnhanceActivity.class)
                .putExtra("srcPath", src)
                .putExtra("PIC_EDIT_BEAN", new PicEditBean());
        final PEPicEnhanceActivity enhance = Robolectric.buildActivity(PEPicEnhanceActivity.class, intent).setup().visible().get();

        final RecyclerView list = enhance.findViewById(R.id.fragment_allenhance_rv0);
        // The list fills after layout, so the first holder is awaited before its item is tapped.
        PETestSupport.await(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_enhance_recycler_rl0).performClick();  // 亮度
        // The single-slider view appears only after the tap, so the slider is looked up once it
        // exists.
        PETestSupport.await(() -> enhance.findViewById(R.id.fragment_singleenhance_sb0) != null, 5000);

        SeekBar slider = enhance.findViewById(R.id.fragment_singleenhance_sb0);
        slider.setProgress(80);
        // setProgress from code does not fire the touch callbacks, so onStopTrackingTouch is
        // called directly; the picture is worked out again after that call.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // the picture is worked out on the fragment's pool and then shown
        final com.galmelix.hzx.pesdk.view.CutImageView shown = enhance.findViewById(R.id.activity_picEnhance_iv0);
        // A red value above 100 at the centre pixel (20, 15) shows that the brightness was
        // applied. getBitmap is checked for null first, because the picture may not be shown yet.
        PETestSupport.await(() -> shown.getBitmap() != null && Color.red(shown.getBitmap().getPixel(20, 15)) > 100, 10000);
        enhance.findViewById(R.id.fragment_singleenhance_iv1).performClick();   // keep
        PETestSupport.await(() -> enhance.findViewById(R.id.fragment_allenhance_iv1) != null, 5000);
        enhance.findViewById(R.id.fragment_allenhance_iv1).performClick();       // done

        ShadowActivity shadow = shadowOf(enhance);
        // After done, the screen must set result code 4097, and the file in bitmap_path must be
        // the brighter picture.
        assertEquals(4097, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        Bitmap brighter = BitmapFactory.decodeFile(result.getStringExtra("bitmap_path"));
        assertTrue(Color.red(brighter.getPixel(20, 15)) > 100);
        ArrayList<EnhanceBean> beans = result.getParcelableArrayListExtra("ENHANCE_BEANS");
        assertEquals(1, beans.size());
        // One bean is expected, since only brightness was kept, and it holds the slider value 80.
        assertEquals(80, beans.get(0).getFilterProgress());
    }

    @Test
    public void brightnessLetGoWithoutMoving_keepsTheStartingValue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PESdk.init(app, "http://127.0.0.1:9/", "key");
        String src = PETestSupport.picture(app, "enh-still.png", 40, 30, Color.rgb(100, 100, 100));
        Intent intent = new Intent(app, PEPicEnhanceActivity.class)
                .putExtra("srcPath", src)
                .putExtra("PIC_EDIT_BEAN", new PicEditBean());
        final PEPicEnhanceActivity enhance = Robolectric.buildActivity(PEPicEnhanceActivity.class, intent).setup().visible().get();

        final RecyclerView list = enhance.findViewById(R.id.fragment_allenhance_rv0);
        PETestSupport.await(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_enhance_recycler_rl0).performClick();  // 亮度
        PETestSupport.await(() -> enhance.findViewById(R.id.fragment_singleenhance_sb0) != null, 5000);

        // the thumb is touched and let go where it starts (50)
        final com.galmelix.hzx.pesdk.view.CutImageView shown = enhance.findViewById(R.id.activity_picEnhance_iv0);
        // Kept to compare by identity: a new bitmap object shows that a render happened even when
        // its pixels are the same.
        final Bitmap before = shown.getBitmap();
        SeekBar slider = enhance.findViewById(R.id.fragment_singleenhance_sb0);
        // 50 is the slider's starting point for brightness.
        assertEquals(50, slider.getProgress());
        shadowOf(slider).getOnSeekBarChangeListener().onStartTrackingTouch(slider);
        // Start and stop with no change between them, as when the thumb is only tapped.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        PETestSupport.await(() -> shown.getBitmap() != before, 10000);
        // At the starting value, the grey of 100 is unchanged.
        assertEquals(100, Color.red(shown.getBitmap().getPixel(20, 15)));
        enhance.findViewById(R.id.fragment_singleenhance_iv1).performClick();   // keep
        PETestSupport.await(() -> enhance.findViewById(R.id.fragment_allenhance_iv1) != null, 5000);
        enhance.findViewById(R.id.fragment_allenhance_iv1).performClick();       // done

        Intent result = shadowOf(enhance).getResultIntent();
        ArrayList<EnhanceBean> beans = result.getParcelableArrayListExtra("ENHANCE_BEANS");
        assertEquals(1, beans.size());
        // The bean still records the starting value of 50.
        assertEquals(50, beans.get(0).getFilterProgress());
    }
}
