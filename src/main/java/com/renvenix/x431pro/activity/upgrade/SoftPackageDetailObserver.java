/*
 * RxJava observer that fills the owning activity's package detail screen from a
 * PackageDetailResult. onSubscribe stores the Disposable on the activity. onNext closes the
 * loading dialog, and when the result code is 0 and baseActivity is non-null it writes the package
 * count into totalModelView and installs a new SoftPackageAdapter on listView. onError only closes
 * the dialog, and onComplete does nothing. Values arrive as Object and are cast, so any other type
 * throws ClassCastException.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.util.Log;
import android.widget.TextView;

import app.data.model.PackageDetailResult;
import app.dialog.LoadingDialog;
import com.renvenix.x431.R;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class SoftPackageDetailObserver implements Observer {
    public final UpgradeSoftPackageDetailActivity activity;

    public SoftPackageDetailObserver(UpgradeSoftPackageDetailActivity upgradeSoftPackageDetailActivity) {
        this.activity = upgradeSoftPackageDetailActivity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.activity.disposable = disposable;
    }

    @Override
    public final void onNext(Object result) {
        PackageDetailResult packageDetailResult = (PackageDetailResult) result;
        // The dialog is closed before the code is checked, so it also closes when the result code
        // is non-zero.
        LoadingDialog.dismissCurrent(this.activity.baseActivity);
        Log.e("getSoftPackDeIf--------", packageDetailResult.getCode() + "-" + packageDetailResult.getMessage());
        if (packageDetailResult.getCode() == 0) {
            UpgradeSoftPackageDetailActivity upgradeSoftPackageDetailActivity = this.activity;
            if (upgradeSoftPackageDetailActivity.baseActivity != null) {
                TextView textView = upgradeSoftPackageDetailActivity.totalModelView;
                String string = upgradeSoftPackageDetailActivity.baseActivity.getString(R.string.total_model_diagnostic_software);
                Object[] objArr = new Object[1];
                // A null list shows "0", and a list of 3 entries shows 3 in the formatted text.
                objArr[0] = packageDetailResult.getPackageDetailList() == null ? "0" : Integer.valueOf(packageDetailResult.getPackageDetailList().size());
                textView.setText(String.format(string, objArr));
                // The inner adapter class needs the activity as its outer instance, and it
                // receives the list as returned, which may be null.
                this.activity.adapter = this.activity.new SoftPackageAdapter(this.activity, packageDetailResult.getPackageDetailList());
                UpgradeSoftPackageDetailActivity detailActivity = this.activity;
                detailActivity.listView.setAdapter(detailActivity.adapter);
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        LoadingDialog.dismissCurrent(this.activity.baseActivity);
    }

    @Override
    public final void onComplete() {
    }
}
