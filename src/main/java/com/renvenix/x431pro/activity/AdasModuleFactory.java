/*
 * Supplies the two ADAS view models through one provider class that switches on an index, and
 * exposes them to Hilt's view-model factory as a map keyed by class name. Both models receive the
 * application context and the shared repository from AdasComponent.
 */
package com.renvenix.x431pro.activity;

import androidx.lifecycle.ViewModel;

import com.belvorix.adas.ADASModel;
import com.belvorix.adas.viewmodel.RollingModel;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;

import javax.inject.Provider;

public final class AdasModuleFactory extends BaseLifecycleActivity {
    public ModelProvider adasModel;
    public ModelProvider rollingModel;

    public static final class ModelProvider<T> implements Provider<T> {
        public final AdasComponent component;
        /**
         * 0 selects ADASModel and 1 selects RollingModel; any other index makes get() throw an
         * AssertionError.
         */
        public final int index;

        public ModelProvider(AdasComponent component, int index) {
            this.component = component;
            this.index = index;
        }

        @Override
        public T get() {
            // Nothing is cached here: each get() builds a new model, while
            // component.adasModel.get() returns the same repository every time.
            switch (index) {
                case 0:
                    return (T) new ADASModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.module), component.adasModel.get());
                case 1:
                    return (T) new RollingModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.module), component.adasModel.get());
                default:
                    throw new AssertionError(index);
            }
        }
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        ImmutableMap<String, Provider<ViewModel>> map = ImmutableMap.of(
                "com.belvorix.adas.ADASModel", adasModel,
                "com.belvorix.adas.viewmodel.RollingModel", rollingModel);
        // The keys are class-name strings, which LazyClassKeyMap matches to Class keys on lookup.
        return LazyClassKeyMap.of(map);
    }

    public AdasModuleFactory(AdasComponent component, ActivityComponentModule module) {
        this.adasModel = new ModelProvider(component, 0);
        this.rollingModel = new ModelProvider(component, 1);
    }
}
