package com.mivilin.rescuesdk.internal;

import android.os.ConditionVariable;

/**
 * A FrameSource on a ConditionVariable that is never closed again once opened.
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
    }
}
