/*
 * Records user events for the stats upload. Each save method fills a StatsModel with an action, an
 * epoch-millisecond timestamp and a few context fields. saveInfo then turns it into one Gson JSON
 * line and appends it to curFile inside the "stats" cache directory. curFile is shared static
 * state: the upload code switches it between fileOne and fileTwo, so events recorded during an
 * upload go to the other file.
 */
package com.galmelix.client.stats;

import android.content.Context;

import com.galmelix.client.util.FileUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SaveInfoToLocal {
	public static final String STATS_FILE_NAME = "stats";
	/**
	 * Key under which the name of a file that failed to upload is kept, so the next upload retries
	 * it.
	 */
	public static final String RETRY_FILE_NAME = "retry_file";
	public static final String fileOne = "stats1";
	public static final String fileTwo = "stats2";
	public static String curFile = fileOne;
	public static String curFilePaht = "";

	/**
	 * Fields left unset stay null, and Gson skips nulls by default, so they are absent from the
	 * stored line.
	 */
	public static void saveInfo(String action, String actId, String type) {
		StatsModel statsModel = new StatsModel();
		statsModel.setAction(action);
		statsModel.setActId(actId);
		statsModel.setActionDate(String.valueOf(System.currentTimeMillis()));
		statsModel.setType(type);
		saveInfo(statsModel);
	}

	public static void saveFavouriteLableInfo(String action, String lableid) {
		FavouriteLableStatsModel statsModel = new FavouriteLableStatsModel();
		statsModel.setAction(action);
		statsModel.setLabelid(lableid);
		statsModel.setActionDate(String.valueOf(System.currentTimeMillis()));
		saveInfo(statsModel);
	}

	public static void savePushInfo(String action, String actId, String macId, String type) {
		StatsModel statsModel = new StatsModel();
		statsModel.setAction(action);
		statsModel.setActId(actId);
		statsModel.setMacId(macId);
		statsModel.setActionDate(String.valueOf(System.currentTimeMillis()));
		statsModel.setType(type);
		saveInfo(statsModel);
	}

	public static void saveRefreshInfo(String action, String pageId) {
		StatsModel statsModel = new StatsModel();
		statsModel.setAction(action);
		statsModel.setActionDate(String.valueOf(System.currentTimeMillis()));
		statsModel.setPageId(pageId);
		saveInfo(statsModel);
	}

	public static void saveNormalInfo(String action, String actId, String type) {
		StatsModel statsModel = new StatsModel();
		statsModel.setAction(action);
		statsModel.setActionDate(String.valueOf(System.currentTimeMillis()));
		statsModel.setActId(actId);
		statsModel.setType(type);
		saveInfo(statsModel);
	}

	public static void saveInfoWithContent(String action, String actId, String type, String content) {
		StatsModel statsModel = new StatsModel();
		statsModel.setAction(action);
		statsModel.setActionDate(String.valueOf(System.currentTimeMillis()));
		statsModel.setActId(actId);
		statsModel.setType(type);
		statsModel.setContent(content);
		saveInfo(statsModel);
	}

	public static void saveSearchInfo(String content) {
		StatsModel statsModel = new StatsModel();
		// Same literal as StatsActionValue.KEY_VALUE_SEARCH.
		statsModel.setAction("search");
		statsModel.setActionDate(String.valueOf(System.currentTimeMillis()));
		statsModel.setContent(content);
		saveInfo(statsModel);
	}

	public static void saveInfo(StatsModel model) {
		// Serializes the runtime type, so a FavouriteLableStatsModel also writes labelid.
		String json = new Gson().toJson(model);
		append(null, "", json);
	}

	public static void append(Context context, String path, String content) {
		try {
			File cacheDir = new File(FileUtil.getCachePath(context, STATS_FILE_NAME));
			if (!cacheDir.exists()) {
				// mkdir creates only the last directory level, not missing parents.
				cacheDir.mkdir();
			}
			File f = new File(cacheDir, curFile);
			if (!f.exists()) {
			}

			// The append flag keeps earlier lines, and FileWriter creates the file if it is
			// missing.
			FileWriter f2 = new FileWriter(f, true);
			try {
				f2.write(content);
				// CRLF ends each record, so the file holds one JSON object per line.
				f2.write("\r\n");
			} finally {
				f2.close();
			}
		} catch (IOException e) {
			// A write failure is only logged, so that event is dropped.
			e.printStackTrace();
		}
	}
}
