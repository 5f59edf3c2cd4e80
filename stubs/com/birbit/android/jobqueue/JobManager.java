// Stand-in for android-priority-jobqueue 2.x (com.birbit:android-priority-jobqueue; the served 2.0.1 is
// pre-AndroidX). Here: runs the jobs added to it on a pool of at most maxConsumerCount threads, one job of a group
// at a time and in the order added; a job whose run throws is run again while it asks for that (up to its retry
// limit), otherwise cancelled. Listeners hear of each step. Jobs are kept in memory only.
package com.birbit.android.jobqueue;

import com.birbit.android.jobqueue.callback.JobManagerCallback;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobManager {
    private static final int CANCEL_REASON_REACHED_RETRY_LIMIT = 1;
    private static final int CANCEL_REASON_CANCELLED_VIA_SHOULD_RE_RUN = 2;

    private final CustomLogger logger;
    private final android.content.Context appContext;
    private final ThreadPoolExecutor executor;
    private final List<JobManagerCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, ArrayDeque<Job>> groups = new HashMap<>();

    public JobManager(Configuration configuration) {
        this.logger = configuration.getCustomLogger();
        this.appContext = configuration.getAppContext();
        int threads = Math.max(1, configuration.getMaxConsumerCount());
        this.executor = new ThreadPoolExecutor(threads, threads, Math.max(1, configuration.getConsumerKeepAlive()),
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        this.executor.allowCoreThreadTimeOut(true);
    }

    public void addCallback(JobManagerCallback callback) {
        callbacks.add(callback);
    }

    public void addJobInBackground(final Job job) {
        final String group = job.getRunGroupId();
        if (group == null) {
            executor.execute(() -> run(job));
            return;
        }
        synchronized (groups) {
            ArrayDeque<Job> queue = groups.get(group);
            if (queue != null) {
                queue.add(job);
                return;
            }
            groups.put(group, new ArrayDeque<Job>());
        }
        executor.execute(() -> runGroup(group, job));
    }

    private void runGroup(String group, Job first) {
        Job job = first;
        while (job != null) {
            run(job);
            synchronized (groups) {
                ArrayDeque<Job> queue = groups.get(group);
                job = queue.poll();
                if (job == null) {
                    groups.remove(group);
                }
            }
        }
    }

    private void run(Job job) {
        job.applicationContext = appContext;
        job.onAdded();
        for (JobManagerCallback callback : callbacks) {
            callback.onJobAdded(job);
        }
        int limit = job.getRetryLimit();
        int result;
        for (int runCount = 1; ; runCount++) {
            try {
                job.onRun();
                result = JobManagerCallback.RESULT_SUCCEED;
                for (JobManagerCallback callback : callbacks) {
                    callback.onJobRun(job, result);
                }
                break;
            } catch (Throwable t) {
                if (logger != null) {
                    logger.e(t, "error while running job %s", job);
                }
                RetryConstraint constraint = job.shouldReRunOnThrowable(t, runCount, limit);
                boolean retry = constraint != null && constraint.shouldRetry();
                if (retry && runCount < limit) {
                    for (JobManagerCallback callback : callbacks) {
                        callback.onJobRun(job, JobManagerCallback.RESULT_FAIL_WILL_RETRY);
                    }
                    continue;
                }
                result = retry ? JobManagerCallback.RESULT_CANCEL_REACHED_RETRY_LIMIT
                        : JobManagerCallback.RESULT_CANCEL_CANCELLED_VIA_SHOULD_RE_RUN;
                for (JobManagerCallback callback : callbacks) {
                    callback.onJobRun(job, result);
                }
                job.onCancel(retry ? CANCEL_REASON_REACHED_RETRY_LIMIT : CANCEL_REASON_CANCELLED_VIA_SHOULD_RE_RUN, t);
                for (JobManagerCallback callback : callbacks) {
                    callback.onJobCancelled(job, false, t);
                }
                break;
            }
        }
        for (JobManagerCallback callback : callbacks) {
            callback.onDone(job);
        }
        for (JobManagerCallback callback : callbacks) {
            callback.onAfterJobRun(job, result);
        }
    }
}
