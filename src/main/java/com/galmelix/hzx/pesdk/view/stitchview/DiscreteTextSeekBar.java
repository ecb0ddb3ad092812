/*
 * A SeekBar with a TextView label that rides above the thumb. Every progress change, whether from
 * code or a user drag, goes through setProgress. When steps are on, it first snaps the value to
 * the nearest interval. It then builds the label from the raw value or from the value times the
 * scale factor looked up in the rule map, and posts a runnable that moves the label over the
 * thumb. The listener fires on every drag move in continuous mode, but only once on release, after
 * snapping, once setDiscreteStepAndLength has turned steps on.
 */
package com.galmelix.hzx.pesdk.view.stitchview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.utils.STLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 特殊文本/非法文本/连续滚动文本的SeekBar控件
 */
public class DiscreteTextSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private TextView progressTv;
    //进度条宽度（除了按钮，左右padding的剩余宽度）
    private int mWindowWidth;
    /**
     * Only setMax updates this field; setDiscreteStepAndLength changes the SeekBar's max without
     * touching it, yet moveText and getNestedInterval read it.
     */
    private int max = 100;
    private SeekBar seekBar;
    //进度条按钮中心（加上滑动水平距离）到seekbar最左边的偏移
    private int mSeekProgressTextLeft;
    private ProgressChangeListener progressChangeListener;
    ArrayList<Integer> scaleIntervals = new ArrayList<>();
    /**
     * Keys are matched by exact Float equality against progress times mProgressScaleFactor.
     */
    HashMap<Float, String> mRules;
    private int mProgressMin = 0;
    /**
     * Zero means not measured yet; moveText caches the first non-zero value it computes.
     */
    private int mSeekBarBaseLeftMargin = 0;
    /**
     * Set to true only by setDiscreteStepAndLength and never reset, so steps cannot be turned off
     * again.
     */
    private volatile boolean isSetStep = false;
    private boolean isTextSeekingVisible = true;
    private float mProgressScaleFactor = 1.0f;

    public DiscreteTextSeekBar(Context context) {
        super(context);
        init(context);
    }

    public DiscreteTextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscreteTextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.stitch_layout_discrete_text_seekbar, this, true);
        progressTv = mView.findViewById(R.id.text);
        seekBar = mView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        scaleIntervals.add(0);
        scaleIntervals.add(25);
        scaleIntervals.add(50);
        scaleIntervals.add(75);
        scaleIntervals.add(100);
        setProgress(0);
    }

    //移动progressTextView
    private void moveText(int i) {
        // Posting delays the measurement until layout has run, so the widths below are real rather
        // than zero.
        progressTv.post(new Runnable() {
            @Override
            public void run() {
                MarginLayoutParams seekBarParams = (MarginLayoutParams) seekBar.getLayoutParams();
                //seekbar有效宽度（去除左右留白）
                mWindowWidth = seekBar.getWidth() - seekBar.getPaddingEnd() - seekBar.getThumbOffset() - seekBarParams.rightMargin / 2;
                if (mSeekBarBaseLeftMargin == 0) {
                    // 拿的是Seek的Left
                    mSeekBarBaseLeftMargin = seekBar.getLeft() + seekBar.getPaddingStart();
                }
                MarginLayoutParams layoutParams = (MarginLayoutParams) progressTv.getLayoutParams();
                // All integer math. Example: seekBar width 600, paddingEnd 30, thumbOffset 30,
                // rightMargin 20 give mWindowWidth 530; progress 50 of 0..100 then gives
                // 50*530/100 = 265, plus a base of 40, minus half of a 40px label, for a
                // leftMargin of 285.
                mSeekProgressTextLeft = ((i - mProgressMin) * mWindowWidth) / (max - mProgressMin) + mSeekBarBaseLeftMargin
                        - progressTv.getWidth() / 2;
                layoutParams.leftMargin = mSeekProgressTextLeft;
                STLog.i("左边距离为：" + mSeekProgressTextLeft + ",当前进度是：" + i);
                progressTv.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 增加进度的文本规则,依据进度获取要显示的文本
     */
    public void addRules(float rule, String text) {
        if (mRules == null) {
            mRules = new HashMap<>();
        }
        mRules.put(rule, text);
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    public void setTextSeekingVisible(boolean textSeekingVisible) {
        this.isTextSeekingVisible = textSeekingVisible;
    }

    /**
     * 进度的真实比率，显示文本依据 进度 * 比率 结合文本规则获取
     */
    public void setProgressScaleFactor(float scaleValue) {
        this.mProgressScaleFactor = scaleValue;
    }

    public void setProgress(int progress) {
        if (isSetStep) {
            progress = getNestedInterval(progress);
        }
        // Example: progress 3 with a factor of 0.5 looks up the rule key 1.5f.
        String rightTextByRule = getRightTextByRules(progress * mProgressScaleFactor);
        seekBar.setProgress(progress);
        // At a factor of exactly 1 the rule map is ignored and the raw integer is shown.
        if (mProgressScaleFactor == 1) {
            // 整数比率不显示小数点
            progressTv.setText(progress + "");
        } else {
            progressTv.setText(rightTextByRule);
        }
        moveText(progress);
    }

    public String getRightTextByRules(float progress) {
        String text;
        if (mRules != null) {
            text = mRules.get(progress);
            // Products such as 3 * 0.1f may not equal a stored 0.3f key, so the plain number is
            // shown instead.
            if (TextUtils.isEmpty(text)) {
                // 精度不够会匹配不上
                text = "" + progress;
            }
        } else {
            text = "" + progress;
        }
        return text;
    }

    /**
     * 设置间隔
     *
     * @param max 进度条最大值
     * @param num 个数
     */
    public void setDiscreteStepAndLength(int max, int num) {
        // This demands 1 <= num <= max, because max / num < 1 means num is larger than max.
        if (max < 1 || num < 0 || max / num < 1) {
            throw new IllegalArgumentException("Param max or num is illegal");
        }

        //说明设定了间隔
        isSetStep = true;

        //调整间隔
        max = max - (max % num);
        // Trimming max to a multiple of num keeps the steps even. Example: max 100 and num 3
        // become max 99, step 33, intervals 0, 33, 66, 99.
        int step = max / num;
        scaleIntervals.clear();
        for (int i = 0; i <= num; i++) {
            scaleIntervals.add(step * i);
        }
        if (seekBar != null) {
            seekBar.setMax(max);
        }
    }

    public void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("Param max is illegal");
        }

        if (seekBar != null) {
            seekBar.setMax(max);
            this.max = max;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls seekBar.setProgress, which comes back here with fromUser false;
        // returning stops that recursion and keeps code-driven changes from notifying.
        if (!fromUser) {
            return;
        }
        if (!isSetStep) {
            // 连续值进度在移动中就回调
            if (progressChangeListener != null) {
                progressChangeListener.onChange(progress);
            }
        }
        // With steps on, this snaps the thumb to an interval live while dragging, but the listener
        // waits for the release.
        setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (isTextSeekingVisible) {
            progressTv.setVisibility(View.VISIBLE);
        } else {
            progressTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //间隔进度条不允许连续滑动
        if (!isSetStep) {
            return;
        }

        // With steps on, the label is shown on release even when setTextSeekingVisible(false) hid
        // it during the drag.
        progressTv.setVisibility(View.VISIBLE);

        //获取最近的间隔值
        int currentProgress = seekBar.getProgress();
        int nestedInterval = getNestedInterval(currentProgress);
        setProgress(nestedInterval);
        moveText(nestedInterval);
        if (progressChangeListener != null) {
            progressChangeListener.onChange(nestedInterval);
        }
    }

    /**
     * Returns the interval nearest to currentProgress, and a tie goes to the higher one. Example
     * with 0, 33, 66, 99 and progress 50: at 66 the gap 16 is <= 17, so 66 is chosen.
     */
    private int getNestedInterval(int currentProgress) {
        for (int i = 0, len = scaleIntervals.size(); i < len; i++) {
            //完美匹配中间段值
            if (scaleIntervals.get(i) == currentProgress) {
                return currentProgress;
            }

            if (scaleIntervals.get(i) > currentProgress) {
                if (scaleIntervals.get(i) - currentProgress <= currentProgress - scaleIntervals.get(i - 1)) {
                    return scaleIntervals.get(i);
                } else {
                    return scaleIntervals.get(i - 1);
                }
            }
        }

        // Reached only when progress is beyond the last interval; it returns the max field, not
        // that interval.
        return max;
    }

    public interface ProgressChangeListener {
        /**
         * Receives the unscaled SeekBar progress, not the value times mProgressScaleFactor.
         */
        void onChange(int progress);
    }

}
