/*
 * Binds to an activity in onCreate, keeping it weakly and taking its LoaderManager, which must
 * happen before load. load passes the bucket id in a Bundle to initLoader, and the LoaderManager
 * then calls onCreateLoader to build the AlbumMediaLoader. onLoadFinished turns each cursor row
 * into an ImageItem and hands the whole list to the callbacks. onDestroy destroys the loader and
 * drops the callbacks, after which results are ignored.
 */
package com.galmelix.client.cms.service.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galmelix.client.bean.ImageItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads the media of one album for the CMS pickers, newest first: pictures when the load type is 1,
 * videos otherwise (see {@link AlbumMediaLoader}), handed on as ImageItems.
 */
public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The one id lets onDestroy find and destroy the loader that load started.
     */
    private static final int LOADER_ID = 12;
    private static final String ARGS_BUCKET_ID = "args_bucket_id";

    private final int loadType;
    /**
     * Held weakly so a pending load does not keep a closed activity alive; onLoadFinished checks
     * it before delivering.
     */
    private WeakReference<FragmentActivity> mContext;
    private LoaderManager mLoaderManager;
    private AlbumMediaCallbacks mCallbacks;

    public AlbumMediaCollection(int loadType) {
        this.loadType = loadType;
    }

    /**
     * Must run before load: until then mLoaderManager is null and load would throw.
     */
    public void onCreate(FragmentActivity activity, AlbumMediaCallbacks callbacks) {
        mContext = new WeakReference<>(activity);
        mLoaderManager = LoaderManager.getInstance(activity);
        mCallbacks = callbacks;
    }

    public void load(String bucketId) {
        Bundle args = new Bundle();
        args.putString(ARGS_BUCKET_ID, bucketId);
        // When no loader with this id exists, the LoaderManager calls onCreateLoader with these
        // args, then delivers the cursor to onLoadFinished.
        mLoaderManager.initLoader(LOADER_ID, args, this);
    }

    /**
     * Clearing mCallbacks makes any late onLoadFinished or onLoaderReset a no-op.
     */
    public void onDestroy() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
        mCallbacks = null;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Missing args give a null bucket id to the loader.
        String bucketId = args == null ? null : args.getString(ARGS_BUCKET_ID);
        return AlbumMediaLoader.newInstance(mContext.get(), bucketId, loadType);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Nothing is delivered once the activity is gone or onDestroy has run.
        if (mContext.get() == null || mCallbacks == null) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        if (data != null) {
            // Rewinds the cursor, because a cursor delivered again may already sit past its last
            // row and the loop would then read nothing.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                String path = data.getString(data.getColumnIndex(MediaStore.MediaColumns.DATA));
                ImageItem item = new ImageItem(path, null, null,
                        (int) data.getLong(data.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                // Type 1 means pictures; any other type marks the item as video and reads its
                // duration column as text.
                if (loadType != 1) {
                    item.setVideo(true);
                    item.setDuration(data.getString(data.getColumnIndex(MediaStore.Video.Media.DURATION)));
                }
                items.add(item);
            }
        }
        // A null or empty cursor still delivers an empty list.
        mCallbacks.onAlbumMediaLoad(items);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (mCallbacks != null) {
            mCallbacks.onAlbumMediaReset();
        }
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(ArrayList<ImageItem> data);

        void onAlbumMediaReset();
    }
}
