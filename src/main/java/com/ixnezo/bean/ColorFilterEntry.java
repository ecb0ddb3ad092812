/*
 * Pairs a display name with a color filter built from a matrix; a null matrix leaves colorFilter
 * null.
 */
package com.ixnezo.bean;

import android.graphics.ColorMatrixColorFilter;

public class ColorFilterEntry {
	public String name;
	public ColorMatrixColorFilter colorFilter;
	public ColorFilterEntry(float[] matrix,String name){
		this.name=name;
		if(matrix!=null){
			colorFilter=new ColorMatrixColorFilter(matrix); 
		}
	}
}
