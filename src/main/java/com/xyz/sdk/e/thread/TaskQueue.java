package com.xyz.sdk.e.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks on background threads. Every task starts at once on a pooled (daemon) thread, which
 * is what IMMEDIATE asks for.
 */
public class TaskQueue implements ITaskQueue {

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void enqueue(final ITask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(task.name());
                task.run();
            }
        });
    }
}
