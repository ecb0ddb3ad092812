/*
 * Loads images through Glide on behalf of the `ImageLoaderBuilder` base class, whose inherited
 * fields describe the source, placeholders, caching, size, scale type and animation. Every display
 * or get method follows the same path. A private get*Request helper picks the source and the
 * output type (Drawable, Bitmap, File or GIF). `requestOptions()` turns the inherited fields into
 * Glide options, and a transition, transformations or listener may be added before the request
 * goes into an `ImageView` or a callback target. `init` must run before any load, because it
 * assigns the shared request manager that every helper uses.
 */
package com.task.force.commonacc.sdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.task.force.commonacc.sdk.BaseApplication;
import com.task.force.commonacc.sdk.imageloader.transformation.BlackWhiteTransformation;
import com.task.force.commonacc.sdk.imageloader.transformation.GlideCircleTransformation;
import com.task.force.commonacc.sdk.imageloader.transformation.RoundBitmapTransformation;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Glide实现
 */

public class GlideImageLoader extends ImageLoaderBuilder {

    /**
     * Generated Glide request manager bound to the application, so loads started here follow the
     * application lifecycle rather than an activity's. It stays null until `init` runs.
     */
    private GlideRequests requestManager;

    /**
     * Package-private, so instances can only be created from inside this package.
     */
    GlideImageLoader() {}

    //初始化Glide方法
    @Override
    public void init(Context context) {
        // The base class is initialised first, then the manager is created from the application
        // object rather than from the passed context.
        super.init(context);
        requestManager = GlideApp.with(BaseApplication.getApplication());
    }

    /**
     * Returns the generated manager typed as the plain Glide `RequestManager`, or null if `init`
     * has not been called.
     */
    public RequestManager getManager() {
        return requestManager;
    }

    /**
     * Clears only Glide's memory cache; the disk cache is kept. Glide requires this call on the
     * main thread.
     */
    @Override
    public void clear() {
        GlideApp.get(BaseApplication.getApplication()).clearMemory();
    }

    /**
     * 普通图片加载
     *
     * @param i 加载图片控件
     */
    @Override
    public void display(ImageView i) {
        // When `fadeOut` is set, a cross-fade transition is added before the options; otherwise
        // the result is shown without it.
        if (fadeOut) {
            getDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions()).into(i);
        } else {
            getDrawableRequest().apply(requestOptions()).into(i);
        }
    }


    /**
     * Decodes a single video frame as a Bitmap at the given time in microseconds, using the same
     * options and fade rule as `display`.
     */
    @Override
    public void displayFrame(ImageView i, long frameTimeMicros) {
        // 3: 取最接近指定时间的帧
        RequestOptions requestOptions = requestOptions().frame(frameTimeMicros).set(VideoDecoder.FRAME_OPTION, 3);

        if (fadeOut) {
            getBitmapRequest().transition(BitmapTransitionOptions.withCrossFade()).apply(requestOptions).into(i);
        } else {
            getBitmapRequest().apply(requestOptions).into(i);
        }
    }

    /**
     * 本地加载图片
     *
     * @param i 加载图片控件
     */
    @Override
    public void displayLocal(ImageView i) {
        // Same as `display`, except that a URL source is loaded as a raw string through
        // `getLocalDrawableRequest` instead of being wrapped.
        if (fadeOut) {
            getLocalDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions()).into(i);
        } else {
            getLocalDrawableRequest().apply(requestOptions()).into(i);
        }
    }

    /**
     * 加载成功与否的监听图片加载
     *
     * @param i        加载图片的控件
     * @param listener 图片加载的监听器
     */
    @Override
    public void display(ImageView i, final ImageLoaderListener listener) {
        // Both listener branches report a failure as `onLoadingComplete(null)` and a success as
        // the drawable. Each returns false, so Glide still sets the resource or the error drawable
        // on the view itself.
        if (fadeOut) {
            getDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadingComplete(null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadingComplete(resource);
                    return false;
                }
            }).into(i);
        } else {
            getDrawableRequest().apply(requestOptions()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadingComplete(null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadingComplete(resource);
                    return false;
                }
            }).into(i);
        }
    }

    /**
     * 圆角加载
     *
     * @param roundDp 圆角大小
     * @param i       加载图片的ImageView
     */
    @Override
    public void displayRoundCornerImage(float roundDp, ImageView i) {
        // `transform()` replaces any scale transform that `requestOptions()` set, so the scale
        // type is put back first and the rounding runs second, on the scaled bitmap.
        if (fadeOut) {
            getDrawableRequest()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions().transform(new MultiTransformation(getImageScaleType(), new RoundBitmapTransformation(roundDp))))
                    .into(i);
        } else {
            getDrawableRequest()
                    .apply(requestOptions().transform(new MultiTransformation(getImageScaleType(), new RoundBitmapTransformation(roundDp))))
                    .into(i);
        }
    }

    /**
     * 显示缩略图形式的圆角加载
     *
     * @param roundDp 圆角大小
     * @param i       需要加载图片的控件ImageView
     * @param perview 是否需要预览
     */
    @Override
    public void displayRoundCornerImage(float roundDp, ImageView i, boolean perview) {
        // Without preview this is exactly the plain rounded-corner load. With preview, the
        // placeholder resource is also loaded as a thumbnail with the same rounded options.
        if (!perview) {
            displayRoundCornerImage(roundDp, i);
        } else {
            // One options object is shared by the main request and the thumbnail, so both get the
            // same scaling and corner radius.
            RequestOptions options = requestOptions().transform(new MultiTransformation(getImageScaleType(), new RoundBitmapTransformation(roundDp)));

            GlideRequest<Drawable> thumbnailRequest;

            if (fadeOut) {
                thumbnailRequest = getDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(options);
            } else {
                thumbnailRequest = getDrawableRequest().apply(options);
            }

            // A zero `placeHolderId` means no placeholder, so there is nothing to show as a
            // thumbnail. The main request then goes straight into the view.
            if (placeHolderId != 0) {
                // The thumbnail loads the placeholder resource through the shared manager and
                // shows it rounded until the full image arrives. The cross-fade, if any, is set
                // only on the main request.
                thumbnailRequest.thumbnail(requestManager.load(placeHolderId).apply(options)).into(i);
            } else {
                thumbnailRequest.into(i);
            }
        }
    }

    /**
     * 以圆形的形式加载图片
     *
     * @param i 需要加载图片的ImageView
     */
    @Override
    public void displayCircleImage(ImageView i) {
        // The scale type is put back ahead of the circle transformation because `transform()`
        // drops the scaling set in `requestOptions()`.
        if (fadeOut) {
            getDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions().transform(new MultiTransformation(getImageScaleType(), new GlideCircleTransformation()))).into(i);
        } else {
            getDrawableRequest().apply(requestOptions().transform(new MultiTransformation(getImageScaleType(), new GlideCircleTransformation()))).into(i);
        }
    }

    /**
     * 加载模糊的图片
     *
     * @param i       需要加载图片的控件
     * @param blurDp: 模糊的大小
     */
    @Override
    public void displayBlurImage(ImageView i, float blurDp) {
        // The float blur size is cut down to an int before it is passed on, so 12.7 becomes 12.
        // The blur runs after the scale transform.
        if (fadeOut) {
            getDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions().transform(new MultiTransformation(getImageScaleType(), new BlurTransformation((int) blurDp, 3)))).into(i);
        } else {
            getDrawableRequest().apply(requestOptions().transform(new MultiTransformation(getImageScaleType(), new BlurTransformation((int) blurDp, 3)))).into(i);
        }


    }

    /**
     * 以黑白的色调加载
     *
     * @param i 需要加载图片的控件ImageView
     */
    @Override
    public void displayBlackWhiteImage(ImageView i) {
        // Applies the scale type and then the black-and-white transformation, with the same fade
        // rule as the other display methods.
        if (fadeOut) {
            getDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions().transform(new MultiTransformation(getImageScaleType(), new BlackWhiteTransformation()))).into(i);
        } else {
            getDrawableRequest().apply(requestOptions().transform(new MultiTransformation(getImageScaleType(), new BlackWhiteTransformation()))).into(i);
        }
    }

    /**
     * 以自定义的样式加载图片
     *
     * @param i                  需要加载的ImageView
     * @param bitmapTransformation 自定义的样式
     */
    @Override
    public void displayCustomStyleImage(ImageView i, BitmapTransformation bitmapTransformation) {
        // `getBitmapTransformation` decides whether the scale type runs ahead of the caller's
        // transformation, based on `noScaleType`.
        if (fadeOut) {
            getDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions().transform(new MultiTransformation(getBitmapTransformation(bitmapTransformation)))).into(i);
        } else {
            getDrawableRequest().apply(requestOptions().transform(new MultiTransformation(getBitmapTransformation(bitmapTransformation)))).into(i);
        }
    }

    /**
     * 以自定义的样式加载图片
     *
     * @param i                  需要加载的ImageView
     * @param bitmapTransformation 自定义的样式，该形式为预览模式
     * @param perview            是否设置预览
     */
    @Override
    public void displayCustomStyleImage(ImageView i, BitmapTransformation bitmapTransformation, boolean perview) {
        // Mirrors the preview form of `displayRoundCornerImage`, but uses the caller's
        // transformation, with the scale type placed ahead of it unless `noScaleType` is set.
        if (!perview) {
            displayCustomStyleImage(i, bitmapTransformation);
        } else {
            RequestOptions options = requestOptions().transform(new MultiTransformation(getBitmapTransformation(bitmapTransformation)));

            GlideRequest<Drawable> thumbnailRequest;

            if (fadeOut) {
                thumbnailRequest = getDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(options);
            } else {
                thumbnailRequest = getDrawableRequest().apply(options);
            }

            if (placeHolderId != 0) {
                thumbnailRequest.thumbnail(requestManager.load(placeHolderId).apply(options)).into(i);
            } else {
                thumbnailRequest.into(i);
            }


        }
    }

    /**
     * 以自定义的样式、加载成功与否的监听器加载图片
     */
    @Override
    public void displayCustomStyleImageWithLoadListener(ImageView i, BitmapTransformation bitmapTransformation, final ImageLoaderListener listener) {
        // Combines the custom-style chain with the same null-on-failure listener used by
        // `display(ImageView, ImageLoaderListener)`. Returning false leaves it to Glide to update
        // the view.
        if (fadeOut) {
            getDrawableRequest().transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions().transform(new MultiTransformation(getBitmapTransformation(bitmapTransformation)))).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadingComplete(null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadingComplete(resource);
                    return false;
                }
            }).into(i);
        } else {
            getDrawableRequest().apply(requestOptions().transform(new MultiTransformation(getBitmapTransformation(bitmapTransformation)))).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadingComplete(null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadingComplete(resource);
                    return false;
                }
            }).into(i);
        }
    }

    /**
     * 以Drawable的形式获取资源
     *
     * @param loadDrawableFinish Do what you like use this outside
     */
    @Override
    public void GetDrawable(final ImageLoaderBuilder.LoadDrawableFinishListener loadDrawableFinish) {
        // Loads into a `SimpleTarget` instead of a view, so there is no view sizing. Only success
        // is forwarded: a failed load never reaches `loadDrawableFinish`.
        getDrawableRequest().apply(requestOptions()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                loadDrawableFinish.onLoadFinish(resource);
            }
        });
    }

    /**
     * Unlike `displayCustomStyleImage`, the transformation is applied on its own with no scale
     * type ahead of it, and it replaces any scaling from `requestOptions()`.
     */
    @Override
    public void GetDrawable(BitmapTransformation bitmapTransformation, final ImageLoaderBuilder.LoadDrawableFinishListener loadDrawableFinish) {
        getDrawableRequest().apply(requestOptions().transform(bitmapTransformation)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                loadDrawableFinish.onLoadFinish(resource);
            }
        });
    }

    /**
     * 以Bitmap的形式获取资源
     *
     * @param loadBitmapFinish Do what you like use this outside
     */
    @Override
    public void GetBitmap(final ImageLoaderBuilder.LoadBitmapFinishListener loadBitmapFinish) {
        // Success-only Bitmap callback; a failure is never reported to `loadBitmapFinish`.
        getBitmapRequest().apply(requestOptions()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loadBitmapFinish.onLoadFinish(resource);
            }
        });
    }

    /**
     * Same as `GetBitmap`, but it also overrides `onLoadFailed`, so the caller hears about
     * failures through `onLoadFailed()` with no argument.
     */
    @Override
    public void GetBitmap1(final ImageLoaderBuilder.LoadBitmapFinishListener1 loadBitmapFinish) {
        getBitmapRequest().apply(requestOptions()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loadBitmapFinish.onLoadFinish(resource);
            }
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                loadBitmapFinish.onLoadFailed();
            }
        });
    }

    /**
     * The key is captured and passed back unchanged with the bitmap, so one listener can tell
     * several loads apart.
     */
    @Override
    public void GetBitmap(final int key, final ImageLoaderBuilder.LoadBitmapFinishWithKeyListener loadBitmapFinish) {
        getBitmapRequest().apply(requestOptions()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loadBitmapFinish.onLoadFinish(key, resource);
            }
        });
    }

    /**
     * Fetches the source as a `File` through `getFileRequest`, which uses the same source order
     * and URL wrapping as the drawable path. Only success is forwarded.
     */
    @Override
    public void GetFile(final loadFileFinishListener loadFileFinishListener) {
        getFileRequest().apply(requestOptions()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                loadFileFinishListener.onLoadFinish(resource);
            }
        });
    }

    /**
     * Decodes the source as an animated `GifDrawable`; a source that is not a GIF ends in a
     * failure, which this target does not forward.
     */
    @Override
    public void getGif(final loadGifFinishListener loadGifFinishListener) {
        getGifRequest().apply(requestOptions()).into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                loadGifFinishListener.onLoadFinish(resource);
            }
        });
    }

    /**
     * 强制从缓存中获取图片，不进行网络请求
     *
     * @param i        加载图片的控件
     * @param listener 加载图片回调
     */
    @Override
    public void onlyLoadFromCache(ImageView i, final ImageLoaderListener listener) {
        // `onlyRetrieveFromCache(true)` makes Glide fail rather than fetch from the source, and
        // the listener then gets null. When `cacheFile` was false, the disk strategy is NONE, so
        // only the memory cache can satisfy this.
        getDrawableRequest().apply(requestOptions().onlyRetrieveFromCache(true)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onLoadingComplete(null);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onLoadingComplete(resource);
                return false;
            }
        }).into(i);
    }

    /**
     * 取消加载
     *
     * @param view 需要取消加载的控件
     */
    @Override
    public void cancleLoad(ImageView view) {
        // The manager comes from the view's own context, not from the shared application-bound
        // field. Clearing also releases the resource Glide had set on the view.
        GlideApp.with(view.getContext()).clear(view);
    }

    //以Bitmap作为资源进行加载
    private GlideRequest<Bitmap> getBitmapRequest() {
        // The source is chosen in a fixed order: a non-zero resource id first, then the URI, then
        // the file, and the URL string last. For example, with `imgId` 0 and both `imgUri` and
        // `imgFile` set, the URI is loaded.
        if (imgId != 0) {
            return requestManager.asBitmap().load(imgId);
        } else if (imgUri != null) {
            return requestManager.asBitmap().load(imgUri);
        } else if (imgFile != null) {
            return requestManager.asBitmap().load(imgFile);
        } else {
            return requestManager.asBitmap().load(imgUrl.toString());
        }
    }

    //以Drawable作为资源进行加载
    private GlideRequest<Drawable> getDrawableRequest() {
        // Same source order as `getBitmapRequest`, but a non-empty URL is wrapped before loading.
        if (imgId != 0) {
            return requestManager.asDrawable().load(imgId);
        } else if (imgUri != null) {
            return requestManager.asDrawable().load(imgUri);
        } else if (imgFile != null) {
            return requestManager.asDrawable().load(imgFile);
        } else {
            try {
                // An empty URL is passed on as a plain string, with no wrapping.
                if (TextUtils.isEmpty(imgUrl)){
                    return requestManager.asDrawable().load(imgUrl.toString());
                }else {
                    // The text is parsed as a `java.net.URL` and wrapped in `IGalleryGlideUrl`,
                    // and that object becomes the Glide model instead of the string.
                    IGalleryGlideUrl glideUrl =  new IGalleryGlideUrl(new URL(imgUrl.toString()));
                    return requestManager.asDrawable().load(glideUrl);
                }
            } catch (MalformedURLException e) {
                // A string `URL` cannot parse, such as one without a protocol like "abc", falls
                // back to loading the raw string, so the request is still made.
                e.printStackTrace();
                return requestManager.asDrawable().load(imgUrl.toString());
            }
        }
    }

    //以LocalDrawable作为资源进行加载
    private GlideRequest<Drawable> getLocalDrawableRequest() {
        // Same order as `getDrawableRequest`, but the URL is always loaded as a plain string and
        // never wrapped.
        if (imgId != 0) {
            return requestManager.asDrawable().load(imgId);
        } else if (imgUri != null) {
            return requestManager.asDrawable().load(imgUri);
        } else if (imgFile != null) {
            return requestManager.asDrawable().load(imgFile);
        } else {
            return requestManager.asDrawable().load(imgUrl.toString());
        }
    }

    /**
     * GIF variant of `getDrawableRequest`: same source order, same wrapping of non-empty URLs, and
     * the same raw-string fallback on a parse failure.
     */
    private GlideRequest<GifDrawable> getGifRequest() {
        if (imgId != 0) {
            return requestManager.asGif().load(imgId);
        } else if (imgUri != null) {
            return requestManager.asGif().load(imgUri);
        } else if (imgFile != null) {
            return requestManager.asGif().load(imgFile);
        } else {
            try {
                if (TextUtils.isEmpty(imgUrl)){
                    return requestManager.asGif().load(imgUrl.toString());
                }else {
                    IGalleryGlideUrl glideUrl =  new IGalleryGlideUrl(new URL(imgUrl.toString()));
                    return requestManager.asGif().load(glideUrl);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return requestManager.asGif().load(imgUrl.toString());
            }
        }
    }

    /**
     * File variant of `getDrawableRequest`: same source order, same wrapping and same fallback
     * when the URL cannot be parsed.
     */
    private GlideRequest<File> getFileRequest() {
        if (imgId != 0) {
            return requestManager.asFile().load(imgId);
        } else if (imgUri != null) {
            return requestManager.asFile().load(imgUri);
        } else if (imgFile != null) {
            return requestManager.asFile().load(imgFile);
        } else {
            try {
                if (TextUtils.isEmpty(imgUrl)){
                    return requestManager.asFile().load(imgUrl.toString());
                }else {
                    IGalleryGlideUrl glideUrl =  new IGalleryGlideUrl(new URL(imgUrl.toString()));
                    return requestManager.asFile().load(glideUrl);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return requestManager.asFile().load(imgUrl.toString());
            }
        }
    }

    /**
     * 根据当前的参数获取加载参数配置
     *
     * @return RequestOptions
     */
    private RequestOptions requestOptions() {
        // Builds a new options object on each call from the current inherited fields. If
        // `needCache` is false, the memory cache is skipped. If `cacheFile` is true, Glide picks
        // the disk strategy itself; otherwise nothing is written to disk.
        RequestOptions options = new RequestOptions()
                .error(errorId)
                .placeholder(placeHolderId)
                .skipMemoryCache(!needCache)//是否允许内存缓存 true表示不允许
                .diskCacheStrategy(cacheFile ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        // A fixed size is used only when both dimensions are positive, and then no scale transform
        // is added. With width 200 and height 0, the size is ignored and `scale_type` decides the
        // scaling.
        if (height > 0 && width > 0) {
            options.override(width, height);
        } else {
            // `FIT_XY` and `CENTER_CROP` both end up as center crop here. Any other value adds no
            // scaling at all.
            switch (scale_type) {
                case FIT_CENTER:
                    options.fitCenter();
                    break;
                case CENTER_CROP:
                    options.centerCrop();
                    break;
                case CIRCLE_CROP:
                    // A later transform replaces an earlier one, so the circle crop comes last.
                    options.centerCrop();
                    options.circleCrop();
                    break;
                case FIT_XY:
                    options.centerCrop();
                    break;
                case CENTER_INSIDE:
                    options.centerInside();
                    break;
                default:
                    break;
            }
        }
        // When `animate` is false, all Glide animations are turned off for this request, including
        // any transition set on the request builder.
        if (!animate) options.dontAnimate();
        return options;
    }

    /**
     * With `noScaleType` set, only the caller's transformation is used. Otherwise the scale type
     * comes first, and the `MultiTransformation` built from this array applies the transformations
     * in that order.
     */
    private BitmapTransformation[] getBitmapTransformation(BitmapTransformation bt) {
        if (noScaleType) {
            return new BitmapTransformation[]{bt};
        } else {
            return new BitmapTransformation[]{getImageScaleType(), bt};
        }
    }

    /**
     * Returns a new Bitmap transformation that matches `scale_type`, for use inside
     * `MultiTransformation`. `FIT_XY`, and any value not listed, fall back to `CenterCrop`. Unlike
     * `requestOptions()`, `CIRCLE_CROP` here gives a circle crop alone, with no center crop before
     * it.
     */
    private BitmapTransformation getImageScaleType() {
        switch (scale_type) {
            case FIT_CENTER:
                return new FitCenter();
            case CENTER_CROP:
                return new CenterCrop();
            case CIRCLE_CROP:
                return new CircleCrop();
            case FIT_XY:
                return new CenterCrop();
            case CENTER_INSIDE:
                return new CenterInside();
            default:
                return new CenterCrop();
        }
    }
}
