package z70;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in: kotlinx.coroutines 1.7's CancelHandlerBase under its minified name (1.8, which the
 * build has, dropped it): a cancellation handler, (Throwable) -> Unit, with invoke(cause) as c.
 */
public abstract class f_2 implements Function1 {
    public abstract void c(Throwable cause);
}
