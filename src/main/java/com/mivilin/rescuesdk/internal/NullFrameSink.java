/*
 * A channel writer, built with false and level 1, that silently discards every byte written to it;
 * it also declares LocalQualifier, a runtime-retained injection qualifier.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

public class NullFrameSink extends AbstractChannelWriter {

    private static final int LEVEL = 1;

    public NullFrameSink() {
        super(false, LEVEL);
    }

    @Override
    public void writeBytes(byte[] bytes) {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface LocalQualifier {

    }

}
