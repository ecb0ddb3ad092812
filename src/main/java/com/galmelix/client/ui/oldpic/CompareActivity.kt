/*
 * Shows a list of image URLs as pairs, one pair per swipeable page. Each page stacks images 2k and
 * 2k+1, each cropped to a centered square, into one bitmap the size of the pager. The lazy fields
 * read the extras that launchAct writes. The adapter is attached inside a post, so the pager has
 * been measured before pages read its width and height. Each page's loading subscription is held
 * both in mDisposables and in the page view's tag, so the subscription can be removed when the
 * page is destroyed or disposed with the activity.
 */
package com.galmelix.client.ui.oldpic

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.thirdparty.view.photo.PhotoView
import com.galmelix.client.view.easyrecyclerview.HackyViewPager
import com.galmelix.client.util.statusbar.StatusBarHelper
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class CompareActivity : IGalleryBaseActivity() {


    /**
     * The activity must be started with an "imgs" extra, as launchAct does, or the `!!` throws.
     * URLs are read in consecutive pairs.
     */
    private val mImgs by lazy<ArrayList<String>> { intent.getStringArrayListExtra("imgs")!! }
    /**
     * This is a page (pair) index, not an image index, because it is passed straight to
     * setCurrentItem.
     */
    private val mPos by lazy { intent.getIntExtra("pos", 0) }
    private val mDisposables = CompositeDisposable()

    inner class CompareAdapter(val mImgs: ArrayList<String>) : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            // Integer division drops an unpaired last URL, so 5 URLs give 2 pages and the fifth is
            // never shown.
            return mImgs.size / 2
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (obj as View).tag?.let { if (it is Disposable) mDisposables.remove(it) }
            container.removeView(obj)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val currentView =
                LayoutInflater.from(container.context).inflate(R.layout.item_compare_imgs, container, false) as ViewGroup
            val iv = currentView.findViewById<PhotoView>(R.id.compare_iv)

            // Page p uses URLs 2p and 2p+1.
            val observable1 = getImg(mImgs[position * 2])
            val observable2 = getImg(mImgs[position * 2 + 1])

            // zip emits only once both sources have emitted. getImg never emits for a null bitmap,
            // so if either load fails the page stays blank.
            val disposable = Observable.zip(observable1, observable2, BiFunction<Bitmap, Bitmap, Bitmap> { bitmap1, bitmap2 ->
                val screenWidth = container.width
                val screenHeight = container.height
                val bitmap = Bitmap.createBitmap(
                    screenWidth,
                    screenHeight,
                    Bitmap.Config.RGB_565
                )
                val canvas = Canvas(bitmap)
                canvas.drawColor(-0x1)
                val rect1 = getSquareRect(bitmap1.getWidth(), bitmap1.getHeight())
                val rect2 = getSquareRect(bitmap2.getWidth(), bitmap2.getHeight())
                // Two squares are stacked vertically. If twice the width exceeds the height, each
                // square has side height/2 and is centered horizontally, e.g. 1080x1920 gives side
                // 960 at x 60..1020. Otherwise each square has side width and the pair is centered
                // vertically, e.g. 1080x2400 gives offset 120, with squares at y 120..1200 and
                // 1200..2280.
                if (screenWidth * 2 > screenHeight) {
                    val rectDest1 = Rect(
                        (container.width - screenHeight / 2) / 2, 0,
                        (container.width - screenHeight / 2) / 2 + screenHeight / 2, screenHeight / 2
                    )
                    val rectDest2 = Rect(
                        (container.width - screenHeight / 2) / 2, screenHeight / 2,
                        (container.width - screenHeight / 2) / 2 + screenHeight / 2, screenHeight / 2 + screenHeight / 2
                    )
                    canvas.drawBitmap(bitmap1, rect1, rectDest1, null)
                    canvas.drawBitmap(bitmap2, rect2, rectDest2, null)
                } else {
                    val rectDest1 = Rect(
                        0, (container.height - screenWidth * 2) / 2, screenWidth,
                        (container.height - screenWidth * 2) / 2 + screenWidth
                    )
                    val rectDest2 = Rect(
                        0, (container.height - screenWidth * 2) / 2 + screenWidth,
                        screenWidth, (container.height - screenWidth * 2) / 2 + screenWidth * 2
                    )
                    canvas.drawBitmap(bitmap1, rect1, rectDest1, null)
                    canvas.drawBitmap(bitmap2, rect2, rectDest2, null)
                }
                bitmap
            }).subscribe({ iv.setImageBitmap(it) }, { e -> e.printStackTrace() })
            mDisposables.add(disposable)
            currentView.tag = disposable
            currentView.setOnClickListener { finish() }
            container.addView(currentView)
            return currentView
        }
    }

    /**
     * Returns the largest centered square inside a w-by-h image, used as the source crop. For
     * example, 400x300 gives left 50, right 350, top 0 and bottom 300.
     */
    private fun getSquareRect(w: Int, h: Int): Rect {
        val sRect = Rect()
        if (w > h) {
            sRect.left = (w - h) / 2
            sRect.right = sRect.left + h
            sRect.top = 0
            sRect.bottom = h
        } else {
            sRect.left = 0
            sRect.right = w
            sRect.top = (h - w) / 2
            sRect.bottom = sRect.top + w
        }
        return sRect
    }


    override fun initContentView() {
        StatusBarHelper.setImmersible(this)
        StatusBarHelper.setStatusBarDarkMode(this)
        setSwipeBackEnable(false)

        // The counter is 1-based over pages, not images.
        findViewById<TextView>(R.id.cPos_tv).text = "1/${mImgs.size / 2}"
        findViewById<HackyViewPager>(R.id.vp).post {
            findViewById<HackyViewPager>(R.id.vp).adapter = CompareAdapter(mImgs)
            findViewById<HackyViewPager>(R.id.vp).setCurrentItem(mPos)
        }
        findViewById<HackyViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.cPos_tv).text = "${position + 1}/${mImgs.size / 2}"
            }

        })
        topTitleView.visibility = View.GONE
    }

    override fun setContentListener() {

    }

    override fun onDestroy() {
        // Cancels any image pairs still loading on pages that were never destroyed.
        mDisposables.dispose()
        super.onDestroy()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_compare
    }

    private fun getImg(url: String): Observable<Bitmap> {
        // Emits at most one bitmap and never completes or errors, so zip depends on onNext alone.
        return Observable.create { source ->
            CommonImageLoader.getLoader(this@CompareActivity).load(url).GetBitmap { r ->
                if (r != null) source.onNext(r)
            }
        }
    }

    companion object {
        @JvmStatic
        fun launchAct(ctx: Context, list: ArrayList<String>, pos: Int) {
            val intent = Intent(ctx, CompareActivity::class.java)
            intent.putStringArrayListExtra("imgs", list)
            intent.putExtra("pos", pos)
            ctx.startActivity(intent)

        }
    }
}
