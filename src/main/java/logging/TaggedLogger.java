package logging;

import android.util.Log;

/**
 * Writes to android.util.Log under a tag: TaggedLogger.tag("x").debug("Message %s", arg).
 * Messages are String.format patterns.
 */
public final class TaggedLogger {

    private final String tag;

    private TaggedLogger(String tag) {
        this.tag = tag;
    }

    public static TaggedLogger tag(String tag) {
        return new TaggedLogger(tag);
    }

    public void verbose(String message, Object... args) {
        Log.v(tag, format(message, args));
    }

    public void debug(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public void error(String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
