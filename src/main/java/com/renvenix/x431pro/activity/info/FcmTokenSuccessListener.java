package com.renvenix.x431pro.activity.info;

import com.google.firebase.messaging.FirebaseMessaging;

import lt.f_2;
import vq.a_2;
import zu.h0_2;

/**
 * Calls g(0L) on the subscriber only when the target's auto-init is enabled, subscriber.h.a() is non-null, and
 * its g flag, read under the subscriber's lock, is false.
 */
public final class FcmTokenSuccessListener implements a_2, f_2 {
    public final Object target;

    public FcmTokenSuccessListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        h0_2 subscriber = (h0_2) obj;
        if (firebaseMessaging.isAutoInitEnabled() && (subscriber.h.a() != null)) {
            boolean running;
            synchronized (subscriber) {
                running = subscriber.g;
            }
            if (!running) {
                subscriber.g(0L);
            }
        }
    }
}
