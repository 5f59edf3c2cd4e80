package com.renvenix.x431pro.activity;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

/**
 * Activity组件构建器
 * 用于创建特定Activity的组件实例，绑定应用级组件和Activity级组件
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    /**
     * Both the app-level component and the module are kept, so the built component is tied to this
     * exact module instance.
     */
    public final AdasComponent appComponent;
    public final ActivityComponentModule activityModule;
    public Activity activity;

    /**
     * 构造方法
     * @param appComponent 应用级组件实例
     * @param activityModule Activity组件模块
     */
    public ActivityComponentBuilder(AdasComponent appComponent, ActivityComponentModule activityModule) {
        this.appComponent = appComponent;
        this.activityModule = activityModule;
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Each call builds a new activity component for the activity given last. */
    @Override
    public ActivityComponent build() {
        return new AdasModuleProvider(appComponent, activityModule);
    }

}
