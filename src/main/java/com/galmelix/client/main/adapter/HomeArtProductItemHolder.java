/*
 * Binds one full-screen, zoomable artwork page. setData resets the holder's listeners on every
 * bind. Single clicks flip a stored show-info flag, while drags and zooms post touch events on
 * EventBus. For a HomeRecommendProductModel it also places the loading indicator, decides whether
 * double-tap liking is allowed and picks the original or enhanced image URL. A HIGH-priority model
 * is loaded fully, with a blurred background and a load event for prefetching; any other priority
 * is taken only from the loader's cache. The boundModel field lets the asynchronous GetDrawable
 * callback tell whether the holder was rebound in the meantime.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.bean.eventbean.HomeArtClickBusBean;
import com.galmelix.client.bean.eventbean.ImageLoadEventBusBean;
import com.galmelix.client.bean.eventbean.PhotoUserTouchEvent;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.main.logic.FlashIntentUtils;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.view.GoodLayout;
import com.bumptech.glide.Priority;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.transformation.BlackBlurTransformation;
import com.task.force.commonacc.sdk.photoview.OnViewDragListener;
import com.task.force.commonacc.sdk.photoview.OnViewTapListener;
import com.task.force.commonacc.sdk.photoview.PhotoView;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class HomeArtProductItemHolder extends RecyclerView.ViewHolder {

    private PhotoView imageView;
    /**
     * Context passed by the adapter; its activity type selects the screen: IndexActivity means
     * "home", ArtBaseDetailActivity means "detail", and any other context matches neither.
     */
    private Context ctx;
    private View curView;
    private ImageView imgBack;
    private GifImageView gifImageView;
    private GoodLayout goodLayout;
    /**
     * Model from the most recent setData call; the GetDrawable callback compares against it so a
     * load that finishes after the holder was recycled does not overwrite the new page's image.
     */
    private MvvmBaseModel boundModel;

    public HomeArtProductItemHolder(View itemView, final Context ctx) {
        super(itemView);
        this.ctx = ctx;
        this.curView = itemView;
        imageView = (PhotoView) itemView.findViewById(R.id.imageView);
        imgBack = (ImageView) itemView.findViewById(R.id.imgBack);
        gifImageView = (GifImageView) itemView.findViewById(R.id.loadingImg);
        goodLayout = (GoodLayout) itemView.findViewById(R.id.goodLayout);
    }

    /**
     * Called on every bind, so each listener is set again here rather than in the constructor.
     * position is the raw adapter position, which can be far beyond the list size under the
     * looping adapter; it only reaches setDrawImgPos.
     */
    public void setData(final MvvmBaseModel model, final int position, final GoodLayout.GoodIFace iFace) {
        boundModel = model;
        imageView.setTapZoomable(false);
        goodLayout.setGoodIFace(iFace);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag for the current screen defaults to true, so the first click stores
                // false and the next stores true again; a context of neither activity changes no
                // flag but still posts the click event.
                if (ctx instanceof IndexActivity) {
                    boolean isShow = LocalDao.getInstance().getBoolean("", "home_info_show", true);
                    LocalDao.getInstance().saveBoolean("", "home_info_show", !isShow);
                } else if (ctx instanceof ArtBaseDetailActivity) {
                    boolean isShow = LocalDao.getInstance().getBoolean("", "detail_info_show", true);
                    LocalDao.getInstance().saveBoolean("", "detail_info_show", !isShow);
                }
                EventBus.getDefault().post(new HomeArtClickBusBean());
            }
        });

        goodLayout.setAutoPlay(false);
        // Stays empty for any other context, which skips the detail margin block below and sends
        // "" as the show type in every event.
        String showType = "";
        if (ctx instanceof IndexActivity) {
            showType = "home";
        } else if (ctx instanceof ArtBaseDetailActivity) {
            showType = "detail";
        }
        // Effectively-final copy so the listener lambdas can capture the show type.
        String finalShowType = showType;
        imageView.setOnViewDragListener(new OnViewDragListener() {
            @Override
            public void onDrag(float dx, float dy) {
                PhotoUserTouchEvent photoUserTouchEvent = new PhotoUserTouchEvent();
                // Each drag callback builds and posts a new event object; nothing is reused
                // between callbacks.
                photoUserTouchEvent.setType("2");
                photoUserTouchEvent.setShowType(finalShowType);
                EventBus.getDefault().post(photoUserTouchEvent);
            }
        });
        imageView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            PhotoUserTouchEvent photoUserTouchEvent = new PhotoUserTouchEvent();
            photoUserTouchEvent.setType("3");
            // Enlarge is true only when the factor is strictly above 1, so a factor of exactly 1
            // reports false.
            photoUserTouchEvent.setEnlarge(scaleFactor > 1);
            photoUserTouchEvent.setShowType(finalShowType);
            EventBus.getDefault().post(photoUserTouchEvent);
        });
        // Cleared first so a holder rebound to a non-product model keeps no double-tap handler
        // from the product it showed before.
        imageView.setOnViewTapListener(null);
        // Only product models get the indicator, like rules and image loading; any other model
        // leaves the previously shown image and background untouched.
        if (model instanceof HomeRecommendProductModel) {
            final HomeRecommendProductModel productModel = (HomeRecommendProductModel) model;
            imageView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {

                }

                @Override
                public void onViewDoubleTap(View view, float x, float y) {
                    // Product type "1" is gated on getSecrecy and every other type on
                    // getDrawSecrecy; only the value "1" plays the animation at the tap point and
                    // calls iFace.doGood. This check is separate from setCanGood below, which
                    // disables liking only for "2".
                    if ("1".equals(productModel.getProductType())) {
                        if ("1".equals(productModel.getSecrecy())) {
                            goodLayout.play(x, y);
                            iFace.doGood();
                        }
                    } else {
                        if ("1".equals(productModel.getDrawSecrecy())) {
                            goodLayout.play(x, y);
                            iFace.doGood();
                        }
                    }
                }
            });

            // Detail screen only: the indicator sits 48dp up when the bottom bar is shown;
            // otherwise it sits at 15dp when the stored detail flag is true (its default) and 48dp
            // when it is false.
            if ("detail".equals(showType)){
                if (productModel.isShowBottom()){
                    ((FrameLayout.LayoutParams) gifImageView.getLayoutParams()).bottomMargin = ScreenUtil.dip2px(ctx, 48);
                }else{
                    boolean isShow = LocalDao.getInstance().getBoolean("", "detail_info_show", true);
                    if (isShow){
                        ((FrameLayout.LayoutParams) gifImageView.getLayoutParams()).bottomMargin = ScreenUtil.dip2px(ctx, 15);
                    }else{
                        ((FrameLayout.LayoutParams) gifImageView.getLayoutParams()).bottomMargin = ScreenUtil.dip2px(ctx, 48);
                    }
                }
            }
            // The indicator is shown on every bind and hidden only by the two success paths below;
            // updateViewLayout applies any margin changed above.
            gifImageView.setVisibility(View.VISIBLE);
            gifImageView.bringToFront();
            ((ViewGroup) gifImageView.getRootView()).updateViewLayout(gifImageView, gifImageView.getLayoutParams());

            // Liking is switched off only when the relevant field equals "2"; null or any other
            // value enables it.
            if ("1".equals(productModel.getProductType())){
                if ("2".equals(productModel.getSecrecy())){
                    goodLayout.setCanGood(false);
                }else{
                    goodLayout.setCanGood(true);
                }
            }else{
                if ("2".equals(productModel.getDrawSecrecy())){
                    goodLayout.setCanGood(false);
                }else{
                    goodLayout.setCanGood(true);
                }
            }


            // The enhanced URL is used only when it is non-empty and isShowEnhance is true. For
            // example, enhance "b.jpg" with isShowEnhance false gives getImage(), and an empty
            // enhance always gives getImage().
            boolean isHasEnhance = !TextUtils.isEmpty(productModel.getImageEnhance());
            String image;
            if (isHasEnhance) {
                image = productModel.getImage();
                if (productModel.isShowEnhance()) {
                    image = productModel.getImageEnhance();
                }
            } else {
                image = productModel.getImage();
            }
            // Final copies for capture by the load callbacks.
            boolean finalIsHasEnhance = isHasEnhance;
            String url = image;
            imageView.setResetSuppMatrix(false);
            // Only HIGH-priority models trigger a full load with side effects; others use the
            // cache-only path at the end.
            if (productModel.getPriority() == Priority.HIGH){
                // A full display runs when there is no enhanced image or the enhanced one is
                // chosen. When an enhanced image exists but the original is chosen, the else
                // branch fetches the drawable and sets it by hand instead.
                if (!finalIsHasEnhance || productModel.isShowEnhance()){
                    CommonImageLoader.getLoader(ctx).load(url).placeholder(R.color.trans).fitCenter()
                            .priority(productModel.getPriority()).dontFadeOut()
                            .display(imageView, drawable -> {
                                // blurred copy of the image as background
                                CommonImageLoader.getLoader(ctx).load(url.contains("gif") ? productModel.getImageCrop() : url).fitXY().dontFadeOut()
                                        .displayCustomStyleImage(imgBack, new BlackBlurTransformation(23, 6));
                                // On success, the blurred background is loaded into imgBack, using
                                // getImageCrop when the URL contains "gif", and the indicator is
                                // hidden.
                                gifImageView.setVisibility(View.GONE);
                                ImageLoadEventBusBean loadEventBusBean = new ImageLoadEventBusBean();
                                // A product is reported by its id under type "product". Anything
                                // else is reported by drawId under type "draw", with the
                                // draw-first flag and the raw adapter position.
                                loadEventBusBean.setpPos(productModel.getParentPos());
                                if ("1".equals(productModel.getProductType())){
                                    loadEventBusBean.setType("product");
                                    loadEventBusBean.setId(productModel.getId());
                                }else{
                                    loadEventBusBean.setType("draw");
                                    loadEventBusBean.setDrawFirst(true);
                                    loadEventBusBean.setId(productModel.getDrawId());
                                    loadEventBusBean.setDrawImgPos(position);
                                }
                                // Keeps a shared high-water mark of loaded parent positions: with
                                // a stored 4, loading parent 3 leaves it at 4, while loading
                                // parent 6 raises it to 6.
                                if (productModel.getParentPos() > FlashIntentUtils.getInstance().getLoadSuccessImgPos()){
                                    FlashIntentUtils.getInstance().setLoadSuccessImgPos(productModel.getParentPos());
                                }
                                // A previous page is requested only for a visible model whose
                                // parentPos - 1 is above 0, so parent 5 asks for 4 and parent 1
                                // asks for none. The next page is always parentPos + 1.
                                if (productModel.isVisiable()){
                                    int preCachePage = productModel.getParentPos() - 1;
                                    if (preCachePage > 0){
                                        loadEventBusBean.setPreCachePage(preCachePage);
                                    }
                                }
                                loadEventBusBean.setNextCachePage(productModel.getParentPos() + 1);
                                loadEventBusBean.setShowType(finalShowType);
                                EventBus.getDefault().post(loadEventBusBean);
                            });
                }else{
                    // This path sets no blurred background, posts no load event and does not hide
                    // the indicator.
                    CommonImageLoader.getLoader(ctx).load(url).placeholder(R.color.trans)
                            .GetDrawable(drawable -> {
                                // Applies the drawable only if the holder is still bound to the
                                // same model and that model still wants the original image.
                                if (boundModel == productModel && finalIsHasEnhance && !productModel.isShowEnhance()) {
                                    imageView.setImageDrawable(drawable);
                                }
                            });
                }
            }else{
                // Cache-only load. On a hit, the blurred background is loaded and the indicator
                // hidden; a null drawable leaves the indicator visible and posts nothing.
                CommonImageLoader.getLoader(ctx).load(url).placeholder(R.color.trans).fitCenter()
                        .priority(productModel.getPriority()).dontFadeOut()
                        .onlyLoadFromCache(imageView, drawable -> {
                            if (drawable != null){
                                CommonImageLoader.getLoader(ctx).load(url.contains("gif") ? productModel.getImageCrop() : url).fitXY().dontFadeOut()
                                        .displayCustomStyleImage(imgBack, new BlackBlurTransformation(23, 6));
                                gifImageView.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }
}
