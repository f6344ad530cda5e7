/*
 * Wraps one task so that, whether it returns or throws, the owning SerialExecutor then starts the
 * next queued task.
 */
package com.talsafen.sfly.utils;

class SerialRunnable implements Runnable {
    final SerialExecutor serialExecutor;
    final Runnable runnable;

    SerialRunnable(SerialExecutor serialExecutor, Runnable runnable) {
        this.serialExecutor = serialExecutor;
        this.runnable = runnable;
    }

    public void run() {
        try {
            runnable.run();
        } finally {
            serialExecutor.scheduleNext();
        }
    }
}
