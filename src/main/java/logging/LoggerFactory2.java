package logging;

import java.lang.reflect.Constructor;

/**
 * Hands out named loggers (the URL signing code's): a Logger2 made through loggerConstructor,
 * the Logger2(String) constructor looked up once.
 */
public final class LoggerFactory2 {
    public static final Constructor<?> loggerConstructor;

    static {
        try {
            loggerConstructor = Logger2.class.getConstructor(String.class);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private LoggerFactory2() {
    }

    public static Logger2 getLogger(String name) {
        try {
            return (Logger2) loggerConstructor.newInstance(name);
        } catch (ReflectiveOperationException e) {
            return new Logger2(name);
        }
    }
}
