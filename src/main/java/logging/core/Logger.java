package logging.core;

import timber.log.Timber;

public final class Logger {

    private Logger() {
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void debug(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void info(String tag, String message) {
        Timber.tag(tag).i(message);
    }

    public static void taggedInfo(String tag, String message) {
        info(tag, message);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void error(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void exception(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Timber.tag(tag).e(throwable, message);
    }
}
