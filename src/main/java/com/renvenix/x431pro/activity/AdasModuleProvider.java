package com.renvenix.x431pro.activity;

import android.app.Application;

import builders.ChildComponentBuilder;
import viewmodel.ModelFactories;

import java.util.Objects;

/**
 * Activity模块提供者
 * 负责提供Activity级别的依赖注入支持，继承自HiltBaseActivity
 * 用于绑定Activity级别的组件和模块
 */
public final class AdasModuleProvider extends HiltBaseActivity {
    /**
     * The same object as this; it is handed to each holder that createModule builds.
     */
    public final AdasModuleProvider self = this;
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
    public final ModelFactories.FactoryConfig createModelConfig() {
        // 获取应用上下文
        Application app = (Application) component.module.context.getApplicationContext();
        // getApplicationContext may return null; this fails fast with a NullPointerException
        // rather than passing null into the config.
        Objects.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method");

        // 指定需要管理的ViewModel类
        com.google.common.collect.y0_2 viewModelClasses = com.google.common.collect.y0_2.of(
                "com.belvorix.adas.ADASModel",
                "com.belvorix.adas.viewmodel.RollingModel"
        );

        // 创建组件持有者
        ComponentStore storeProvider = new ComponentStore(component, module);

        // 构建模块配置并返回
        return new ModelFactories.FactoryConfig(
                app, viewModelClasses, storeProvider);
    }

    /**
     * 创建模块实例
     * @return 包含应用组件和Activity组件的持有器
     */
    @Override
    public final ChildComponentBuilder createModule() {
        // Each call returns a new holder sharing the same component, module and provider.
        return new ActivityComponentHolder(component, module, self);
    }
}
