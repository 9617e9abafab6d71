/*
 * Wraps a Sender so that start reaches the delegate once until a stop or reset. A stop is passed
 * on only after a start, and only while the condition reports a call.
 */
package com.mivilin.rescuesdk.internal;

public class GuardedSender implements Sender {
    private boolean sent;
    private CallStateChecker condition;
    private final Sender delegate;

    public GuardedSender(CallStateChecker condition, Sender delegate) {
        this.condition = condition;
        this.delegate = delegate;
    }

    @Override
    public void start() {
        if (!sent) {
            sent = true;
            delegate.start();
        }
    }

    @Override

    public void stop() {
        // Outside a call the stop is dropped and sent stays true, so later starts are still
        // suppressed.
        if (sent && condition.isInCall()) {
            sent = false;
            delegate.stop();
        }
    }

    /**
     * Clears the flag without stopping the delegate, so the next start is forwarded again.
     */
    public void reset() {
        sent = false;
    }

}
