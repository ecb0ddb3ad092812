/*
 * Keeps three families of editor backgrounds (template groups and their details, free backgrounds,
 * poster backgrounds) in local databases and refreshes them from the network. Each public retrieve
 * method reads the database on a pool thread, posts any cached rows to the registered callback,
 * then starts an HTTP request. The response handler compares the fresh list with the stored rows;
 * when they differ it deletes the old rows, downloads thumbnails to files, inserts the new rows
 * and notifies again. All callback calls go through a main-looper Handler, and each posted task
 * re-reads the callback field, so a callback released before the task runs is not called.
 * Next-page requests bypass the database entirely.
 */
package com.galmelix.hzx.pesdk.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.bean.FreeBackgroundBean;
import com.galmelix.hzx.pesdk.bean.PosterBackgroundBean;
import com.galmelix.hzx.pesdk.bean.PosterDatabaseBean;
import com.galmelix.hzx.pesdk.bean.STBackgroundBean;
import com.galmelix.hzx.pesdk.bean.STNetworkBackgroundBean;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.image.ImageLoader;
import com.galmelix.hzx.pesdk.core.network.callback.JsonCallback;
import com.galmelix.hzx.pesdk.core.network.manager.BOEHttpManager;
import com.galmelix.hzx.pesdk.core.network.utils.XJson;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.db.BackgroundDatabase;
import com.galmelix.hzx.pesdk.db.PosterDatabase;
import com.galmelix.hzx.pesdk.response.STBackgroundDetailsResponse;
import com.galmelix.hzx.pesdk.response.STBackgroundResponse;
import com.galmelix.hzx.pesdk.response.STPosterBackgroundResponse;
import com.galmelix.hzx.pesdk.view.stitchview.function.free.Container;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FreeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single shared instance holding one callback per screen; the screen registers a callback before
 * calling a retrieve method and releases it when it goes away.
 */
public final class BackgroundCache {

    /**
     * Created lazily by getInstance under a class lock; the constructor is private, so getInstance
     * is the only way to obtain this object.
     */
    private static BackgroundCache mCache;

    private final boolean NEED_SAVE_PICTURE = true;

    /**
     * Sent as the pageSize parameter on every paged request; the literal 10 used below when
     * trimming cached lists equals this page size, so a cached first page and a fetched first page
     * hold the same number of rows.
     */
    private static final String PAGE_SIZE = "10";

    /**
     * At most one listener per family; a setter replaces the previous one, and the matching
     * release method sets it back to null.
     */
    private TemplateBackgroundCallback mTemplateBackgroundCallback;
    private FreeBackgroundCallback mFreeBackgroundCallback;
    private PosterBackgroundCallback mPosterBackgroundCallback;

    /**
     * Bound to the main looper, so every callback method in the three interfaces below runs on the
     * main thread, even when the data was produced on a pool or network thread.
     */
    private Handler mHandler;
    private BackgroundCache() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock on every call, and the
     * inner test stops two threads that both saw null from building two instances.
     */
    public static BackgroundCache getInstance() {
        if (mCache == null) {
            synchronized (BackgroundCache.class) {
                if (mCache == null) {
                    mCache = new BackgroundCache();
                }
            }
        }
        return mCache;
    }

    // --------------------------------------------------------------
    // --------------仿制背景模块-begin-----------------------------
    // --------------------------------------------------------------
    public void retrieveTemplateBackgroundGroupCache() {
        // Cache first, network second: the stored groups are shown at once if there are any, and
        // the network request is made whether or not the cache was empty.
        LocalThreadPool.retrievePool().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty table posts nothing here; the UI then waits for the network
                // handler, which posts at least the blur entry when both sources are empty.
                final List<STBackgroundBean> result = BackgroundDatabase.getInstance().templateBackgroundGroupDao().loadBackgroundItems();
                if (null != result && result.size() != 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mTemplateBackgroundCallback) {
                                ArrayList<STBackgroundBean> resultBeans = new ArrayList<>();
                                // A synthetic blur entry built from local resources always
                                // occupies index 0, ahead of the stored groups; it is rebuilt each
                                // time and never stored.
                                STBackgroundBean blurBean = new STBackgroundBean();
                                blurBean.setImageRes(R.mipmap.background_blur_icon);
                                blurBean.setTagName(StitchMemory.getContext().getString(R.string.background_blur_string));
                                resultBeans.add(blurBean);
                                resultBeans.addAll(result);
                                mTemplateBackgroundCallback.onGroupDataSuccess(resultBeans);
                            }
                        }
                    });
                }
                // Runs on the same pool thread right after the post is queued, so the cached list
                // normally reaches the UI before the network result.
                getTemplateNetworkBackgroundGroup();
            }
        });
    }

    private void getTemplateNetworkBackgroundGroup() {
        HashMap<String, String> requestMap = new HashMap<String,String>();
        // Takes no query parameters; a failure is reported to the template callback as
        // TEMPLATE_GROUP.
        BOEHttpManager.getInstance().doNoMainOriginGetRequest(PESdk.BASE_URL + "ig-rs/artfilter/getBGCatagory", requestMap, new JsonCallback() {
            @Override
            public void onFail(Exception e) {
                notifyHttpError(e.getMessage(), Type.TEMPLATE_GROUP);
            }

            @Override
            public void onSuccess(String response) {
                PELog.i(response);
                handleTemplateGroupResult(response);
            }
        });
    }

    /**
     * Runs on the thread that delivers the HTTP callback and does database reads, deletes, inserts
     * and image downloads there. Cases: empty response with an empty table posts only the blur
     * entry; empty response with cached rows does nothing, leaving the cached post in place; an
     * unparsable response does nothing; missing data or a missing category list clears the table;
     * an identical list does nothing; a different list replaces the table.
     */
    private void handleTemplateGroupResult(final String response) {
        // Starts with the blur entry so every list this method posts has it at index 0, including
        // the fallback posted when neither source has data.
        final ArrayList<STBackgroundBean> resultBeans = new ArrayList<>();
        STBackgroundBean blurBean = new STBackgroundBean();
        blurBean.setImageRes(R.mipmap.background_blur_icon);
        blurBean.setTagName(StitchMemory.getContext().getString(R.string.background_blur_string));
        resultBeans.add(blurBean);

        // Re-read here rather than passed in, because the pool-thread read in
        // retrieveTemplateBackgroundGroupCache may be stale by the time the response arrives.
        final ArrayList<STBackgroundBean> dbBeans = (ArrayList<STBackgroundBean>) BackgroundDatabase.getInstance().templateBackgroundGroupDao().loadBackgroundItems();
        boolean hasNoneCache = dbBeans == null || dbBeans.size() == 0;
        if (TextUtils.isEmpty(response) && hasNoneCache) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTemplateBackgroundCallback != null) {
                        mTemplateBackgroundCallback.onGroupDataSuccess(resultBeans);
                    }
                }
            });
            return;
        }
        if (!TextUtils.isEmpty(response)) {
            STBackgroundResponse result = XJson.parseObject(response, STBackgroundResponse.class);
            if (null != result) {
                STBackgroundResponse.CategoryListBean resultBean = result.getData();
                if (null != resultBean) {
                    final List<STBackgroundBean> beans = resultBean.getCategoryList();
                    if (null != beans) {
                        // Only a changed list triggers the delete, download and insert below; an
                        // identical list costs one comparison and no downloads.
                        if (needUpdateBackgroundGroupDb(beans, dbBeans)) {
                            if (null != dbBeans && dbBeans.size() != 0) {
                                // Old rows are removed before insertAll so the table ends up
                                // holding exactly the new set rather than a mix of old and new
                                // groups.
                                BackgroundDatabase.getInstance().templateBackgroundGroupDao().deleteBackgroundItems(dbBeans);
                            }
                            resultBeans.addAll(beans);

                            // Posted before the thumbnail downloads, so the list appears without
                            // waiting; the same bean objects then get local image URIs on this
                            // thread while the UI already holds them.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != mTemplateBackgroundCallback) {
                                        mTemplateBackgroundCallback.onGroupDataSuccess(resultBeans);
                                    }
                                }
                            });

                            // Each group image is downloaded from its bgPath and saved under a key
                            // hashed from that URL; a null bean is skipped, and a failed download
                            // or save leaves the image URI unset, but that bean is still inserted.
                            for (STBackgroundBean bean : beans) {
                                if (null == bean) {
                                    continue;
                                }
                                String path = bean.getBgPath();
                                if (!TextUtils.isEmpty(path)) {
                                    Bitmap bitmap = ImageLoader.downloadBitmap(path);
                                    if (null != bitmap) {
                                        String thumbPath = FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(path), bitmap, true);
                                        if (!TextUtils.isEmpty(thumbPath)) {
                                            bean.setImageUri(thumbPath);
                                        }
                                    }
                                }
                            }

                            // Inserts after all downloads, so stored rows carry whichever local
                            // image paths succeeded.
                            BackgroundDatabase.getInstance().templateBackgroundGroupDao().insertAll(beans);
                        }
                    } else {
                        //表示不需要加载网络数据和图片
                        clearBackgroundGroupDatabase(dbBeans, resultBeans);
                    }
                } else {
                    // A response with no data object is treated like an empty category list: the
                    // stored groups are dropped.
                    clearBackgroundGroupDatabase(dbBeans, resultBeans);
                }
            }
        }
    }

    /**
     * 清除数据库背景Group
     * @param dbBeans
     */
    private void clearBackgroundGroupDatabase(ArrayList<STBackgroundBean> dbBeans, final ArrayList<STBackgroundBean> resultBeans) {
        // Deletes and notifies only when rows existed; resultBeans here holds just the blur entry,
        // so the UI falls back to that single item. An empty table means nothing is posted.
        if (null != dbBeans && dbBeans.size() != 0) {
            BackgroundDatabase.getInstance().templateBackgroundGroupDao().deleteBackgroundItems(dbBeans);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mTemplateBackgroundCallback) {
                        mTemplateBackgroundCallback.onGroupDataSuccess(resultBeans);
                    }
                }
            });
        }
    }

    /**
     * 判断更新背景分类组数据库
     * @param beans
     * @param dbBeans
     * @return
     */
    private boolean needUpdateBackgroundGroupDb(List<STBackgroundBean> beans, ArrayList<STBackgroundBean> dbBeans) {
        // Order-sensitive element-by-element equality with three exits: an empty table, a size
        // mismatch, or any position where the stored bean is null or not equal. Example: 3 fresh
        // groups against 3 stored ones that differ at index 1 returns true at i = 1; identical
        // lists return false.
        if (dbBeans == null || dbBeans.size() == 0) {
            return true;
        }
        if (beans.size() != dbBeans.size()) {
            return true;
        }
        int num = beans.size();
        for (int i = 0; i < num; i++) {
            STBackgroundBean dbBean = dbBeans.get(i);
            if (dbBean == null) {
                return true;
            }
            if (!dbBean.equals(beans.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same cache-then-network pattern as the group list, scoped to one group id; the id is used
     * both for the database query and as the request parameter.
     */
    public void retrieveTemplateBackgroundDetailsCache(final String groupId) {
        LocalThreadPool.retrievePool().execute(new Runnable() {
            @Override
            public void run() {
                final List<STNetworkBackgroundBean> items = BackgroundDatabase.getInstance().templateBackgroundDetailsDao().findBackgroundItemsByGroupId(groupId);
                if (null != items && items.size() != 0) {
                    // The first cached item's display bitmap is loaded synchronously on this pool
                    // thread before the list is posted, so onDetailsItemDataSuccess is queued
                    // ahead of onDetailsDataSuccess.
                    STNetworkBackgroundBean item = items.get(0);
                    loadTemplateDisplayBackground(item, false);
                    STLog.d("加载完数据库设置adapter");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mTemplateBackgroundCallback) {
                                mTemplateBackgroundCallback.onDetailsDataSuccess((ArrayList<STNetworkBackgroundBean>) items);
                            }
                        }
                    });
                }
                // Always called, so a cached list is followed by a network check for the same
                // group.
                getTemplateNetWorkBackgroundItem(groupId);
            }
        });
    }

    private void getTemplateNetWorkBackgroundItem(final String groupId) {
        HashMap<String, String> requestMap = new HashMap<String,String>(1);
        // The group id is the only query parameter; a failure is reported as TEMPLATE_DETAILS.
        requestMap.put("catagoryId", groupId);
        BOEHttpManager.getInstance().doNoMainOriginGetRequest(PESdk.BASE_URL + "ig-rs/artfilter/getBGContent", requestMap, new JsonCallback() {
            @Override
            public void onFail(Exception e) {
                notifyHttpError(e.getMessage(), Type.TEMPLATE_DETAILS);
                STLog.e(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                PELog.i(response);
                handleTemplateDetailsResult(response, groupId);
            }
        });
    }

    /**
     * Cases: an empty response or an unparsable one does nothing; a missing data object or an
     * empty or missing content list clears this group's stored rows; an unchanged list does
     * nothing; a changed list replaces the rows, loads the first item's display bitmap, posts the
     * list and then stores it with local thumbnails.
     */
    private void handleTemplateDetailsResult(String response, String groupId) {
        if (!TextUtils.isEmpty(response)) {
            STBackgroundDetailsResponse result = XJson.parseObject(response, STBackgroundDetailsResponse.class);
            if (null != result) {
                STBackgroundDetailsResponse.ContentListBean resultBean = result.getData();
                if (null != resultBean) {
                    final List<STNetworkBackgroundBean> beans = resultBean.getContentList();
                    if (null != beans && beans.size() != 0) {
                        // Queried only after the fresh list is known to be non-empty, and scoped
                        // to this group so other groups' rows are untouched.
                        final ArrayList<STNetworkBackgroundBean> dbBeans = (ArrayList<STNetworkBackgroundBean>) BackgroundDatabase.getInstance().templateBackgroundDetailsDao().findBackgroundItemsByGroupId(groupId);
                        if (needUpdateBackgroundDetailsDb(beans, dbBeans)) {
                            if (null != dbBeans && dbBeans.size() != 0) {
                                BackgroundDatabase.getInstance().templateBackgroundDetailsDao().deleteBackgroundItems(dbBeans);
                            }
                            // The first fresh item is shown immediately; its display image is read
                            // from the file cache or downloaded before the list is posted.
                            loadTemplateDisplayBackground(beans.get(0), false);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != mTemplateBackgroundCallback) {
                                        mTemplateBackgroundCallback.onDetailsDataSuccess((ArrayList<STNetworkBackgroundBean>) beans);
                                    }
                                }
                            });
                            //更新数据库
                            updateDetailsDatabase(beans, groupId);
                        }
                    } else {
                        //无数据
                        clearTemplateBackgroundDetailsDatabase(groupId);
                    }
                } else {
                    clearTemplateBackgroundDetailsDatabase(groupId);
                }
            }
        }
    }

    /**
     * Unlike the group clear, this posts null as the details list, so the callback must accept
     * null. Nothing is posted when the group had no stored rows.
     */
    private void clearTemplateBackgroundDetailsDatabase(final String groupId) {
        final ArrayList<STNetworkBackgroundBean> dbBeans = (ArrayList<STNetworkBackgroundBean>) BackgroundDatabase.getInstance().templateBackgroundDetailsDao().findBackgroundItemsByGroupId(groupId);
        if (null != dbBeans && dbBeans.size() != 0) {
            BackgroundDatabase.getInstance().templateBackgroundDetailsDao().deleteBackgroundItems(dbBeans);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mTemplateBackgroundCallback) {
                        mTemplateBackgroundCallback.onDetailsDataSuccess(null);
                    }
                }
            });
        }
    }

    /**
     * Same ordered element-by-element test as the group version: an empty table, a size mismatch,
     * a null stored entry or any unequal pair means the table is replaced.
     */
    private boolean needUpdateBackgroundDetailsDb(List<STNetworkBackgroundBean> beans, ArrayList<STNetworkBackgroundBean> dbBeans) {
        if (dbBeans == null || dbBeans.size() == 0) {
            return true;
        }
        if (beans.size() != dbBeans.size()) {
            return true;
        }

        int num = beans.size();
        for (int i = 0; i < num; i++) {
            STNetworkBackgroundBean dbBean = dbBeans.get(i);
            if (dbBean == null) {
                return true;
            }
            if (!dbBean.equals(beans.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stamps every bean with the group id so findBackgroundItemsByGroupId can return them later,
     * then downloads each thumbnail URL and records the saved file path. Null beans are skipped
     * but a failed download still leaves the bean in the insert.
     */
    private void updateDetailsDatabase(List<STNetworkBackgroundBean> beans, String groupId) {
        for (STNetworkBackgroundBean bean : beans) {
            if (null == bean) {
                continue;
            }
            bean.setGroupId(groupId);
            String path = bean.getThumbnailPath();
            if (!TextUtils.isEmpty(path)) {
                Bitmap bitmap = ImageLoader.downloadBitmap(path);
                if (null != bitmap) {
                    String thumbPath = FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(path), bitmap, true);
                    if (!TextUtils.isEmpty(thumbPath)) {
                        bean.setThumbNailRes(thumbPath);
                    }
                }
            }
        }
        // All beans are inserted, including those whose thumbnail could not be saved.
        BackgroundDatabase.getInstance().templateBackgroundDetailsDao().insertAll(beans);
    }

    /**
     * Looks for a cached file keyed by the hash of the item's full path; if present it is decoded
     * and sent, otherwise the sizing URL is downloaded and sent, even when the download yields
     * null. Only when thumb is true and the download worked is the bitmap saved under the same key
     * and the row updated with that file path.
     */
    private void loadTemplateDisplayBackground(final STNetworkBackgroundBean item, boolean thumb) {
        if (null != item) {
            String cachePathKey = FileUtils.getCachePath(ImageLoader.hashKeyFromUri(item.getPath()));
            File file = null;
            if (!TextUtils.isEmpty(cachePathKey)) {
                file = new File(cachePathKey);
            }
            // A blank cache path leaves file null, which sends control to the download branch.
            if (null != file && file.exists()) {
                notifyTemplateDisplayBitmapResult(FileUtil.getBitmap(cachePathKey), item.getPath(), item.getTagName());
            } else {
                // Downloads the sizing variant but keys the cache on the full path, so a later
                // cache hit is found through getPath, not getSizingPath.
                Bitmap bitmap = ImageLoader.downloadBitmap(item.getSizingPath());
                notifyTemplateDisplayBitmapResult(bitmap, item.getPath(), item.getTagName());
                if (thumb && null != bitmap) {
                    String newPath = FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(item.getPath()), bitmap, false);
                    if (!TextUtils.isEmpty(newPath)) {
                        item.setSizingRes(newPath);
                        BackgroundDatabase.getInstance().templateBackgroundDetailsDao().updateBackgroundItem(item);
                    }
                }
            }
        }
    }

    /**
     * Sends the bitmap, its source path and tag name to the template callback on the main thread;
     * the bitmap may be null when a download failed.
     */
    private void notifyTemplateDisplayBitmapResult(final Bitmap bitmap, final String url, final String tag) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTemplateBackgroundCallback != null) {
                    mTemplateBackgroundCallback.onDetailsItemDataSuccess(bitmap, url, tag);
                }
            }
        });
    }

    // --------------------------------------------------------------
    // --------------仿制背景模块-end-------------------------------
    // --------------------------------------------------------------

    // --------------------------------------------------------------
    // --------------自由背景模块-begin-----------------------------
    // --------------------------------------------------------------
    public void retrieveFreeBackgroundDetailsCache() {
        // Reads the stored free backgrounds, keeps at most the first 10, loads the first one's
        // display bitmap, then posts the list. With an empty table it asks for the blurred
        // fallback instead, and in both cases it then requests page one from the network.
        LocalThreadPool.retrievePool().execute(new Runnable() {
            @Override
            public void run() {
                List<FreeBackgroundBean> originResult = BackgroundDatabase.getInstance().freeBackgroundDetailsDao().loadBackgroundItems();
                if (null != originResult && originResult.size() != 0) {
                    List<FreeBackgroundBean> result;
                    // Example: 25 stored rows give a list of indices 0 to 9; 7 stored rows are
                    // used as they are.
                    if (originResult.size() > 10) {
                        result = new ArrayList<>(10);
                        for (int index = 0; index < 10; index ++) {
                            result.add(originResult.get(index));
                        }
                    } else {
                        result = originResult;
                    }
                    FreeBackgroundBean item = result.get(0);
                    // Runs before the list is posted, so the display bitmap of the first item is
                    // queued ahead of the first-page list.
                    loadDefaultBackgroundBitmap(item);
                    notifyFreeBackgroundResult((ArrayList<FreeBackgroundBean>) result);
                } else {
                    // A null item makes loadDefaultBackgroundBitmap skip the download and post a
                    // blurred copy of the user's top image instead.
                    loadDefaultBackgroundBitmap(null);
                }
                getFreeNetworkBackground();
            }
        });
    }

    private void getFreeNetworkBackground() {
        // Always page 1 with PAGE_SIZE rows; later pages go through getNextPageFreeBackground and
        // are never stored.
        HashMap<String, String> requestMap = new HashMap<String,String>(2);
        requestMap.put("pageNum", "1");
        requestMap.put("pageSize", PAGE_SIZE);
        BOEHttpManager.getInstance().doNoMainOriginGetRequest(PESdk.BASE_URL + "ig-rs/jigsawback/jigsawbgContent", requestMap, new JsonCallback() {
            @Override
            public void onFail(Exception e) {
                notifyHttpError(e.getMessage(), Type.FREE_DETAILS_FIRST_PAGE);
                PELog.e(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                PELog.e(response);
                handleFreeDetailsResult(response);
            }
        });
    }

    /**
     * Converts the network content list into free beans of type 3, compares them with at most the
     * first 10 stored rows and, when they differ, replaces the table, saves thumbnails, posts the
     * list and then the first item's display bitmap. An empty response or an unparsable one does
     * nothing; a missing data object or empty content list clears the table and falls back to the
     * blurred background.
     */
    private void handleFreeDetailsResult(String response) {
        if (!TextUtils.isEmpty(response)) {
            STBackgroundDetailsResponse result = XJson.parseObject(response, STBackgroundDetailsResponse.class);
            if (null != result) {
                STBackgroundDetailsResponse.ContentListBean resultBean = result.getData();
                if (null != resultBean) {
                    List<STNetworkBackgroundBean> beans = resultBean.getContentList();
                    if (null != beans && beans.size() != 0) {
                        int listSize = beans.size();
                        ArrayList<FreeBackgroundBean> freeBeans = new ArrayList<>(listSize);
                        for (int index = 0; index < listSize; index ++) {
                            STNetworkBackgroundBean bean = beans.get(index);
                            FreeBackgroundBean freeBean = new FreeBackgroundBean();
                            // Type 3 marks network backgrounds; types 1 and 2 are the two fixed
                            // entries added by notifyFreeBackgroundResult.
                            freeBean.setType(3);
                            freeBean.setName(bean.getTagName());
                            freeBean.setUrl(bean.getPath());
                            freeBean.setDisplayUrl(bean.getSizingPath());
                            freeBean.setThumbUrl(bean.getThumbnailPath());
                            freeBeans.add(freeBean);
                        }
                        List<FreeBackgroundBean> originDbBeans = BackgroundDatabase.getInstance().freeBackgroundDetailsDao().loadBackgroundItems();
                        List<FreeBackgroundBean> dbBeans;
                        // Trims the stored rows to the same size as one page so the comparison is
                        // against what a first page would contain.
                        if (originDbBeans != null && originDbBeans.size() > 10) {
                            dbBeans = new ArrayList<>(10);
                            for (int index = 0; index < 10; index ++) {
                                dbBeans.add(originDbBeans.get(index));
                            }
                        } else {
                            dbBeans = originDbBeans;
                        }
                        // Example: 10 fresh items against 12 stored rows trimmed to 10 are
                        // compared position by position; any differing position triggers the
                        // replacement.
                        if (needUpdateFreeBackgroundDetailsDb(freeBeans, dbBeans)) {
                            if (null != dbBeans && dbBeans.size() != 0) {
                                // Deletes a fresh full read of the table rather than the trimmed
                                // copy, so rows beyond the first 10 are removed too.
                                BackgroundDatabase.getInstance().freeBackgroundDetailsDao().deleteBackgroundItems(BackgroundDatabase.getInstance().freeBackgroundDetailsDao().loadBackgroundItems());
                            }
                            // Thumbnails are downloaded and their file paths recorded before
                            // insertAll, so the stored rows carry them; a null bean or a failed
                            // download leaves the path unset.
                            for (FreeBackgroundBean bean : freeBeans) {
                                if (null == bean) {
                                    continue;
                                }
                                String url = bean.getThumbUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    Bitmap bitmap = ImageLoader.downloadBitmap(url);
                                    if (null != bitmap) {
                                        String thumbPath = FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(url), bitmap, true);
                                        if (!TextUtils.isEmpty(thumbPath)) {
                                            bean.setThumbPath(thumbPath);
                                        }
                                    }
                                }
                            }
                            BackgroundDatabase.getInstance().freeBackgroundDetailsDao().insertAll(freeBeans);
                            // Here the list is posted only after all thumbnails are saved, unlike
                            // the template group path, which posts first.
                            notifyFreeBackgroundResult(freeBeans);
                            final FreeBackgroundBean bean = freeBeans.get(0);
                            // The display image is cached under the hash of the full URL but
                            // downloaded from the display URL; a cache miss downloads it and saves
                            // it under that same key for next time.
                            Bitmap bitmap = FileUtil.getBitmap(FileUtils.getCachePath(ImageLoader.hashKeyFromUri(bean.getUrl())));
                            if (null == bitmap) {
                                bitmap = ImageLoader.downloadBitmap(bean.getDisplayUrl());
                                if (null != bitmap) {
                                    FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(bean.getUrl()), bitmap, false);
                                }
                            }
                            // If both cache and download fail, nothing is posted for the first
                            // item and the UI keeps the list alone.
                            if (null != bitmap) {
                                final Bitmap display = bitmap;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != mFreeBackgroundCallback) {
                                            mFreeBackgroundCallback.onNetworkItemDataSuccess(bean.getUrl(), display);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        clearFreeBackgroundDatabase();
                    }
                } else {
                    clearFreeBackgroundDatabase();
                }
            }
        }
    }

    /**
     * Empties the table, switches to the blurred fallback and posts a list containing only the two
     * fixed entries.
     */
    private void clearFreeBackgroundDatabase() {
        List<FreeBackgroundBean> items = BackgroundDatabase.getInstance().freeBackgroundDetailsDao().loadBackgroundItems();
        if (null != items && items.size() != 0) {
            BackgroundDatabase.getInstance().freeBackgroundDetailsDao().deleteBackgroundItems(items);
        }
        loadDefaultBackgroundBitmap(null);
        notifyFreeBackgroundResult(new ArrayList<FreeBackgroundBean>());
    }

    /**
     * Requests one page directly from the network; nothing is read from or written to the
     * database, and a failure is reported as FREE_DETAILS_NEXT_PAGE.
     */
    public void getNextPageFreeBackground(int page) {
        HashMap<String, String> requestMap = new HashMap<String,String>(2);
        // The page number is sent as its decimal string, for example 3 becomes "3".
        requestMap.put("pageNum", page + "");
        requestMap.put("pageSize", PAGE_SIZE);
        BOEHttpManager.getInstance().doNoMainOriginGetRequest(PESdk.BASE_URL + "ig-rs/jigsawback/jigsawbgContent", requestMap, new JsonCallback() {
            @Override
            public void onFail(Exception e) {
                notifyHttpError(e.getMessage(), Type.FREE_DETAILS_NEXT_PAGE);
                PELog.e(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                PELog.e(response);
                notifyNextPageResult(response);
            }
        });
    }

    /**
     * Builds type 3 beans exactly as the first-page handler does, but always posts a list: an
     * empty response, a parse failure, missing data and an empty page all produce an empty list,
     * so the callback cannot tell them apart.
     */
    private void notifyNextPageResult(String response) {
        final ArrayList<FreeBackgroundBean> freeBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(response)) {
            STBackgroundDetailsResponse result = XJson.parseObject(response, STBackgroundDetailsResponse.class);
            if (null != result) {
                STBackgroundDetailsResponse.ContentListBean resultBean = result.getData();
                if (null != resultBean) {
                    List<STNetworkBackgroundBean> beans = resultBean.getContentList();
                    if (null != beans && beans.size() != 0) {
                        int listSize = beans.size();
                        for (int index = 0; index < listSize; index ++) {
                            STNetworkBackgroundBean bean = beans.get(index);
                            FreeBackgroundBean freeBean = new FreeBackgroundBean();
                            freeBean.setType(3);
                            freeBean.setName(bean.getTagName());
                            freeBean.setUrl(bean.getPath());
                            freeBean.setDisplayUrl(bean.getSizingPath());
                            freeBean.setThumbUrl(bean.getThumbnailPath());
                            freeBeans.add(freeBean);
                        }
                    }
                }
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mFreeBackgroundCallback) {
                    mFreeBackgroundCallback.onNextPageDetailsDataSuccess(freeBeans);
                }
            }
        });
    }

    /**
     * Prepends two fixed entries, type 1 and a type 2 blur entry with a local icon, to the given
     * beans. Example: 10 network beans give a list of 12, with the network items at indices 2 to
     * 11.
     */
    private void notifyFreeBackgroundResult(ArrayList<FreeBackgroundBean> beans) {
        final ArrayList<FreeBackgroundBean> totalList = new ArrayList<>(beans.size() + 2);
        FreeBackgroundBean animBean = new FreeBackgroundBean();
        animBean.setType(1);
        animBean.setName("比例");
        totalList.add(animBean);

        FreeBackgroundBean blurBean = new FreeBackgroundBean(R.mipmap.background_blur_no_radius_icon);
        blurBean.setType(2);
        blurBean.setName("模糊背景");
        totalList.add(blurBean);
        // The beans are appended after the fixed entries, so callers may pass an empty list to
        // show only those two.
        totalList.addAll(beans);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mFreeBackgroundCallback) {
                    mFreeBackgroundCallback.onFirstPageDetailsDataSuccess(totalList);
                }
            }
        });
        PELog.d("加载完数据设置adapter");
    }

    /**
     * Same ordered comparison as the template versions: an empty stored list, a size mismatch, a
     * null stored entry or any unequal pair means the table is replaced.
     */
    private boolean needUpdateFreeBackgroundDetailsDb(ArrayList<FreeBackgroundBean> beans, List<FreeBackgroundBean> dbBeans) {
        if (dbBeans == null || dbBeans.size() == 0) {
            return true;
        }
        if (dbBeans.size() != beans.size()) {
            return true;
        }

        int num = beans.size();
        for (int i = 0; i < num; i++) {
            FreeBackgroundBean dbBean = dbBeans.get(i);
            if (dbBean == null) {
                return true;
            }
            if (!dbBean.equals(beans.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * With a callback registered and an item given, it decodes the cached display bitmap or
     * downloads the display URL and posts it as a network item. Otherwise, or when both sources
     * fail, it posts a blurred copy of the top container's current bitmap together with that
     * container's free path, and posts nothing if there are no containers or no free paths.
     */
    private void loadDefaultBackgroundBitmap(final FreeBackgroundBean item) {
        boolean needPostInner = false;
        Bitmap sourceBitmap = null;
        // The callback is tested up front so no download happens when no screen is listening; the
        // posted task tests it again because it may be released in between.
        if (mFreeBackgroundCallback != null && null != item) {
            sourceBitmap = FileUtil.getBitmap(FileUtils.getCachePath(ImageLoader.hashKeyFromUri(item.getUrl())));
            if (null == sourceBitmap) {
                sourceBitmap = ImageLoader.downloadBitmap(item.getDisplayUrl());
            }
            if (null != sourceBitmap) {
                needPostInner = true;
                // The bitmap is saved under the full-URL key whether it came from the file cache
                // or the download.
                FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(item.getUrl()), sourceBitmap, false);
            }
        }
        if (needPostInner) {
            final Bitmap bitmap = sourceBitmap;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mFreeBackgroundCallback) {
                        mFreeBackgroundCallback.onNetworkItemDataSuccess(item.getUrl(), bitmap);
                    }
                }
            });
        } else {
            // The fallback uses the last container in the list as the top image.
            ArrayList<Container> containers = FreeHelper.getInstance().getContainers();
            if (containers == null || containers.size() == 0 || StitchMemory.getFreePaths().size() == 0) {
                return;
            }
            final Container topContainer = containers.get(containers.size() - 1);
            // The container's position must be a valid index into the free paths list; the guard
            // above only checks that the list is non-empty.
            final String path = StitchMemory.getFreePaths().get(topContainer.position());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The blur with radius 12.5 runs inside the posted task, on the main thread,
                    // and nothing is posted if it yields null or the callback has gone.
                    Bitmap blurBitmap = com.galmelix.hzx.pesdk.utils.BitmapUtils.blur(StitchMemory.getContext(), topContainer.getCurrent(), 12.5f);
                    if (null != blurBitmap && mFreeBackgroundCallback != null) {
                        mFreeBackgroundCallback.onOriginItemDataSuccess(path, blurBitmap);
                    }
                }
            });
        }
    }
    // --------------------------------------------------------------
    // --------------自由背景模块-end-------------------------------
    // --------------------------------------------------------------

    // --------------------------------------------------------------
    // --------------海报背景模块-begin-----------------------------
    // --------------------------------------------------------------
    public void retrievePosterBackgroundDetailsCache(final int type) {
        // Reads the stored posters of this type, keeps at most the first 10, posts them with the
        // first one's bitmap, then requests page one for the same type. An empty table posts
        // nothing here.
        LocalThreadPool.retrievePool().execute(new Runnable() {
            @Override
            public void run() {
                // convertToReal never returns null, so only the size check matters here.
                List<PosterBackgroundBean> originResult = convertToReal(PosterDatabase.getInstance().posterForegroundDao().findBackgroundItemsByType(type));
                if (null != originResult && originResult.size() != 0) {
                    List<PosterBackgroundBean> result;
                    if (originResult.size() > 10) {
                        result = new ArrayList<>(10);
                        for (int index = 0; index < 10; index ++) {
                            result.add(originResult.get(index));
                        }
                    } else {
                        result = originResult;
                    }
                    // Called on this pool thread because it reads or downloads the first item's
                    // bitmap synchronously before posting.
                    notifyPosterFirstPageResult(result);
                }
                getPosterBackgroundFromHttp(type);
            }
        });
    }

    /**
     * Precondition: result is non-empty, because index 0 is read without a check; both callers
     * pass only non-empty lists. With no callback registered at call time it returns without
     * loading anything. Otherwise it posts a task that sends the first item's bitmap, when one was
     * found, and then the whole list, logging the elapsed milliseconds.
     */
    private void notifyPosterFirstPageResult(List<PosterBackgroundBean> result) {
        final long startTime = System.currentTimeMillis();
        if (mPosterBackgroundCallback != null) {
            final List<PosterBackgroundBean> finalList = result;
            PosterBackgroundBean item = result.get(0);
            // The cache key is the hash of the full path, while a miss downloads the sizing URL
            // and saves it under that same key.
            Bitmap bitmap = FileUtil.getBitmap(FileUtils.getCachePath(ImageLoader.hashKeyFromUri(item.getPath())));
            if (null == bitmap) {
                bitmap = ImageLoader.downloadBitmap(item.getSizingPath());
                if (null != bitmap) {
                    FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(item.getPath()), bitmap, false);
                }
            }
            final PosterBackgroundBean finalItem = item;
            final Bitmap finalBitmap = bitmap;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PELog.e("通知下载保存第一张图片耗时：" + (System.currentTimeMillis() - startTime) + "ms");
                    if (null != finalBitmap && mPosterBackgroundCallback != null) {
                        mPosterBackgroundCallback.onNetworkItemDataSuccess(finalItem, finalBitmap);
                    }
                    if (mPosterBackgroundCallback != null) {
                        mPosterBackgroundCallback.onFirstPageDetailsDataSuccess((ArrayList<PosterBackgroundBean>) finalList);
                    }
                }
            });
        }
    }

    private void getPosterBackgroundFromHttp(final int type) {
        final long requestStartTime = System.currentTimeMillis();
        // Sends the poster type, page 1 and PAGE_SIZE; the start time is kept only to log how long
        // the request took.
        HashMap<String, String> requestMap = new HashMap<String,String>(3);
        requestMap.put("type", type + "");
        requestMap.put("pageNum", "1");
        requestMap.put("pageSize", PAGE_SIZE);
        BOEHttpManager.getInstance().doNoMainOriginGetRequest(PESdk.BASE_URL + "ig-rs/artposter/artPosterContent", requestMap, new JsonCallback() {
            @Override
            public void onFail(Exception e) {
                notifyHttpError(e.getMessage(), Type.POSTER_DETAILS_FIRST_PAGE);
                PELog.e(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                PELog.e("网络加载耗时：" + (System.currentTimeMillis() - requestStartTime) + "ms");
                PELog.i(response);
                handlePosterDetailsResult(response, type);
            }
        });
    }

    /**
     * Unwraps each stored row into its poster bean and copies the row's point list back onto it. A
     * null input gives an empty list, never null.
     */
    private ArrayList<PosterBackgroundBean> convertToReal(List<PosterDatabaseBean> items) {
        ArrayList<PosterBackgroundBean> list = new ArrayList<>();
        if (null != items) {
            for (PosterDatabaseBean item : items) {
                PosterBackgroundBean dto = item.getPosterBackgroundBean();
                dto.setPointList(item.getPointList());
                list.add(dto);
            }
        }
        return list;
    }

    /**
     * Inverse of convertToReal: each bean is wrapped in a new row with its point list copied to
     * the row's own field.
     */
    private ArrayList<PosterDatabaseBean> convertToDb(List<PosterBackgroundBean> items) {
        ArrayList<PosterDatabaseBean> list = new ArrayList<>();
        if (null != items) {
            for (PosterBackgroundBean item : items) {
                PosterDatabaseBean dto = new PosterDatabaseBean();
                dto.setPointList(item.getPointList());
                dto.setPosterBackgroundBean(item);
                list.add(dto);
            }
        }
        return list;
    }

    /**
     * Same pattern as the free handler, scoped to one poster type: an empty or unparsable response
     * does nothing; missing data or an empty content list clears this type's rows and posts null;
     * an unchanged first page does nothing; a changed one replaces the rows, saves thumbnails and
     * posts the list with its first bitmap.
     */
    private void handlePosterDetailsResult(String response, int type) {
        if (!TextUtils.isEmpty(response)) {
            STPosterBackgroundResponse result = XJson.parseObject(response, STPosterBackgroundResponse.class);
            if (null != result) {
                STPosterBackgroundResponse.BackgroundList resultBean = result.getData();
                if (null != resultBean) {
                    List<PosterBackgroundBean> beans = resultBean.getContentList();
                    if (null != beans && beans.size() != 0) {
                        List<PosterBackgroundBean> needCompareBeans;
                        List<PosterBackgroundBean> dbBeans = convertToReal(PosterDatabase.getInstance().posterForegroundDao().findBackgroundItemsByType(type));
                        if (null != dbBeans && dbBeans.size() > 10) {
                            needCompareBeans = new ArrayList<>(10);
                            for (int index = 0; index < 10; index ++) {
                                needCompareBeans.add(dbBeans.get(index));
                            }
                        } else {
                            needCompareBeans = dbBeans;
                        }
                        // The fresh list is compared with at most the first 10 stored rows of this
                        // type.
                        if (needUpdatePosterBackground(beans, needCompareBeans)) {
                            if (null != dbBeans && dbBeans.size() != 0) {
                                // Deletes a fresh read of all rows of this type, not the trimmed
                                // list, so rows past the first 10 are removed as well.
                                PosterDatabase.getInstance().posterForegroundDao().deleteBackgroundItems(PosterDatabase.getInstance().posterForegroundDao().findBackgroundItemsByType(type));
                            }
                            for (PosterBackgroundBean bean : beans) {
                                if (null == bean) {
                                    continue;
                                }
                                String url = bean.getThumbnailPath();
                                if (!TextUtils.isEmpty(url)) {
                                    Bitmap bitmap = ImageLoader.downloadBitmap(url);
                                    if (null != bitmap) {
                                        String thumbPath = FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(url), bitmap, true);
                                        if (!TextUtils.isEmpty(thumbPath)) {
                                            // The saved thumbnail path is set on the bean before
                                            // convertToDb wraps it, so it is stored with the row.
                                            bean.setThumbNativePath(thumbPath);
                                        }
                                    }
                                }
                            }
                            PosterDatabase.getInstance().posterForegroundDao().insertAll(convertToDb(beans));
                            // Runs on the HTTP callback thread and downloads the first bitmap
                            // there if it is not cached.
                            notifyPosterFirstPageResult(beans);
                        }
                    } else {
                        clearPosterBackgroundDatabase(type);
                    }
                } else {
                    clearPosterBackgroundDatabase(type);
                }
            }
        }
    }

    /**
     * Posts null as the first-page list even when this type had no stored rows, so the callback
     * must handle null.
     */
    private void clearPosterBackgroundDatabase(int type) {
        List<PosterDatabaseBean> beans = PosterDatabase.getInstance().posterForegroundDao().findBackgroundItemsByType(type);
        if (null != beans && beans.size() != 0) {
            PosterDatabase.getInstance().posterForegroundDao().deleteBackgroundItems(beans);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mPosterBackgroundCallback) {
                    mPosterBackgroundCallback.onFirstPageDetailsDataSuccess(null);
                }
            }
        });
    }

    /**
     * The local named dbBean holds the fresh entry and equals is called on it against the stored
     * one. A null fresh entry, a size mismatch or an empty stored list also return true. Example:
     * identical lists of 10 return false.
     */
    private boolean needUpdatePosterBackground(List<PosterBackgroundBean> beans, List<PosterBackgroundBean> dbBeans) {
        if (dbBeans == null || dbBeans.size() == 0) {
            return true;
        }

        if (dbBeans.size() != beans.size()) {
            return true;
        }

        int num = beans.size();
        for (int index = 0; index < num; index ++) {
            PosterBackgroundBean dbBean = beans.get(index);
            if (dbBean == null) {
                return true;
            }
            if (!dbBean.equals(dbBeans.get(index))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fetches one page for one poster type straight from the network; nothing is stored, and a
     * failure is reported as POSTER_DETAILS_NEXT_PAGE.
     */
    public void getNextPagePosterForeground(int page, int type) {
        HashMap<String, String> requestMap = new HashMap<String,String>(3);
        requestMap.put("type", type + "");
        requestMap.put("pageNum", page + "");
        requestMap.put("pageSize", PAGE_SIZE);
        BOEHttpManager.getInstance().doNoMainOriginGetRequest(PESdk.BASE_URL + "ig-rs/artposter/artPosterContent", requestMap, new JsonCallback() {
            @Override
            public void onFail(Exception e) {
                notifyHttpError(e.getMessage(), Type.POSTER_DETAILS_NEXT_PAGE);
                PELog.e(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                PELog.i(response);
                notifyPosterNextPage(response);
            }
        });
    }

    /**
     * Returns early with no callback. Otherwise the parsed content list is passed to the callback
     * as it is; an empty response, a parse failure, missing data or an empty page all yield an
     * empty list.
     */
    private void notifyPosterNextPage(String response) {
        if (null == mPosterBackgroundCallback) {
            return;
        }
        ArrayList<PosterBackgroundBean> posterBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(response)) {
            STPosterBackgroundResponse stPosterResponse = XJson.parseObject(response, STPosterBackgroundResponse.class);
            if (null != stPosterResponse) {
                STPosterBackgroundResponse.BackgroundList result = stPosterResponse.getData();
                if (null != result) {
                    List<PosterBackgroundBean> list = result.getContentList();
                    if (null != list && list.size() != 0) {
                        posterBeans = (ArrayList<PosterBackgroundBean>) list;
                    }
                }
            }
        }
        final ArrayList<PosterBackgroundBean> finalData = posterBeans;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mPosterBackgroundCallback) {
                    mPosterBackgroundCallback.onNextPageDetailsDataSuccess(finalData);
                }
            }
        });
    }
    // --------------------------------------------------------------
    // --------------海报背景模块-end--------------------------------
    // --------------------------------------------------------------

    private void notifyHttpError(String errorMsg, Type type) {
        // Captured as finals for use inside the posted task, which runs later on the main thread.
        final String msg = errorMsg;
        final Type finalType = type;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each group of three Type values is sent to one callback family; if that callback
                // has been released, the error is dropped.
                switch (finalType) {
                    case TEMPLATE_GROUP :
                    case TEMPLATE_DETAILS :
                    case TEMPLATE_DETAILS_ITEM :
                        if (mTemplateBackgroundCallback != null) {
                            mTemplateBackgroundCallback.onError(msg, finalType);
                        }
                        break;
                    case FREE_DETAILS_FIRST_PAGE :
                    case FREE_DETAILS_NEXT_PAGE :
                    case FREE_DETAILS_ITEM :
                        if (null != mFreeBackgroundCallback) {
                            mFreeBackgroundCallback.onError(msg, finalType);
                        }
                        break;
                    case POSTER_DETAILS_FIRST_PAGE :
                    case POSTER_DETAILS_NEXT_PAGE :
                    case POSTER_DETAILS_ITEM :
                        if (null != mPosterBackgroundCallback) {
                            mPosterBackgroundCallback.onError(msg, finalType);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Replaces any previous template listener; tasks already queued will call the new one, because
     * they read the field when they run.
     */
    public void setTemplateBackgroundCallback(TemplateBackgroundCallback templateBackgroundCallback) {
        this.mTemplateBackgroundCallback = templateBackgroundCallback;
    }

    public void setFreeBackgroundCallback(FreeBackgroundCallback freeBackgroundCallback) {
        this.mFreeBackgroundCallback = freeBackgroundCallback;
    }

    public void setPosterBackgroundCallback(PosterBackgroundCallback posterBackgroundCallback) {
        this.mPosterBackgroundCallback = posterBackgroundCallback;
    }

    /**
     * Only nulls the field; tasks already queued check it when they run and then do nothing, but
     * database and download work already started still completes.
     */
    public void releaseFromTemplate() {
        mTemplateBackgroundCallback = null;
    }

    public void releaseFromFree() {
        mFreeBackgroundCallback = null;
    }

    public void releaseFromPoster() {
        mPosterBackgroundCallback = null;
    }

    /**
     * Tells onError which request failed; the switch in notifyHttpError groups these values by
     * screen rather than by their declaration order.
     */
    public enum Type {
        TEMPLATE_GROUP,
        TEMPLATE_DETAILS,
        FREE_DETAILS_FIRST_PAGE,
        FREE_DETAILS_NEXT_PAGE,
        TEMPLATE_DETAILS_ITEM,
        FREE_DETAILS_ITEM,
        POSTER_DETAILS_FIRST_PAGE,
        POSTER_DETAILS_NEXT_PAGE,
        POSTER_DETAILS_ITEM
    }

    /**
     * All methods run on the main thread. onDetailsDataSuccess may receive null after a group's
     * details are cleared, and onDetailsItemDataSuccess may receive a null bitmap when a download
     * failed.
     */
    public interface TemplateBackgroundCallback {
        void onGroupDataSuccess(ArrayList<STBackgroundBean> beans);
        void onDetailsDataSuccess(ArrayList<STNetworkBackgroundBean> beans);
        void onDetailsItemDataSuccess(Bitmap bitmap, String url, String tagName);
        void onError(String errMsg, Type type);
    }

    /**
     * onFirstPageDetailsDataSuccess always starts with the two fixed entries;
     * onNetworkItemDataSuccess carries a downloaded or cached display bitmap, and
     * onOriginItemDataSuccess carries the blurred copy of the user's top image with its path.
     */
    public interface FreeBackgroundCallback {
        void onFirstPageDetailsDataSuccess(ArrayList<FreeBackgroundBean> beans);
        void onNextPageDetailsDataSuccess(ArrayList<FreeBackgroundBean> beans);
        void onNetworkItemDataSuccess(String path, Bitmap bitmap);
        void onOriginItemDataSuccess(String path, Bitmap bitmap);
        void onError(String errMsg, Type type);
    }

    /**
     * onFirstPageDetailsDataSuccess may receive null when a type's rows are cleared;
     * onNetworkItemDataSuccess is called before the first-page list and only when the first item's
     * bitmap was found.
     */
    public interface PosterBackgroundCallback {
        void onFirstPageDetailsDataSuccess(ArrayList<PosterBackgroundBean> beans);
        void onNextPageDetailsDataSuccess(ArrayList<PosterBackgroundBean> beans);
        void onNetworkItemDataSuccess(PosterBackgroundBean bean, Bitmap bitmap);
        void onError(String errMsg, Type type);
    }
}
