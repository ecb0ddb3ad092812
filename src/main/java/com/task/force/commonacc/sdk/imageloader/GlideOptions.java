package com.task.force.commonacc.sdk.imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of GlideRequests (what Glide's annotation processor would generate
 * with no extensions).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
