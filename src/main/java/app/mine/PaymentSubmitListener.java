/*
 * Validates the four card fields of a CardPaymentFragment on click. Only when all of them are
 * non-empty and numeric does it show a loading dialog and start request 2001 on the page;
 * otherwise a toast explains the problem.
 */
package app.mine;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.util5.StringUtils;

/**
 * 支付提交监听器
 */
public final class PaymentSubmitListener implements View.OnClickListener {
    public final CardPaymentFragment page;


    public PaymentSubmitListener(CardPaymentFragment page) {
        this.page = page;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Field values are stored on the page before validation and stay there even when
        // validation then fails.
        page.cardNo = page.cardNoInput.getEditableText().toString();
        page.cardCode = page.cardCodeInput.getEditableText().toString();
        page.activateDate = page.activateDateInput.getEditableText()
                .toString();
        page.productConfig = page.productConfigInput.getEditableText()
                .toString();

        if (StringUtils.isEmpty(page.cardNo) || StringUtils.isEmpty(page.cardCode)
                || StringUtils.isEmpty(page.activateDate)
                || StringUtils.isEmpty(page.productConfig)) {
            ToastUtils.show(page.getActivity(),
                    "Please input your card information!");
        }
        else {
            // Each of the four fields must pass the numeric check on its own; one failing field
            // blocks the request.
            if (StringUtils.isNumeric(page.cardNo) && StringUtils.isNumeric(page.cardCode) && StringUtils.isNumeric(page.activateDate) && StringUtils.isNumeric(page.productConfig)) {


                LoadingDialog.showLoading(page.mContext);
                page.request(2001);
            } else {
                ToastUtils.show(page.getActivity(), "Sorry ,you cant't input a non-digit ");
            }

        }
        // Tracking runs whether or not validation passed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
