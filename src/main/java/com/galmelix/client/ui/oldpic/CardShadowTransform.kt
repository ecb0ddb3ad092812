/*
 * Glide transformation that redraws a bitmap onto a pooled canvas, fitted inside an inset frame
 * with a blurred dark shadow around it. transform hands every call to circleCrop. circleCrop sizes
 * the output and builds a matrix that centres and scales the source into the frame. It then draws
 * the picture and lays the shadow underneath a copy of it. Every instance compares equal and
 * writes the same disk-cache key, so Glide treats all of them as one transformation.
 */
package com.galmelix.client.ui.oldpic

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.galmelix.client.IGalleryApplication
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.task.force.commonacc.sdk.utils.ScreenUtil
import java.security.MessageDigest
import kotlin.math.min

/**
 * 给图片加上画框和阴影
 */
class CardShadowTransform : BitmapTransformation() {
    private val id = "com.galmelix.client.ui.oldpic.CardShadowTransform"
    private val idBytes = id.toByteArray(Key.CHARSET)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        return circleCrop(pool, toTransform, outWidth, outHeight)
    }

    private fun circleCrop(pool: BitmapPool, bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        if (bitmap == null) {
            return null
        }
        // The output is at most 1.5 times the requested size and shrinks when the source is
        // smaller. Example: a 600x800 request from a 1200x900 source gives scale min(1.5, 2.0) =
        // 1.5 and a 900x1200 canvas.
        val scale = min(1.5f, bitmap.width / width.toFloat())
        val img = pool[(width * scale).toInt(), (height * scale).toInt(), bitmap.config]
        val canvas = Canvas(img)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.color = Color.WHITE
        val matrix = Matrix()

        //算出左右边框的margin
        val frameMargin = img.width * 0.075f
        val shadow = ScreenUtil.dip2px(IGalleryApplication.getInstance(), 10f).toFloat()
        val frameRect = RectF(0f, 0f, 0f, 0f)
        //算出图片应该translate
        matrix.postTranslate(((img.width - bitmap.width) / 2f), (img.height - bitmap.height) / 2f)
        // Picks the limiting side: a source that is relatively wider than the requested box fills
        // the width minus the margins. In the example, 800/600 = 1.33 > 900/1200 = 0.75, so the
        // margin is 67.5 and the frame is 765 wide, 573.75 tall and starts at y 313.1. The height
        // is clamped to leave a 10dp shadow strip top and bottom.
        if (height / width.toFloat() > bitmap.height / bitmap.width.toFloat()) {
            //最大宽时
            val right = img.width - frameMargin
            val frameWidth = img.width - frameMargin * 2
            var frameHeight = (bitmap.height / bitmap.width.toFloat()) * frameWidth
            var frameTop = (img.height - frameHeight) / 2
            if (frameHeight > (img.height - 2 * shadow)) {
                frameHeight = (img.height - 2 * shadow)
                frameTop = shadow
            }
            val bottom = frameTop + frameHeight
            frameRect.left = frameMargin
            frameRect.right = right
            frameRect.top = frameTop
            frameRect.bottom = bottom
            // Scaling is about the canvas centre, so the earlier centring translation keeps the
            // picture centred while it shrinks to frameWidth (765/1200 = 0.6375 in the example).
            matrix.postScale(frameWidth / bitmap.width, frameWidth / bitmap.width, img.width / 2f, img.height / 2f)
        } else {
            // For a relatively taller source, the frame fills the height between the two shadow
            // strips, its width follows the source aspect ratio, and it is centred horizontally.
            val frameWidth: Float
            val bottom = img.height - shadow
            val frameHeight = bottom - shadow
            frameWidth = (bitmap.width / bitmap.height.toFloat()) * frameHeight
            val frameLeft = (img.width - frameWidth) / 2
            frameRect.left = frameLeft
            frameRect.right = frameLeft + frameWidth
            frameRect.top = shadow
            frameRect.bottom = bottom
            matrix.postScale(frameHeight / bitmap.height, frameHeight / bitmap.height, img.width / 2f, img.height / 2f)
        }
        //内区域向里面缩一圈方便画阴影框
        frameRect.left = frameRect.left + 1
        frameRect.right = frameRect.right - 1
        frameRect.top = frameRect.top + 1
        frameRect.bottom = frameRect.bottom - 1
        //画图片
        canvas.drawBitmap(bitmap, matrix, paint)
        // Snapshot of the drawn picture. A bitmap from the pool's get starts transparent, so the
        // copy is clear outside the frame. Drawing the copy over the shadow at the end hides the
        // shadow wherever the picture is and leaves it visible only around the edges.
        val shadowBitmap = Bitmap.createBitmap(img)
        //画阴影框
        paint.color = Color.BLACK
        paint.maskFilter = BlurMaskFilter(0.5f * shadow, BlurMaskFilter.Blur.NORMAL)
        paint.xfermode = null
        paint.alpha = 100
        canvas.save()
        // Shifts the shadow down and right by 10 raw pixels, not dp.
        canvas.translate(10f, 10f)
        canvas.drawRoundRect(frameRect, 20f, 20f, paint)
        canvas.restore()
        //画实际的图片
        paint.alpha = 255
        paint.maskFilter = null
        paint.xfermode = null
        matrix.reset()
        canvas.drawBitmap(shadowBitmap, matrix, paint)
        return img
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    /**
     * Any CardShadowTransform equals any other. With hashCode and updateDiskCacheKey both built
     * from the same id, this lets Glide reuse cached results across instances.
     */
    override fun equals(o: Any?): Boolean {
        if (o !is CardShadowTransform) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
