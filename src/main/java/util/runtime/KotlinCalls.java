package util.runtime;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls a public member of a served Kotlin library by its JVM name. Kotlin gives functions and
 * getters that take or return value classes (Dp, Color, TextUnit, Offset...) a hashed JVM name
 * ("width-3ABfNKs") and makes their constructors and default-argument forms synthetic, so Java
 * source cannot name them. The member is found once by name and argument count (among overloads,
 * by the argument types) and then called with the arguments as given.
 */
public final class KotlinCalls {
    private static final ConcurrentHashMap<String, Executable> FOUND = new ConcurrentHashMap<>();

    private KotlinCalls() {
    }

    /** Static method name of owner. */
    public static Object call(Class<?> owner, String name, Object... args) {
        return run(find(owner, name, args, true), null, args);
    }

    /** Instance method name of receiver. */
    public static Object callOn(Object receiver, String name, Object... args) {
        return run(find(receiver.getClass(), name, args, false), receiver, args);
    }

    /** Constructor of type. */
    public static Object create(Class<?> type, Object... args) {
        return run(find(type, "<init>", args, false), null, args);
    }

    private static Executable find(Class<?> owner, String name, Object[] args, boolean isStatic) {
        StringBuilder key = new StringBuilder(owner.getName()).append(' ').append(name);
        for (Object arg : args) {
            key.append(' ').append(arg == null ? "null" : arg.getClass().getName());
        }
        return FOUND.computeIfAbsent(key.toString(), k -> {
            Executable[] candidates = "<init>".equals(name) ? owner.getDeclaredConstructors() : owner.getMethods();
            for (Executable candidate : candidates) {
                if (!Modifier.isPublic(candidate.getModifiers())
                        || (candidate instanceof Method && (!candidate.getName().equals(name)
                                || Modifier.isStatic(candidate.getModifiers()) != isStatic))
                        || !accepts(candidate.getParameterTypes(), args)) {
                    continue;
                }
                // a public member of a class that is not public itself (an anchor behind its interface)
                candidate.setAccessible(true);
                return candidate;
            }
            throw new NoSuchMethodError(owner.getName() + "." + name + " with " + args.length + " arguments");
        });
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            Object arg = args[i];
            if (!type.isPrimitive()) {
                if (arg != null && !type.isInstance(arg)) {
                    return false;
                }
            } else if (type == boolean.class ? !(arg instanceof Boolean)
                    : !(arg instanceof Number || arg instanceof Character) || !widens(arg, type)) {
                return false;
            }
        }
        return true;
    }

    /** Whether Java's widening takes the boxed argument to the primitive type. */
    private static boolean widens(Object arg, Class<?> type) {
        if (arg instanceof Character) {
            return type != byte.class && type != short.class;
        }
        if (type == char.class) {
            return false;
        }
        int from = Arrays.asList(Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class)
                .indexOf(arg.getClass());
        return from < 0 || Arrays.asList(byte.class, short.class, int.class, long.class, float.class, double.class)
                .indexOf(type) >= from;
    }

    private static Object run(Executable member, Object receiver, Object[] args) {
        try {
            Class<?>[] types = member.getParameterTypes();
            Object[] values = args.clone();
            for (int i = 0; i < types.length; i++) {
                values[i] = widen(types[i], values[i]);
            }
            if (member instanceof Constructor) {
                return ((Constructor<?>) member).newInstance(values);
            }
            return ((Method) member).invoke(receiver, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Java's widening of a numeric argument to the parameter's primitive type (int to float...). */
    private static Object widen(Class<?> type, Object value) {
        if (!type.isPrimitive() || !(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == float.class) {
            return number.floatValue();
        }
        if (type == long.class) {
            return number.longValue();
        }
        if (type == double.class) {
            return number.doubleValue();
        }
        return value;
    }
}
