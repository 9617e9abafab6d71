/*
 * Task with start, finish and cancel steps, created for a given scheduler by its nested factory.
 */
package com.mivilin.rescuesdk.internal;

public interface TransferTask {

    public void start();
    public void finish();
    public void cancel();

    interface TransferTaskFactory {
        TransferTask createTask(Scheduler scheduler);
    }

}
