package com.applovin.impl.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the AppLovin SDK's task manager: runs submitted tasks one by one on a background
 * thread.
 */
public class TaskRunner {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void f(Runnable task) {
        executor.execute(task);
    }
}
