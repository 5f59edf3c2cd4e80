/*
 * Relays network completion and failure to the pad connection callback on one background thread
 * that this object owns. The resulting tasks run one at a time in the order they arrive.
 */
package com.belvorix.adas;

import adas.ui.DelayedTaskRunnable;

import network.NetworkProvider;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过单一线程回调callback中的方法
 */
public final class SingleThreadCallbackExecutor implements NetworkProvider.NetworkListener {
    private final ADASRepository.PadConnection callback;
    private final ExecutorService executor;

    public SingleThreadCallbackExecutor(ADASRepository.PadConnection callback) {
        this.callback = callback;
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onComplete() {
        executor.execute(new DelayedTaskRunnable(callback, 0));
    }

    @Override
    public void onFailure(String message) {
        // Failure is handled the same way as completion. The message is not passed on.
        executor.execute(new DelayedTaskRunnable(callback, 0));
    }
}
