package com.belvorix.adas.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.belvorix.adas.ADASRepository;

/**
 * View model of the ADAS rolling-compensation step, made by the app's view-model factory with the
 * shared ADAS repository (the connected device and its serial).
 */
public class RollingModel extends ViewModel {
    public final Context context;
    public final ADASRepository repository;

    public RollingModel(Context context, ADASRepository repository) {
        this.context = context.getApplicationContext();
        this.repository = repository;
    }
}
