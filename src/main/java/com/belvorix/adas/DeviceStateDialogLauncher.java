/*
 * Turns a no-argument Kotlin function call into showing the device state dialog. Each invoke()
 * creates a new DeviceStateFragment and shows it through the held ADASFragment's child fragment
 * manager.
 */
package com.belvorix.adas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import adas.ui2.DeviceStateFragment;

// 展示 DeviceStateDialogFragment 的 lambda
public final class DeviceStateDialogLauncher extends Lambda<Unit> implements Function0<Unit> {
    private final ADASFragment fragment;

    public DeviceStateDialogLauncher(ADASFragment fragment) {
        // Arity 0 tells the Kotlin Lambda base that this function takes no arguments.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        showDeviceStateDialog();
        return Unit.INSTANCE;
    }

    public final void showDeviceStateDialog() {
        new DeviceStateFragment().show(fragment.getChildFragmentManager(), "DeviceStateDialogFragment");
    }
}
