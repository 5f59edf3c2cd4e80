/*
 * Receives the single signal from the package-path step and resumes the welcome screen: it hides
 * the circular progress view, then runs the activity's post-permission setup. Errors are only
 * printed, so a failure leaves the progress view showing.
 */
package com.renvenix.x431;

import android.view.View;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public final class WelcomeSubscriber implements Observer {

    public final WelcomeActivity.ConfigLoader owner;

    public WelcomeSubscriber(WelcomeActivity.ConfigLoader configLoader) {
        this.owner = configLoader;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public final void onNext(Object obj) {
        this.owner.activity.circleProgressLayout.setVisibility(View.GONE);
        WelcomeActivity.initAfterPermissions(this.owner.activity);
    }
}
