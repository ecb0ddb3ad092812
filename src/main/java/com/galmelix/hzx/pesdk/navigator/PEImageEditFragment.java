/*
 * Shows one picture of a multi-picture editor, picked by the position passed to newInstance and
 * read back in onCreateView. The hosting context implements PEImageEditIFace, which supplies the
 * path and PicEditBean for the position and receives the crop-all and filter-all clicks. EventBus
 * events refresh the bitmap or toggle the two buttons for this position, or for every page when
 * the event position is -1. A bitmap comes from an event, the shared memory cache or a background
 * decode of the file, and each is shown on the UI thread with the bean's stored transform.
 */
package com.galmelix.hzx.pesdk.navigator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.bean.PicEditBean;
import com.galmelix.hzx.pesdk.bean.RefreshImageBean;
import com.galmelix.hzx.pesdk.bean.ShowHideCropAllBean;
import com.galmelix.hzx.pesdk.bean.ShowHideEffectAllBean;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;
import com.galmelix.hzx.pesdk.utils.EditLruCache;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.utils.LogUtils;
import com.galmelix.hzx.pesdk.view.CutImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PEImageEditFragment extends Fragment {
    private int mPos;
    private CutImageView mContentIv;
    private View mProgress, mAllCrop, mAllEffect;
    private PEImageEditIFace peImageEditIFace;
    /**
     * Static, so every instance of this fragment shares these three worker threads for file
     * decoding.
     */
    private static final ExecutorService FIXED_THREAD_POOL = Executors.newFixedThreadPool(3);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the context does not implement the interface the field stays null, and loadBitmap
        // and resetMatrix then do nothing.
        if (context instanceof PEImageEditIFace) {
            peImageEditIFace = (PEImageEditIFace) context;
        }
    }

    public static PEImageEditFragment newInstance(int pos) {
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        PEImageEditFragment fragment = new PEImageEditFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events are received from creation until
        // destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshImageBean bean) {
        // Only the page whose position matches reacts; a null bitmap in the event makes loadBitmap
        // fall back to the cache or the file.
        if (mPos == bean.pos) {
            loadBitmap(bean.bitmap);
        }
    }

    @Subscribe
    public void showCropAll(ShowHideCropAllBean bean) {
        // A position of -1 targets every page. The flag is written to the PicEditBean first so
        // that a recreated view restores the same visibility in onCreateView.
        if (mPos == bean.pos || bean.pos == -1) {
            peImageEditIFace.getPicEditBeanByPos(mPos).setShowAllCrop(bean.show);
            if (bean.show) {
                mAllCrop.setVisibility(View.VISIBLE);
            } else {
                mAllCrop.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void showEffectAll(ShowHideEffectAllBean bean) {
        if (mPos == bean.pos || bean.pos == -1) {
            peImageEditIFace.getPicEditBeanByPos(mPos).setShowAllFilter(bean.show);
            if (bean.show) {
                mAllEffect.setVisibility(View.VISIBLE);
            } else {
                mAllEffect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pe_frg_image_edit, container, false);
        // mPos is read here rather than in onCreate, so it stays 0 until the view is created.
        mPos = getArguments().getInt("pos");
        mContentIv = (CutImageView) view.findViewById(R.id.picIv);
        mAllCrop = view.findViewById(R.id.all_crop);
        mAllEffect = view.findViewById(R.id.all_effect);
        mProgress = view.findViewById(R.id.progress);
        // Hides the button at once and hands this position to allCrop on the host.
        mAllCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                peImageEditIFace.allCrop(mPos);
            }
        });
        mAllEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                peImageEditIFace.allFilter(mPos);
            }
        });
        // No incoming bitmap here, so the cache or the file path supplies it.
        loadBitmap(null);
        PicEditBean bean = peImageEditIFace.getPicEditBeanByPos(mPos);
        if (bean != null) {
            if (bean.isShowAllCrop()) {
                mAllCrop.setVisibility(View.VISIBLE);
            } else {
                mAllCrop.setVisibility(View.GONE);
            }
            if (bean.isShowAllEffect()) {
                mAllEffect.setVisibility(View.VISIBLE);
            } else {
                mAllEffect.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Uses the first source that yields a bitmap: the given bitmap after resizeImage with 1080 and
     * false, then the memory cache keyed by this position's path, then a background decode of that
     * file. For example, a null argument with a cache miss and a non-empty path shows the progress
     * view and decodes on the pool, while an empty path leaves the view unchanged.
     */
    private void loadBitmap(Bitmap bitmap) {
        if (peImageEditIFace == null) {
            return;
        }
        long start = System.currentTimeMillis();
        Bitmap bmp;
        if (bitmap != null)
            bmp = BitmapUtils.resizeImage(bitmap, 1080, false);
        else
            bmp = null;
        if (bmp == null) {
            bmp = EditLruCache.getInstance().getBitmapFromMemoryCache(peImageEditIFace.getPathByPos(mPos));
        }
        if (bmp != null) {
            setNowBitmap(bmp);
        }
        if (bmp == null && !TextUtils.isEmpty(peImageEditIFace.getPathByPos(mPos))) {
            mProgress.setVisibility(View.VISIBLE);
            final String path = peImageEditIFace.getPathByPos(mPos);
            FIXED_THREAD_POOL.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread; setNowBitmap posts to the view, so the view is
                    // touched only on the UI thread. The result is cached under the path so later
                    // loads skip the file.
                    final Bitmap bitmap = BitmapUtils.resizeImage(FileUtil.getBitmap(path), 1080, true);
                    // A failed decode still has to hide the progress view, which is posted back to
                    // the UI thread.
                    if (bitmap == null) {
                        mProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgress.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                    setNowBitmap(bitmap);
                    EditLruCache.getInstance().addBitmapToMemoryCache(path, bitmap);
                }
            });
        }
        // Measures only the synchronous part; a background decode finishes after this log.
        LogUtils.d("###LoadBitmap Spend:" + (System.currentTimeMillis() - start));
    }

    /**
     * Posting to the image view lets this be called from a pool thread; each new bitmap hides the
     * progress view and reapplies the stored transform.
     */
    public void setNowBitmap(final Bitmap bmp) {
        if (bmp != null) {
            mContentIv.post(new Runnable() {
                @Override
                public void run() {
                    mProgress.setVisibility(View.GONE);
                    mContentIv.setBitmap(bmp);
                    resetMatrix();
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the bitmap from the view when the fragment leaves its context.
        mContentIv.setBitmap(null);
    }

    /**
     * Applies the bean's origin width, flips, rotation and rect before the view's matrix reset;
     * without a bean only the reset runs.
     */
    private void resetMatrix() {
        if (peImageEditIFace != null) {
            PicEditBean picEditBean = peImageEditIFace.getPicEditBeanByPos(mPos);
            if (picEditBean != null) {
                mContentIv.setOriginWidth(picEditBean.getOriginWidth());
                mContentIv.setFlipX(picEditBean.getFlipX());
                mContentIv.setFlipY(picEditBean.getFlipY());
                mContentIv.setRotate(picEditBean.getRotate());
                mContentIv.updateRect(picEditBean.getLeft(), picEditBean.getTop(), picEditBean.getRight(), picEditBean.getBottom());
            }
            mContentIv.resetMatrix();
        }
    }

}
