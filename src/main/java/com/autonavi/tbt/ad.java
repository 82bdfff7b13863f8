/*
 * Keeps one process-wide fixed-size thread pool and a map from each submitted af task to its
 * Future, so a task is never queued twice while tracked. Submitting sets the shared ae listener as
 * the task's k field, and when that listener's b fires it removes the entry through the static
 * bridge. The static teardown cancels every tracked Future, clears the map, shuts the pool down
 * and drops the singleton, so the next a(int) builds a fresh pool.
 */
package com.autonavi.tbt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ad {
    private static ad a = null;
    private ExecutorService b;
    private ConcurrentHashMap<af, Future<?>> c = new ConcurrentHashMap<af, Future<?>>();
    private af.a d = new ae(this);

    private ad(int maxThreadCount) {
        try {
            b = Executors.newFixedThreadPool(maxThreadCount);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's count takes effect; later calls return the existing instance whatever
     * count they pass.
     */
    public synchronized static ad a(int maxThreadCount) {
        if (a == null) {
            a = new ad(maxThreadCount);
        }
        return a;
    }

    /**
     * A task already in the map is skipped silently; any failure, including a pool that was never
     * created or that refuses work, is rethrown as k.
     */
    public void a(af task) throws k {
        try {
            if (!b(task)) {
                task.k = d;
                Future<?> future = b.submit(task);
                if (future != null) {
                    a(task, future);
                }
            }
        } catch (Throwable e) {
            throw new k("thread pool has exception");
        }
    }

    public synchronized static void a() {
        try {
            a.b();
            a = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void b() {
        try {
            for (Map.Entry<af, Future<?>> entry : c.entrySet()) {
                af key = entry.getKey();
                Future<?> value = c.get(key);
                if (value != null) {
                    try {
                        value.cancel(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            c.clear();
            b.shutdown();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private synchronized boolean b(af task) {
        boolean result = false;
        try {
            result = c.containsKey(task);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private synchronized void a(af task, Future<?> future) {
        try {
            c.put(task, future);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Lets the separate listener class reach the private removal method
    static void access$2700(ad manager, af task, boolean isInterrupt) {
        manager.a(task, isInterrupt);
    }

    /**
     * With isInterrupt false, as ae passes, the Future is only forgotten; true also interrupts it.
     */
    private synchronized void a(af task, boolean isInterrupt) {
        try {
            Future<?> future = c.remove(task);
            if (isInterrupt && future != null) {
                future.cancel(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
