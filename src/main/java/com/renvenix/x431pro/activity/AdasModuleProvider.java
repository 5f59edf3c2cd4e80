/*
 * Serves as the activity-level component that ActivityComponentBuilder.build creates from the
 * app-level AdasComponent and an ActivityComponentModule. It builds the ViewModel factory
 * configuration and the fragment component builders from those two objects and from itself. inject
 * and deliver do nothing here.
 */
package com.renvenix.x431pro.activity;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

/**
 * Activity模块提供者
 * 负责提供Activity级别的依赖注入支持，继承自HiltBaseActivity
 * 用于绑定Activity级别的组件和模块
 */
public final class AdasModuleProvider extends HiltBaseActivity {
    /**
     * Reference to this instance, passed to each fragment component holder.
     */
    public final AdasModuleProvider self = this;
    /**
     * App-level component shared with every ComponentStore and fragment holder created here.
     */
    public final AdasComponent component;
    public final ActivityComponentModule module;

    /**
     * 构造方法
     * @param component 应用级组件实例
     * @param module Activity组件模块
     */
    public AdasModuleProvider(AdasComponent component, ActivityComponentModule module) {
        this.component = component;
        this.module = module;
    }

    /**
     * 空实现
     */
    @Override
    public final void inject() {
    }

    /**
     * 空实现
     */
    @Override
    public final void deliver() {
    }

    /**
     * 创建依赖注入模块配置
     * @return 包含ViewModel相关类和组件持有者的配置
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // 指定需要管理的ViewModel类
        ImmutableMap<String, Boolean> viewModelClasses = ImmutableMap.of(
                "com.belvorix.adas.ADASModel", true,
                "com.belvorix.adas.viewmodel.RollingModel", true
        );

        // 创建组件持有者
        ComponentStore storeProvider = new ComponentStore(component, module);

        // 构建模块配置并返回
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                LazyClassKeyMap.of(viewModelClasses), storeProvider);
    }

    /**
     * 创建模块实例
     * @return 包含应用组件和Activity组件的持有器
     */
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new holder bound to the same app component, module and this
        // provider; nothing is cached between calls.
        return new ActivityComponentHolder(component, module, self);
    }
}
