/*
 * Dialog that binds a device using a serial number and a verification code. The constructor builds
 * the view, which getCustomView returns. The bind button drops fast repeat clicks and requires a
 * 12-character serial, a non-empty code and a login. It then stores both values on the
 * OwnerContextDialog owner, shows a loading dialog, calls owner.request(12578) and closes.
 */
package app.tpms;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.ClearEditText;

import device.DeviceUtils;

import app.account4.OwnerContextDialog;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;

public abstract class SytevexBindingDialog extends BaseDialog {
    public final Context dialogContext;
    public final ClearEditText snEdit;
    public final ClearEditText codeEdit;
    /**
     * Built once in the constructor and returned unchanged by getCustomView.
     */
    public View contentView = null;

    public SytevexBindingDialog(Context context) {
        super(context);

        dialogContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_sytevex_binding, null);
        snEdit = contentView.findViewById(R.id.edit_sn);
        codeEdit = contentView.findViewById(R.id.edit_verification_code);
        Button cancelBtn = contentView.findViewById(R.id.btn_binging_cancel);
        Button bindBtn = contentView.findViewById(R.id.btn_binging_sn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A true result from DeviceUtils.isFastClick ends the click with no toast and no
                // request.
                if (DeviceUtils.isFastClick(2000L, 37170)) {
                    return;
                }
                String sn = snEdit.getText().toString();
                // The serial must be exactly 12 characters. An 11- or 13-character entry shows the
                // same tip as an empty one.
                if (TextUtils.isEmpty(sn) || sn.length() != 12) {
                    ToastUtils.show(dialogContext, R.string.ait_intput_sn_tip);
                    return;
                }

                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(dialogContext, R.string.ait_input_verification_code_tip);
                    return;
                }

                // If requireLogin returns false, the dialog stays open with both fields still
                // filled.
                if (!LoginHelper.requireLogin(dialogContext, 1)) {
                    return;
                }
                // This cast only succeeds when the concrete subclass is an OwnerContextDialog.
                // serialNo and verifyCode are set before request runs, so the request can read
                // them.
                OwnerContextDialog dialog = (OwnerContextDialog) SytevexBindingDialog.this;
                dialog.owner.serialNo = sn;
                dialog.owner.verifyCode = code;
                LoadingDialog.showLoadingDialog(dialog.owner.mContext, dialog.owner.mContext.getString(R.string.ait_binding_start_tip), true);
                dialog.owner.request(12578);
                // The dialog closes, but the loading dialog shown above stays up.
                dialog.dismiss();
            }
        });

    }

    @Override
    public final View getCustomView() {
        return contentView;
    }
}
