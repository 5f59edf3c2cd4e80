package com.renvenix.x431pro.activity;

import component.RetainedComponent;
import generated.GeneratedComponent;

/**
 * Abstract type that only combines interfaces; it declares no members of its own.
 */
public abstract class HiltBaseFragment
        implements RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponent {
}
