package adas.ui2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Proxy;

import adas.ui.DeviceInfoProvider;
import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.WaDevice;
import com.belvorix.adas.ADASModel;
import com.belvorix.adas.AdasStatusTextKt;
import com.belvorix.adas.PlatformApi;
import com.belvorix.adas.R;
import controllers.RecordSink;
import device.control.PairingManager;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import proxy.ExecutorProvider;
import proxy.ExecutorProxyHandler;
import views.PairingListener;

/**
 * Activation of the ADAS device for this tablet: the pairing code of the device is entered and
 * checked, and confirm activates the device with the device service. A failure shows the fail
 * panel; from there the code can be entered again.
 */
public final class PwdCodeDialogFragment extends DialogFragment implements PairingListener {
    public View failPanel;
    public View pwdCodePanel;
    public View cancelButton;
    public View confirmButton;
    public TextView failText;
    public EditText pwdCode;
    /** The pairing, whose calls run on the device executor. */
    public RecordSink pairing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adas_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        failPanel = view.findViewById(R.id.failPanel);
        pwdCodePanel = view.findViewById(R.id.pwdCodePanel);
        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
        failText = view.findViewById(R.id.pwdCodeVerify);
        pwdCode = view.findViewById(R.id.pwdCode);

        ADASModel model = new ViewModelProvider(requireActivity()).get(ADASModel.class);
        WaDevice<? extends Device> device = model.getDeviceFlow().getValue();
        WaDevice<? extends Device> target = device != null ? device : WaDevice.EMPTY;
        String serial = target.getSn();

        PairingListener listener = (PairingListener) Proxy.newProxyInstance(PairingListener.class.getClassLoader(),
                new Class[]{PairingListener.class},
                new ExecutorProxyHandler<>(this, ExecutorsKt.asExecutor(Dispatchers.getMain())));
        PairingManager<?> manager = new PairingManager<>(target, listener, PlatformApi.instance, new DeviceInfoProvider(requireContext()));
        Object proxy = Proxy.newProxyInstance(RecordSink.class.getClassLoader(), new Class[]{RecordSink.class},
                new ExecutorProxyHandler<>(manager, ExecutorProvider.executor()));
        ExecutorProxyHandler.of(proxy).handlers.forEach(h -> h.attach(proxy));
        pairing = (RecordSink) proxy;

        pwdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pairing.write(serial, s.toString());
            }
        });
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new ClickDispatcher(pairing, 0));
        cancelButton.setOnClickListener(new DismissClickListener(this, 0));
        failPanel.setOnClickListener(new PwdCodeOpenListener(this, pairing));
        failPanel.setVisibility(View.INVISIBLE);
    }

    private void showFailure(ApiCode apiCode, BizCode bizCode) {
        if (!isAdded()) {
            return;
        }
        failText.setText(AdasStatusTextKt.getStatusText(requireContext(), apiCode, bizCode));
        pwdCodePanel.setVisibility(View.INVISIBLE);
        failPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInput(RecordSink pairing, String serial, String pairingCode) {
    }

    @Override
    public void onSerialChecked(RecordSink pairing, boolean ok, ApiCode apiCode, BizCode bizCode) {
        if (!ok) {
            showFailure(apiCode, bizCode);
        }
    }

    @Override
    public void onPasswordChecked(RecordSink pairing, boolean ok, ApiCode apiCode, BizCode bizCode) {
        if (confirmButton != null) {
            confirmButton.setEnabled(ok);
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onActivated(RecordSink pairing) {
        if (isAdded()) {
            dismiss();
        }
    }

    @Override
    public void onActivateFailed(RecordSink pairing, ApiCode apiCode, BizCode bizCode) {
        showFailure(apiCode, bizCode);
    }
}
