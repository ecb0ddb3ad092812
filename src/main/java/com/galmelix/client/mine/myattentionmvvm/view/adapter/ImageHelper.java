/*
 * Static image helpers that take the Context from the ImageView itself. Each loader call has a
 * fixed placeholder: a default avatar for circles, and a default background for plain and rounded
 * images.
 */
package com.galmelix.client.mine.myattentionmvvm.view.adapter;

import android.widget.ImageView;

import com.galmelix.client.R;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class ImageHelper {

    public static void loadCircleImage(ImageView imageView,String url){
        ImageLoaderV4.getInstance().displayCircleImage(imageView.getContext(), url, imageView, R.mipmap.default_user_img);
    }

    public static void loadImage(ImageView imageView,String url){
        ImageLoaderV4.getInstance().displayImage(imageView.getContext(), url, imageView, R.drawable.default_bg_cdb3dd);
    }

    public static void loadCornerImage(ImageView imageView,String url){

        // Center-crops the image and rounds its corners, passing 2.5f as the corner value.
        ImageLoaderV4.getInstance().displayImageCenterCropRound(imageView.getContext(), url, imageView, R.drawable.default_bg_cdb3dd,2.5f);
    }


    /**
     * Sets a drawable resource directly, with no loader and no placeholder.
     */
    public static void loadDrawableImg(ImageView imageView, int drawableResId){
        imageView.setImageResource(drawableResId);
    }


}
