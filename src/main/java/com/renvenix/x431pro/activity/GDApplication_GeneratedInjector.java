package com.renvenix.x431pro.activity;

/**
 * Injector of the application component for GDApplication, as Hilt generates it. GDApplication has
 * no injected fields, so the application component's implementation has nothing to set.
 */
public interface GDApplication_GeneratedInjector {
    void injectGDApplication(GDApplication application);
}
