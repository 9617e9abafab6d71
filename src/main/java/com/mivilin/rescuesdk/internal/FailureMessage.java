/*
 * Writer callback that emits a failure record: the line FAIL, then a line holding a reason code.
 * Only the two factories create instances, so the reason is always one of two fixed codes.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class FailureMessage implements WriterCallback {
    public static final String FAIL_LINE = "FAIL\n";
    private static final String CODE_4 = "4";
    private static final String CODE_8 = "8";

    private String reason;

    private FailureMessage(String reason) {
        this.reason = reason;
    }

    @Override
    public void write(OutputStreamWriter writer) throws IOException {
        // createCode4 writes "FAIL\n4\n". Nothing is flushed here, so the caller decides when the
        // bytes leave the writer.
        writer.write(FAIL_LINE);
        writer.write(reason);
        writer.write("\n");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FailureMessage that = (FailureMessage) o;

        // Equality and hashCode depend only on reason, so two createCode8 results compare equal.
        return reason != null ? reason.equals(that.reason) : that.reason == null;
    }

    public static FailureMessage createCode4() {
        return new FailureMessage(CODE_4);
    }

    public static FailureMessage createCode8() {
        return new FailureMessage(CODE_8);
    }

    @Override
    public int hashCode() {
        return reason != null ? reason.hashCode() : 0;
    }
}
