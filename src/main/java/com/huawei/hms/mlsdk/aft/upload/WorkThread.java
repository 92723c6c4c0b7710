/*
 * Runs a Looper thread that owns the UploadWorkHandler, so every upload step runs on this one
 * thread; getHandler blocks until run has created the handler, and never returns if the thread was
 * not started.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class WorkThread extends Thread {
    private final CountDownLatch readyLatch = new CountDownLatch(1);

    private UploadWorkHandler handler;

    public UploadWorkHandler getHandler() {
        try {
            readyLatch.await();// handler 创建完成以后才会放行
        } catch (InterruptedException ie) {
            // On interrupt the handler may still be null when returned.
            AftLogger.info("WorkThread", "ie:" + ie.getMessage());
        }
        return handler;
    }


    @Override
    public void run() {
        Looper.prepare();

        handler = new UploadWorkHandler();
        readyLatch.countDown();

        Looper.loop();
    }

}
