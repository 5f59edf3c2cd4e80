// Stand-in for android-priority-jobqueue 2.x (com.birbit:android-priority-jobqueue; the served 2.0.1 is
// pre-AndroidX). Here: a job's answer after its run threw: run it again, or cancel it.
package com.birbit.android.jobqueue;

public class RetryConstraint {
    public static final RetryConstraint RETRY = new RetryConstraint(true);
    public static final RetryConstraint CANCEL = new RetryConstraint(false);

    private final boolean retry;

    public RetryConstraint(boolean retry) {
        this.retry = retry;
    }

    public boolean shouldRetry() {
        return retry;
    }
}
