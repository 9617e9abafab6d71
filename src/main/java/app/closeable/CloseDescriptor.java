package app.closeable;

/**
 * Describes who closes a shared closeable; NoOpCloseable.getInstance takes one and ignores it.
 */
public interface CloseDescriptor {
}
