package app.cert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.x431.R;

import app.address.SoftInfoResponse;
import app.cardata.CarIcon;
import app.common.LoginHelper;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.remote2.DiagSoftRepository;
import app.util2.LocaleUtils;
import app.util5.NetworkUtils;
import download.DocViewer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens the inspection station software (the home tile "eobdevi") for a connector: the store says
 * whether the connector may use it (SoftInfoResponse), then with its price (SoftStateObserver2) it
 * is opened or downloaded when bought or free, or an order is made and paid first. The purchase
 * check stays with the store: nothing opens that the store does not report as usable.
 */
public final class MStationLauncher implements EobdDownloadCallback {
    /** The software package of the station software. */
    public static final String DEFAULT_PACKAGE_ID = "EOBDEVI";

    public final Context context;
    public String serialNo;
    /** The software package opened. */
    public final String carId;
    public final DiagSoftRepository apiClient;
    public SoftInfoResponse softInfo;
    public app.address.PriceInfoResponse priceInfo;

    public MStationLauncher(Context context, String serialNo, String softPackageId) {
        this.context = context;
        this.serialNo = serialNo;
        this.carId = TextUtils.isEmpty(softPackageId) ? DEFAULT_PACKAGE_ID : softPackageId;
        this.apiClient = new DiagSoftRepository(context);
    }

    public void launch() {
        start(serialNo);
    }

    /** Asks the store about the software for the connector serialNo and goes on from its answer. */
    public void start(final String serialNo) {
        this.serialNo = serialNo;
        if (TextUtils.isEmpty(serialNo)) {
            Toast.makeText(context, R.string.cy_error_code_tips_658, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }
        LoadingDialog.showLoadingDialog(context, context.getString(R.string.common_loading_tips), true);
        Observable.create(new ObservableOnSubscribe<SoftInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SoftInfoResponse> emitter) {
                SoftInfoResponse response = apiClient.getDiagSoftState(serialNo, carId);
                emitter.onNext(response == null ? new SoftInfoResponse() : response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SoftInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SoftInfoResponse response) {
                LoadingDialog.dismissCurrent(context);
                if (response.getCode() != 0) {
                    Toast.makeText(context, TextUtils.isEmpty(response.getMessage())
                            ? context.getString(R.string.get_data_fail) : response.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                softInfo = response;
                LoadingDialog.showLoadingDialog(context, context.getString(R.string.common_loading_tips), true);
                Observable.create(new SoftPriceFetcher(MStationLauncher.this, serialNo, LocaleUtils.getLanguage()))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SoftStateObserver2(MStationLauncher.this, serialNo));
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismissCurrent(context);
                Toast.makeText(context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Starts a diagnosis with the installed station software. */
    public void handleCarIcon(CarIcon carIcon) {
        if (!(context instanceof Activity)) {
            return;
        }
        Intent extras = new Intent();
        extras.putExtra("serialNo", carIcon.serialNo);
        extras.putExtra("softPackageId", carIcon.softPackageId);
        extras.putExtra("vehiclePath", carIcon.vehiclePath);
        DiagnoseController.getInstance().enterDiagModule((Activity) context, carIcon.softPackageId, 0, extras);
    }

    /** Still not downloaded after the download was confirmed: the store is asked again (start). */
    @Override
    public void onNotDownloaded(String serialNo) {
        start(serialNo);
    }

    /** Downloads the station software for the connector serialNo. */
    @Override
    public void startDownload(String serialNo) {
        DiagnoseController.getInstance().showDownloadDialog(context, serialNo, carId, new DocViewer() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStateChange(String downloadStatus, int versionCode) {
                if (versionCode == 0) {
                    LoadingDialog.dismissCurrent(context);
                }
            }

            @Override
            public void onError(String errorStr, int code) {
                if (code == -200) {
                    Toast.makeText(context, R.string.down_state_8, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onVersionState(String version, int state) {
            }

            @Override
            public void onLoadVersion(String loadVersion) {
            }
        }, true);
    }
}
