/*
 * Queries the media store's external files table for one album's images, and its videos when the
 * picker asks for them, newest first, then turns each row into an ImageItem for the callbacks. The
 * query is built in onCreateLoader from the bucket id passed to load and from
 * SelectPictureNewCropActivity's includeVideo and includeGif flags, read at that moment. onCreate
 * must come first, and onDestroy drops the loader and callbacks so late results are ignored.
 */
package com.galmelix.client.ui.photo.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads the pictures (and videos, when the picker includes them) of one album, newest first, and
 * hands them on as ImageItems. AlbumLoader.ALBUM_ID_ALL loads every album, ALBUM_ID_ALL_VIDEO only
 * the videos.
 */
public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 2;
    private static final String ARGS_BUCKET_ID = "args_bucket_id";

    private WeakReference<FragmentActivity> mContext;
    private LoaderManager mLoaderManager;
    private AlbumMediaCallbacks mCallbacks;

    public void onCreate(FragmentActivity activity, AlbumMediaCallbacks callbacks) {
        mContext = new WeakReference<>(activity);
        mLoaderManager = LoaderManager.getInstance(activity);
        mCallbacks = callbacks;
    }

    /**
     * initLoader reuses a loader that already has this id and ignores the new args, so the bucket
     * passed first stays in force until the loader is destroyed.
     */
    public void load(String bucketId) {
        Bundle args = new Bundle();
        args.putString(ARGS_BUCKET_ID, bucketId);
        mLoaderManager.initLoader(LOADER_ID, args, this);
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
        // A null bucket id, like ALBUM_ID_ALL, adds no bucket filter.
        String bucketId = args == null ? null : args.getString(ARGS_BUCKET_ID);
        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        // The video-only album matches on media type alone; the GIF and bucket filters are not
        // applied on this branch.
        if (AlbumLoader.ALBUM_ID_ALL_VIDEO.equals(bucketId)) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            // Each ? is filled from selectionArgs in order, so every placeholder must be appended
            // together with its argument. With includeVideo true, includeGif false and bucket
            // "abc", the selection reads (media_type=? OR media_type=?) AND mime_type!=? AND
            // bucket_id=? AND _size>0, with args image type, video type, MimeType.GIF and "abc".
            if (SelectPictureNewCropActivity.includeVideo) {
                selection.append("(").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? OR ")
                        .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?)");
                selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
                selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            } else {
                selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
                selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            }
            if (!SelectPictureNewCropActivity.includeGif) {
                selection.append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append("!=?");
                selectionArgs.add(com.galmelix.client.ui.photo.utils.MimeType.GIF);
            }
            if (bucketId != null && !AlbumLoader.ALBUM_ID_ALL.equals(bucketId)) {
                selection.append(" AND bucket_id=?");
                selectionArgs.add(bucketId);
            }
        }
        // Added on every branch, so entries whose size is zero or unknown are left out.
        selection.append(" AND ").append(MediaStore.MediaColumns.SIZE).append(">0");
        // Sorting by modification date, descending, puts the newest files first; "duration" is
        // requested by name so it can be read for videos below.
        return new CursorLoader(mContext.get(), MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                        MediaStore.MediaColumns.DATE_MODIFIED, "duration"},
                selection.toString(), selectionArgs.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (mContext.get() == null || mCallbacks == null) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        if (data != null) {
            // Rewound first because a redelivered cursor may already be past its last row.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                String path = data.getString(data.getColumnIndex(MediaStore.MediaColumns.DATA));
                String mimeType = data.getString(data.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                ImageItem item = new ImageItem(path,
                        data.getString(data.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                        data.getString(data.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                        (int) data.getLong(data.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                // Width, height and date are read as text; the size is read as a long and narrowed
                // to int for ImageItem.
                item.setDateModified(data.getString(data.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)));
                // Only entries that MimeType.isVideo accepts are flagged as videos and get a
                // duration; images leave those fields unset.
                if (com.galmelix.client.ui.photo.utils.MimeType.isVideo(mimeType)) {
                    item.setVideo(true);
                    item.setDuration(data.getString(data.getColumnIndex("duration")));
                }
                items.add(item);
            }
        }
        // Called even when the cursor is null or empty, in which case it gets an empty list.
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
