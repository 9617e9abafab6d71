package logging;

/**
 * Hands out a Logger named after a class.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
