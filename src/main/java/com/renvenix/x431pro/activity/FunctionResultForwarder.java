package com.renvenix.x431pro.activity;

import app.common.FunctionCodeInfo;
import app.diagnose.report.ValueCallback2;

/**
 * Forwards a returned value to openShoppingCenter with type always 0.
 */
public final class FunctionResultForwarder implements ValueCallback2 {
    public final HomeFragment2 fragment;
    public final FunctionCodeInfo functionCodeInfo;
    public final int type;

    public FunctionResultForwarder(HomeFragment2 fragment, FunctionCodeInfo functionCodeInfo) {
        this.fragment = fragment;
        this.functionCodeInfo = functionCodeInfo;
        this.type = 0;
    }

    @Override
    public final void onValue(String str) {
        fragment.openShoppingCenter(str, functionCodeInfo, type);
    }
}
