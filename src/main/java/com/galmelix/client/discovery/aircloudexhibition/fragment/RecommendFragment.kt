/*
 * Shows recommended cloud exhibitions as horizontal pages loaded from the server. Once the host
 * activity exists, the pager's margin is set and one request is sent, with a loading dialog shown
 * before it and hidden in onAfter. A non-empty result replaces dataList and attaches a new
 * MyAdapter with a scaling page transformer. A missing or empty list, a failure or an error hides
 * the pager and shows the no-data text. Each page inflates a card, sizes its width from its
 * laid-out height, loads a cover image and rebuilds the item's video list for the play button.
 */
package com.galmelix.client.discovery.aircloudexhibition.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galmelix.client.R
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.community.ui.ExhibitionDetailActivity
import com.galmelix.client.discovery.aircloudexhibition.api.RecommendArtCloudApi
import com.galmelix.client.discovery.aircloudexhibition.bean.RecommendArtCloudList
import com.galmelix.client.discovery.aircloudexhibition.view.ScalePageTransformer
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.main.model.VideoBean
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import com.task.force.commonacc.sdk.log.Logger
import com.task.force.commonacc.sdk.utils.ScreenUtil

class RecommendFragment : Fragment(), View.OnClickListener {

    /**
     * Backs MyAdapter; it starts empty, so the page count stays 0 until a successful response
     * replaces this list.
     */
    var dataList: List<RecommendArtCloudList.RecommendArtCloudListBean> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_ace_recommend, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view from onCreateView must already exist here, because initContentView reads the
        // pager through it; the request is sent only after the pager is configured.
        initContentView()
        getServerData()
    }

    private fun getServerData() {

        // Paired with hideLoading in onAfter.
        showLoading()
        val api = RecommendArtCloudApi()
        HttpEngine.getInstance().doHttpRequest(api, object : HttpRequestListener<GalleryBaseModel<RecommendArtCloudList>>() {
                override fun onSuccess(result: GalleryBaseModel<RecommendArtCloudList>?, method: String?) {

                    if(result != null) {
                        // The no-data branch covers a missing data object, a missing list and an
                        // empty list; a null result goes to neither branch and leaves the pager
                        // unchanged.
                        if(result.data == null || result.data.recommendArtCloudList == null || result.data.recommendArtCloudList.isEmpty()
                        ) {
                            showNoData()
                        } else {
                            // The response can arrive after the fragment's view is gone; returning
                            // here skips the update instead of touching a view that no longer
                            // exists.
                            val root = view ?: return
                            dataList = result.data.recommendArtCloudList
                            // A new adapter is attached for each response rather than notifying an
                            // existing one.
                            root.findViewById<ViewPager>(R.id.vp).adapter = MyAdapter()
                            //viewPager滚动缩放动画
                            val transformer = ScalePageTransformer(false)
                            // Passing false to reverseDrawingOrder keeps the normal child drawing
                            // order while the transformer scales the pages.
                            root.findViewById<ViewPager>(R.id.vp).setPageTransformer(false, transformer)
                        }
                    }
                }

                override fun onFailed(result: GalleryBaseModel<RecommendArtCloudList>?, method: String?) {
                    showNoData()
                }

                override fun onError(e: Throwable?) {
                    showNoData()
                }

                override fun onAfter() {
                    hideLoading()
                }

            })


    }


    fun initContentView() {
        // Sets a 14 dp gap between neighbouring pages, converted to pixels for the screen's
        // density.
        view!!.findViewById<ViewPager>(R.id.vp).pageMargin = ScreenUtil.dip2px(activity, 14f)
    }


    override fun onClick(v: View?) {

        if (null == context) return
    }

    inner class MyAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // The key object for each page is the inflated view that instantiateItem returns, so
            // an identity check is enough to match them.
            return view == obj
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // obj is the view that instantiateItem added and returned for this position.
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val view = LayoutInflater.from(container.context).inflate(R.layout.item_air_cloud_exhibition, null)
            val dataBean= dataList[position]
            val imageView = view.findViewById<ImageView>(R.id.imageView)
            val cardView = view.findViewById<CardView>(R.id.cardView)
            val playIv = view.findViewById<ImageView>(R.id.playIv)
            val root = view.findViewById<RelativeLayout>(R.id.relativeLayout)

            // The card's height is known only after layout, so the width is set in a posted
            // runnable: width = height × 0.625. For example, a 480 px tall card becomes 300 px
            // wide. The image is also loaded only after the card has been resized.
            cardView.post {
                val heightCardView = cardView.height
                val width = (heightCardView * 0.625f).toInt()
                Logger.BJH().e("RecommendFragment 1--- $heightCardView -- $width")
                val layoutParams = cardView.layoutParams
                layoutParams.width = width
                cardView.layoutParams = layoutParams
                CommonImageLoader.getLoader(context)
                    .centerCrop()
                    .placeholder(R.mipmap.img_album_default_cover)
                    .load(dataBean.showImage)
                    .GetBitmap {bitmap->
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        imageView.setImageBitmap(bitmap)
                    }
            }

            // A fresh list is set each time the page is instantiated, so rebuilding a page after
            // it was destroyed does not stack duplicate videos.
            dataBean.videosFormatted = arrayListOf()
            getVideoList(dataBean)

            //视频处理
            if (dataBean.ifHaveVideo==1){
                playIv.visibility = View.VISIBLE
            } else {
                playIv.visibility = View.INVISIBLE
            }

            //事件处理
            imageView.setOnClickListener {
                ExhibitionDetailActivity.launch(context, dataBean.recommendId.toString(), true)
            }

            playIv.setOnClickListener {
                // Starts playback at index 0, which is the first describeVideosBefore entry when
                // there is one.
                ArtBaseDetailActivity.launchActivityVideo(context, dataBean.videosFormatted, 0)
            }

            // The view must be added to the container and returned as the key, because
            // isViewFromObject matches on this same object.
            container.addView(view)
            return view
        }
    }

    /**
     * Flattens describeVideosBefore and then describeVideos into videosFormatted, one VideoBean
     * per video carrying only its id as a string. Null or empty sources are skipped. For example,
     * 2 earlier videos and 3 main videos give 5 ids, with the earlier ones first.
     */
    fun getVideoList(bean: RecommendArtCloudList.RecommendArtCloudListBean)
    {
        // Clearing first means repeated calls produce the same list instead of appending to it.
        bean.videosFormatted.clear()
        if (bean.describeVideosBefore != null&&bean.describeVideosBefore.isNotEmpty()) {
            for (v in bean.describeVideosBefore) {
                val videoBean = VideoBean()
                videoBean.id = "${v.videoId}"
                bean.videosFormatted.add(videoBean)
            }
        }
        if (bean.describeVideos != null&&bean.describeVideos.isNotEmpty()) {
            for (d in bean.describeVideos) {
                val videoBean = VideoBean()
                videoBean.id = "${d.videoId}"
                bean.videosFormatted.add(videoBean)
            }
        }
    }

    private fun showLoading() {
        val activity = context
        // The dialog is shown only when the host is an IGalleryBaseActivity; any other host shows
        // no loading indicator.
        if (activity is IGalleryBaseActivity) {
            activity.showDialogNotCanDismiss("")
        }
    }

    private fun hideLoading() {
        val activity = context
        if (activity is IGalleryBaseActivity) {
            activity.hideDialog()
        }
    }

    private fun showNoData() {
        // Also guarded because a failure callback can arrive after the view is destroyed.
        val root = view ?: return
        root.findViewById<TextView>(R.id.noDataTv).visibility = View.VISIBLE
        root.findViewById<ViewPager>(R.id.vp).visibility = View.GONE
    }
}
