/*
 * Shows a dialog for entering an authorization code of at most 8 characters, with start and cancel
 * buttons that both go to one click handler. A start click passes the text to the subclass's
 * onStartAuth only after checking that the input is non-empty and the network is connected. A
 * cancel click calls onCancelAuth. Subclasses decide what both actions do, including dismissing
 * the dialog.
 */
package mas.programming;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

/**
 * 输入授权码对话框
 *
 */
public abstract class BindAuthCodeDialog extends BaseDialog {
    public final View contentView;
    public final Context dialogContext;
    public final EditText authCodeInput;

    public BindAuthCodeDialog(Context context) {
        super(context);
        // Touching outside does not close the dialog, so it is meant to end through one of its own
        // buttons.
        setCanceledOnTouchOutside(false);
        dialogContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_bind_auth_code, null);
        // The base dialog's own bottom buttons and title are hidden because the inflated layout
        // supplies its own buttons.
        hideBottomButtons();
        setTitleVisible(false);
        authCodeInput = contentView.findViewById(R.id.edit_auth_code);
        // Caps the entered code at 8 characters, so onStartAuth never receives a longer string
        // from this field.
        authCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        ((Button) contentView.findViewById(R.id.bt_start_auth)).setOnClickListener(this);
        Button bt_cancel_auth = contentView.findViewById(R.id.bt_cancel_auth);
        bt_cancel_auth.setOnClickListener(this);
        bt_cancel_auth.setBackgroundDrawable(AppUtils.getButtonBackground(getContext(), true));
    }

    /**
     * 点击取消按钮
     */
    protected abstract void onCancelAuth();

    /**
     * 授权码校验通过后开始授权
     */
    protected abstract void onStartAuth(String authCode);

    @Override
    public final View getCustomView() {
        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int id = v.getId();
        // A click that arrives too soon after the previous one is dropped, but it is still
        // reported to the tracking helper.
        if (AppUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.bt_cancel_auth) {
            onCancelAuth();
        } else if (id == R.id.bt_start_auth) {
            String authCode = authCodeInput.getText().toString();
            // Each early return below also calls the tracking helper, matching the call at the end
            // of the method, so every click is reported exactly once.
            if (StringUtils.isEmpty(authCode)) {
                ToastUtils.showTextToast(dialogContext, dialogContext.getResources().getString(R.string.auth_code_input_tips));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!NetworkUtils.isNetworkConnected(dialogContext)) {
                ToastUtils.showToast(dialogContext, R.string.common_network_unavailable);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            onStartAuth(authCode);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
