/*
 * A Closeable whose close does nothing, given out as one shared instance; the factory's arguments
 * do not change what it returns.
 */
package app.closeable;

import androidx.annotation.Nullable;

import java.io.Closeable;

public final class NoOpCloseable implements Closeable {
    /**
     * Built once with fixed arguments that the constructor ignores.
     */
    private static final NoOpCloseable INSTANCE = new NoOpCloseable(false, null);

    private NoOpCloseable(boolean distributeCloses, @Nullable CloseLogger closeLogger) {

    }

    public static NoOpCloseable getInstance(boolean distributeCloses, @Nullable CloseDescriptor descriptor) {
        return NoOpCloseable.INSTANCE;
    }

    @Override
    public final void close() {

    }
}
