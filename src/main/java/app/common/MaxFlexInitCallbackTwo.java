/*
 * Behaves exactly like MaxFlexInitCallbackOne and shares the same FileUtils counter and total.
 * Replies through either class together advance one count, and whichever reply reaches
 * maxFlexConfigTotal sets INIT_MAXFLEX_ONLIECFG_END and posts event 39321.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import event.FileSelectedEvent;
import app.callback.ResponseCallback;

import event.EventBus;

import model.OnlineConfigResult;

import prefs.PreferenceHelper;

public final class MaxFlexInitCallbackTwo implements ResponseCallback {
    public final FileUtils.MaxFlexInitState outer;

    public MaxFlexInitCallbackTwo(FileUtils.MaxFlexInitState owner) {
        this.outer = owner;
    }

    @Override
    public void onResponse(int what, int sender, int arg1, String debugText, Object obj) {
        OnlineConfigResult response = (OnlineConfigResult) obj;
        Integer num;
        // The increment and read happen under one lock on FileUtils.class, so each count value is
        // seen by only one reply.
        synchronized (FileUtils.class) {
            FileUtils.maxFlexConfigCount = Integer.valueOf(FileUtils.maxFlexConfigCount.intValue() + 1);
            num = FileUtils.maxFlexConfigCount;
        }

        if (num.intValue() == FileUtils.maxFlexConfigTotal) {
            PreferenceHelper.getInstance(this.outer.context).putBoolean("INIT_MAXFLEX_ONLIECFG_END", true);
            EventBus.get(FileSelectedEvent.class).post(39321);
        }

    }
}
