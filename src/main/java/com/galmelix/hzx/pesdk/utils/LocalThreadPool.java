/*
 * Creates the shared pool lazily on the first request and returns the same instance to every later
 * caller.
 */
package com.galmelix.hzx.pesdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's one background pool for loading and saving pictures.
 */
public final class LocalThreadPool {
    private static volatile ExecutorService sPool;

    private LocalThreadPool() {
    }

    public static ExecutorService retrievePool() {
        // The volatile field plus the re-check inside the lock stop two first callers from each
        // creating a pool.
        if (sPool == null) {
            synchronized (LocalThreadPool.class) {
                if (sPool == null) {
                    // At least two threads even on a single-core device; 8 cores give 8 threads.
                    int size = Math.max(2, Runtime.getRuntime().availableProcessors());
                    sPool = Executors.newFixedThreadPool(size);
                }
            }
        }
        return sPool;
    }
}
