/*
 * Loads the album list through a Loader with id 1 and turns each cursor row into an ImageFolder
 * for the callbacks. Call onCreate before loadAlbums, since loadAlbums and onCreateLoader use the
 * LoaderManager and activity it stores. onDestroy drops the loader and the callbacks, after which
 * results are ignored.
 */
package com.galmelix.client.ui.photo.loader;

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
 * Runs AlbumLoader through the activity's LoaderManager and hands its rows on as ImageFolders, in
 * the loader's order ("all" first).
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 1;

    /**
     * Held weakly so a pending load does not keep a finished activity alive; a cleared reference
     * makes onLoadFinished drop the result.
     */
    private WeakReference<FragmentActivity> mContext;
    private LoaderManager mLoaderManager;
    private AlbumCallbacks mCallbacks;

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        mContext = new WeakReference<>(activity);
        mLoaderManager = LoaderManager.getInstance(activity);
        mCallbacks = callbacks;
    }

    public void loadAlbums() {
        // initLoader reuses an existing loader with this id and redelivers its last cursor instead
        // of querying again.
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
        return AlbumLoader.newInstance(mContext.get());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Results that arrive after onDestroy or after the activity is gone are dropped here.
        if (mContext.get() == null || mCallbacks == null) {
            return;
        }
        List<ImageFolder> folders = new ArrayList<>();
        if (data != null) {
            // A redelivered cursor may already sit past its last row, so it is rewound before the
            // walk.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                folders.add(valueOf(data));
            }
        }
        mCallbacks.onAlbumLoad(folders);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (mCallbacks != null) {
            mCallbacks.onAlbumReset();
        }
    }

    /**
     * Each column is looked up by name; a missing column gives index -1 and the read fails. The
     * count arrives as text: "12" becomes 12, an empty or null value becomes 0, and non-numeric
     * text throws NumberFormatException.
     */
    private static ImageFolder valueOf(Cursor cursor) {
        ImageFolder folder = new ImageFolder();
        String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
        String name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
        String uri = cursor.getString(cursor.getColumnIndex(AlbumLoader.COLUMN_URI));
        String count = cursor.getString(cursor.getColumnIndex(AlbumLoader.COLUMN_COUNT));
        folder.setBucketId(bucketId);
        folder.setDir(bucketId);
        folder.setName(name);
        folder.setmSnapUri(TextUtils.isEmpty(uri) ? null : Uri.parse(uri));
        folder.setCount(TextUtils.isEmpty(count) ? 0 : Long.parseLong(count));
        return folder;
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(List<ImageFolder> data);

        void onAlbumReset();
    }
}
