/*
 * Abstract marker type that combines Hilt's view-model factories entry point with the generated
 * component interface.
 */
package com.renvenix.x431pro.activity;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class CookieHeader implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
}
