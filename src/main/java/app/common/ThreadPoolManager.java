/*
 * Holds one process-wide single-thread executor, created when the class loads and shared by every
 * caller through getInstance.
 */
package app.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one executor that the ad managers hand their stats reports and app callbacks to. It runs
 * one task at a time, in order, so the read-then-write updates of the userintegral pref in the
 * show and click tasks never overlap.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * Tasks queue without bound and run strictly in submission order. AdTestBase.drainExecutor
     * relies on that order to wait for earlier tasks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
