package com.renvenix.x431pro.activity;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Application component of the Hilt graph (Hilt's SingletonC); AdasComponent implements it.
 * BaseHiltActivity builds it for GDApplication, and every Hilt activity reaches its own component
 * from here (ActivityGraphHolder, then ActivityComponentModule, ActivityComponentBuilder and
 * AdasModuleProvider).
 */
public abstract class UpgradeTaskData implements GDApplication_GeneratedInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
