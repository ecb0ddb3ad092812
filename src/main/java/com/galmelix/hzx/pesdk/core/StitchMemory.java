/*
 * Keeps process-wide static caches for a stitching feature: a template list and a free list of
 * bitmaps, a matching pair of path lists, and plate data. saveBitmaps and saveBitmapPaths fill the
 * template list and copy its entries into the free list. The getters decode bitmaps from the
 * stored paths when a bitmap list is empty. updateBitmap and updatePath keep each pair of lists in
 * step. init must run first: it stores the Context and starts a background thread that writes four
 * filter groups and 24 filters to the database. release empties the caches and clears the flag
 * that thread checks before each insert.
 */
package com.galmelix.hzx.pesdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.db.AppDatabase;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterGroupBean;
import com.galmelix.hzx.pesdk.utils.STFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * function：缓存处理后的数据
 */
public class StitchMemory {
    /**
     * Template bitmaps. saveBitmaps and retrieveBitmapsFromSdcard replace this list, and release
     * recycles its entries.
     */
    private static ArrayList<Bitmap> mBitmaps = new ArrayList<>();
    /**
     * Template file paths, which getTemplateBitmaps decodes when mBitmaps is empty.
     */
    private static ArrayList<String> mPaths = new ArrayList<>();
    /**
     * Null until init creates it, and release only clears it.
     */
    private static SparseArray<Bitmap> mArtTempBitmap;
    /**
     * Starts as a copy of mPaths; when the sizes differ, slot 0 is the entry shared by every
     * template slot.
     */
    private static ArrayList<String> mFreePaths = new ArrayList<>();
    private static ArrayList<Bitmap> mFreeBitmaps = new ArrayList<>();
    /**
     * Plate data stored as given by savePlates and set back to null by release.
     */
    private static float[][][] mPlates;
    /**
     * Used by the seeding thread to read asset files, so it must be set before that thread runs.
     */
    private static Context mContext;

    /**
     * Filter names, where index i - 1 is the name of filter id i.
     */
    private static String[] filterNames;
    /**
     * Volatile because the seeding thread reads it while init and release write it on the calling
     * thread.
     */
    private static volatile boolean needUpdateDatabase = true;


    /**
     * The flag is set to true before the thread starts, so a new init re-enables the inserts that
     * an earlier release turned off.
     */
    public static void init(Context context) {
        needUpdateDatabase = true;
        mContext = context;
        loadDbData();
        mArtTempBitmap = new SparseArray<>();
    }


    /**
     * 获取模板数据
     */
    public static float[][][] getPlatesFromCache() {
        return mPlates;
    }


    /**
     * 获取艺术拼图的bitmap数据
     */
    public static ArrayList<Bitmap> getTemplateBitmaps() {
        //如果路径存在，bitmap为空，根据路径反向生成bitmap
        if (mBitmaps != null && mBitmaps.size() == 0 && mPaths != null && mPaths.size() != 0) {
            // Example: mBitmaps is empty and mPaths holds 3 paths, so the 3 files are decoded and
            // the result is cached in mBitmaps for later calls.
            return retrieveBitmapsFromSdcard(true);
        }
        return mBitmaps;
    }

    /**
     * 获取艺术拼图的路径
     */
    public static ArrayList<String> getTemplatePaths() {
        return mPaths;
    }


    /**
     * Removes each non-empty path from both path lists; the bitmap lists are left as they are.
     */
    public static void removeTargetPath(ArrayList<String> paths) {
        if (paths != null && paths.size() != 0) {
            for (String url : paths) {
                if (TextUtils.isEmpty(url)) continue;
                // ArrayList.remove(Object) drops only the first equal entry, and it does nothing
                // when the path is absent.
                mPaths.remove(url);
                mFreePaths.remove(url);
            }
        }
    }

    public static ArrayList<Bitmap> getFreeBitmaps() {
        //如果路径存在，bitmap为空，根据路径反向生成bitmap
        if (mFreeBitmaps != null && mFreeBitmaps.size() == 0 && mFreePaths != null && mFreePaths.size() != 0) {
            return retrieveBitmapsFromSdcard(false);
        }
        return mFreeBitmaps;
    }

    public static ArrayList<String> getFreePaths() {
        return mFreePaths;
    }


    /**
     * This is the same size comparison that updateBitmap and updatePath use to pick one-to-one or
     * one-to-many updating.
     */
    public static boolean isTemplateAndFreeSizeSame() {
        return mFreePaths.size() == mPaths.size();
    }


    /**
     * Decodes each path through STFileUtil.getBitmap with the fixed argument 1000 and skips files
     * that return null, so the result can be shorter than the path list. The result then replaces
     * the matching cached list.
     */
    private static ArrayList<Bitmap> retrieveBitmapsFromSdcard(boolean fromTemplate) {
        ArrayList<String> temp = fromTemplate ? mPaths : mFreePaths;
        int size = temp.size();
        ArrayList<Bitmap> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = STFileUtil.getBitmap(temp.get(i), 1000);
            if (bitmap != null) {
                list.add(bitmap);
            }
        }
        if (fromTemplate) {
            mBitmaps = list;
        } else {
            mFreeBitmaps = list;
        }
        return list;
    }


    public static void savePlates(float[][][] plates) {
        mPlates = plates;
    }


    /**
     * The caller's list itself becomes mBitmaps, while mFreeBitmaps gets a new list holding the
     * same Bitmap objects. If list is null, mBitmaps becomes null and mFreeBitmaps keeps its old
     * value.
     */
    public static void saveBitmaps(ArrayList<Bitmap> list) {
        mBitmaps = list;
        if (list != null) {
            int size = list.size();
            ArrayList temp = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                temp.add(list.get(i));
            }
            mFreeBitmaps = temp;
        }
    }

    @Deprecated
    public static SparseArray<Bitmap> getArtTempBitmaps() {
        return mArtTempBitmap;
    }


    /**
     * Same scheme as saveBitmaps: the caller's list is kept as mPaths and mFreePaths gets a new
     * list with the same strings.
     */
    public static void saveBitmapPaths(ArrayList<String> paths) {
        mPaths = paths;

        if (paths != null) {
            int size = paths.size();
            ArrayList temp = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                temp.add(paths.get(i));
            }
            mFreePaths = temp;
        }
    }


    /**
     * Example with 3 template and 1 free entry: a template update at index 2 sets only
     * mBitmaps[2]; a template update at index 0 sets slot 0 of both lists; a free update sets free
     * slot 0 and all 3 template slots.
     */
    public static void updateBitmap(int index, Bitmap newBitmap, boolean fromTemplate) {
        //两者条件下，均不做更新操作
        if(mBitmaps==null || mFreeBitmaps==null) return;
        int size1 = mBitmaps.size();
        int size2 = mFreeBitmaps.size();
        // The index is checked only against the template size, and a negative index makes set
        // throw.
        if(size1==0 || size2==0 || index>=size1) return;
        if (size1 == size2) {
            //一一对应，此时下标对应关系无误
            mBitmaps.set(index, newBitmap);
            mFreeBitmaps.set(index, newBitmap);
        } else {
            //一对多，只有两种情况，一种基于模板换色，另一种是基于自由拼图换色
            if (fromTemplate) {
                //基于模版换色
                if (index == 0) {//注意：模板换色如果更新的时0位，则自由拼图和模版同时更新
                    mFreeBitmaps.set(index, newBitmap);
                    mBitmaps.set(index, newBitmap);
                } else {
                    mBitmaps.set(index, newBitmap);
                }
            } else {
                //基于自由拼图换色
                mFreeBitmaps.set(0, newBitmap);
                for (int i = 0; i < size1; i++) {
                    mBitmaps.set(i, newBitmap);
                }
            }
        }
    }


    /**
     * Mirrors updateBitmap for the path lists, so the two pairs stay aligned when both are called
     * with the same arguments.
     */
    public static void updatePath(int index, String newPath, boolean fromTemplate) {
        //两者条件下，均不做更新操作
        if(mPaths==null || mFreePaths==null) return;
        int size1 = mPaths.size();
        int size2 = mFreePaths.size();
        if(size1==0 || size2==0 || index>=size1) return;
        if (size1 == size2) {
            //一一对应，此时下标对应关系无误
            mPaths.set(index, newPath);
            mFreePaths.set(index, newPath);
        } else {
            //一对多，只有两种情况，一种基于模板换色，另一种是基于自由拼图换色
            if (fromTemplate) {
                //基于模版换色
                if (index == 0) {//注意：模板换色如果更新的时0位，则自由拼图和模版同时更新
                    mFreePaths.set(index, newPath);
                    mPaths.set(index, newPath);
                } else {
                    mPaths.set(index, newPath);
                }
            } else {
                //基于自由拼图换色
                mFreePaths.set(0, newPath);
                for (int i = 0; i < size1; i++) {
                    mPaths.set(i, newPath);
                }
            }
        }
    }


    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return mContext;
    }


    /**
     * initFilterArray runs before the thread starts because the thread reads filterNames. Insert
     * exceptions are printed and then ignored.
     */
    private static void loadDbData() {
        initFilterArray();
        new Thread(new Runnable() {
            @Override
            public void run() {

                ArrayList<FilterGroupBean> dbs = new ArrayList<>(5);
                FilterGroupBean groupBean = new FilterGroupBean();
                groupBean.setFilterGroupId(1);
                groupBean.setFilterGroupName("糖果");
                dbs.add(groupBean);

                groupBean = new FilterGroupBean();
                groupBean.setFilterGroupId(2);
                groupBean.setFilterGroupName("温暖");
                dbs.add(groupBean);

                groupBean = new FilterGroupBean();
                groupBean.setFilterGroupId(3);
                groupBean.setFilterGroupName("青春");
                dbs.add(groupBean);

                groupBean = new FilterGroupBean();
                groupBean.setFilterGroupId(4);
                groupBean.setFilterGroupName("回忆");
                dbs.add(groupBean);

                // The flag is checked again before each insert, so a release between the two
                // checks can let the groups be written while the filters are skipped.
                if (needUpdateDatabase) {
                    try {
                        AppDatabase.getInstance().FilterGroupDao().insertAll(dbs);
                        STLog.i("插入完成，初始化完成");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    STLog.i("更新滤镜组失败");
                }


                //单组数据
                List<FilterBean> audios = new ArrayList<>(24);
                for (int i = 1, len = 1 + 24; i < len; i++) {
                    FilterBean filterBean = new FilterBean();
                    filterBean.setId(i);
                    filterBean.setName(filterNames[i - 1]);
                    filterBean.setOverlayIntension(0.5f);
                    // Six filters go to each group; for example, id 13 falls past 12 and lands in
                    // group 3.
                    if (i <= 6) {
                        filterBean.setGroupId(1);
                    } else if (i <= 12) {
                        filterBean.setGroupId(2);
                    } else if (i <= 18) {
                        filterBean.setGroupId(3);
                    } else if (i <= 24) {
                        filterBean.setGroupId(4);
                    } else {
                        filterBean.setGroupId(5);
                    }

                    if (i <= 24) {
                        filterBean.setMixied(0.8f);
                    } else {
                        filterBean.setMixied(0.4f);
                    }
                    filterBean.setSmoothing(0.5f);

                    // The LUT comes from the asset named filter<i>.png. If the data is null or has
                    // fewer than 2 bytes, the LUT stays unset, but the filter is still inserted.
                    byte data[] = STFileUtil.getFromAssets("filter" + i + ".png", mContext);
                    if (data != null && data.length > 1) {
                        filterBean.setLut(data);
                    }
                    audios.add(filterBean);
                }
                if (needUpdateDatabase) {
                    try {
                        AppDatabase.getInstance().filterDao().insertAll(audios);
                        STLog.i("插入完成，初始化完成");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    STLog.i("插入失败，取消更新数据库");
                }
            }
        }).start();


    }


    private static void initFilterArray() {
        filterNames = new String[]{"甜美", "松脆", "清爽", "醇香", "浓郁",
                "苦涩","日喧", "回春", "和畅", "大地",
                "夕阳", "丽日","风华", "敏锐", "奔放",
                "懵懂", "无悔","憧憬", "明媚", "沧桑", "梦莹", "锦瑟", "和煦","思潮"};
    }




    /**
     * The lists are emptied but stay non-null for later saves. Only the bitmaps in mBitmaps are
     * recycled; the free and SparseArray entries are just cleared.
     */
    public static void release() {
        if (mPaths != null) {
            mPaths.clear();
        }
        if (mArtTempBitmap != null) {
            mArtTempBitmap.clear();
        }
        if (mFreePaths != null) {
            mFreePaths.clear();
        }
        if (mFreeBitmaps != null) {
            mFreeBitmaps.clear();
        }
        if (mBitmaps != null) {
            // Each bitmap is recycled one step behind the loop and the last one after it. The
            // isRecycled check matters because one Bitmap can fill several slots, for example
            // after a free-mode updateBitmap.
            Bitmap preBitmap = null;
            for (Bitmap bitmap : mBitmaps) {
                if (preBitmap != null && !preBitmap.isRecycled()) {
                    preBitmap.recycle();
                }
                preBitmap = bitmap;
            }
            if (preBitmap != null && !preBitmap.isRecycled()) {
                preBitmap.recycle();
            }
            mBitmaps.clear();
        }
        mPlates = null;
        // This stops any inserts that a still-running seeding thread has not reached yet.
        needUpdateDatabase = false;
        System.gc();
        STLog.e("stitch memory release success");
    }


}
