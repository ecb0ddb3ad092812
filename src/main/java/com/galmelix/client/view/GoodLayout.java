/*
 * Tells a single tap from a double tap and, on a double tap, plays a burst of the good_big bitmap
 * at the touch point. onTouchEvent posts a delayed click message to clickHandler and removes it
 * when a second tap lands in the double-tap window, calling play and doGood instead. A message
 * that is not removed calls doClick. play adds an AnimObject to animObjects and animates its scale
 * and alpha; onDraw paints the entries, and the set's end listener removes each one.
 */
package com.galmelix.client.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.galmelix.client.R;
import com.task.force.commonacc.sdk.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodLayout extends View {
    public interface GoodIFace {
        void doGood();

        void doClick();
    }

    private GoodIFace goodIFace;
    private List<AnimObject> animObjects = new ArrayList<>();
    private Bitmap mBitmap;
    /**
     * Event time in ms of the last handled touch event; it is 0 until the first event, so the
     * first tap is treated as a new tap.
     */
    private long lastTouch = 0;
    private Matrix matrix = new Matrix();
    private Paint mPaint = new Paint();
    /**
     * With mCanGood off, taps are ignored entirely; with mEnableGood off, single clicks still fire
     * but the double-tap burst and doGood are suppressed.
     */
    private boolean mCanGood = true;
    private boolean mEnableGood = true;

    private final int MSG_CLICK = 1;  //单击事件

    private boolean autoPlay = true;

    public void setGoodIFace(GoodIFace goodIFace) {
        this.goodIFace = goodIFace;
    }

    public void setEnableGood(boolean enableGood) {
        this.mEnableGood = enableGood;
    }

    public void setCanGood(boolean canGood) {
        this.mCanGood = canGood;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public GoodLayout(Context context) {
        super(context);
        // Not clickable, so super.onTouchEvent returns false and later events of the gesture go to
        // views behind this one; in practice lastTouch then tracks successive ACTION_DOWN events.
        setClickable(false);
        init();
    }

    public GoodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        init();
    }

    private void init() {
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.good_big);
        int width = DensityUtil.dp2px(getContext(), 79f);
        int height = DensityUtil.dp2px(getContext(), 76f);
        // The decoded resource is resized once to 79 by 76 dp, and every burst draws this same
        // bitmap.
        mBitmap = Bitmap.createScaledBitmap(mBitmap, width, height, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!autoPlay) {
            return super.onTouchEvent(event);
        }

        if (!mCanGood) {
            return super.onTouchEvent(event);
        }

        //单击事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The single click is reported only 300 ms later, so a following tap can still cancel
            // it; a down within 300 ms of the last event schedules nothing.
            if (event.getEventTime() - lastTouch > 300) {//300毫秒内点击两次只算一次单击事件
                clickHandler.sendEmptyMessageDelayed(MSG_CLICK, 300);
            }
        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // Example: downs at 0 and 150 ms schedule a click, then cancel it and play a burst;
            // downs at 0 and 250 ms give one click and nothing for the second; downs 30 ms apart
            // give one click.
            if (event.getEventTime() - lastTouch < 200
                    && event.getEventTime() - lastTouch > 50) {//如果间隔事件小于50毫秒，判断为误差，不算双击
                clickHandler.removeMessages(MSG_CLICK);
                if (mCanGood && mEnableGood) {
                    play(event.getX(), event.getY());
                    if (goodIFace != null) {
                        goodIFace.doGood();
                    }
                }
            }
        }
        lastTouch = event.getEventTime();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (AnimObject animObject : animObjects) {
            matrix.reset();
            // Entries whose alpha has reached 0 are skipped, even while their scale animation is
            // still running.
            if (animObject.alpha > 0) {
                // The translate centres the bitmap on the touch point, then the scale grows it
                // around that same point; alpha 0..1 maps to paint alpha 0..255.
                matrix.postTranslate(animObject.x - mBitmap.getWidth() / 2, animObject.y - mBitmap.getHeight() / 2);
                matrix.postScale(animObject.scale, animObject.scale, animObject.x, animObject.y);
                mPaint.setAlpha((int) (animObject.alpha * 255));
                canvas.drawBitmap(mBitmap, matrix, mPaint);
            }
        }
    }

    /**
     * Plays a burst at the view's centre without calling doGood.
     */
    public void play() {
        play(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Runs only if the delayed MSG_CLICK was not removed by a double tap; the message content is
     * not inspected.
     */
    private Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (goodIFace != null) {
                goodIFace.doClick();
            }
        }
    };

    public void play(float x, float y) {
        AnimatorSet animatorSet = new AnimatorSet();

        final AnimObject animObject = new AnimObject(this);
        animObject.x = x;
        animObject.y = y;
        animObjects.add(animObject);

        //抖动 0.9 1.0
        ObjectAnimator animator1 = scale(animObject, 0.9f, 1.0f, 100, 150);
        ObjectAnimator animator2_ = scale(animObject, 0.9f, 1.0f, 100, 150);
        animator1.setRepeatCount(2);
        animator1.setRepeatMode(ObjectAnimator.REVERSE);
        animator2_.setRepeatCount(2);
        animator2_.setRepeatMode(ObjectAnimator.REVERSE);

        // Timeline: from 0 to 100 ms it scales 1.5 to 0.9 and fades in; from 150 ms the 0.9 to 1.0
        // pulse runs three times, back and forth, ending at 450 ms; from 500 ms it fades out by
        // 800 ms and scales 1 to 6 until 1200 ms.
        animatorSet.play(scale(animObject, 1.5f, 0.9f, 100, 0))
                .with(scale(animObject, 1.5f, 0.9f, 100, 0))
                .with(alpha(animObject, 0f, 1f, 100, 0))
                .with(animator1)
                .with(animator2_)
                //fade & enlarge
                .with(alpha(animObject, 1f, 0f, 300, 500))
                .with(scale(animObject, 1f, 6f, 700, 500))
                .with(scale(animObject, 1f, 6f, 700, 500));

        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the entry when the whole set ends keeps animObjects from growing with
                // every burst.
                animObjects.remove(animObject);
            }
        });
    }

    private ObjectAnimator scale(AnimObject view, float begin, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scale", begin, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    private ObjectAnimator alpha(AnimObject view, float begin, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", begin, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

}
