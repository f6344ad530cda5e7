/*
 * Runs Runnables on new threads, at most 50 at once, in the order pushed. A task frees its slot
 * only when didComplete is called with it, which starts the oldest pending task.
 */
package com.talsafen.sfly.utils;

import java.util.ArrayList;

public class TaskQueue {
    private static TaskQueue instance;
    private ArrayList<Runnable> runningTasks;
    private ArrayList<Runnable> pendingTasks;

    public static TaskQueue getInstance() {
        if(instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    public TaskQueue() {
        runningTasks = new ArrayList<Runnable>();
        pendingTasks = new ArrayList<Runnable>();
    }

    public synchronized void push(Runnable runnable) {
        pendingTasks.add(runnable);
        // With 50 running, the task waits in pendingTasks until a didComplete frees a slot.
        if(runningTasks.size() < 50) {
            startNextTask();
        }
    }

    /**
     * Called only from the synchronized methods, so both lists are used under the instance's lock;
     * taking index 0 keeps first-in, first-out order.
     */
    private void startNextTask() {
        if(pendingTasks.isEmpty())
            return;

        Runnable task = pendingTasks.get(0);
        pendingTasks.remove(0);
        runningTasks.add(task);
        new Thread(task).start();
    }

    public synchronized void didComplete(Runnable task) {
        runningTasks.remove(task);
        startNextTask();
    }
}
