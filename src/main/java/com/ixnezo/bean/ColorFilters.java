/*
 * Holds a fixed set of color matrices and turns them into named ColorFilterEntry objects for
 * display. Each array has 20 values laid out as Android's 4x5 color matrix. A row gives one output
 * channel as weights of R, G, B and A plus an offset, and Android clamps the results to 0..255.
 * Every matrix here ends with the row 0,0,0,1,0, so alpha passes through unchanged.
 */
package com.ixnezo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色特效
 *
 */
public class ColorFilters {

	/**
	 * Reading one row: red' = 1.7R + 0.1G + 0.1B - 73.1. The other two colour rows follow the same
	 * pattern with their own weights.
	 */
	public static final float colormatrix_lomo[] = new float[] { 1.7f, 0.1f,
			0.1f, 0f, -73.1f, 0.0f, 1.7f, 0.1f, 0f, -73.1f, 0f, 0.1f, 1.6f, 0f,
			-73.1f, 0f, 0f, 0f, 1f, 0f };
	public static final float colormatrix_heibai[] = new float[] { 0.8f, 1.6f,
			0.2f, 0f, -163.9f, 0.8f, 1.6f, 0.2f, 0f, -163.9f, 0.8f, 1.6f, 0.2f,
			0f, -163.9f, 0f, 0f, 0f, 1f, 0f };
	public static final float colormatrix_huajiu[] = new float[] { 0.2f, 0.5f,
			0.1f, 0f, 40.8f, 0.2f, 0.5f, 0.1f, 0f, 40.8f, 0.2f, 0.5f, 0.1f, 0f,
			40.8f, 0f, 0f, 0f, 1f, 0f };
	public static final float colormatrix_gete[] = new float[] { 1.9f, -0.3f,
			-0.2f, 0f, -87.0f, -0.2f, 1.7f, -0.1f, 0f, -87.0f, -0.1f, -0.6f,
			2.0f, 0f, -87.0f, 0f, 0f, 0f, 1f, 0f };
	public static final float colormatrix_ruise[] = new float[] { 4.8f, -1.0f,
			-0.1f, 0f, -388.4f, -0.5f, 4.4f, -0.1f, 0f, -388.4f, -0.5f, -1.0f,
			5.2f, 0f, -388.4f, 0f, 0f, 0f, 1f, 0f };
	public static final float colormatrix_danya[] = new float[] { 0.6f, 0.3f,
			0.1f, 0f, 73.3f, 0.2f, 0.7f, 0.1f, 0f, 73.3f, 0.2f, 0.3f, 0.4f, 0f,
			73.3f, 0f, 0f, 0f, 1f, 0f };
	/**
	 * With only a diagonal and no offsets, each channel is simply scaled. For example, pixel
	 * (100,100,100) becomes (120,90,80).
	 */
	public static final float colormatrix_jiuhong[] = new float[] { 1.2f, 0f,
			0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 0f, 0.8f, 0f, 0f, 0f, 0f, 0f,
			1f, 0f };
	public static final float colormatrix_qingning[] = new float[] { 0.9f, 0f,
			0f, 0f, 0f, 0f, 1.1f, 0f, 0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 0f,
			1f, 0f };
	/**
	 * Each channel is scaled by 0.9 and then shifted by 63. For example, 200 becomes 0.9*200+63 =
	 * 243.
	 */
	public static final float colormatrix_langman[] = new float[] { 0.9f, 0f,
			0f, 0f, 63.0f, 0f, 0.9f, 0f, 0f, 63.0f, 0f, 0f, 0.9f, 0f, 63.0f, 0f,
			0f, 0f, 1f, 0f };
	public static final float colormatrix_guangyun[] = new float[] { 0.9f, 0f,
			0f, 0f, 64.9f, 0f, 0.9f, 0f, 0f, 64.9f, 0f, 0f, 0.9f, 0f, 64.9f, 0f,
			0f, 0f, 1f, 0f };
	public static final float colormatrix_landiao[] = new float[] { 2.1f,
			-1.4f, 0.6f, 0f, -31.0f, -0.3f, 2.0f, -0.3f, 0f, -31.0f, -1.1f,
			-0.2f, 2.6f, 0f, -31.0f, 0f, 0f, 0f, 1f, 0f };
	public static final float colormatrix_menghuan[] = new float[] { 0.8f,
			0.3f, 0.1f, 0f, 46.5f, 0.1f, 0.9f, 0.0f, 0f, 46.5f, 0.1f, 0.3f,
			0.7f, 0f, 46.5f, 0f, 0f, 0f, 1f, 0f };
	public static final float colormatrix_yese[] = new float[] { 1.0f, 0.0f,
			0.0f, 0f, -66.6f, 0.f, 1.1f, 0.f, 0f, -66.6f, 0.f, 0.f, 1.0f, 0f,
			-66.6f, 0f, 0f, 0f, 1f, 0f };

	/**
	 * Builds a fresh list of 14 entries on each call, with new filter objects every time. Index 0
	 * has a null matrix and so a null colorFilter. The order of the adds is the order callers
	 * receive.
	 */
	public static List<ColorFilterEntry> getColorFilters() {
		List<ColorFilterEntry> filters = new ArrayList<>();
		filters.add(new ColorFilterEntry(null,"原图"));
		filters.add(new ColorFilterEntry(colormatrix_lomo,"LOMO"));
		filters.add(new ColorFilterEntry(colormatrix_heibai,"黑白"));
		filters.add(new ColorFilterEntry(colormatrix_huajiu,"复古"));
		filters.add(new ColorFilterEntry(colormatrix_gete,"哥特"));
		filters.add(new ColorFilterEntry(colormatrix_ruise,"锐化"));
		
		filters.add(new ColorFilterEntry(colormatrix_danya,"淡雅"));
		filters.add(new ColorFilterEntry(colormatrix_jiuhong,"酒红"));
		filters.add(new ColorFilterEntry(colormatrix_qingning,"清宁"));
		filters.add(new ColorFilterEntry(colormatrix_langman,"浪漫"));
		filters.add(new ColorFilterEntry(colormatrix_guangyun,"光晕"));
		filters.add(new ColorFilterEntry(colormatrix_landiao,"蓝调"));
		filters.add(new ColorFilterEntry(colormatrix_menghuan,"梦幻"));
		filters.add(new ColorFilterEntry(colormatrix_yese,"夜色"));
		return filters;
	}
}
