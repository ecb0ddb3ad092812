/*
 * Describes one picture or video in a picker. It holds its path, a separate original path, its
 * selection state and order, playback flags and a crop rectangle. Equality and hashing use only
 * path, so two items for the same file match in sets and lists whatever their selection state.
 * Width and height are filled on first read from the file's metadata when a constructor did not
 * supply them, and compareTo places items with larger dateModified values first.
 */
package com.galmelix.client.cms.ui.activity.mine.headphoto.adapter;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 图片实体类。以下属性为必传:path;选填属性: width,height
 */
@SuppressWarnings("rawtypes")
public class CmsImageItem implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;
	/**
	 * 图片路径
	 */
	public String path;
	/**
	 * 原始路径
	 */
	public String originPath;
	/**
	 * 是否选中
	 */
	public boolean isChecked = false;
	/**
	 * 宽度
	 */
	private String width = "";
	/**
	 * 高度
	 */
	private String height = "";
	/**
	 * 顺序,用于显示选择的时候顺序,从选择的第一张开始计算,取消选择则不计算
	 */
	private int sortNum;
	/**
	 * 上一个操作的位置
	 */
	public int tempPos = -1;
	/**
	 * 文件大小
	 */
	public long size = -1;
	/**
	 *文件点击位置
	 */
	private int clickPos;
	
	public int getClickPos() {
		return clickPos;
	}

	public void setClickPos(int clickPos) {
		this.clickPos = clickPos;
	}

	private boolean play = false;
	/**
	 * 是否为视频
	 */
	private boolean isVideo = false;

	// 视频中显示的遮罩
	private boolean showMist;

	private String dateModified;

	// 视频的播放时间如：10:59
	private String duration;

	/**
	 * Set only by the int constructor, which leaves path and originPath null.
	 */
	public int res;

	public int getTempPos() {
		return tempPos;
	}


	public void setTempPos(int tempPos) {
		this.tempPos = tempPos;
	}

	public CmsImageItem(String path) {
		this.path = path;
		// originPath starts out equal to path, and it keeps that value if the public path field is
		// reassigned later, unless setOriginPath changes it.
		this.originPath=path;
	}

	public CmsImageItem(int res) {
		this.res = res;
	}

	public CmsImageItem(String path, String width, String height, int fileSize) {
		this.path = path;
		this.originPath=path;
		this.width = width;
		this.height = height;
		// The int file size is widened to long; the other constructors leave size at -1.
		this.size = fileSize;
	}

	public CmsImageItem(String path, String width, String height) {
		this.path = path;
		this.originPath=path;
		this.width = width;
		this.height = height;
	}


	public boolean isVideo() {
		return isVideo;
	}

	public void setVideo(boolean video) {
		isVideo = video;
	}

	public boolean isShowMist() {
		return showMist;
	}

	public void setShowMist(boolean showMist) {
		this.showMist = showMist;
	}

	public String getDateModified() {
		return dateModified;
	}

	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CmsImageItem imageItem = (CmsImageItem) o;

        // Only path is compared; isChecked, sortNum and the crop values do not affect equality.
        return path.equals(imageItem.path);

	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	public int getSortNum() {
		return sortNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public boolean isPlay() {
		return play;
	}

	public void setPlay(boolean play) {
		this.play = play;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int compareTo(Object another) {

		CmsImageItem anotherItem = (CmsImageItem) another;
		String anotherItemTime = anotherItem.getDateModified();
		// Both timestamps must be non-empty, and they are parsed as BigDecimal, so text that is
		// not numeric throws NumberFormatException. The operands are reversed to get descending
		// order: with this item at "100" and the other at "200" the result is 1, so this item
		// sorts after the newer one. If either value is empty, the two items count as equal.
		if ((!TextUtils.isEmpty(anotherItemTime)) && (!TextUtils.isEmpty(dateModified))) {
			// 降序排序所需
			return new BigDecimal(anotherItemTime).compareTo(new BigDecimal(dateModified));
		}

		return 0;
	}

	public String getWidth() {
		initWHIfEmpty();
		return width;
	}

	public String getHeight() {
		initWHIfEmpty();
		return height;
	}

	private void initWHIfEmpty() {
		// The check runs when either value is empty, and both values are then overwritten. For a
		// video, failures are swallowed and extractMetadata may give null; either way a field
		// stays empty, so the next getter call tries again.
		if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
			if (isVideo) {
				MediaMetadataRetriever retriever = null;
				try {
					retriever = new MediaMetadataRetriever();
					retriever.setDataSource(path);
					width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
					height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				} catch (Exception e) {
				} finally {
					if (retriever != null) {
						try {
							// The retriever is released in finally so it is freed whether or not
							// the metadata reads succeeded.
							retriever.release();
						} catch (Exception e) {
						}
					}
				}
			} else {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// With inJustDecodeBounds only the image's dimensions are read, and no pixel
					// memory is allocated.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, options);
					height = String.valueOf(options.outHeight);
					width = String.valueOf(options.outWidth);
				} catch (Exception e) {
					// The fallback "1" is non-empty, so later getter calls do not retry the
					// decode.
					width = "1";
					height = "1";
				}
			}
		}
	}

	public String getOriginPath() {
		return originPath;
	}

	public void setOriginPath(String originPath) {
		this.originPath = originPath;
	}

	/**
	 * The crop setters and getters pair by field, not by spelling: setCropY writes CorpY, which
	 * getCorpY returns, and setCorpHeight and getCorpHeight share corpHeight.
	 */
	private int cropX;
	private int CorpY;
	private int cropWidth;
	private int corpHeight;

	public int getCropX() {
		return cropX;
	}

	public void setCropX(int cropX) {
		this.cropX = cropX;
	}

	public int getCorpY() {
		return CorpY;
	}

	public void setCropY(int cropY) {
		CorpY = cropY;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	public int getCorpHeight() {
		return corpHeight;
	}

	public void setCorpHeight(int corpHeight) {
		this.corpHeight = corpHeight;
	}
}
