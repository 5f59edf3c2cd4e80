/*
 * Waits for the report service's result broadcast for one PDF path, then unregisters itself and
 * prints. On success it prints the saved PDF through printDocument. On failure it prints a
 * composed bitmap built from the step's text, snapshot and car info. Broadcasts of another type or
 * for another path are ignored, and an IllegalStateException from printing or from dismissing the
 * dialog is swallowed.
 */
package app.util5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.dialog.LoadingDialog;

public final class SaveResultReceiver extends BroadcastReceiver {
    public final ReportSaveStep step;
    public final String pdfPath;

    public SaveResultReceiver(ReportSaveStep step, String pdfPath) {
        this.step = step;
        this.pdfPath = pdfPath;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String type = intent.getStringExtra("reprot_type");
        if ("txt_pdf".equals(type)) {
            String strPdf = intent.getStringExtra("filepath");
            // Matching on the path ties the result to this step's PDF. Only then does the receiver
            // unregister, so unrelated results leave it listening.
            if (pdfPath.equals(strPdf)) {
                context.unregisterReceiver(SaveResultReceiver.this);
                boolean success = intent.getBooleanExtra("save_result", false);
                try {
                    if (success) {
                        PrintHelper.printDocument(context, strPdf, step.listener);
                    } else {
                        PrintHelper.saveComposedBitmap(context, step.content, step.webBitmapPath, step.carInfo, step.listener);
                    }
                    LoadingDialog.dismissCurrent(context);
                } catch (IllegalStateException e) {
                }
            }
        }
    }
}
