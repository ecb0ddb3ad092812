/*
 * A Glide SimpleTarget whose onResourceReady ignores the loaded resource unless a subclass
 * overrides it.
 */
package com.task.force.commonacc.sdk.imageloader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapTarget extends SimpleTarget {
    @Override
    public void onResourceReady( Object resource,  Transition transition) {}
}
