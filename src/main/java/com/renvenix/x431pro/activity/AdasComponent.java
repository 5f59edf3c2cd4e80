/*
 * Application-level component that owns one lazily created ADASRepository. The nested provider
 * builds the repository from the application context held in the module, and DoubleCheck caches
 * the first result so later get() calls return that same instance.
 */
package com.renvenix.x431pro.activity;

import com.belvorix.adas.ADASRepository;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AdasComponent extends UpgradeTaskData {

    public Provider<ADASRepository> adasModel;
    public final ApplicationContextModule module;
    @Override
    public void injectGDApplication(GDApplication application) {
    }
    /**
     * Field initializers run before the constructor body, so selfRef is already set when
     * retainedComponentBuilder hands it on.
     */
    public final AdasComponent selfRef = this;
    public AdasComponent(ApplicationContextModule module) {
        this.module = module;

        final Provider<ADASRepository> p = new AdasModelProvider<>(this);
        // wrap the provider so the repository is created only once
        this.adasModel = DoubleCheck.provider(p);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a fresh builder bound to this component.
        return new ActivityGraphHolder(selfRef);
    }

    public static final class AdasModelProvider<T> implements Provider<T> {
        public final AdasComponent component;

        public AdasModelProvider(AdasComponent component) {
            this.component = component;
        }

        @Override
        public T get() {
            // Reads component.module when get() is called, so the module must be assigned before
            // the first get().
            return (T) new ADASRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.module));
        }
    }
}
