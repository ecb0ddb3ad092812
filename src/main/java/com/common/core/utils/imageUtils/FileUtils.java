/*
 * Checks whether an image file is smaller than a byte limit. The file length is read through a
 * file channel, and an absent or unreadable file counts as size 0.
 */
package com.common.core.utils.imageUtils;

import android.text.TextUtils;

import com.common.http.basecore.utils.LogInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

	/**
	 * 判断图片大小
	 */
	public static boolean ImgInOfSize(String imagePath,long size) {
		// An empty path passes, and so does a missing file, because getFileSize returns 0. For
		// example, a limit of 1024 with an absent file gives 0 < 1024, which is true. A limit of 0
		// never passes a non-empty path.
		if (TextUtils.isEmpty(imagePath) || getFileSize(imagePath) < size){
			return true;
		}
		return false;
	}


	@SuppressWarnings("resource")
	private static long getFileSize(String filePath) {
		FileChannel fc = null;
		try {
			File f = new File(filePath);
			if (f.exists() && f.isFile()) {
				fc = new FileInputStream(f).getChannel();
				return fc.size();
			} else {
				LogInfo.log("file doesn't exist or is not a file");
			}


		} catch (FileNotFoundException e) {
			LogInfo.log(e.toString());
		} catch (IOException e) {
			LogInfo.log(e.toString());
		} finally {
			if (null != fc) {
				try {
					fc.close();
				} catch (IOException e) {
					LogInfo.log(e.toString());
				}
			}

		}
		// Reached for a missing path, a directory or an I/O error, so callers cannot tell these
		// apart from an empty file.
		return 0;
	}

}
