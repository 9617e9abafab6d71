package app.closeable;

/**
 * Receives the closes of a shared closeable; NoOpCloseable takes one and ignores it.
 */
public interface CloseLogger {
}
