/*
 * Limits how many asynchronous calls run at once, in total and per host, and queues the rest.
 * enqueue starts a call on the executor when both limits allow it and otherwise puts it in the
 * ready queue. finished for an AsyncCall removes it and promotes waiting calls in insertion order.
 * Synchronous calls are only tracked in their own deque, for cancelAll and getRunningCallCount,
 * and never count against the limits. The three deques are changed only inside code synchronized
 * on the Dispatcher.
 */
package com.galmelix.hzx.pesdk.core.network;

import com.galmelix.hzx.pesdk.core.utils.PELog;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Dispatcher {

  private int maxRequests;
  private int maxRequestsPerHost;

  /**
   * 执行中异步任务
   */
  private final Deque<Call.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

  /**
   * 等待区
   */
  private final Deque<Call.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

  /**
   * 同步任务
   */
  private final Deque<Call> runningSyncCalls = new ArrayDeque<>();

  private ExecutorService executorService;

  public Dispatcher(int maxRequests, int maxRequestsPerHost) {
    this.maxRequests = maxRequests;
    this.maxRequestsPerHost = maxRequestsPerHost;
  }

  /**
   * Clamps the limits: each is at least 1 and maxRequests is at least maxRequestsPerHost, so
   * (executor, 0, 5) ends with maxRequests 5 and 5 per host.
   */
  public Dispatcher(ExecutorService executorService, int maxRequests, int maxRequestsPerHost) {
    if (maxRequests < 1) {
      maxRequests = 1;
    }
    if (maxRequestsPerHost < 1) {
      maxRequestsPerHost = 1;
    }
    if (maxRequests < maxRequestsPerHost) {
      maxRequests = maxRequestsPerHost;
    }
    this.executorService = executorService;
    this.maxRequests = maxRequests;
    this.maxRequestsPerHost = maxRequestsPerHost;
  }

  public Dispatcher(ExecutorService executorService) {
    this(executorService, 64, 5);
  }

  public Dispatcher() {
    this(64, 5);
  }

  /**
   * 这是线程池 创建线程池
   */
  private ExecutorService getExecutorService() {
    if (executorService == null) {
      ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
          return new Thread(r, "Http Client Thread");
        }
      };
      // Zero core threads and a SynchronousQueue mean each task goes straight to an idle thread or
      // a new one, bounded only by the dispatcher's own limits. Idle threads exit after 60
      // seconds.
      executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
        new SynchronousQueue<>(), threadFactory);//可缓存的线程池
    }
    return executorService;
  }

  //获取当前异步任务在同一个host下的请求数量
  public int getRunningPreHostCount(Call.AsyncCall call) {
    int count = 0;
    //相同域名下
    for (Call.AsyncCall c : runningAsyncCalls) {
      if (c.getHost().equals(call.getHost())) {
        count++;
      }
    }
    return count;
  }

  //收尾工作
  public void finished(Call.AsyncCall call) {
    synchronized (this) {
      //执行完异步任务 从runningAsyncCalls中移除 call这个对象
      runningAsyncCalls.remove(call);
      promoteCalls();
    }
  }

  public synchronized void finished(Call call) {
    runningSyncCalls.remove(call);
  }

  /**
   * Walks the ready queue in insertion order, starting each call whose host is below its limit and
   * leaving the others queued, and stops once the total limit is reached. For example, with 5 per
   * host and host A already at 5, waiting A calls are skipped while later B calls start.
   */
  private void promoteCalls() {
    //异步任务数达到了最大请求数量
    if (runningAsyncCalls.size() >= maxRequests) {
      return;
    }

    //已经没有待执行的任务
    if (readyAsyncCalls.isEmpty()) {
      return;
    }

    for (Iterator<Call.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
      Call.AsyncCall asyncCall = i.next();
      if (getRunningPreHostCount(asyncCall) < maxRequestsPerHost) {
        i.remove();
        runningAsyncCalls.add(asyncCall);
        getExecutorService().execute(asyncCall);
      }
      if (runningAsyncCalls.size() >= maxRequests) {
        break;
      }
    }
  }

  public synchronized void cancelAll() {
    for (Call.AsyncCall call : readyAsyncCalls) {
      call.get().cancel();
    }
    for (Call.AsyncCall call : runningAsyncCalls) {
      call.get().cancel();
    }
    for (Call call : runningSyncCalls) {
      call.cancel();
    }
  }

  synchronized void execute(Call call) {
    runningSyncCalls.add(call);
  }

  public synchronized void enqueue(Call.AsyncCall call) {
    int runningAsyncCallSize = runningAsyncCalls.size();
    int runningPreHostCount = getRunningPreHostCount(call);
    PELog.i("同时有:" + runningAsyncCallSize);
    PELog.i("host同时有:" + runningPreHostCount);
    // Both limits must allow it: with 5 calls running, all to one host, a sixth call to that host
    // waits even though far fewer than 64 are running.
    if (runningAsyncCallSize < maxRequests && runningPreHostCount < maxRequestsPerHost) {
      PELog.i("执行异步任务");
      runningAsyncCalls.add(call);
      getExecutorService().execute(call);
    } else {
      PELog.i("等待执行");
      //当同时请求数量或者每台主机的最大请求数达到最大值 放入等待区
      readyAsyncCalls.add(call);
    }
  }

  public int getRunningCallCount() {
    return runningAsyncCalls.size() + runningSyncCalls.size();
  }
}
