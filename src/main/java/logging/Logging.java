package logging;

import android.util.Log;

/** Named loggers of the device and service code; they write to android.util.Log when logging is on. */
public final class Logging {

    private Logging() {
    }

    public static Logger2 getLogger(String name) {
        return new Logger2(name);
    }

    public static final class Logger2 {
        public final String name;

        public Logger2(String name) {
            this.name = name;
        }

        public void debug(String message) {
            if (logging.Logger2.enabled) {
                Log.d(name, message);
            }
        }

        public void debug(String message, Throwable error) {
            if (logging.Logger2.enabled) {
                Log.d(name, message, error);
            }
        }
    }
}
