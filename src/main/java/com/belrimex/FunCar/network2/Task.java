/*
 * Unit of work with run(), whose default cancel() simply delegates to run().
 */
package com.belrimex.FunCar.network2;

public interface Task {
    void run();

    /**
     * Presenters stop a task through cancel(); every task's run() unsubscribes its request.
     */
    default void cancel() {
        run();
    }
}
