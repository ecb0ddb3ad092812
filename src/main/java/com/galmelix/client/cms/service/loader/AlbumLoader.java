/*
 * A CursorLoader that queries the MediaStore files table for non-empty files of one media type,
 * newest modified first, then rebuilds the result in loadInBackground. A first pass counts the
 * files in each bucket and records the row where each bucket first appears. Since the rows come
 * newest first, that row holds the bucket's newest file and fixes the bucket's place in the list.
 * A second pass writes one MatrixCursor row per bucket. An all row goes in front, carrying the
 * newest file overall and the sum of the counts, and both are merged into the cursor that
 * AlbumCollection reads.
 */
package com.galmelix.client.cms.service.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.galmelix.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Albums of the CMS pickers, of one media type (1 pictures, anything else videos): first an
 * "all" album of every file of that type, then one row per folder in the order of its newest file,
 * each with its count and the newest file as cover.
 */
public class AlbumLoader extends CursorLoader {
    public static final String COLUMN_COUNT = "count";
    public static final String COLUMN_URI = "uri";
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    private static final String COLUMN_BUCKET_ID = "bucket_id";
    private static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    /**
     * Columns of the returned cursor: the four queried ones plus uri and count, which are filled
     * in here rather than read from the query.
     */
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            COLUMN_URI,
            COLUMN_COUNT};

    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE};

    /**
     * The media type is bound as the single argument; the size condition leaves out empty files.
     */
    private static final String SELECTION =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String ORDER_BY = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

    private final int mediaType;

    private AlbumLoader(Context context, int mediaType) {
        // A mediaType of 1 selects the image media type, and any other value selects video.
        super(context, QUERY_URI, PROJECTION, SELECTION, new String[]{String.valueOf(
                mediaType == 1 ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)},
                ORDER_BY);
        this.mediaType = mediaType;
    }

    public static CursorLoader newInstance(Context context, int mediaType) {
        return new AlbumLoader(context, mediaType);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor albums = super.loadInBackground();
        List<Integer> firstRows = new ArrayList<>();
        Map<Long, Long> countMap = new HashMap<>();
        Uri allCover = null;
        MatrixCursor others = new MatrixCursor(COLUMNS);
        int allCount = 0;
        if (albums != null) {
            int index = 0;
            while (albums.moveToNext()) {
                // Example: buckets A, B, A, C in row order give firstRows 0, 1, 3 and counts A 2,
                // B 1, C 1.
                long bucketId = albums.getLong(albums.getColumnIndex(COLUMN_BUCKET_ID));
                Long count = countMap.get(bucketId);
                if (count == null) {
                    count = 0L;
                    firstRows.add(index);
                }
                countMap.put(bucketId, count + 1);
                index++;
            }
            // Row 0 is the newest file overall, so it becomes the cover of the all album; with no
            // rows the cover stays null.
            if (albums.moveToFirst()) {
                allCover = getUri(albums);
            }
            for (Integer row : firstRows) {
                albums.moveToPosition(row);
                long bucketId = albums.getLong(albums.getColumnIndex(COLUMN_BUCKET_ID));
                // Every bucket in firstRows was put into countMap in the first pass, so this
                // unboxing never meets null.
                long count = countMap.get(bucketId);
                others.addRow(new String[]{
                        Long.toString(albums.getLong(albums.getColumnIndex(MediaStore.MediaColumns._ID))),
                        Long.toString(bucketId),
                        albums.getString(albums.getColumnIndex(COLUMN_BUCKET_DISPLAY_NAME)),
                        albums.getString(albums.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                        getUri(albums).toString(),
                        String.valueOf(count)});
                // The sum of the per-bucket counts equals the number of queried rows; in the
                // example above it is 4.
                allCount += count;
            }
            // Closed once its rows are copied, because the merged cursor holds only those copies.
            albums.close();
        }
        MatrixCursor all = new MatrixCursor(COLUMNS);
        // The all row uses ALBUM_ID_ALL as both id and bucket id, has no mime type, and has the
        // cover uri or null.
        all.addRow(new String[]{ALBUM_ID_ALL, ALBUM_ID_ALL,
                getContext().getString(mediaType == 1 ? R.string.cms_album_all_picture : R.string.cms_album_all_video),
                null, allCover == null ? null : allCover.toString(), String.valueOf(allCount)});
        // The all album comes first, then the folders in the order of their newest file.
        return new MergeCursor(new Cursor[]{all, others});
    }

    /**
     * Builds the content uri of the cursor row's file under the image or video collection, by
     * media type; id 42 is appended as the last path segment.
     */
    private Uri getUri(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        Uri contentUri = mediaType == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(contentUri, id);
    }

    @Override
    public void onContentChanged() {
        // Like the media loader, the list is not reloaded when the media store changes.
    }
}
