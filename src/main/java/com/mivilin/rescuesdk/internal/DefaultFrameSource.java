package com.mivilin.rescuesdk.internal;

import android.os.ConditionVariable;

/**
 * A FrameSource on a ConditionVariable: start() waits for it to be opened and closes it again, so
 * the next start() waits for the next open().
 */
public class DefaultFrameSource implements FrameSource {
    private final ConditionVariable condition = new ConditionVariable();

    @Override
    public void open() {
        condition.open();
    }

    @Override
    public void start() {
        condition.block();
        condition.close();
    }
}
