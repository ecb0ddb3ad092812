/*
 * Shows one pager page per EveryDailyPic in dataList, with the product image, title, original
 * author and the day part of the push date. Each page's root view is also the key object the pager
 * tracks. A tap on the image reports the product id and page position to the ProductClick, but
 * only while clickEnable is true. setData only swaps the list reference, and getCount reads zero
 * while the list is null.
 */
package com.galmelix.client.discovery.everydaypic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.galmelix.client.R
import com.galmelix.client.art.view.callback.ProductClick
import com.galmelix.client.discovery.everydaypic.bean.EveryDailyPic
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4

class EveryPicAdapter(val click: ProductClick) : PagerAdapter() {

    var dataList: MutableList<EveryDailyPic>? = null
    private var moveX = 0
    private var startX = 0
    private var clickEnable: Boolean = true

    override fun getCount(): Int {
        return dataList?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key returned by instantiateItem is the inflated view itself, so an identity check is
        // enough to match a page to its key.
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the page view, so casting it back and removing it undoes the addView in
        // instantiateItem.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated with no parent and is attached to the container only at the end of
        // this method.
        val view = LayoutInflater.from(container.context).inflate(R.layout.pager_everydaypic, null)
        val imageIv =  view.findViewById<ImageView>(R.id.bgIv)
        val mTitleTv = view.findViewById<TextView>(R.id.titleTv)
        val authorTv = view.findViewById<TextView>(R.id.authorTv)
       val time = view.findViewById<TextView>(R.id.numTv)
        // If dataList is null, the page is still added, but it keeps the layout's default texts
        // and image.
        dataList?.get(position)?.let {
            ImageLoaderV4.getInstance().displayImage(container.context,it.product.image, imageIv)
            mTitleTv.text = it.product.title
            authorTv.text = it.product.originalAuthor
            // show only the day part of the push date
            time.text = it.pushDate.substringAfterLast("-")
        }
        imageIv.setOnClickListener {
            if (clickEnable){
                // The entry is read again from the current dataList at tap time, so a null list
                // passes a null id.
                click.itemClick(dataList?.get(position)?.product?.id,position)
            }
        }

        container.addView(view)
        return view
    }

    /**
     * This does not refresh pages that are already built; the pager only sees the new size when it
     * next queries getCount.
     */
    fun setData(list: MutableList<EveryDailyPic>) {
        dataList = list
    }
}
