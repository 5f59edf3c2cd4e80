/*
 * Drives the order flow for one diagnostic software package from a fragment: it opens a downloaded
 * package directly, offers a download when the package is missing, or fetches the package's sale
 * info on the way to payment. loadSoftInfo fetches the package state on an I/O thread and, when
 * the server code is 0, keeps it in softInfo and starts a second lookup handled by SoftInfoSource
 * and SoftStateObserver, which both receive this object. openPurchaseFragment reads softInfo,
 * priceInfo, orderId and priceLoaded, and falls back to loadSoftInfo with isPurchase true when
 * they are not ready. Results are delivered on the main thread, where the loading dialog is shown
 * and dismissed.
 */
package app.cert;

import abbi.io.abbisdk.m0_2;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import app.diagnose.ui2.DiagnoseFragment;

import app.address.PriceInfoResponse;
import app.address.PriceItem;
import app.address.SoftInfoResponse;
import app.cardata.CarIcon;
import app.common.LoginHelper;
import app.database.DatabaseManager;
import app.data.db.DatabaseHelper;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import io.reactivex.disposables.Disposable;
import download.DocViewer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.mine.PayTypeFragment;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import app.remote2.DiagSoftRepository;
import io.reactivex.schedulers.Schedulers;

import app.util5.NetworkUtils;

public final class SoftPackageOrder {
    public final Context context;
    public final DiagSoftRepository localDataStore;
    public String serialNo;
    public SoftInfoResponse softInfo;
    public final Fragment fragment;
    public PriceInfoResponse priceInfo;
    public boolean priceLoaded;
    public String orderId;

    public SoftPackageOrder(Context context, String serialNo, Fragment fragment) {
        super();
        this.context = context;
        this.localDataStore = new DiagSoftRepository(context);
        this.serialNo = serialNo;
        this.fragment = fragment;
    }

    /**
     * Acts only when the icon record is absent or not marked downloaded; a downloaded package gets
     * no dialog and no callbacks.
     */
    public void checkDownloadState(final String serialNo, final String softpackageID) {
        CarIcon icon = DatabaseHelper.getInstance(context).queryCarIcon(serialNo, softpackageID);
        if (icon == null || !icon.isDownload) {
            DiagnoseController.getInstance().showDownloadDialog(context, serialNo, softpackageID, new DocViewer() {

                @Override
                public void onStart() {
                    if (!fragment.isAdded()) {
                        return;
                    }
                }

                @Override
                public void onStateChange(String downloadstatus, int versionCode) {
                    if (!fragment.isAdded()) {
                        return;
                    }
                    // A versionCode of 0 is the only state change that closes the loading dialog;
                    // other codes leave it up.
                    if (versionCode == 0) {
                        LoadingDialog.dismissCurrent(context);
                    }

                }

                @Override
                public void onError(String errorStr, int code) {
                    // The -200 toast comes before the isAdded check, so it shows even after the
                    // fragment has left its activity.
                    if (code == -200) {
                        Toast.makeText(context, R.string.down_state_8, Toast.LENGTH_SHORT).show();
                    }
                    if (!fragment.isAdded()) {
                        return;
                    }
                }

                @Override
                public void onVersionState(String vVer, int satus) {

                }

                @Override
                public void onLoadVersion(String loadVersion) {

                }

            }, true);

        }

    }


    /**
     * A downloaded package opens directly, through the DiagnoseFragment that made this order.
     * Otherwise network and login are required before the info is loaded. requireLogin returning
     * false stops the flow.
     */
    public void openDownloadOrPurchase(final String serialNo, final String softpackageID) {
        CarIcon icon = DatabaseManager.getInstance(context).session.carIconDao.findCarIcon(serialNo,
                softpackageID);
        // For this branch the fragment passed to the constructor must be a DiagnoseFragment, or
        // the cast throws ClassCastException.
        if (icon != null && icon.isDownload) {
            ((DiagnoseFragment) fragment).selectCarAfterCheck(icon);
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!LoginHelper.requireLogin(context, 1)) {
                return;
            }
            // Passes isPurchase false, unlike the fallback in openPurchaseFragment, which passes
            // true.
            loadSoftInfo(serialNo, softpackageID, false);
        }
    }

    public void loadSoftInfo(final String serialNo, final String softpackageID, final boolean isPurchase) {
        // Shown before subscribing so it covers the repository call; onNext and onError each
        // dismiss it, and the nested lookup shows it again.
        LoadingDialog.showLoadingDialog(context, context.getString(R.string.common_loading_tips), true);
        Observable.create(new ObservableOnSubscribe<SoftInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SoftInfoResponse> emitter) {
                // Runs on an I/O thread because of subscribeOn; the emitter sends one item and
                // never calls onComplete.
                SoftInfoResponse info = localDataStore.getDiagSoftState(serialNo, softpackageID);
                //调用onNext（）发送事件
                emitter.onNext(info);
            }
            //订阅
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()) //subscribeOn, 指定observable进行subscribe()的线程 //在子线程中发送事件
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())  //observeOn, 指定observable对subscriber发送数据的线程. //设置回调在主线程
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        SoftInfoResponse response = (SoftInfoResponse) o;
                        LoadingDialog.dismissCurrent(context);
                        // A null response ends the flow silently, since the dialog was already
                        // dismissed above.
                        if (response == null) {
                            return;
                        }
                        // Code 0 is the only success: only then is softInfo stored, and the
                        // response's soft ID, not the package ID, is passed to the second lookup.
                        if (response.getCode() == 0) {
                            softInfo = response;
                            String softId = String.valueOf(response.getSoftId());
                            //												是否已购买软件包
                            LoadingDialog.showLoadingDialog(context, context.getString(R.string.common_loading_tips), true);
                            Observable.create(new SoftInfoSource(SoftPackageOrder.this, serialNo, softId))
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new SoftStateObserver(SoftPackageOrder.this, softpackageID, serialNo, isPurchase));
                        } else {
                            // A non-zero code with a null message ends without any toast, the
                            // dialog having been dismissed above.
                            if (response != null && response.getMessage() != null) {
                                LoadingDialog.dismissCurrent(context);
                                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the lookup, including an exception thrown by the
                        // repository, arrives here on the main thread.
                        e.printStackTrace();
                        Toast.makeText(context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                        LoadingDialog.dismissCurrent(context);
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    public void openPurchaseFragment(String serialNo, String softpackageID) {
        // priceLoaded alone is enough to enter this branch, so by then priceInfo and softInfo must
        // already be set, and the price list must hold at least one entry, because item 0 is read
        // without a check.
        if (priceLoaded || (orderId != null && priceInfo != null && softInfo != null)) {
            String softName = context.getString(R.string.austria_obd);
            // The display name defaults to one string resource and changes only for the package ID
            // OBFCM, compared ignoring case, so "obfcm" also matches.
            if ("OBFCM".equalsIgnoreCase(softpackageID)) {
                softName = context.getString(R.string.str_obfcm_diagnostic);
            }
            Bundle bundle = m0_2.bundleOf("serialNo", serialNo);
            bundle.putString("order_id", orderId);
            // Price and currency both come from the first price entry; any further entries are
            // ignored.
            bundle.putString("price", String.valueOf(((PriceItem) priceInfo.getDiagSoftPriceList().get(0)).getPrice()));
            bundle.putInt("currencyId", ((PriceItem) priceInfo.getDiagSoftPriceList().get(0)).getCurrencyId());
            bundle.putString("softname", softName);
            bundle.putString("softId", String.valueOf(softInfo.getSoftId()));
            bundle.putString("title", context.getString(R.string.software_purchase));
            bundle.putString("softPackageId", softpackageID);
            ((BaseFragment) fragment).addFragment(PayTypeFragment.class.getName(), bundle);
        } else {
            // Reloads with isPurchase true when the order data is incomplete, e.g. orderId set but
            // priceInfo still null.
            loadSoftInfo(serialNo, softpackageID, true);
        }
    }
}
