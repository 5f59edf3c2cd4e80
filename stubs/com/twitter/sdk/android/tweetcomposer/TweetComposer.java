package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;

import java.net.URL;

/** Stand-in for the Twitter Kit tweet composer (the kit is not served): the text and link of a tweet. */
public class TweetComposer {
    public static class Builder {
        public final Context context;
        public String text;
        public URL url;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }
    }
}
