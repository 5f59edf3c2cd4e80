/*
 * A lazily created single instance that opens a QrShareDialog on each call. A non-empty URL is
 * encoded into a 300 by 300 QR bitmap that becomes the dialog image's background. An empty or null
 * URL puts the dialog in its no-QR state instead.
 */
package sharing;

import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import app.dialog.QrShareDialog;

import app.util5.AppUtils;

import logging.Logger2;

public final class ImagePreviewDialog {

    public static ImagePreviewDialog instance;
    public Bitmap bitmap;
    public QrShareDialog dialog;

    public static ImagePreviewDialog getInstance() {
        if (instance == null) {
            synchronized (ImagePreviewDialog.class) {
                if (instance == null) {
                    instance = new ImagePreviewDialog();
                }
            }
        }
        return instance;
    }

    public final void showImage(String url, Activity activity) {
        // A new dialog is made on every call and replaces the stored one; the bitmap field keeps
        // the last QR that was built.
        dialog = new QrShareDialog(activity);
        Logger2.log("wxt", d0_2.concat("url:", url));
        // TextUtils.isEmpty treats null and "" alike, so both take the no-QR branch.
        if (TextUtils.isEmpty(url)) {
            dialog.showQrState(Boolean.FALSE);
        } else {
            dialog.showQrState(Boolean.TRUE);
            try {
                // Width and height are both 300. If encoding fails, the error is printed and the
                // dialog still opens without an image.
                bitmap = AppUtils.createQrCode(url, 300, 300);
                dialog.qrImage.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on both branches, so the dialog always appears.
        dialog.show();
    }
}
