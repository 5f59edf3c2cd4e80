package log;

import logging.Logger2;

/** Debug log lines of the voice commands. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void print(String tag, String message) {
        Logger2.debug(tag, message);
    }
}
