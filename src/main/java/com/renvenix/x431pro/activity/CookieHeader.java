package com.renvenix.x431pro.activity;

import component.InjectableComponent;
import entrypoint.EntryPoints;

public abstract class CookieHeader implements EntryPoints.Provider,
        InjectableComponent {
}
