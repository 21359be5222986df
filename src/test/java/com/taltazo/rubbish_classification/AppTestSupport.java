package com.taltazo.rubbish_classification;

import android.os.Looper;

import com.breaktian.assemble.threadpool.ThreadPool;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the app's background work, as a user waits for the import to finish. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The pool runs one task at a time, so a task queued now ends after the import has ended. */
    public static void waitForImport() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        ThreadPool.get().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
