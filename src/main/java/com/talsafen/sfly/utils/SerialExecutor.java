/*
 * Runs submitted tasks one after another, in submission order, on a backing executor. Each task is
 * wrapped in a SerialRunnable that calls scheduleNext when the task ends.
 */
package com.talsafen.sfly.utils;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SerialExecutor implements Executor {
    final Queue<Runnable> tasks = new ArrayDeque<Runnable>();
    final Executor executor;
    /**
     * Non-null while a task has been handed to the backing executor. Like the queue, it is guarded
     * by this object's lock.
     */
    Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    public static SerialExecutor createWithDefaultExecutor() {
        return new SerialExecutor(Executors.newCachedThreadPool());
    }

    public synchronized void execute(final Runnable r) {
        tasks.offer(new SerialRunnable(this, r));
        if (active == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null) {
            executor.execute(active);
        }
    }
}
