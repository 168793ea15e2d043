package com.quabelix.gardevik.im;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs queued IM send tasks off the caller's thread, one at a time, so packages leave in the order
 * they were queued.
 */
public class AsyncMessage {
    private static AsyncMessage instance;
    private ExecutorService executor;

    private AsyncMessage() {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "im-async-message-thread");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static AsyncMessage getInstance() {
        synchronized (AsyncMessage.class) {
            if (instance == null) {
                instance = new AsyncMessage();
            }
            return instance;
        }
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
