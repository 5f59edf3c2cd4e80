// Stand-in for android-priority-jobqueue 2.x (com.birbit:android-priority-jobqueue; the served 2.0.1 is
// pre-AndroidX). Here: a unit of background work run by a JobManager: told when it is added, run (and, if its run
// throws, run again up to 20 times while it asks for that), and told when it is cancelled.
package com.birbit.android.jobqueue;

public abstract class Job {
    static final int DEFAULT_RETRY_LIMIT = 20;

    private final Params params;
    /** Set by the JobManager before the job is run. */
    transient android.content.Context applicationContext;

    protected Job(Params params) {
        this.params = params;
    }

    public abstract void onAdded();

    public abstract void onRun() throws Throwable;

    protected abstract void onCancel(int cancelReason, Throwable throwable);

    protected abstract RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount);

    protected int getRetryLimit() {
        return DEFAULT_RETRY_LIMIT;
    }

    public final android.content.Context getApplicationContext() {
        return applicationContext;
    }

    public final String getRunGroupId() {
        return params.getGroupId();
    }
}
