/*
 * Receives the payment QR response from an RxJava stream and updates PackagePayActivity with it.
 * Every subscription is registered with the activity's disposables. Both a response and an error
 * close the loading dialog. A code of 0 draws the QR and switches the check marks, while another
 * code with a message only shows it as a toast.
 */
package app.upgrade;

import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;

import app.dialog.LoadingDialog;
import app.data.model.PayQrResponse;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import qrcode.QrCodeEncoder;

public final class QrCodeObserver implements Observer {
 public final PackagePayActivity activity;
   public QrCodeObserver(final PackagePayActivity activity) {
       this.activity = activity;
    }
    @Override
    public void onSubscribe(Disposable disposable) {
        // The disposable is kept in the activity's collection so the activity can cancel this
        // request later.
        this.activity.disposables.add(disposable);
    }

    @Override
    public void onNext(Object o) {
        PayQrResponse response = (PayQrResponse) o;
        LoadingDialog.dismissCurrent(this.activity.baseActivity);
        // Only code 0 counts as success: the URL is drawn as a 500x500 bitmap QR, alipayCheckView
        // is marked checked and wechatCheckView unchecked, and the two labels are recoloured to
        // match. A null response, or one with a null message, changes nothing after the dialog is
        // closed.
        if (response != null && response.getCode() == 0) {
            this.activity.qrCodeView.setImageBitmap(QrCodeEncoder.createQrCode(500,500, response.getUrl()));
            this.activity.wechatCheckView.setBackgroundResource(R.drawable.adas1_nocheck);
            this.activity.alipayCheckView.setBackgroundResource(R.drawable.adas1_checked);
            this.activity.wechatPayText.setTextColor(this.activity.getResources().getColor(R.color.black));
            this.activity.alipayText.setTextColor(this.activity.getResources().getColor(R.color.classic_blue));
        } else if (response != null && response.getMessage() !=null ){
            Toast.makeText(this.activity.baseActivity,response.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onError(Throwable e) {
        // Errors only close the loading dialog; the previous QR image and check marks stay as they
        // were.
        LoadingDialog.dismissCurrent(this.activity.baseActivity);

    }

    @Override
    public void onComplete() {

    }
}
