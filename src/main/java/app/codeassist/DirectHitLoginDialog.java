/*
 * Builds a login dialog for an external direct hit service from a fixed layout and exposes the
 * typed account and password as plain strings. Two link labels both open the same external web
 * page in a browser tab, but only while a network is available. Each click on them is also
 * reported to the analytics helper.
 */
package app.codeassist;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;
import app.util5.UrlUtils;

/**
 * Direct hit login dialog
 */
public final class DirectHitLoginDialog extends BaseDialog {
    public final ClearEditText accountInput;
    public final ClearEditText passwordInput;
    public final Context dialogContext;
    public final View contentView;

    /**
     * Returns the field text exactly as typed, with no trimming; an empty field gives an empty
     * string.
     */
    public final String getAccount() {
        return accountInput.getText().toString();
    }

    public final String getPassword() {
        return passwordInput.getText().toString();
    }

    /**
     * Does nothing, and shows no message, when no network is available.
     */
    public final void openUrl(String url) {
        if (!NetworkUtils.isNetworkAvailable(dialogContext)) {
            return;
        }
        UrlUtils.openUrlInTab(dialogContext, url);
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    public DirectHitLoginDialog(Context context) {
        super(context);
        dialogContext = context;
        // The later setCancelable(true) overrides the false set here, so the back key dismisses
        // the dialog while outside touches still do not.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_direct_hit_login_dialog, null);
        accountInput = contentView.findViewById(R.id.edit_direct_hit_account);
        passwordInput = contentView.findViewById(R.id.edit_direct_hit_password);
        TextView tvVisit = contentView.findViewById(R.id.tv_direct_hit_regist);
        TextView tvPwd = contentView.findViewById(R.id.tv_direct_hit_password);
        setTitle(R.string.direct_hit);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        tvVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openUrl("https://www.identifix.com/");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openUrl("https://www.identifix.com/");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on right after it.
        tvVisit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvVisit.getPaint().setAntiAlias(true);
        tvPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPwd.getPaint().setAntiAlias(true);
    }

}
