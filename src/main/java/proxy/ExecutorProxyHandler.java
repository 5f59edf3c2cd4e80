package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Invocation handler of a java.lang.reflect.Proxy that runs the calls of the proxy's interface on
 * an executor: a call without a result is posted to the executor, a call with a result runs on
 * the caller's thread. Callers attach the proxy to each handler before using it.
 */
public final class ExecutorProxyHandler<T> implements InvocationHandler {
    public final T target;
    public final Executor executor;
    /** The proxy this handler serves, set by attach. */
    public Object proxy;

    public ExecutorProxyHandler(T target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }

    public void attach(Object proxy) {
        this.proxy = proxy;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "Proxy(" + target + ")";
            }
        }
        if (method.getReturnType() == Void.TYPE) {
            executor.execute(new Call(target, method, args));
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The ExecutorProxyHandler behind a proxy (none for other handlers). */
    public static Handlers of(Object proxy) {
        InvocationHandler handler = Proxy.getInvocationHandler(proxy);
        List<ExecutorProxyHandler<?>> list = new ArrayList<>();
        if (handler instanceof ExecutorProxyHandler) {
            list.add((ExecutorProxyHandler<?>) handler);
        }
        return new Handlers(Collections.unmodifiableList(list));
    }

    public static final class Handlers {
        public final List<ExecutorProxyHandler<?>> handlers;

        public Handlers(List<ExecutorProxyHandler<?>> handlers) {
            this.handlers = handlers;
        }

        public List<ExecutorProxyHandler<?>> getHandlers() {
            return handlers;
        }
    }

    private static final class Call implements Runnable {
        private final Object target;
        private final Method method;
        private final Object[] args;

        Call(Object target, Method method, Object[] args) {
            this.target = target;
            this.method = method;
            this.args = args;
        }

        @Override
        public void run() {
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
