// Stand-in for the maker's helper library (not served): one shared background executor.
package com.breaktian.assemble.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static ThreadPool get() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
