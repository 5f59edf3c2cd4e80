package qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renvenix.x431.R;

import app.util5.AppUtils;

/** Shows the maker's public account (its link) as a QR code the user can scan. */
public final class PublicQrCodeDialog {
    private static final PublicQrCodeDialog INSTANCE = new PublicQrCodeDialog();

    public static PublicQrCodeDialog getInstance() {
        return INSTANCE;
    }

    public void show(String content, Activity activity) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(content)) {
            return;
        }
        ImageView image = new ImageView(activity);
        Bitmap bitmap = AppUtils.createQrBitmap(content, 300, 300);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.public_qr_code_share)
                .setView(image)
                .setPositiveButton(R.string.common_confirm, null)
                .show();
    }
}
