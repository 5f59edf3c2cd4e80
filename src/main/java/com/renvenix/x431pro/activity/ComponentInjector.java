/*
 * Single-method hook through which a generated component injects its target.
 */
package com.renvenix.x431pro.activity;

public interface ComponentInjector {
    public void inject();
}
