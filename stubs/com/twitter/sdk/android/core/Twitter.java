package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for the Twitter Kit entry point (the kit is not served): the one initialised instance
 * with its context and logger. Sharing itself goes through an Android intent.
 */
public class Twitter {
    public static final Logger logger = new Logger();
    /** The initialised instance, null before the first initialisation. */
    public static Twitter client;

    public final Context context;

    public Twitter(TwitterConfig.Builder builder) {
        this.context = builder.context;
    }
}
