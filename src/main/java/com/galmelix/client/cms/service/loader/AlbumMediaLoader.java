/*
 * Builds a CursorLoader over the external MediaStore files table that returns image or video rows,
 * newest modified first, either across all folders or within one bucket. The static factory picks
 * one of four selection strings and fills their ? placeholders: the first always takes the numeric
 * media type, and the bucket variants take the bucket id second. Every selection also requires a
 * size above zero, so empty files are left out.
 */
package com.galmelix.client.cms.service.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.galmelix.client.ui.photo.utils.MimeType;

public class AlbumMediaLoader extends CursorLoader {
    private static final String ORDER_BY = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";//所有图片按时间倒序排序

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");//数据资源(查询外部存储的图片)
    //查询 FILE ID, 媒体文件数据, 媒体文件名称
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,/*文件id*/
            MediaStore.MediaColumns.DATA,/*文件路径*/
            MediaStore.MediaColumns.DISPLAY_NAME,/*文件名称*/
            MediaStore.MediaColumns.MIME_TYPE,/*文件类型*/
            MediaStore.MediaColumns.SIZE,/*文件大小*/
            MediaStore.Video.Media.DURATION,
    };
    //查询条件(所有传入的媒体类型都要查询)
    private static final String SELECTION_ONLY_PIC =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND (" +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.BMP +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.GIF +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.JPEG +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.PNG +'\''+
                    ") AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_ONLY_VIDEO =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND (" +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.MP4 +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.MKV +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.AVI +'\''+
                    ") AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * Wraps the numeric media type as the sole selection argument; for MEDIA_TYPE_IMAGE, whose
     * value is 1, this yields {"1"}.
     */
    private static String[] getSelectionArgsForSingleMediaType(int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    private static final String[] SELECTION_ARGS_ONLY_PIC = getSelectionArgsForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);


    /**
     * Has two placeholders, media type first and then the bucket id, which must match the order of
     * the argument array built in newInstance.
     */
    private static final String SELECTION_ALBUM_ONLY_VIDEO =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND (" +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.AVI +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.MKV +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.MP4 +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.PNG +'\''+
                    ") AND  " + MediaStore.Images.Media.BUCKET_ID + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_ALBUM_ONLY_PIC =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND (" +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.GIF +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.BMP +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.JPEG +"' OR " +
                    MediaStore.MediaColumns.MIME_TYPE + "= '"+ MimeType.PNG +'\''+
                    ") AND  " + MediaStore.Images.Media.BUCKET_ID + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * Private so callers go through newInstance; the URI, projection and ordering are fixed and
     * only the filter varies.
     */
    private AlbumMediaLoader(Context context, String selection, String[] selectionArgs) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY);
    }


    /**
     * bucketId must be non-null because equals is called on it. A mediaType of 1 selects images
     * and any other value takes the video branch. Example: ALBUM_ID_ALL with mediaType 3 gives
     * SELECTION_ONLY_VIDEO with args {"3"}; bucket id "123" with mediaType 1 gives
     * SELECTION_ALBUM_ONLY_PIC with args {"1", "123"}.
     */
    public static CursorLoader newInstance(Context context, String bucketId, int mediaType) {

        String selection;
        String[] selectionAgrs;
        if (bucketId.equals(AlbumLoader.ALBUM_ID_ALL)){
            //查询所有
            if (mediaType == 1) {
                selection = SELECTION_ONLY_PIC;
                selectionAgrs = SELECTION_ARGS_ONLY_PIC;
            } else {
                selection = SELECTION_ONLY_VIDEO;
                selectionAgrs = getSelectionArgsForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);//查询视频
            }
        }else{
            //查询文件夹
            if (mediaType == 1) {
                selection = SELECTION_ALBUM_ONLY_PIC;
                selectionAgrs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), bucketId};
            } else {
                selection = SELECTION_ALBUM_ONLY_VIDEO;
                selectionAgrs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), bucketId};

            }
        }
        return new AlbumMediaLoader(context, selection, selectionAgrs);
    }

    /**
     * Empty override without calling super: CursorLoader would otherwise reload when the observed
     * content changes, so here the cursor stays as first loaded until the loader is restarted.
     */
    @Override
    public void onContentChanged() {

    }


    /**
     * True when the running platform is below API level 29, the level named Q.
     */
    private static boolean beforeAndroidTen() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
