package com.renvenix.x431pro.activity;

import com.belvorix.adas.ADASRepository;

public final class AdasComponent extends UpgradeTaskData {

    public y60.a_2<ADASRepository> adasModel;
    public final a50.a_2 module;
    @Override
    public void onInit() {
    }
    /**
     * Field initializers run before the constructor body, so this field equals this throughout.
     */
    public final AdasComponent selfRef = this;
    public AdasComponent(a50.a_2 module) {
        this.module = module;

        final y60.a_2<ADASRepository> p = new AdasModelProvider<>(this);
        // wrap the provider so the repository is created only once
        this.adasModel = (p instanceof c50.a_2) ? p : new c50.a_2<>(p);
    }

    @Override
    public y40.b_2 createComponent() {
        return new ActivityGraphHolder(selfRef);
    }

    public static final class AdasModelProvider<T> implements y60.a_2<T> {
        public final AdasComponent component;

        public AdasModelProvider(AdasComponent component) {
            this.component = component;
        }

        @Override
        public T get() {
            // Each call builds a new repository. Sharing depends on the wrapper assigned to
            // adasModel.
            return (T) new ADASRepository(a50.b_2.a(component.module));
        }
    }
}
