package logging;

import android.util.Log;

/**
 * Logs throwables to android.util.Log under the name it was created with.
 */
public final class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void debug(Throwable t) {
        Log.d(tag, String.valueOf(t), t);
    }

    public void warn(Throwable t) {
        Log.w(tag, String.valueOf(t), t);
    }
}
