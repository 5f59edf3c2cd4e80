/*
 * Callback that passes each received value, followed by the key fixed at construction, to
 * HomeFragment2.openMallWithType.
 */
package com.renvenix.x431pro.activity;

import callback.StringCallback;

public final class ForwardingStringCallback implements StringCallback {
    public final HomeFragment2 owner;
    public final String key;

    public ForwardingStringCallback(HomeFragment2 owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onValue(String value) {
        this.owner.openMallWithType(value, this.key);
    }
}
