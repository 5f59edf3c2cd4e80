/*
 * Background task that sends the given keyword, together with an uppercase region code taken from
 * the app's locale, through LocaleRequest.
 */
package com.renvenix.x431pro.activity;

import android.text.TextUtils;

import api.LocaleRequest;
import app.util2.LocaleUtils;
import http.RequestException;

import java.util.Locale;

public final class LocaleRequestTask implements Runnable {
    public final MainActivity activity;
    public final String keyword;

    public LocaleRequestTask(MainActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        String countryCode;
        Locale locale = LocaleUtils.getLocale(this.activity.context);
        // Falls back to the language when the locale has no country: language en with no country
        // sends EN, while country us sends US.
        if (TextUtils.isEmpty(locale.getCountry())) {
            countryCode = locale.getLanguage();
        } else {
            countryCode = locale.getCountry();
        }
        try {
            new LocaleRequest(this.activity.context).send(this.keyword, countryCode.toUpperCase());
        } catch (RequestException ex) {
            // A failed request is only printed; nothing is reported back to the activity.
            ex.printStackTrace();
        }
    }
}
