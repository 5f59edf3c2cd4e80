/*
 * An Animation.AnimationListener whose three callbacks do nothing, for places that need a listener
 * instance but no reaction to start, end or repeat.
 */
package com.renvenix.x431pro.widget;

import android.view.animation.Animation;

public final class EmptyAnimationListener implements Animation.AnimationListener {
    public EmptyAnimationListener() {}

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
