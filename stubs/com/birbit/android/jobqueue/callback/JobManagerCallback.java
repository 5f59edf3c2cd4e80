// Stand-in for android-priority-jobqueue 2.x (com.birbit:android-priority-jobqueue; the served 2.0.1 is
// pre-AndroidX). Here: what a JobManager tells its listeners about each job.
package com.birbit.android.jobqueue.callback;

import com.birbit.android.jobqueue.Job;

public interface JobManagerCallback {
    int RESULT_SUCCEED = 1;
    int RESULT_CANCEL_REACHED_RETRY_LIMIT = 2;
    int RESULT_CANCEL_CANCELLED_VIA_SHOULD_RE_RUN = 5;
    int RESULT_FAIL_WILL_RETRY = 6;

    void onJobAdded(Job job);

    void onJobRun(Job job, int resultCode);

    void onJobCancelled(Job job, boolean byCancelRequest, Throwable throwable);

    void onDone(Job job);

    void onAfterJobRun(Job job, int resultCode);
}
