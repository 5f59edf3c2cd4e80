package com.renvenix.x431pro.activity;

public final class ViewModelHolder extends GpsCallback {
    public final AdasModuleProvider holder;

    public ViewModelHolder(AdasModuleProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public z40.a_2.c_2 createRetainedState() {
        // Built by holder on each call. onRelease has nothing to free.
        return holder.createModelConfig();
    }
}
