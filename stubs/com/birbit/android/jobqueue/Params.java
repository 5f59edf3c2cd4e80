// Stand-in for android-priority-jobqueue 2.x (com.birbit:android-priority-jobqueue; the served 2.0.1 is
// pre-AndroidX). Here: how a Job is to be run: its priority, its group (jobs of one group run one after another),
// whether it needs the network and whether it is to be kept (this JobManager runs jobs in the order added, keeps
// them in memory only and leaves the network check to the job's own run).
package com.birbit.android.jobqueue;

public class Params {
    private final int priority;
    private String groupId;
    private boolean requiresNetwork;
    private boolean persistent;

    public Params(int priority) {
        this.priority = priority;
    }

    public Params requireNetwork() {
        requiresNetwork = true;
        return this;
    }

    public Params persist() {
        persistent = true;
        return this;
    }

    public Params groupBy(String groupId) {
        this.groupId = groupId;
        return this;
    }

    String getGroupId() {
        return groupId;
    }
}
