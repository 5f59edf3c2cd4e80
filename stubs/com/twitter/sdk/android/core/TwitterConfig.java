package com.twitter.sdk.android.core;

import android.content.Context;

/** Stand-in for the Twitter Kit configuration (the kit is not served): the application context. */
public class TwitterConfig {
    public final Context context;

    TwitterConfig(Context context) {
        this.context = context;
    }

    public static class Builder {
        public final Context context;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext();
        }

        public TwitterConfig build() {
            return new TwitterConfig(context);
        }
    }
}
