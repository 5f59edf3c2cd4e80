/*
 * Reacts to price info for a software package and picks the next step from the order's current
 * software state. States 0 and 3 open the purchase screen, register an already installed local
 * copy or start the download check. State 1 builds a new order from the first price entry and
 * hands it to OrderSource and OrderSnObserver. State 2 reuses the existing order number, and any
 * other state stops after the price info is stored. Normal users are stopped with an authority
 * message before each purchase step.
 */
package app.cert;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;

import app.account2.AccountManager;
import app.address.PriceInfoResponse;
import app.address.PriceItem;
import app.cardata.CarIcon;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.data.model.SoftInfo;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog;

import app.util5.AppUtils;
import app.util5.PathUtils;

import java.util.ArrayList;

public final class SoftStateObserver implements io.reactivex.Observer<PriceInfoResponse> {
    public final SoftPackageOrder order;
    public final String softPackageId;
    public final String serialNo;
    public final boolean purchaseDirectly;

    public SoftStateObserver(SoftPackageOrder softPackageOrder, String str, String str2, boolean z) {
        this.order = softPackageOrder;
        this.softPackageId = str;
        this.serialNo = str2;
        this.purchaseDirectly = z;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
        th.printStackTrace();
        Toast.makeText(this.order.context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
        LoadingDialog.dismissCurrent(this.order.context);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(PriceInfoResponse priceInfoResponse) {
        PriceInfoResponse priceInfoResponse2 = priceInfoResponse;
        LoadingDialog.dismissCurrent(this.order.context);
        // A null result, or a failed one without a message, only closes the dialog. A non-zero
        // code with a message also shows that message.
        if (priceInfoResponse2 == null || priceInfoResponse2.getCode() != 0) {
            if (priceInfoResponse2 == null || priceInfoResponse2.getMessage() == null) {
                return;
            }
            LoadingDialog.dismissCurrent(this.order.context);
            Toast.makeText(this.order.context, priceInfoResponse2.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // priceInfo is saved on the shared order before branching, so the state-1 path can read
        // its price list.
        this.order.priceInfo = priceInfoResponse2;
        if (this.order.softInfo.getSoftState() == 0 || this.order.softInfo.getSoftState() == 3) {
            // With prices already loaded the user is sent to purchase. Otherwise the local install
            // and download path below is taken instead.
            if (this.order.priceLoaded) {
                if (AccountManager.getInstance().isNormalUser(this.order.context)) {
                    ToastUtils.show(this.order.context, R.string.unsuppport_authority);
                    return;
                }
            } else {
                // B is the package folder under the serial number's path and O is its index file
                // name. An empty O skips straight to the download check.
                String B = PathUtils.join(PathUtils.getSerialPath(this.order.context, this.serialNo), this.softPackageId);
                DatabaseHelper.getInstance(this.order.context);
                String O = DatabaseHelper.getIndexFile(B, this.softPackageId);
                if (!TextUtils.isEmpty(O)) {
                    // When this check on B fails, the method returns without a download check.
                    if (!abbi.io.abbisdk.s0_2.fileExists(B)) {
                        return;
                    }
                    Context context = GDApplication.appContext;
                    String b0 = AppUtils.getCurrentSerialNo();
                    // Already installed for this device: register the local package instead of downloading it
                    if (DatabaseHelper.readIndexEntries(B, O).contains(b0)) {
                        // An empty directory name ends the method without registering or
                        // downloading.
                        String I = DatabaseHelper.getInstance(this.order.context).getSoftDirName(B, this.softPackageId);
                        if (!TextUtils.isEmpty(I)) {
                            DatabaseHelper.getInstance(this.order.context).updateSoftPath(this.serialNo, this.softPackageId, PathUtils.join(B, I), null);
                            SoftPackageOrder softPackageOrder = this.order;
                            Fragment fragment = softPackageOrder.fragment;
                            // Diagnosis opens only when the fragment is a CarIconFragmentForAll
                            // and a downloaded car icon exists for this serial and package.
                            if (fragment != null && (fragment instanceof CarIconFragmentForAll)) {
                                DatabaseManager instance = DatabaseManager.getInstance(softPackageOrder.context);
                                String str = this.order.serialNo;
                                String str2 = this.softPackageId;
                                CarIcon f = instance.session.carIconDao.findCarIcon(str, str2);
                                if (f != null && f.isDownload) {
                                    ((CarIconFragmentForAll) this.order.fragment).openCarDiagnose(f);
                                }
                            }
                        }
                        return;
                    }
                }
                // Reached when there is no index file or the current serial is not listed in it.
                this.order.checkDownloadState(this.serialNo, this.softPackageId);
                return;
            }
            SoftPackageOrder softPackageOrder3 = this.order;
            softPackageOrder3.openPurchaseFragment(softPackageOrder3.serialNo, this.softPackageId);
        } else if (this.order.softInfo.getSoftState() == 1) {
            if (AccountManager.getInstance().isNormalUser(this.order.context)) {
                ToastUtils.show(this.order.context, R.string.unsuppport_authority);
                return;
            }
            ArrayList arrayList = new ArrayList();
            SoftInfo softInfo = new SoftInfo();
            // Price, version, currency and name come from the first price entry, so the list must
            // hold at least one item. The soft id comes from the order's own soft info.
            softInfo.setPrice(((PriceItem) this.order.priceInfo.getDiagSoftPriceList().get(0)).getPrice());
            softInfo.setVersionNo(((PriceItem) this.order.priceInfo.getDiagSoftPriceList().get(0)).getVersionNo());
            softInfo.setCurrencyId(((PriceItem) this.order.priceInfo.getDiagSoftPriceList().get(0)).getCurrencyId());
            softInfo.setSoftId(String.valueOf(this.order.softInfo.getSoftId()));
            softInfo.setSoftName(((PriceItem) this.order.priceInfo.getDiagSoftPriceList().get(0)).getSoftNameDesc());
            arrayList.add(softInfo);
            SoftPackageOrder softPackageOrder4 = this.order;
            boolean z2 = this.purchaseDirectly;
            String str3 = this.softPackageId;
            Context context = softPackageOrder4.context;
            // Order creation runs on an IO thread while a loading dialog is shown, and
            // OrderSnObserver closes the dialog on the main thread.
            LoadingDialog.showLoadingDialog(context, context.getString(R.string.common_loading_tips), true);
            io.reactivex.Observable.create(new OrderSource(softPackageOrder4, arrayList)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OrderSnObserver(softPackageOrder4, z2, str3));
        } else if (this.order.softInfo.getSoftState() != 2) {
        } else {
            if (AccountManager.getInstance().isNormalUser(this.order.context)) {
                ToastUtils.show(this.order.context, R.string.unsuppport_authority);
                return;
            }
            SoftPackageOrder softPackageOrder5 = this.order;
            // State 2 already has an order, so its number is reused instead of creating a new one.
            softPackageOrder5.orderId = softPackageOrder5.softInfo.getOrderSn();
            if (!this.purchaseDirectly) {
                Intent intent = new Intent(this.order.context, AustriaEobdSoftwareDescriptionActivity.class);
                if ("OBFCM".equals(this.softPackageId)) {
                    intent = new Intent(this.order.context, EuObfcmSoftwareDescriptionActivity.class);
                }
                intent.putExtra("need_buy", "need_buy");
                this.order.context.startActivity(intent);
                return;
            }
            SoftPackageOrder softPackageOrder6 = this.order;
            softPackageOrder6.openPurchaseFragment(softPackageOrder6.serialNo, this.softPackageId);
        }
    }
}
