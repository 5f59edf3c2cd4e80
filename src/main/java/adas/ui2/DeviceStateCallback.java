/*
 * Handles device state changes for DeviceConnectionFragment, which wraps it in a proxied
 * DeviceStateListener. Nothing happens unless the fragment is added. For an ExtendedDevice it
 * compares the device serial with the bound serial and sets the state icon and the serial text.
 * Then, for any device, it posts a NEXT event with the connected flag and a ConnectionRunnable to
 * the fragment's StateSequencer.
 */
package adas.ui2;

import android.widget.ImageView;
import android.widget.TextView;

import adas.action.DeviceAction;
import app.device.ExtendedDevice;
import adas.contract.DeviceStateListener;
import app.docs.StateSequencer;
import app.device.WaDevice;

import com.belvorix.adas.R;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceStateCallback implements DeviceStateListener {
    public final DeviceConnectionFragment fragment;

    @Override // adas.contract.DeviceStateListener
    public final void onDeviceStateChanged(Object action, WaDevice waDevice) {
        // The action must be a DeviceAction; any other type fails the cast with
        // ClassCastException.
        Intrinsics.checkNotNullParameter((DeviceAction) action, "action");
        Intrinsics.checkNotNullParameter(waDevice, "waDevice");
        if (this.fragment.isAdded()) {
            if (waDevice instanceof ExtendedDevice) {
                // The bound serial is the one the pad is configured for.
                String boundSn = this.fragment.getAdasModel().getSerialFlow().getValue();
                ImageView stateImageView = this.fragment.stateImage;
                if (stateImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stateImageView");
                    throw null;
                }
                // areEqual treats two nulls as equal. A different serial shows the searching icon,
                // the same serial while disconnected shows connecting, and the same serial while
                // connected shows success; for example, bound ABC and a connected device ABC give
                // success.
                stateImageView.setImageResource(!Intrinsics.areEqual(boundSn, waDevice.getSn()) ? R.drawable.adas_ic_bind_state_searching2 : !waDevice.isConnected() ? R.drawable.adas_ic_bind_state_connecting2 : R.drawable.adas_ic_bind_state_success2);
                TextView textView = this.fragment.snText;
                if (textView != null) {
                    // Shows the connected label followed by the serial only in the success case
                    // above, for example the label plus ": ABC"; otherwise it shows the
                    // adas_device_connection_step3 string.
                    textView.setText(Intrinsics.areEqual(boundSn, waDevice.getSn()) && waDevice.isConnected() ? this.fragment.getString(R.string.adas_state_connected) + ": " + waDevice.getSn() : String.valueOf(this.fragment.getString(R.string.adas_device_connection_step3)));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("snTextView");
                    throw null;
                }
            }
            // This runs for every device type, not just network-bound ones. NEXT is paired with
            // the current connected flag and with ConnectionRunnable.
            StateSequencer.SequenceEvent sequenceEvent = StateSequencer.SequenceEvent.NEXT;
            boolean connected = waDevice.isConnected();
            DeviceConnectionFragment deviceConnectionFragment = this.fragment;
            // postEnabled runs on every state change, including repeats of the same state, each
            // time with a fresh ConnectionRunnable.
            this.fragment.getStateSequencer().postEnabled(new StateSequencer.SequenceEvent[]{sequenceEvent}, new boolean[]{connected}, new ConnectionRunnable[]{new ConnectionRunnable(deviceConnectionFragment)});
        }
    }

    public DeviceStateCallback(DeviceConnectionFragment deviceConnectionFragment) {
        this.fragment = deviceConnectionFragment;
    }
}
