/*
 * Function1 that DeviceConnectionFragment hands to ScreenCastingContent; each String it receives
 * is written into the shared view model's snInput state. A null argument fails the non-null check,
 * and the fragment must be attached because getSharedViewModel calls requireActivity.
 */
package adas.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceConnectionSnUpdater extends Lambda implements Function1 {
    public final DeviceConnectionFragment fragment;

    public final void invoke(String serialInput) {
        Intrinsics.checkNotNullParameter(serialInput, "it");
        this.fragment.getSharedViewModel().snInput.state.setValue(serialInput);
    }

    public DeviceConnectionSnUpdater(DeviceConnectionFragment deviceConnectionFragment) {
        super(1);
        this.fragment = deviceConnectionFragment;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }
}
