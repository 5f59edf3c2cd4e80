/*
 * Presents a dialog that renders a QR code with a logo for a piece of content, along with a
 * caption and an optional title, and can switch between a success panel and a failure panel. The
 * constructor inflates the layout once and keeps references to its views, so showQrCode and
 * showQrState can be called in either order after construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.util5.AppUtils;

public final class QrShareDialog extends Dialog {
    public final Context context;
    public final View contentView;
    public final LinearLayout successLayout;
    public final FrameLayout failedLayout;
    public final ImageView qrImage;
    public final TextView shareText;
    public final TextView titleText;

    public QrShareDialog(Context context) {
        super(context);
        this.context = context;
        getContext().setTheme(R.style.dialog_normal);
        setCancelable(true);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_share_by_qr_code, null, false);
        setContentView(this.contentView);
        this.successLayout = this.contentView.findViewById(R.id.ll_qr_code_generate_success);
        this.failedLayout = this.contentView.findViewById(R.id.fl_qr_code_generate_failed);
        this.qrImage = this.contentView.findViewById(R.id.iv_generated_qr_code);
        this.shareText = this.contentView.findViewById(R.id.tv_shared_by_qr_code);
        this.titleText = this.contentView.findViewById(R.id.tv_qr_code_title);
    }

    @Override
    public final void show() {
        super.show();
    }

    /**
     * Exactly one of the two panels is visible afterwards; a null argument throws
     * NullPointerException when it is unboxed.
     */
    public final void showQrState(Boolean b) {
        if (b.booleanValue()) {
            this.successLayout.setVisibility(View.VISIBLE);
            this.failedLayout.setVisibility(View.GONE);
            return;
        }
        this.successLayout.setVisibility(View.GONE);
        this.failedLayout.setVisibility(View.VISIBLE);
    }

    public final void showQrCode(String title, String text, String content) {
        // An empty or null title leaves the title view at whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(title)) {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(title);
        }
        this.shareText.setText(text);
        Bitmap logoBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.denso_qr_logo);
        // The code is requested at 200 by 200, with the logo bitmap decoded from resources on each
        // call.
        Bitmap qrBitmap = AppUtils.createQrCode(content, 200, 200, logoBitmap);
        // The code is set as the view's background rather than its image, so the drawable is
        // stretched to the view's bounds.
        this.qrImage.setBackground(new BitmapDrawable(this.context.getResources(), qrBitmap));
    }
}
