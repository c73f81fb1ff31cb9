/*
 * Hands ITask work to background execution; TaskQueue runs each at once.
 */
package com.xyz.sdk.e.thread;

public interface ITaskQueue {

    void enqueue(ITask task);
}
