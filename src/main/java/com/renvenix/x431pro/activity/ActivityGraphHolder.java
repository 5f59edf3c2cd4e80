package com.renvenix.x431pro.activity;

import builders.RetainedBuilder;

/**
 * Activity依赖图持有者
 * 持有应用级组件实例
 */
public final class ActivityGraphHolder implements RetainedBuilder {
    /**
     * Keeps the app-level component reachable through the retained builder.
     */
    public final AdasComponent component;

    /**
     * 构造方法
     * @param component 应用级组件实例
     */
    public ActivityGraphHolder(AdasComponent component) {
        this.component = component;
    }
}
