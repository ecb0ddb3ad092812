/*
 * Lets the user tune a stitch template's border gap, corner radius and gradualness with three seek
 * bars, previewing each change on a TemplateView. Mode and template grid arrive as intent extras,
 * and the bitmaps come from StitchMemory. Slider state is read from and written back to the shared
 * TemplateHelper singleton, so it carries over between visits. Dragging a border inside the view
 * calls back onMove, which resyncs the border bar. Close, confirm and back all finish with a
 * result that carries the mode.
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
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.stitchview.DiscreteTextSeekBar;
import com.galmelix.hzx.pesdk.view.stitchview.TemplateView;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;

import java.util.ArrayList;

/**
 * 边界设置页
 */
public class TemplateBorderActivity extends FragmentActivity implements View.OnClickListener,
        TemplateView.BorderMovedListener {

    private TemplateView mTemplateView;
    private TemplateView.Mode mMode;
    private DiscreteTextSeekBar borderSb;
    private DiscreteTextSeekBar cornerSb;
    private DiscreteTextSeekBar gradualnessSb;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private float[][] template;

    /**
     * Both extras are Serializable (a float[][] is), and the result comes back under
     * TEMPLATE_BORDER_REQUEST.
     */
    public static void startBorderActivity(Activity activity, TemplateView.Mode mode,
                                           float[][] template) {
        Intent intent = new Intent(activity, TemplateBorderActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("template", template);
        activity.startActivityForResult(intent, StitchComponent.TEMPLATE_BORDER_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stitch_activity_border);

        borderSb = findViewById(R.id.border_seekBar);
        cornerSb = findViewById(R.id.corner_seekBar);
        gradualnessSb = findViewById(R.id.gradualness_seekBar);

        ImageView closeIv = findViewById(R.id.borderCloseIv);
        ImageView confirmIv = findViewById(R.id.borderConformIv);
        mTemplateView = findViewById(R.id.stitchView_border);

        closeIv.setOnClickListener(this);
        confirmIv.setOnClickListener(this);

        // initView sets the seek bar maxima and listeners before initData's posted task restores
        // the saved progress onto those bars.
        initView();
        initData();
        mTemplateView.setBorderMovedListener(this);
    }

    private void initData() {
        //获取模板数据
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A failed cast closes the screen at once, and no bitmaps are loaded.
                mMode = (TemplateView.Mode) intent.getSerializableExtra("mode");
                template = (float[][]) intent.getSerializableExtra("template");
            } catch (ClassCastException ex) {
                finish();
                return;
            }
        }

        //直接从内存获取模板图片
        bitmaps = StitchMemory.getTemplateBitmaps();

        // Posting runs the refresh after onCreate returns, by which point every seek bar is
        // already configured.
        mTemplateView.post(new Runnable() {
            @Override
            public void run() {

                mTemplateView.resetListener();
                mTemplateView.refresh(mMode, template, bitmaps, false, false, false);

                //恢复当前模板的进度状态
                if (TemplateHelper.getInstance().getMaxGap()!=0) {
                    borderSb.setProgress(TemplateHelper.getInstance().getBorderProgress());
                }
                cornerSb.setProgress(TemplateHelper.getInstance().getRadiusProgress());
                gradualnessSb.setProgress(TemplateHelper.getInstance().getGradualnessProgress());
            }
        });
    }

    private void initView() {
        borderSb.setMax(100);
        cornerSb.setMax(100);
        gradualnessSb.setMax(20);

        borderSb.setProgressChangeListener(new DiscreteTextSeekBar.ProgressChangeListener() {
            @Override
            public void onChange(int progress) {

                //当前状态已经是最大边距了
                if (TemplateHelper.getInstance().getMaxGap() == 0) {
                    STToastUtil.showMessage(TemplateBorderActivity.this, "当前状态已经是最大边距");
                    return;
                }

                // Progress 0–100 maps linearly onto the max gap. For example, a max gap of 40 at
                // progress 25 gives a border width of 10.
                float mBorderWidth = (TemplateHelper.getInstance().getMaxGap() * progress) / 100f;

                //边距
                TemplateHelper.getInstance().updateGap(mBorderWidth);

                updateStitchViewByBorder();

                TemplateHelper.getInstance().updateBorderProgress(progress);
            }
        });
        cornerSb.setProgressChangeListener(new DiscreteTextSeekBar.ProgressChangeListener() {
            @Override
            public void onChange(int progress) {

                // The doubled value feeds updateRadius, so the bar's 0–100 range gives a radius of
                // 0–200. The halved value is stored, so restoring the bar shows the same position:
                // 30 gives radius 60 and saves 30.
                progress = progress * 2;
                TemplateHelper.getInstance().updateRadius(progress);
                updateStitchViewByBorder();
                TemplateHelper.getInstance().updateRadiusProgress(progress / 2);

            }
        });
        gradualnessSb.setProgressChangeListener(new DiscreteTextSeekBar.ProgressChangeListener() {
            @Override
            public void onChange(int progress) {
                if (null == mTemplateView) {
                    return;
                }
                // Clamps to 0–20, matching this bar's setMax(20).
                if (progress > 20) progress = 20;
                else if (progress < 0) progress = 0;
                // Gradualness goes straight to the view, without the full refresh that border and
                // corner changes trigger.
                mTemplateView.setGradualnessWidth(progress);

                TemplateHelper.getInstance().updateGradualnessProgress(progress);
            }
        });
    }


    //边距变化时刷新布局
    private void updateStitchViewByBorder() {
        // The last flag is true here, while the initial refresh in initData passes false.
        mTemplateView.refresh(mMode, template, bitmaps, false,
                false,true);
    }

    @Override
    public void onClick(View v) {
        // Both buttons do nothing until the view reports its data loaded.
        if ((mTemplateView == null || !mTemplateView.isDataLoadedReady())) return;

        int id = v.getId();
        if (id == R.id.borderCloseIv) {
            goBack(false);

        } else if (id == R.id.borderConformIv) {
            goBack(true);

        }
    }

    private void goBack(boolean isOk) {

        // Reuses the launching intent, so the template extra is returned too.
        Intent intent = getIntent();
        intent.putExtra("mode", mMode);
        if (isOk) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack(false);
    }

    @Override
    public void onMove() {
        // A border drag in the view updates TemplateHelper, and this copies its stored border
        // progress onto the bar.
        if (borderSb != null) {
            borderSb.setProgress(TemplateHelper.getInstance().getBorderProgress());
            STLog.i("移动边界回调");
        }
    }
}
