package log;

import android.text.TextUtils;
import android.util.Log;

/**
 * The one logger of the app and its SDKs: every call goes to android.util.Log, and nothing is
 * thrown from here.
 */
public final class Logger {
    private static final String TAG = "Logger";

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    /** A format is filled with the arguments (String.format); a tag without one is logged with its message. */
    public static void info(String format, Object... args) {
        if (format.contains("%")) {
            Log.i(TAG, String.format(format, args));
        } else {
            Log.i(format, TextUtils.join(" ", args));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void logThrowable(Throwable t) {
        error(t);
    }
}
