/*
 * Background worker that runs queued CharacteristicOperations one at a time, so GATT requests
 * never overlap. It polls every 100 ms and starts the next operation only while the BleService
 * isBusy flag is clear. It sets that flag after a successful start and clears it itself after
 * about 2.5 s of busy polling. The loop ends after 60 s with an empty queue or when stopThread is
 * called. It then sends a local broadcast announcing cancellation.
 */
package com.galmelix.client.bluetooth.bleservice.ble;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

class GattTaskThread extends Thread
{
    /**
     * Both counters add 100 per poll, so they only approximate elapsed milliseconds; time spent
     * inside the loop body is not counted.
     */
    private long idleTime;
    private long time;
    private List<CharacteristicOperation> descriptorUtilList = new ArrayList<>();
    private final Object lock = new Object();

    private volatile boolean isNeedRun = true;
    private BleService bleService;

    GattTaskThread(BleService bleService) {
        this.bleService = bleService;
    }

    @Override
    public void run() {
        Log.d("GattTaskHandler", "Task handler thread run!");
        CharacteristicOperation operation;
        try {
            while (isNeedRun) {
                synchronized (lock) {
                    // For example, 25 busy polls of 100 ms reach 2500 and force isBusy off, so a
                    // response that never arrives cannot block the queue forever.
                    if (bleService.isBusy) {
                        time += 100;
                        if (time >= 2500) {
                            Log.w("GattTaskHandler", "Task" +
                                    " rsp timeout!");
                            bleService.isBusy = false;
                            time = 0;
                        }
                    } else {
                        time = 0;
                        if (descriptorUtilList.size() > 0) {
                            idleTime = 0;

                            operation = descriptorUtilList.get(0);
                            // The head is removed whether or not it started, so a rejected
                            // operation is dropped rather than retried. Only an operation that
                            // starts marks the service busy.
                            if (operation.operateCharacter()) {
                                bleService.isBusy = true;
                            }
                            descriptorUtilList.remove(0);
                        } else {
                            idleTime += 100;
                            // 600 empty polls reach 60000. stopThread only clears the flag, so the
                            // loop exits after the current sleep.
                            if (idleTime >= 60000) {
                                stopThread();
                            }
                        }
                    }
                }
                Thread.sleep(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on every exit, including an InterruptedException thrown from sleep.
        LocalBroadcastManager.getInstance(bleService).sendBroadcast(new Intent("com.ble.ble.GattTaskHandler.ACTION_CANCELED"));
        Log.w("GattTaskHandler", "Task handler thread canceled!");
    }

    /**
     * Safe to call from other threads because it shares the lock with the worker loop. Tasks added
     * after the thread has ended are never run.
     */
    boolean add(CharacteristicOperation task) {
        synchronized (lock) {
            return descriptorUtilList.add(task);
        }
    }

    void stopThread() {
        isNeedRun = false;
    }
}
