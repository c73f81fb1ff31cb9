package com.xyz.sdk.e.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on background threads. Every task starts at once on a pooled (daemon) thread, which
 * is what IMMEDIATE asks for.
 */
public class TaskQueue implements ITaskQueue {

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void enqueue(final ITask task) {
        executor.execute(() -> {
            Thread.currentThread().setName(task.name());
            task.run();
        });
    }
}
