/*
 * Holds the shared pieces a Call needs (dispatcher, connection pool, client interceptors and retry
 * count) and creates Calls for requests. It is made only through Builder, whose build fills in a
 * new ConnectionPool and Dispatcher when none were set.
 */
package com.galmelix.hzx.pesdk.core.network;

import com.galmelix.hzx.pesdk.core.network.chain.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

public final class HttpClient {
  private ConnectionPool connectionPool;
  private List<Interceptor> clientInterceptors;
  private Dispatcher dispatcher;
  private int retryTimes;

  private HttpClient(Builder builder) {
    // The builder's list object itself is kept, not a copy.
    this.clientInterceptors = builder.interceptors;
    this.connectionPool = builder.connectionPool;
    this.dispatcher = builder.dispatcher;
    this.retryTimes = builder.retryTimes;
  }

  public Dispatcher getDispatcher() {
    return dispatcher;
  }

  public ConnectionPool getConnectionPool() {
    return connectionPool;
  }

  public List<Interceptor> getClientInterceptors() {
    return clientInterceptors;
  }

  public Call newCall(Request request) {
    if (request == null) {
      throw new IllegalArgumentException("request == null");
    }
    // Calls made here are never for a WebSocket.
    return new Call(this, request, false);
  }

  public int getRetryTimes() {
    return retryTimes;
  }

  public void setRetryTimes(int retryTimes) {
    // Values below 3 are raised to 3, so 1 becomes 3 and 5 stays 5.
    this.retryTimes = retryTimes < 3 ? 3 : retryTimes;
  }

  public static final class Builder {
    int retryTimes = 3;
    ConnectionPool connectionPool;
    List<Interceptor> interceptors = new ArrayList<>();
    Dispatcher dispatcher;

    //设置调度器
    public Builder setDispatcher(Dispatcher dispatcher) {
      this.dispatcher = dispatcher;
      return this;
    }

    public Builder setRetryTimes(int retryTimes) {
      // Same floor of 3 as setRetryTimes on the built client.
      this.retryTimes = retryTimes < 3 ? 3 : retryTimes;
      return this;
    }

    public Builder addInterceptor(Interceptor interceptor) {
      // Null and already-added interceptors (by equals) are skipped, so each appears once, in the
      // order first added.
      if (interceptor != null && !interceptors.contains(interceptor)) {
        interceptors.add(interceptor);
      }
      return this;
    }

    public Builder addInterceptors(List<Interceptor> list) {
      if (list != null) {
        for (Interceptor interceptor : list) {
          addInterceptor(interceptor);
        }
      }
      return this;
    }

    public HttpClient build() {
      //连接池 复用连接
      if (connectionPool == null) {
        connectionPool = new ConnectionPool();
      }
      if (dispatcher == null) {
        dispatcher = new Dispatcher();
      }
      return new HttpClient(this);
    }
  }
}
