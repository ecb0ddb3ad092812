/**
 * Marks method parameters and return values in this package as non-null by default, using
 * Retrofit's annotation.
 */
@EverythingIsNonNull
package com.galmelix.trackingsdk.retrofit.adapter;

import retrofit2.internal.EverythingIsNonNull;
