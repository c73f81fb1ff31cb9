package com.xyz.sdk.e.thread;

/**
 * A unit of work for ITaskQueue; run() does the work off the main thread.
 */
public interface ITask extends Runnable {

    Priority priority();

    /**
     * Names the worker thread while the task runs.
     */
    String name();
}
