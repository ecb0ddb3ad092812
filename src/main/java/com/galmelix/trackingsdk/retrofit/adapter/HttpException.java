/*
 * Wraps a Retrofit HTTP error response by handing it unchanged to retrofit2.HttpException.
 */
package com.galmelix.trackingsdk.retrofit.adapter;

import retrofit2.Response;

/**
 * 该类已经移到{@link retrofit2.HttpException}，请用该类代替。
 */
@Deprecated
public final class HttpException extends retrofit2.HttpException {

  public HttpException(Response<?> response) {
    super(response);
  }
}
