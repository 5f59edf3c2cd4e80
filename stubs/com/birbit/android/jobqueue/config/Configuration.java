// Stand-in for android-priority-jobqueue 2.x (com.birbit:android-priority-jobqueue; the served 2.0.1 is
// pre-AndroidX). Here: a JobManager's settings: its logger, how many jobs may run at once and how long an idle
// worker thread is kept.
package com.birbit.android.jobqueue.config;

import android.content.Context;

import com.birbit.android.jobqueue.log.CustomLogger;

public class Configuration {
    private final CustomLogger customLogger;
    private final int maxConsumerCount;
    private final int consumerKeepAlive;
    private final Context appContext;

    private Configuration(Builder builder) {
        this.appContext = builder.appContext;
        this.customLogger = builder.customLogger;
        this.maxConsumerCount = Math.max(builder.minConsumerCount, builder.maxConsumerCount);
        this.consumerKeepAlive = builder.consumerKeepAlive;
    }

    public Context getAppContext() {
        return appContext;
    }

    public CustomLogger getCustomLogger() {
        return customLogger;
    }

    public int getMaxConsumerCount() {
        return maxConsumerCount;
    }

    /** Seconds. */
    public int getConsumerKeepAlive() {
        return consumerKeepAlive;
    }

    public static final class Builder {
        private CustomLogger customLogger;
        private int minConsumerCount = 0;
        private int maxConsumerCount = 5;
        private int loadFactor = 3;
        private int consumerKeepAlive = 15;
        private final Context appContext;

        public Builder(Context context) {
            this.appContext = context == null ? null : context.getApplicationContext();
        }

        public Builder customLogger(CustomLogger logger) {
            this.customLogger = logger;
            return this;
        }

        public Builder minConsumerCount(int count) {
            this.minConsumerCount = count;
            return this;
        }

        public Builder maxConsumerCount(int count) {
            this.maxConsumerCount = count;
            return this;
        }

        /** Jobs waiting per running thread before another thread starts; this pool starts all threads as needed. */
        public Builder loadFactor(int loadFactor) {
            this.loadFactor = loadFactor;
            return this;
        }

        /** Seconds. */
        public Builder consumerKeepAlive(int keepAlive) {
            this.consumerKeepAlive = keepAlive;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
