package com.renvenix.x431pro.activity;

import builders.ActivityBuilder;
import caching.CachedProvider;
import provision.InstanceProvider;
import scopes.ScopeEntry;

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
    public InstanceProvider provider;


    /**
     * 构造方法
     * @param component 应用级组件实例
     */
    public ActivityComponentModule(AdasComponent component) {
        this.component = component;
        InstanceProvider managerProvider = new ManagerProvider<>();
        // 包装为只创建一次实例的提供者
        this.provider = !(managerProvider instanceof CachedProvider) ? new CachedProvider<>(managerProvider) : managerProvider;
    }


    /**
     * 创建组件构造器
     * @return Activity组件构建器实例
     */
    @Override
    public final ActivityBuilder createComponentBuilder() {
        // Each call returns a new builder bound to this module.
        return new ActivityComponentBuilder(component, self);
    }

    /**
     * 获取入口实例
     * @return 由提供者缓存的入口实例
     */
    @Override
    public final ScopeEntry getEntryPoint() {
        // The cast fails with ClassCastException if the provider yields anything but a ScopeEntry.
        return (ScopeEntry) provider.get();
    }

    /**
     * 入口实例提供者
     * 每次调用创建新的管理器实例
     */
    public static final class ManagerProvider<T> implements InstanceProvider<T> {
        @Override
        public final T get() {
            // Every call builds a new instance; the cast to T is unchecked.
            return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
        }
    }

}
