package com.melsalia.track.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pool that runs background work through runTask. It has 3 core threads and at most
 * 10, extra threads idle out after 60 seconds, and up to 10 tasks wait in the queue. With all
 * threads busy, tasks 1-3 run on core threads, tasks 4-13 queue, tasks 14-20 get extra threads,
 * and task 21 onward is rejected to a new unpooled Thread rather than dropped.
 */
public class TaskExecutor extends ThreadPoolExecutor {


    private static TaskExecutor instance;

    private static RejectedExecutionHandler rejectHandler
            = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            new Thread(r).start();
        }
    };

    private TaskExecutor() {
        super(3, 10, 60,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(10), Executors.defaultThreadFactory(), rejectHandler);
    }

    /**
     * Synchronized so that concurrent first calls create only one pool.
     */
    private static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public static void runTask(Runnable runnable) {
        getInstance().execute(runnable);
    }
}
