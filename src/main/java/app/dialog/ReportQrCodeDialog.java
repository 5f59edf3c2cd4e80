/*
 * Dialog that shows a report link as a QR code, with Cancel and View report buttons. The QR bitmap
 * is built again from reportUrl at 300 by 300 pixels on every onStart, so a change to the public
 * reportUrl field before the next show changes the code. Cancel dismisses the dialog. View report,
 * with dismissOnSecond cleared, opens WebReportActivity and passes the URL, a title and the
 * ReportDetailFragment class name as extras.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.wallet.WebReportActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.ReportDetailFragment;
import app.util5.AppUtils;

public final class ReportQrCodeDialog extends BaseDialog {
    public final View contentView;
    public String reportUrl;
    public final Context context;
    public final ImageView qrCodeImage;

    public ReportQrCodeDialog(Context context, String reportUrl) {
        super(context);
        this.context = context;
        setCancelable(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_report_qr_code, null, false);
        setTitle(R.string.report_info);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.view_report);
        firstButton.setText(R.string.cancel);
        applyButtonTheme(2);
        dismissOnSecond = false;
        qrCodeImage = contentView.findViewById(R.id.iv_generated_qr_code);
        this.reportUrl = reportUrl;
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Bitmap bitmap = AppUtils.createQrBitmap(reportUrl, 300, 300);
        // When the result is null, the image view keeps whatever it showed before.
        if (bitmap != null) {
            qrCodeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The base handler runs first for every tap, before the id-specific action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button1:
                dismiss();
                break;
            case R.id.button2:
                // With no URL the tap does nothing. This path tracks the click itself because
                // returning early skips the shared tracking call at the end.
                if (reportUrl == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("urlkey", reportUrl);
                bundle.putString("title", context.getString(R.string.mine_tv_diagnosis_report));
                bundle.putString("fragmentName", ReportDetailFragment.class.getName());
                Intent intent = new Intent(context, WebReportActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
