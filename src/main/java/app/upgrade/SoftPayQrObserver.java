/*
 * Observer for SoftPayActivity's payment QR code request. Each result or error first dismisses the
 * loading dialog. A response with code 0 draws its URL as a QR bitmap and restyles the payment
 * options so the alipay views appear selected. A failed response that has a message shows it as a
 * short toast.
 */
package app.upgrade;

import android.widget.Toast;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;
import com.launch.core.R;

import app.data.model.PayQrResponse;
import app.dialog.LoadingDialog;
import qrcode.QrCodeEncoder;
import app.util5.AppUtils;

public final class SoftPayQrObserver implements io.reactivex.Observer {
  public final SoftPayActivity activity;

  public SoftPayQrObserver(SoftPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onComplete() {
  }

  @Override
  public final void onError(Throwable e) {
    BaseActivity baseActivity = this.activity;
    int defaultCode = SoftPayActivity.defaultCode;
    // An error only dismisses the loading dialog; no message is shown.
    LoadingDialog.dismissCurrent(baseActivity.baseActivity);
  }

  @Override
  public final void onNext(Object value) {
    PayQrResponse response = (PayQrResponse) value;
    BaseActivity baseActivity = this.activity;
    int defaultCode = SoftPayActivity.defaultCode;
    LoadingDialog.dismissCurrent(baseActivity.baseActivity);
    // A null response, or a non-zero code with no message, changes nothing beyond dismissing the
    // dialog.
    if (response != null && response.getCode() == 0) {
      // The URL is encoded into a 500 by 500 pixel bitmap that replaces the current image.
      this.activity.qrCodeView.setImageBitmap(QrCodeEncoder.encode(500, 500, response.getUrl()));
      // The wechat checkbox is set to the gray normal drawable and the alipay one to the gray
      // checked drawable.
      this.activity.wechatCheckView.setBackgroundResource(R.drawable.checkbox_gray_normal);
      this.activity.alipayCheckView.setBackgroundResource(com.renvenix.x431.R.drawable.checkbox_gray_checked);
      SoftPayActivity payActivity = this.activity;
      // The wechat label takes the theme's input_vin_et_color attribute, while the alipay label is
      // set to classic_blue to mark it as selected.
      payActivity.wechatPayText.setTextColor(AppUtils.getAttrColor(payActivity.baseActivity, com.renvenix.x431.R.attr.input_vin_et_color));
      SoftPayActivity currentActivity = this.activity;
      currentActivity.alipayText.setTextColor(currentActivity.getResources().getColor(com.renvenix.x431.R.color.classic_blue));
    } else if (response != null && response.getMessage() != null) {
      Toast.makeText(this.activity.baseActivity, response.getMessage(), 0).show();
    }

  }

  @Override
  public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    // The subscription is added to the activity's disposables.
    this.activity.disposables.add(disposable);
  }
}
