package com.renvenix.x431pro.activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Activity组件模块
 * 负责创建Activity级别的组件构建器并提供缓存的入口实例
 */
public final class ActivityComponentModule extends HiltBaseFragment {
    // 自身引用
    public final ActivityComponentModule self = this;
    // 应用级组件实例
    public final AdasComponent component;
    // 入口实例提供者
    public Provider provider;


    /**
     * 构造方法
     * @param component 应用级组件实例
     */
    public ActivityComponentModule(AdasComponent component) {
        this.component = component;
        Provider managerProvider = new ManagerProvider<>();
        // 包装为只创建一次实例的提供者
        this.provider = DoubleCheck.provider(managerProvider);
    }


    /**
     * 创建组件构造器
     * @return Activity组件构建器实例
     */
    @Override
    public final dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a new builder bound to this module.
        return new ActivityComponentBuilder(component, self);
    }

    /**
     * 获取入口实例
     * @return 由提供者缓存的入口实例
     */
    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast fails with ClassCastException if the provider yields anything but an
        // ActivityRetainedLifecycle.
        return (ActivityRetainedLifecycle) provider.get();
    }

    /**
     * 入口实例提供者
     * 每次调用创建新的管理器实例
     */
    public static final class ManagerProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            // Every call builds a new instance; the cast to T is unchecked.
            return (T) new RetainedLifecycleImpl();
        }
    }

}
