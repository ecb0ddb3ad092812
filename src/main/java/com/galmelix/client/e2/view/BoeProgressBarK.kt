/*
 * Draws a horizontal seek bar and lets the user drag its round thumb. The bar has a grey track, a
 * gradient-filled part from the left end to the thumb, and text labels below the track. Progress
 * is a float from min to max, and the range is split into count = max - min + 1 ticks that sit
 * spaceWidth pixels apart. onMeasure builds the track rectangle and gradient, then
 * resetTrackSingleWidth derives count, spaceWidth and the thumb x from mProgress; touch handling
 * runs the other way, turning a clamped x into progress and back into a thumb x. On release the
 * thumb can animate to the nearest tick, and the listener receives the rounded progress.
 */
package com.galmelix.client.e2.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import java.math.BigDecimal
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost

class BoeProgressBarK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    var min = 0f
        set(value) {
            // Changing either bound recomputes count, tick spacing and thumb position before the
            // redraw, so the thumb follows the new range.
            field = value
            resetTrackSingleWidth()
            postInvalidate()
        }
    /**
     * Kept as a float so a drag can land between ticks; outside the class it changes only through
     * setProgress and the two time setters.
     */
    var mProgress = 4f
        private set
    var max = 8f
        set(value) {
            field = value
            resetTrackSingleWidth()
            postInvalidate()
        }
    /**
     * Number of ticks, counting both ends: with the defaults 0 and 8 this is 9, the same as the
     * number of default labels.
     */
    private var count = max - min + 1

    fun getCountNum(): Float {
        return count
    }

    fun getProgressInt(): Int {
        // BigDecimal rounds half up, so 4.5 gives 5 and 4.49 gives 4.
        return roundScale(mProgress)
    }

    /**
     * Thumb centre in view pixels, derived from progress by refreshThumbCenterXByProgress.
     */
    private var mThumbX: Float = 0f
    /**
     * Pixel distance between the centres of the two end circles, set in initRect.
     */
    private var mSeekTotalWidth: Float = 0f


    /**
     * When true, the thumb follows the finger freely while dragging and only snaps to a tick by
     * animation after release; when false, calculateTouchX snaps on every move.
     */
    var mSmoothly = true
        set(value) {
            field = value
            postInvalidate()
        }



    /**
     * Labels are indexed by tick; drawText uses at most count of them and shows only the first,
     * the last and the one at the thumb's nearest tick.
     */
    var mTickArrays: Array<String> = arrayOf(
        "10分钟", "30分钟",
        "1小时", "1.5小时", "2小时", "2.5小时", "3小时", "3.5小时", "4小时"
    )
        set(value) {
            field = value
            postInvalidate()
        }


    /**
     * Read once when mTextPaint is built, so setting it later does not change the drawn text size.
     */
    var mTickTextsSize: Float = 18f

    /**
     * The radius of user-controlled thumb.
     */
    var pointRadius: Float = 16f
        set(value) {
            field = value
            postInvalidate()
        }

    /**
     * When false, ACTION_DOWN starts a drag only if it lands inside the thumb's hit area.
     */
    var canTouchOnOtherPlace: Boolean = true
        set(value) {
            field = value
            postInvalidate()
        }


    var mBgColor: Int = Color.parseColor("#e6e6e6")

    /**
     * The start colour also fills the left end circle, and the end colour is set on the paint
     * before the thumb is drawn.
     */
    var mStartColor: Int = Color.parseColor("#1299b6")

    var mEndColor: Int = Color.parseColor("#fc7575")


    /**
     * stockPaint copies this width once in init; the setter only requests a redraw.
     */
    var progressLineWidth: Float = 10f
        set(value) {
            field = value
            postInvalidate()
        }

    private val stockPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * SOLID draws each shape solid with a blurred rim outside its edge, softening the track and
     * circles.
     */
    private val filter = BlurMaskFilter(5f, BlurMaskFilter.Blur.SOLID)

    init {
        stockPaint.style = Paint.Style.FILL
        stockPaint.strokeWidth = progressLineWidth
        stockPaint.maskFilter = filter
    }

    private val mTextRect = Rect()
    private val mProgressRect = RectF()

    private val mTextPaint: TextPaint = TextPaint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = mTickTextsSize
        color = Color.parseColor("#666666")
        typeface = Typeface.DEFAULT
    }

    private var mGradientMatrix: Matrix = Matrix()
    private var linearGradient: LinearGradient? = null

    private var mIsTouching: Boolean = false
    private var spaceWidth: Float = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mTextPaint.getTextBounds("t", 0, 1, mTextRect)
        val textHeight = (mTextRect.height() - mTextPaint.descent()).roundToInt()
        // Height is five thumb radii plus twice (label height + two radii) plus vertical padding;
        // with radius 16 and a label height of 10 that is 80 + 84 = 164 px before padding.
        val height = pointRadius + pointRadius + pointRadius + (pointRadius * 2) + (textHeight + (pointRadius * 2)) * 2 + paddingTop + paddingBottom

        // 170 px is the wanted width; resolveSize keeps, caps or replaces it according to the
        // parent's spec.
        val mWidth = resolveSize(170, widthMeasureSpec)
        setMeasuredDimension(mWidth, height.toInt())
        // Track geometry and tick spacing depend on the measured size, so both are rebuilt on
        // every measure pass.
        initRect(measuredWidth, measuredHeight)
        resetTrackSingleWidth()
    }

    private fun initRect(width: Int, height: Int) {
        // Insetting by pointRadius keeps the end circles wholly inside the view.
        val left: Float = 0f + pointRadius + paddingStart
        val right: Float = (width - pointRadius - paddingEnd)
        val top: Float = 0f + pointRadius + paddingTop
        val bottom: Float = (height - pointRadius - paddingBottom)
        mProgressRect.set(left, top, right, bottom)
        mSeekTotalWidth = right - left
        // The gradient spans the whole track in its own space; drawTrack rescales it on each
        // frame.
        linearGradient = LinearGradient(
            left,
            0f,
            right,
            0f,
            mStartColor,
            mEndColor,
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawText(canvas)
    }

    private fun drawTrack(canvas: Canvas) {
        /**
         * y is the centre of trace.
         */
        val y: Float = height / 2f
        val startX = mProgressRect.left
        val endX = mProgressRect.right

        /**
         * draw grey trace
         */
        stockPaint.color = mBgColor
        // The shader has to be cleared here, or the gradient set on the previous frame would paint
        // over the grey colour.
        stockPaint.shader = null
        canvas.drawLine(
            mProgressRect.left,
            y,
            mProgressRect.right,
            y,
            stockPaint
        )

        // draw start and end points of the trace
        canvas.drawCircle(startX, y, pointRadius, stockPaint)
        canvas.drawCircle(endX, y, pointRadius, stockPaint)

        /**
         * Draw the progress part.
         */
        stockPaint.color = mStartColor
        // Repainting the left end circle in the start colour gives the filled part a rounded
        // start.
        canvas.drawCircle(startX, y, pointRadius, stockPaint)

        //draw middle trace with color gradient.
        mGradientMatrix.setScale(mThumbX / (endX - startX), 1f)
        linearGradient?.setLocalMatrix(mGradientMatrix)
        stockPaint.shader = linearGradient

        canvas.drawLine(
            mProgressRect.left,
            y,
            mThumbX,
            y,
            stockPaint
        )

        // draw thumb
        stockPaint.color = mEndColor

        // While dragging, the thumb grows to 1.5 times its radius.
        if (mIsTouching) {
            canvas.drawCircle(mThumbX, y, pointRadius * 1.5f, stockPaint)
        } else {
            canvas.drawCircle(mThumbX, y, pointRadius, stockPaint)
        }
    }

    private fun drawText(canvas: Canvas) {
        val mTextPaint: Paint = mTextPaint
        val mTextRect: Rect = mTextRect
        mTextPaint.getTextBounds("t", 0, 1, mTextRect)
        val textHeight = (mTextRect.height() - mTextPaint.descent()).roundToInt()
        // Labels sit below the track centre by the label height plus two thumb radii.
        val textBaseY = height / 2 + textHeight + pointRadius * 2
        // There are never more labels than ticks; with the nine default labels and a range of 0 to
        // 4, only the first five are used.
        val mTextLength = mTickArrays.size.coerceAtMost(count.roundToInt())
        if (mTextLength == 0) return
        // draw start and end text
        when (mTextLength) {
            // A single label follows the thumb.
            1 -> drawText(canvas, mTickArrays[0], mThumbX, textBaseY)
            in 2..Int.MAX_VALUE -> {
                // The first and last used labels are pinned to the two track ends.
                drawText(canvas, mTickArrays[0], mProgressRect.left, textBaseY)
                drawText(canvas, mTickArrays[mTextLength - 1], mProgressRect.right, textBaseY)
            }
        }

        // draw middle text
        val currentStep = roundScale((mProgress - min) * (count - 1) / getAmplitude())
        // Leaves out the end ticks, whose labels are already drawn, and any index past the used
        // labels.
        if (currentStep in 1 until mTextLength - 1) {
            drawText(canvas, mTickArrays[currentStep], mThumbX, textBaseY)
        }
    }

    private fun drawText(
        canvas: Canvas,
        text: String,
        textX: Float,
        textY: Float
    ) {
        mTextPaint.getTextBounds(text, 0, text.length, mTextRect)
        canvas.drawText(text, textX, textY, mTextPaint)
    }


    private fun getColorFrom(
        startColor: Int,
        endColor: Int,
        radio: Float
    ): Int {
        val redStart: Int = Color.red(startColor)
        val blueStart: Int = Color.blue(startColor)
        val greenStart: Int = Color.green(startColor)
        val redEnd: Int = Color.red(endColor)
        val blueEnd: Int = Color.blue(endColor)
        val greenEnd: Int = Color.green(endColor)
        val red = (redStart + (redEnd - redStart) * radio + 0.5).toInt()
        val greed = (greenStart + (greenEnd - greenStart) * radio + 0.5).toInt()
        val blue = (blueStart + (blueEnd - blueStart) * radio + 0.5).toInt()
        return Color.argb(255, red, greed, blue)
    }


    /**
     * Runs whenever the range, size or progress changes; count must be updated first because the
     * thumb position and spacing both use it.
     */
    private fun resetTrackSingleWidth() {
        count = max - min + 1
        refreshThumbCenterXByProgress(mProgress)
        // With fewer than two ticks the spacing is fixed at 1 to avoid dividing by zero; a 400 px
        // track with 9 ticks gives 50 px.
        spaceWidth =
            if (count < 2) 1f else mSeekTotalWidth / (count - 1)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A drag starts if the press hits the thumb or presses anywhere are allowed;
                // returning false here makes the view skip the rest of the gesture.
                mIsTouching = isTouchThumb(event.x) || canTouchOnOtherPlace
                return mIsTouching

            }
            MotionEvent.ACTION_MOVE -> if (mIsTouching) {
                // Clamps x to the track, snaps it if required, turns it into progress, then places
                // the thumb from that progress.
                refreshThumbCenterXByProgress(
                    calculateProgress(
                        calculateTouchX(
                            adjustTouchX(event)
                        )
                    )
                )
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mIsTouching = false
                invalidate()

                // In smooth mode the thumb animates from the finger to the nearest tick; the
                // target is computed with snapping forced on.
                if (mSmoothly) {
                    val targetX =
                        calculateTouchX(adjustTouchX(event), mSmoothly = false)
                    animAfterMove(event.x, targetX)
                }
                // Called on release or cancel, before any snapping animation finishes, with the
                // progress rounded to a whole tick.
                onSeekProgressListener?.onProgressChanged(getProgressInt())
            }
        }
        return super.onTouchEvent(event)
    }


    fun setProgress(value: Int) {
        var targetProgress = value.toFloat()
        // Clamps to the range; for example, with 0 to 8, a value of 12 becomes 8 and -3 becomes 0.
        targetProgress = if (targetProgress > max) max else if (targetProgress < min) min else targetProgress
        mProgress = targetProgress
        resetTrackSingleWidth()
        postInvalidate()
    }

    /**
     * Notified with the rounded progress when the user lifts the finger or the drag is cancelled.
     */
    fun interface OnSeekProgressListener {
        fun onProgressChanged(progress: Int)
    }

    var onSeekProgressListener: OnSeekProgressListener? = null

    /**
     * This function is for making sure thumb ain't beyond area bounds.
     */
    private fun adjustTouchX(event: MotionEvent): Float {
        return when {
            event.x < mProgressRect.left -> mProgressRect.left
            event.x > mProgressRect.right -> mProgressRect.right
            else -> event.x
        }
    }

    /**
     * Snaps the touch position to the nearest tick when not moving smoothly.
     */
    private fun calculateTouchX(x: Float, mSmoothly: Boolean = this.mSmoothly): Float {
        // Snapping needs more than two ticks; with a 50 px spacing, x at 137 px from the left
        // gives 2.74, which rounds to 3, so x becomes left + 150.
        return if (count > 2 && !mSmoothly) {
            val grid = ((x - mProgressRect.left) / spaceWidth).roundToInt()
            spaceWidth * grid + mProgressRect.left
        } else x
    }

    /**
     * Calculating new progress by thumb real-time position. This progress can keep float like 5.3
     */
    private fun calculateProgress(currentTouchX: Float): Float {
        // Writes mProgress as a side effect; with min 0 and 9 ticks, x at 100 px into a 400 px
        // track gives 8 * 0.25 = 2.0.
        mProgress =
            min + (count - 1) * ((currentTouchX - mProgressRect.left) / mSeekTotalWidth)
        return mProgress
    }

    private fun refreshThumbCenterXByProgress(progress: Float) {
        // Reverses calculateProgress: progress 2 on range 0 to 8 with a 400 px track gives 100 px,
        // then the left padding and thumb radius shift it to the track start.
        mThumbX =
            mSeekTotalWidth * (progress - min) / getAmplitude() + paddingLeft + pointRadius
    }

    private fun getAmplitude(): Float {
        // Falls back to 1 when max does not exceed min, so callers never divide by zero.
        return if (max - min > 0) max - min else 1f
    }

    private fun isTouchThumb(mX: Float): Boolean {
        // Refreshes the thumb x first so the hit test uses the current progress; the hit area
        // reaches 5 px past the radius on each side.
        refreshThumbCenterXByProgress(mProgress)
        return mX in mThumbX - pointRadius - 5..mThumbX + pointRadius + 5
    }

    private fun roundScale(value: Float): Int {
        return BigDecimal.valueOf(value.toDouble()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
    }

    /**
     * Animates the thumb from the release position to the target position.
     */
    private fun animAfterMove(startX: Float, endX: Float) {
        val valueAnimator = ValueAnimator.ofFloat(startX, endX)
        // Each frame turns the animated x back into progress, so mProgress ends on the snapped
        // tick.
        valueAnimator.addUpdateListener { animation ->
            refreshThumbCenterXByProgress(
                calculateProgress(animation.animatedValue as Float)
            )
            invalidate()
        }
        // With the accelerating curve, the thumb starts slowly and speeds into the tick over 200
        // ms.
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    /**
     * Maps a usage time in hours to a tick index.
     * */
    fun setUseTimeProgress(timeHour: Float) {

        // Under one hour, minutes pick tick 0 (under 30) or tick 1 (30 to 59); otherwise tenths of
        // an hour pick ticks 2 to 8 in half-hour bands, so 2.3 hours gives 23 and tick 4.
        val value = if (timeHour >= 0f && timeHour < 1f) {
            val useTime = (timeHour * 60).toInt()
            when (useTime) {
                in 0..29 -> 0f
                in 30..59 -> 1f
                else -> 0f
            }

        } else {
            val useTime = (timeHour * 10).toInt()


            // Negative times and anything over 10 hours fall outside every band and go to tick 4.
            when (useTime) {
                in 10..14 -> 2f
                in 15..19 -> 3f
                in 20..24 -> 4f
                in 25..29 -> 5f
                in 30..34 -> 6f
                in 35..39 -> 7f
                in 40..100 -> 8f
                else -> 4f
            }
        }

        // The tick is clamped to the range, then the thumb is placed again.
        mProgress = if (value > max) max else if (value < min) min else value
        resetTrackSingleWidth()
        postInvalidate()
    }

    /**
     * Maps a time in minutes to a tick index.
     * */
    fun setResetimeProgress(timeMinu: Float) {
        // Truncated minutes from 0 to 10 give tick 0, and each five-minute band up to 30 adds one,
        // so 18.9 gives 18 and tick 2; negative times or times past 30 give tick 2.
        val value = if (timeMinu >= 0f) {
            val timeNum = timeMinu.toInt()
            when (timeNum) {
                in 0..10 -> 0f
                in 11..15 -> 1f
                in 16..20 -> 2f
                in 21..25 -> 3f
                in 26..30 -> 4f
                else -> 2f
            }
        } else 2f
        mProgress = if (value > max) max else if (value < min) min else value
        resetTrackSingleWidth()
        postInvalidate()
    }








}
