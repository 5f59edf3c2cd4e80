/*
 * A lazily created single instance whose constructor makes sure the Twitter SDK client exists.
 * shareToTwitter puts the text and URL into a composer builder and joins them as "text url". If an
 * installed app's package name starts with com.twitter.android, a plain-text ACTION_SEND is sent
 * to that activity. Otherwise a web intent to the tweet URL, with both values URL-encoded, is
 * opened. The activity is started from the context passed in.
 */
package sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.v_2;

import com.renvenix.x431pro.activity.GDApplication;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import com.twitter.sdk.android.core.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterConfig;

public final class TwitterShare {
    public static TwitterShare instance;

    public TwitterShare() {
        Context appContext = GDApplication.appContext;
        Logger logger = Twitter.logger;
        // GDApplication.appContext must be set before the first getInstance call, or this throws.
        if (appContext == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Context applicationContext = appContext.getApplicationContext();
        TwitterConfig.Builder builder = new TwitterConfig.Builder(applicationContext);
        // The client is created only once under the class lock and is shared by any later
        // construction.
        synchronized (Twitter.class) {
            if (Twitter.client == null) {
                Twitter.client = new Twitter(builder);
            }
        }
    }

    public static TwitterShare getInstance() {
        if (instance == null) {
            synchronized (TwitterShare.class) {

                if (instance == null) {
                    instance = new TwitterShare();
                }
            }
        }
        return instance;
    }

    public final void shareToTwitter(Context context, String text, String url) {
        Intent twitterIntent;
        TweetComposer.Builder contentBuilder;
        Intent intent = null;

        try {
            contentBuilder = new TweetComposer.Builder(context);
            // A null text throws IllegalArgumentException, which the catch below does not handle.
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            // The builder is new, so these already-set checks pass on this path.
            if (contentBuilder.text != null) {
                throw new IllegalStateException("text already set.");
            }
            contentBuilder.text = text;
            // A malformed URL is caught, the builder is set to null, and requireNonNull below then
            // throws, so no intent is started.
            URL url2 = new URL(url);
            if (contentBuilder.url != null) {
                throw new IllegalStateException("url already set.");
            }
            contentBuilder.url = url2;
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
            contentBuilder = null;
        }

        Objects.requireNonNull(contentBuilder);

        Intent intent1 = new Intent("android.intent.action.SEND");
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(contentBuilder.text)) {
            stringBuilder.append(contentBuilder.text);
        }
        if (contentBuilder.url != null) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(' ');
            }
            stringBuilder.append(contentBuilder.url.toString());
        }
        intent1.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
        intent1.setType("text/plain");
        // The first resolved activity whose package starts with com.twitter.android gets the
        // intent pinned to its class, and the loop stops there.
        for (ResolveInfo resolveInfo : contentBuilder.context.getPackageManager().queryIntentActivities(intent1, 65536)) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                intent1.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                intent = intent1;
                break;
            }
        }
        // With no matching app, a browser intent carries the text and URL as encoded query values;
        // a null URL becomes an empty string.
        if (intent == null) {

            String url2 = contentBuilder.url == null ? "" : contentBuilder.url.toString();
            String s2 = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                    v_2.urlEncode(contentBuilder.text), v_2.urlEncode(url2));
            intent = new Intent("android.intent.action.VIEW", Uri.parse(s2));
        }
        // The builder's context is the one passed into this call, so the intent starts from the
        // caller's context.
        context = contentBuilder.context;
        twitterIntent = intent;
        context.startActivity(twitterIntent);
    }
}
