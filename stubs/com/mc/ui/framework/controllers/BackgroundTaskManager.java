// Stand-in for the host studio's background task manager: worker threads for tasks, one queue for queued tasks.
package com.mc.ui.framework.controllers;

import com.mc.common.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackgroundTaskManager {

    private final ExecutorService m_workers = Executors.newCachedThreadPool(new DaemonThreads());
    private final ExecutorService m_queue = Executors.newSingleThreadExecutor(new DaemonThreads());

    public void executeTask(String name, Runnable task) {
        m_workers.execute(logged(name, task));
    }

    public void executeQueuedTask(String name, Runnable task) {
        m_queue.execute(logged(name, task));
    }

    private static Runnable logged(final String name, final Runnable task) {
        return new Runnable() {
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.error("Task failed: " + name, e);
                }
            }
        };
    }

    private static class DaemonThreads implements ThreadFactory {
        public Thread newThread(Runnable task) {
            Thread result = new Thread(task, "background task");
            result.setDaemon(true);
            return result;
        }
    }
}
