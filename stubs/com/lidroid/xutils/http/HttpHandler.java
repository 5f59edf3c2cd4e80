// Stand-in for xUtils 2 (com.lidroid.xutils, not served): a running request, which can be
// cancelled.
package com.lidroid.xutils.http;

public final class HttpHandler<T> {
    volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
