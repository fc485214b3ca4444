/*
 * Runs Runnables on the Android main thread through a Handler, or in the background, either on one
 * shared worker or on a new thread.
 */
package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QueuedWork {

    private static final ExecutorService serialQueue = Executors.newSingleThreadExecutor();

    public static void runInMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runInBack(Runnable runnable, boolean serial) {
        if (serial) {
            // The single worker runs serial tasks one at a time, in the order they were submitted.
            serialQueue.execute(runnable);
        } else {
            new Thread(runnable).start();
        }
    }
}
