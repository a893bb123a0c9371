/*
 * Writes log lines to logcat under a process-wide static tag, optionally prefixed with the current
 * thread's name. The level methods turn their argument into text through message and then pass it
 * to write. begin saves the current tag and thread flag, installs new ones and sets how many
 * caller frames print adds. end restores the saved pair, or falls back to its own arguments when
 * nothing was saved.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;

/**
 * The app's log, written to logcat under one tag. A String message with arguments is a
 * String.format pattern; any other object is written as JSON. begin and end put a block (such as
 * BasePresenter's error log) under its own tag and restore the previous one.
 */
public final class AppLogger {
    private static String tag = "APP";
    private static boolean showThreadInfo;
    private static String savedTag;
    private static boolean savedShowThreadInfo;
    private static int methodCount;

    private AppLogger() {
    }

    public static void init(String logTag, boolean withThreadInfo) {
        tag = logTag;
        showThreadInfo = withThreadInfo;
    }

    /**
     * methodCount caller frames are written after the block's first line.
     */
    public static void begin(String logTag, boolean withThreadInfo, int frames) {
        savedTag = tag;
        savedShowThreadInfo = showThreadInfo;
        init(logTag, withThreadInfo);
        methodCount = frames;
    }

    public static void end(String logTag, boolean withThreadInfo) {
        // When begin has not run since the last end, savedTag is null, so the arguments given here
        // become the current tag and flag.
        tag = savedTag != null ? savedTag : logTag;
        showThreadInfo = savedTag != null ? savedShowThreadInfo : withThreadInfo;
        // Clearing savedTag makes a second end without a begin use its own arguments instead of
        // restoring stale values.
        savedTag = null;
        methodCount = 0;
    }

    public static void print(String message) {
        write(Log.ERROR, message);
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // Starts at 1 because trace[0] is print itself; e.g. methodCount 2 writes trace[1]
        // (print's caller) and trace[2].
        for (int i = 1; i <= methodCount && i < trace.length; i++) {
            write(Log.ERROR, "  at " + trace[i]);
        }
    }

    public static void printLine() {
        write(Log.ERROR, "────────────────────────────────────────");
    }

    public static void log(Object message, Object... args) {
        write(Log.DEBUG, message(message, args));
    }

    public static void debug(Object message, Object... args) {
        write(Log.DEBUG, message(message, args));
    }

    public static void info(Object message, Object... args) {
        write(Log.INFO, message(message, args));
    }

    public static void error(Object message, Object... args) {
        write(Log.ERROR, message(message, args));
    }

    public static void errorWithTag(String logTag, String message, Throwable throwable) {
        Log.e(logTag, message, throwable);
    }

    private static String message(Object message, Object... args) {
        if (message == null || message instanceof String) {
            String text = String.valueOf(message);
            // A String without args is written unchanged, so a literal % is safe; with args it is
            // a format pattern, e.g. ("id=%d", 5) gives "id=5". A null message becomes "null".
            return args == null || args.length == 0 ? text : String.format(text, args);
        }
        if (message instanceof Number || message instanceof Boolean || message instanceof CharSequence) {
            return message.toString();
        }
        try {
            // Other objects are serialized with Gson; if that throws, the object's toString is
            // written instead.
            return new Gson().toJson(message);
        } catch (RuntimeException e) {
            return String.valueOf(message);
        }
    }

    private static void write(int priority, String message) {
        if (showThreadInfo) {
            // E.g. on the main thread, "text" is written as "[main] text".
            message = "[" + Thread.currentThread().getName() + "] " + message;
        }
        Log.println(priority, tag, message);
    }
}
