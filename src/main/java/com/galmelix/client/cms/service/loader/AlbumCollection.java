/*
 * Drives one AlbumLoader through the activity's LoaderManager and turns the loader's cursor into
 * ImageFolder objects for a callback. The calls go in the order onCreate, then loadAlbums, and
 * onDestroy when the screen ends. The activity is held only weakly, and the callbacks are cleared
 * on destroy, so results that arrive later are dropped.
 */
package com.galmelix.client.cms.service.loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galmelix.client.ui.photo.folder.model.ImageFolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the album list of the CMS pickers for one load type (1 pictures, otherwise videos); the
 * first album is "all" (see {@link AlbumLoader}).
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * A fixed id: initLoader with the same id reuses the existing loader and its last result
     * instead of starting a new query.
     */
    private static final int LOADER_ID = 11;

    private final int loadType;
    private WeakReference<FragmentActivity> mContext;
    private LoaderManager mLoaderManager;
    private AlbumCallbacks mCallbacks;

    public AlbumCollection(int loadType) {
        this.loadType = loadType;
    }

    /**
     * loadAlbums and onCreateLoader both depend on the manager and activity set here, so this has
     * to run first.
     */
    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        mContext = new WeakReference<>(activity);
        mLoaderManager = LoaderManager.getInstance(activity);
        mCallbacks = callbacks;
    }

    public void loadAlbums() {
        mLoaderManager.initLoader(LOADER_ID, null, this);
    }

    public void onDestroy() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
        mCallbacks = null;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return AlbumLoader.newInstance(mContext.get(), loadType);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Skipped once the activity is gone or onDestroy has cleared the callbacks.
        if (mContext.get() == null || mCallbacks == null) {
            return;
        }
        List<ImageFolder> folders = new ArrayList<>();
        if (data != null) {
            // Rewinds to before the first row, because a cursor the loader delivers again may
            // already be past its end.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                ImageFolder folder = new ImageFolder();
                String bucketId = data.getString(data.getColumnIndex("bucket_id"));
                String uri = data.getString(data.getColumnIndex(AlbumLoader.COLUMN_URI));
                String count = data.getString(data.getColumnIndex(AlbumLoader.COLUMN_COUNT));
                folder.setBucketId(bucketId);
                // The bucket id also serves as the folder's dir; for the leading all album it is
                // AlbumLoader.ALBUM_ID_ALL.
                folder.setDir(bucketId);
                folder.setName(data.getString(data.getColumnIndex("bucket_display_name")));
                folder.setmSnapUri(TextUtils.isEmpty(uri) ? null : Uri.parse(uri));
                // The count arrives as text; an empty value becomes 0, and "12" becomes 12.
                folder.setCount(TextUtils.isEmpty(count) ? 0 : Long.parseLong(count));
                folders.add(folder);
            }
        }
        // A null cursor still triggers the callback, with an empty list.
        mCallbacks.onAlbumLoad(folders);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (mCallbacks != null) {
            mCallbacks.onAlbumReset();
        }
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(List<ImageFolder> data);

        void onAlbumReset();
    }
}
