/*
 * Wraps the diagnose fragment as a key callback; it declares nothing beyond the constructor.
 */
package com.renvenix.x431pro.activity.diagnose;

public final class ActionListenerHolder implements BaseActivityCallback.VwKeyCallback {
    public final DiagnoseFragment host;

    public ActionListenerHolder(DiagnoseFragment host) {
        this.host = host;
    }
}
