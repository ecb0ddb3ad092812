/*
 * Touch listener that counts ACTION_DOWN events. Each down schedules a check 200 ms later that
 * reports a single or double click from the count so far and then resets it. It always returns
 * false, so the view still gets the touch for its own handling.
 */
package com.galmelix.client.base;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class OnDoubleClickListener implements View.OnTouchListener {
    // 双击判断，默认为两次点击的间隔小于200ms算双击
    private static int timeout = 200;
    // 处理多击
    private int clickCount = 0;
    private Handler handler;
    private MyClickCallBack myClickCallBack;

    public interface MyClickCallBack{
        public void oneClick();
        public void doubleClick();
    }


    public OnDoubleClickListener(MyClickCallBack callback) {
        this.myClickCallBack = callback;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;//第一次点击此值为1
            // The first check to run reads the count, and removeCallbacksAndMessages drops the
            // rest. Example: downs at 0 and 150 ms give count 2 at 200 ms, so doubleClick fires
            // once. Three quick downs give count 3, so neither callback fires.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickCount == 1) {
                        // 单击
                        myClickCallBack.oneClick();
                    } else if (clickCount == 2) {
                        // 双击
                        myClickCallBack.doubleClick();
                    }
                    // 清空handler延时，并防内存泄漏
                    handler.removeCallbacksAndMessages(null);
                    //重新计数

                    clickCount = 0;
                }
            }, timeout);
        }
        return false;
    }



}
