package com.belvorix.adas;

import adas.ui.DelayedTaskRunnable;

import cloud.NetworkProvider;

import common.ErrorFormatter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过单一线程回调callback中的方法
 */
public final class SingleThreadCallbackExecutor implements NetworkProvider.Callback {
    private final PadManager.PadConnection callback;
    private final ExecutorService executor;

    public SingleThreadCallbackExecutor(PadManager.PadConnection callback) {
        this.callback = callback;
        // With one worker thread, completion and failure callbacks run one at a time in submission
        // order, off the caller's thread.
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onComplete() {
        executor.execute(new ErrorFormatter(callback, 2));
    }

    @Override
    public void onFailure(String message) {
        // The failure message is not passed on.
        executor.execute(new DelayedTaskRunnable(callback, 0));
    }
}
