/*
 * Fills PayTypeFragment's payment page from a software-package query result. After checking that
 * the fragment is still added, it hides the loading dialog, logs the response, and on code 0
 * stores the package list in softItems. When exactly one package is returned, it shows the package
 * name and writes its currency-prefixed total price into both fee views. A non-zero code shows the
 * server message, and a stream error shows a connection-failure toast.
 */
package app.mine;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.R;

import app.data.model.SoftPackageBaseResult;
import app.dialog.LoadingDialog;
import app.util5.AppUtils;
import app.util5.StringUtils;

public final class SoftPackageInfoSubscriber implements io.reactivex.Observer<SoftPackageBaseResult> {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final PayTypeFragment fragment;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public SoftPackageInfoSubscriber(PayTypeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(SoftPackageBaseResult softPackageBaseResult) {
        // A result that arrives after the fragment was removed is dropped entirely, including the
        // dialog dismissal and all view updates.
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
        Log.e("getSPBaseInfo--------", softPackageBaseResult.getCode() + "-" + softPackageBaseResult.getMessage());
        if (softPackageBaseResult.getCode() == 0) {
            // softItems now holds the list returned by the result object.
            fragment.softItems = softPackageBaseResult.getSoftPackageBaseList();
            Log.e("sPBDTOList------", fragment.softItems.size() + "-");
            // The loop only logs each package's purchase flag, name, order number, price, area and
            // display name; it changes no state.
            for (int i = 0; i < softPackageBaseResult.getSoftPackageBaseList().size(); i++) {
                Log.e("sPBDTOList-------222", softPackageBaseResult.getSoftPackageBaseList().get(i).getPackageIsBuyed() + "-" + fragment.softItems.get(i).getSoftPackageName() + "-" + fragment.softItems.get(i).getOrderSn() + "-" + fragment.softItems.get(i).getTotalPrice() + "-" + softPackageBaseResult.getSoftPackageBaseList().get(i).getPackageArea());
                Log.e("sPBDTOList------Display",  softPackageBaseResult.getSoftPackageBaseList().get(i).getDisplayName() + "-");
            }
            // With zero or several packages, the name and fee views keep their previous contents;
            // only a single package fills them.
            if (fragment.softItems.size() == 1) {
                fragment.softNameView.setVisibility(View.VISIBLE);
                // Example: if getCurrencySymbol returns "$" and getTotalPrice gives 25, the two
                // are joined by plain concatenation into the format argument "$25".
                fragment.feeView.setText(
                        fragment.getString(
                                R.string.mine_pay_pal_fee,
                                AppUtils.getCurrencySymbol(fragment.softItems.get(0).getCurrencyId()) +
                                        fragment.softItems.get(0).getTotalPrice()));
                // fee2View gets the same text as feeView.
                fragment.fee2View.setText(fragment.getString(R.string.mine_pay_pal_fee, AppUtils.getCurrencySymbol(fragment.softItems.get(0).getCurrencyId()) + fragment.softItems.get(0).getTotalPrice()));
                // The display name is preferred; the package name is used when StringUtils.isEmpty
                // reports the display name empty.
                fragment.softNameView.setText(fragment.getString(
                        R.string.mine_software_name,
                        StringUtils.isEmpty(fragment.softItems.get(0).getDisplayName()) ?
                                fragment.softItems.get(0).getSoftPackageName() :
                                fragment.softItems.get(0).getDisplayName()));
            }
        } else if (softPackageBaseResult.getMessage() != null) {
            // A non-zero code with a null message produces only the log entry.
            Toast.makeText(fragment.mContext, softPackageBaseResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("getSPBaseInfo-------", "onError");
        LoadingDialog.dismissCurrent(fragment.mContext);
        Toast.makeText(fragment.mContext, R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
