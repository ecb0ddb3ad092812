/*
 * Queries MediaStore for pictures, and for videos when SelectPictureNewCropActivity allows them,
 * and turns the rows into one cursor of albums. newInstance picks the selection from the
 * activity's includeVideo and includeGif flags and the Android version. loadInBackground then
 * groups the sorted rows by bucket, taking each bucket's first row as its cover and counting its
 * items. The result holds an all-items row first, an all-videos row second when videos are
 * included, then one row per bucket, ordered by each bucket's newest item.
 */
package com.galmelix.client.ui.photo.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.galmelix.client.R;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.ui.photo.utils.MimeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumLoader extends CursorLoader {

  /**
   * count and uri are not MediaStore columns; they exist only in the rows that loadInBackground
   * builds.
   */
  public static final String COLUMN_COUNT = "count";
  public static final String COLUMN_URI = "uri";
  public static final String COLUMN_DATE_MODIFIED = MediaStore.Files.FileColumns.DATE_ADDED;

  /**
   * Used as both _id and bucket_id of the synthetic all-items and all-videos rows.
   */
  public static final String ALBUM_ID_ALL = String.valueOf(-1);
  public static final String ALBUM_ID_ALL_VIDEO = String.valueOf(-2);
  private static final String COLUMN_BUCKET_ID = "bucket_id";
  private static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";
  private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

  /**
   * Layout of every row in the returned cursor; uri holds a content URI string and count holds the
   * item count as text.
   */
  private static final String[] COLUMNS = {
          MediaStore.Files.FileColumns._ID,
          COLUMN_BUCKET_ID,
          COLUMN_BUCKET_DISPLAY_NAME,
          MediaStore.MediaColumns.MIME_TYPE,
          COLUMN_URI,
          COLUMN_COUNT};

  private static final String[] PROJECTION_29 = {
          MediaStore.Files.FileColumns._ID,
          COLUMN_BUCKET_ID,
          COLUMN_BUCKET_DISPLAY_NAME,
          MediaStore.MediaColumns.MIME_TYPE,
          COLUMN_DATE_MODIFIED};

  /**
   * The placeholders take MEDIA_TYPE values, images then videos. The variants without the 29
   * suffix also exclude HEIC and are used below Android 10; every variant drops files whose size
   * is not above zero.
   */
  private static final String SELECTION_ALL =
          "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                  + " OR "
                  + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.MediaColumns.MIME_TYPE + "!= '" + MimeType.HEIC + "' AND "
                  + MediaStore.MediaColumns.SIZE + ">0";

  private static final String SELECTION_ALL_29 =
          "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                  + " OR "
                  + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND "
                  + MediaStore.MediaColumns.SIZE + ">0";

  private static final String SELECTION_NOT_GIF =
          "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                  + " OR "
                  + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.MediaColumns.MIME_TYPE + "!= '" + MimeType.GIF + "' AND "
                  + MediaStore.MediaColumns.MIME_TYPE + "!= '" + MimeType.HEIC +
                  "' AND " + MediaStore.MediaColumns.SIZE + ">0";

  private static final String SELECTION_NOT_GIF_29 =
          "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                  + " OR "
                  + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.MediaColumns.MIME_TYPE + "!= '" + MimeType.GIF + "' AND "
                  + MediaStore.MediaColumns.SIZE + ">0";

  private static final String SELECTION_NOT_VIDEO =
          "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                  + ") AND " + MediaStore.MediaColumns.SIZE + ">0 AND " + MediaStore.MediaColumns.MIME_TYPE + "!= '" + MimeType.HEIC + "'";

  private static final String SELECTION_NOT_VIDEO_29 =
          "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                  + ") AND " + MediaStore.MediaColumns.SIZE + ">0";

  private static final String SELECTION_NOT_VIDEO_AND_GIF =
          "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                  + ") AND " + MediaStore.MediaColumns.MIME_TYPE + "!= '" + MimeType.GIF + "' AND "
                  + MediaStore.MediaColumns.MIME_TYPE + "!= '" + MimeType.HEIC + "' AND "
                  + MediaStore.MediaColumns.SIZE + ">0";

  private static final String SELECTION_NOT_VIDEO_AND_GIF_29 =
          "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                  + ") AND " + MediaStore.MediaColumns.MIME_TYPE + "!= '" + MimeType.GIF + "' AND "
                  + MediaStore.MediaColumns.SIZE + ">0";

  /**
   * Fills the two MEDIA_TYPE placeholders of the selections that include video;
   * SELECTION_ARGS_NOT_VIDEO fills the single placeholder of the others.
   */
  private static final String[] SELECTION_ARGS = {
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
  };

  private static final String[] SELECTION_ARGS_NOT_VIDEO = {
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
  };

  /**
   * Newest first, so the first row met for a bucket in loadInBackground is its most recently
   * modified item and becomes its cover.
   */
  private static final String ORDER_BY = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";


  private AlbumLoader(Context context, String selection, String[] selectionArgs) {
    super(context, QUERY_URI, PROJECTION_29, selection, selectionArgs, ORDER_BY);
  }

  /**
   * Reads the static flags at call time, so a changed flag affects only loaders created
   * afterwards. Example: includeVideo true and includeGif false on Android 9 gives
   * SELECTION_NOT_GIF with the image and video args.
   */
  public static CursorLoader newInstance(Context context) {
    String selection;
    String[] selectionArgs;
    if (SelectPictureNewCropActivity.includeVideo) {
        if (SelectPictureNewCropActivity.includeGif) {
          selection = beforeAndroidTen()?SELECTION_ALL:SELECTION_ALL_29;
          selectionArgs = SELECTION_ARGS;
        } else {
          selection = beforeAndroidTen()?SELECTION_NOT_GIF:SELECTION_NOT_GIF_29;
          selectionArgs = SELECTION_ARGS;
        }
      } else {
        if (SelectPictureNewCropActivity.includeGif) {
          selection = beforeAndroidTen()?SELECTION_NOT_VIDEO:SELECTION_NOT_VIDEO_29;
          selectionArgs = SELECTION_ARGS_NOT_VIDEO;
        } else {
          selection = beforeAndroidTen()?SELECTION_NOT_VIDEO_AND_GIF:SELECTION_NOT_VIDEO_AND_GIF_29;
          selectionArgs = SELECTION_ARGS_NOT_VIDEO;
        }
      }
    return new AlbumLoader(context, selection, selectionArgs);
  }

  @Override
  public Cursor loadInBackground() {
    // The first pass walks every row once: the first time a bucket_id appears, its row index goes
    // into result, and countMap counts rows per bucket. Example: buckets A, B, A, C give result
    // [0, 1, 3] and counts A=2, B=1, C=1.
    Cursor albums = super.loadInBackground();
    MatrixCursor allAlbum = new MatrixCursor(COLUMNS);
    MatrixCursor allVideo = new MatrixCursor(COLUMNS);
    Uri video_uri = getVideoImg();
    List<Integer> result = new ArrayList<>();
    Map<Long, Long> countMap = new HashMap<>();
    if (albums != null) {
      int index = 0;
      while (albums.moveToNext()) {
        long id = albums.getLong(albums.getColumnIndex(COLUMN_BUCKET_ID));
        Long count = countMap.get(id);
        if (count == null) {
          count = 1L;
          result.add(index);
        } else {
          count++;
        }
        countMap.put(id, count);
        index++;
      }
    }
    Uri allAlbumCoverUri = null;
    // The all-items cover is the newest row overall; it stays null when the query returned
    // nothing.
    if (albums != null && albums.moveToFirst()) {
      allAlbumCoverUri = getUri(albums);
    }
    MatrixCursor others = new MatrixCursor(COLUMNS);
    int allCount = 0;
    // Each bucket row is rebuilt from that bucket's first, newest row, and allCount adds up the
    // bucket counts, giving 4 for the example above, the number of matching rows. When albums is
    // null, result is empty and the loop does not run.
    for (Integer integer : result) {
      albums.moveToPosition(integer);
      long bucketId = albums.getLong(albums.getColumnIndex(COLUMN_BUCKET_ID));
      long id = albums.getLong(albums.getColumnIndex(MediaStore.MediaColumns._ID));
      String name = albums.getString(albums.getColumnIndex(COLUMN_BUCKET_DISPLAY_NAME));
      String mimeType = albums.getString(albums.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));

      Uri uri = getUri(albums);
      Long count = countMap.get(bucketId);
      others.addRow(new String[]{Long.toString(id), Long.toString(bucketId), name, mimeType,
              uri.toString(), String.valueOf(count)});
      allCount += count;
    }
    if (albums != null) {
      albums.close();
    }

    allAlbum.addRow(new String[]{ALBUM_ID_ALL, ALBUM_ID_ALL, SelectPictureNewCropActivity.allPicTitle,
            null, allAlbumCoverUri == null ? null : allAlbumCoverUri.toString(), String.valueOf(allCount)});
    // Without video, allVideo stays empty and contributes no row. The video count and cover come
    // from separate queries on the whole video table, without this loader's size or type filters.
    if (SelectPictureNewCropActivity.includeVideo) {
      allVideo.addRow(new String[]{ALBUM_ID_ALL_VIDEO, ALBUM_ID_ALL_VIDEO, getContext().getString(R.string.pick_video_all),
              null, video_uri == null ? null : video_uri.toString(), String.valueOf(getVideoCount())});
    }
    return new MergeCursor(new Cursor[]{allAlbum, allVideo, others});
  }

  /**
   * Counts every row of the external video table; only getCount() is read, so the projection does
   * not change the result.
   */
  private long getVideoCount() {
    ContentResolver resolver = getContext().getContentResolver();
    String[] PROJECTION;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      PROJECTION = new String[]{
              MediaStore.MediaColumns._ID,
              MediaStore.MediaColumns.BUCKET_ID,
              MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
              MediaStore.MediaColumns.DATA};
    } else {
      PROJECTION = new String[]{"*"};
    }
    Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
    long count = cursor.getCount();
    cursor.close();
    return count;
  }

  /**
   * Returns the URI of the most recently modified video, or null when the table is empty.
   */
  private Uri getVideoImg() {
    ContentResolver resolver = getContext().getContentResolver();
    Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.MIME_TYPE}, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    if (cursor.moveToFirst()) {
      Uri uri = getUri(cursor);
      cursor.close();
      return uri;
    } else {
      cursor.close();
      return null;
    }
  }

  /**
   * Reads _ID and MIME_TYPE from the cursor's current row, so both columns must be in its
   * projection. Image types map to the Images table, video types to the Video table and anything
   * else to the Files table; id 42 with image/jpeg gives the Images external content URI with /42
   * appended.
   */
  private static Uri getUri(Cursor cursor) {
    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
    String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
    Uri contentUri;

    if (MimeType.isImage(mimeType)) {
      contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    } else if (MimeType.isVideo(mimeType)) {
      contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    } else {
      contentUri = MediaStore.Files.getContentUri("external");
    }

    Uri uri = ContentUris.withAppendedId(contentUri, id);
    return uri;
  }

  private static boolean beforeAndroidTen() {
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);
  }

  @Override
  public void onContentChanged() {
    // Content changes are ignored, so the cursor is not reloaded automatically.
  }
}
