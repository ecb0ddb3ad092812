package com.galmelix.client.thirdparty.view.imagecoverflow;

import android.graphics.Bitmap;

/**
 * The pictures of a {@link CoverFlowView}. Positions run on past the count as the flow turns
 * round, so getImage should wrap them.
 */
public abstract class CoverFlowAdapter {

    public abstract int getCount();

    public abstract Bitmap getImage(int position);
}
