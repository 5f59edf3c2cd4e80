/*
 * Release listener that ignores both success and failure, for uploads needing no handling.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import release.FittingsRequests;

public final class NoOpPartsCallback implements FittingsRequests.ReleaseListener {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String msg) {
    }
}
