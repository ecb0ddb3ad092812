/*
 * Lets the user pick the aspect ratio of a template stitch from five fixed ratios and returns the
 * chosen mode. initData reads the mode and template from the launch intent, highlights the
 * matching button and, once the view's queued runnable runs, refreshes the TemplateView with the
 * stored template bitmaps. A ratio tap always moves the highlight, and it relays out the view only
 * when the mode actually changes. Taps are ignored until the view reports its data ready. Close
 * and back return CANCELED, and confirm returns OK, both with the current mode in the intent.
 */
package com.galmelix.hzx.pesdk.ui.picstitch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.hzx.pesdk.R;

import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.view.stitchview.TemplateView;

import java.util.ArrayList;

public class TemplateAspectActivity extends FragmentActivity implements View.OnClickListener{

    private TemplateView mTemplateView;
    private TemplateView.Mode mMode;
    private float [][] template;
    private ImageView oneOneIv;
    private ImageView nineSixteenIv;
    private ImageView sixteenNineIv;
    private ImageView threeFourIv;
    private ImageView fourThreeIv;

    /**
     * The empty list is replaced in initData by the list from StitchMemory. That same list is
     * passed to both refresh and changeLayoutOrAspect.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /**
     * The mode and template are read back in initData, and the result arrives under
     * TEMPLATE_ASPECT_REQUEST.
     */
    public static void startAspectActivity(Activity activity, TemplateView.Mode mode, float[][] template) {
        Intent starter = new Intent(activity, TemplateAspectActivity.class);
        starter.putExtra("mode", mode);
        starter.putExtra("template", template);
        activity.startActivityForResult(starter, StitchComponent.TEMPLATE_ASPECT_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stitch_activity_aspect);
        mTemplateView = findViewById(R.id.stitchView_aspect);
        oneOneIv = findViewById(R.id.one_one);
        nineSixteenIv = findViewById(R.id.nine_sixteen);
        sixteenNineIv = findViewById(R.id.sixteen_nine);
        threeFourIv = findViewById(R.id.three_four);
        fourThreeIv = findViewById(R.id.four_three);
        ImageView closeTv = findViewById(R.id.aspectCloseIv);
        ImageView conformIv = findViewById(R.id.aspectConformIv);
        oneOneIv.setOnClickListener(this);
        nineSixteenIv.setOnClickListener(this);
        sixteenNineIv.setOnClickListener(this);
        threeFourIv.setOnClickListener(this);
        fourThreeIv.setOnClickListener(this);
        closeTv.setOnClickListener(this);
        conformIv.setOnClickListener(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mMode = (TemplateView.Mode) intent.getSerializableExtra("mode");
            template = (float[][]) intent.getSerializableExtra("template");
        }
        //根据当前比例设置按钮背景
        resetDefaultAspectColor(mMode);
        bitmaps = StitchMemory.getTemplateBitmaps();
        // Queued on the view's message queue so the refresh happens after onCreate has returned.
        mTemplateView.post(new Runnable() {
            @Override
            public void run() {
                mTemplateView.resetListener();
                mTemplateView.refresh(mMode, template, bitmaps, false, false,false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(mTemplateView == null) return;
        // This guard also blocks close and confirm until the data is loaded, while the back key
        // still works through onBackPressed.
        if(!mTemplateView.isDataLoadedReady()) {
            return;
        }
        int id = v.getId();
        if(id == R.id.one_one) {
            // The highlight is refreshed even when the ratio is unchanged, but the layout is
            // redone only on a real change.
            resetDefaultAspectColor(TemplateView.Mode.ONE_ONE);
            if(mMode != TemplateView.Mode.ONE_ONE) {
                mMode = TemplateView.Mode.ONE_ONE;
                updateStitchViewByAspectOrLayout();
            }
        } else if(id == R.id.nine_sixteen) {
            resetDefaultAspectColor(TemplateView.Mode.NINE_SIXTEEN);
            if(mMode != TemplateView.Mode.NINE_SIXTEEN) {
                mMode = TemplateView.Mode.NINE_SIXTEEN;
                updateStitchViewByAspectOrLayout();
            }
        } else if(id == R.id.sixteen_nine) {
            resetDefaultAspectColor(TemplateView.Mode.SIXTEEN_NINE);
            if(mMode != TemplateView.Mode.SIXTEEN_NINE) {
                mMode = TemplateView.Mode.SIXTEEN_NINE;
                updateStitchViewByAspectOrLayout();
            }
        } else if(id == R.id.three_four) {
            resetDefaultAspectColor(TemplateView.Mode.THREE_FOUR);
            if(mMode != TemplateView.Mode.THREE_FOUR) {
                mMode = TemplateView.Mode.THREE_FOUR;
                updateStitchViewByAspectOrLayout();
            }
        } else if(id == R.id.four_three) {
            resetDefaultAspectColor(TemplateView.Mode.FOUR_THREE);
            if(mMode != TemplateView.Mode.FOUR_THREE) {
                mMode = TemplateView.Mode.FOUR_THREE;
                updateStitchViewByAspectOrLayout();
            }
        } else if(id == R.id.aspectCloseIv) {
            goBack(false);
        } else if(id == R.id.aspectConformIv) {
            goBack(true);
        }
    }

    private void updateStitchViewByAspectOrLayout() {
        // The same template array and bitmaps are reused for every ratio, and only the mode
        // differs.
        mTemplateView.changeLayoutOrAspect(mMode, template, bitmaps);
    }

    private void resetDefaultAspectColor(TemplateView.Mode mode) {
        // All five buttons are switched off first, so for each of the five modes exactly one
        // button ends up highlighted.
        oneOneIv.setBackgroundResource(R.mipmap.aspect_1_1_icon_off);
        nineSixteenIv.setBackgroundResource(R.mipmap.aspect_9_16_icon_off);
        sixteenNineIv.setBackgroundResource(R.mipmap.aspect_16_9_icon_off);
        threeFourIv.setBackgroundResource(R.mipmap.aspect_3_4_icon_off);
        fourThreeIv.setBackgroundResource(R.mipmap.aspect_4_3_icon_off);
        switch (mode) {
            case ONE_ONE:
                oneOneIv.setBackgroundResource(R.mipmap.aspect_1_1_icon_on);
                break;
            case NINE_SIXTEEN:
                nineSixteenIv.setBackgroundResource(R.mipmap.aspect_9_16_icon_on);
                break;
            case SIXTEEN_NINE:
                sixteenNineIv.setBackgroundResource(R.mipmap.aspect_16_9_icon_on);
                break;
            case THREE_FOUR:
                threeFourIv.setBackgroundResource(R.mipmap.aspect_3_4_icon_on);
                break;
            case FOUR_THREE:
                fourThreeIv.setBackgroundResource(R.mipmap.aspect_4_3_icon_on);
                break;
        }
    }

    /**
     * Here true means confirm, the opposite of the flag in FreeBlurActivity.finish. Either way the
     * intent carries the mode as last chosen.
     */
    private void goBack(boolean isFinish) {
        Intent intent = getIntent();
        intent.putExtra("mode", mMode);
        if(isFinish) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back cancels, but the returned intent still holds whatever mode was last tapped.
        goBack(false);
    }
}
