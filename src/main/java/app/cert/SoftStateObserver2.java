/*
 * Acts on a software price reply according to the state of the host's software. On success it
 * stores the reply on the host. State 0 reuses an installed copy or starts a download, state 1
 * creates an order and opens payment, and state 2 opens payment with the existing order number.
 * Normal users get a no-permission toast for states 1 and 2, and a failed reply shows its message.
 */
package app.cert;

import abbi.io.abbisdk.s0_2;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.data.db.DatabaseHelper;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;

import app.account2.AccountManager;

import app.address.PriceInfoResponse;

import app.data.model.SoftInfo;

import java.util.ArrayList;

import io.reactivex.Observer;

import app.dialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import app.util5.AppUtils;
import app.util5.PathUtils;

import io.reactivex.Observable;

import app.common.toast.ToastUtils;

import app.cardata.CarIcon;

import app.database.DatabaseManager;

public final class SoftStateObserver2 implements Observer<PriceInfoResponse> {
    public final MStationLauncher host;
    public final String deviceSn;

    public SoftStateObserver2(MStationLauncher host, String deviceSn) {
        this.host = host;
        this.deviceSn = deviceSn;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(PriceInfoResponse priceInfoResponse) {
        LoadingDialog.dismissCurrent(host.context);
        if (null != priceInfoResponse && priceInfoResponse.getCode() == 0) {
            // The reply is stored before branching because the payment extras below and
            // PayIntentObserver read the price list from host.priceInfo.
            host.priceInfo = priceInfoResponse;
            if (host.softInfo.getSoftState() == 0) {
                // In state 0, an index file in this device's software directory decides the path.
                // With no index content the download starts; an index listing this device id
                // registers the installed copy instead.
                String softDir = PathUtils.joinPath(PathUtils.getSoftDir(host.context, deviceSn), "");
                String diagSoftList = DatabaseHelper.getIndexFile(softDir, "");
                if(!TextUtils.isEmpty(diagSoftList)){
                    // If the index has content but the directory does not exist, the method
                    // returns and nothing is started.
                    if(!s0_2.fileExists(softDir))  return;
                    // If the device id is not in the list, control falls through to startDownload.
                    if(DatabaseHelper.queryList(softDir, diagSoftList).contains(AppUtils.getDeviceId())){
                        String state = DatabaseHelper.getInstance(host.context).getSoftDirName(softDir, "");
                        // When a directory name is found, the software path is updated and a
                        // downloaded car icon goes to host.handleCarIcon. In every other listed
                        // case the method returns without downloading.
                        if (!TextUtils.isEmpty(state)) {
                            DatabaseHelper.getInstance(host.context).updateSoftPath(deviceSn, "",
                                    PathUtils.joinPath(softDir, state), null);
                            CarIcon carIcon = DatabaseManager.getInstance(host.context)
                                    .session.carIconDao.findCarIcon(host.carId, "");
                            if ((null != carIcon) && carIcon.isDownload) {
                                host.handleCarIcon(carIcon);
                                return;
                            }
                        }
                        return;
                    }
                }
                host.startDownload(deviceSn);
            } else if (host.softInfo.getSoftState() == 1) {
                if (!AccountManager.getInstance().isNormalUser(host.context)) {
                    // A single SoftInfo is built from price entry 0 and the host's soft id.
                    // AddToTableListener runs on the io scheduler, and PayIntentObserver handles
                    // its reply on the main thread, where it closes the loading dialog shown here.
                    ArrayList<SoftInfo> list = new ArrayList<>();
                    SoftInfo sInfo = new SoftInfo();
                    sInfo.setPrice(host.priceInfo.getDiagSoftPriceList().get(0).getPrice());
                    sInfo.setVersionNo(host.priceInfo.getDiagSoftPriceList().get(0).getVersionNo());
                    sInfo.setCurrencyId(host.priceInfo.getDiagSoftPriceList().get(0).getCurrencyId());
                    sInfo.setSoftId(String.valueOf(host.softInfo.getSoftId()));
                    sInfo.setSoftName(host.priceInfo.getDiagSoftPriceList().get(0).getSoftNameDesc());
                    list.add(sInfo);
                    LoadingDialog.showLoadingDialog(host.context, host.context.getString(R.string.common_loading_tips), false);
                    Observable.create(new AddToTableListener(host, list))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PayIntentObserver(host));
                } else {
                    ToastUtils.showToast(host.context, R.string.unsuppport_authority);
                }

            } else if (host.softInfo.getSoftState() == 2) {
                // State 2 already has an order, so payment opens directly with the stored order
                // number and no new order is created. A state other than 0, 1 or 2 does nothing
                // beyond storing the reply.
                if (!AccountManager.getInstance().isNormalUser(host.context)) {
                    Intent semiIntent = new Intent(host.context, SoftPayActivity.class);
                    semiIntent.putExtra("", host.carId);
                    semiIntent.putExtra("price", String.valueOf(host.priceInfo.getDiagSoftPriceList().get(0).getPrice()));
                    semiIntent.putExtra("orderSn", host.softInfo.getOrderSn());
                    host.context.startActivity(semiIntent);
                } else {
                    ToastUtils.showToast(host.context, R.string.unsuppport_authority);
                }
            }
        } else {
            // A null reply, or a failed reply with no message, ends silently after the dialog is
            // closed.
            if (null != priceInfoResponse && null != priceInfoResponse.getMessage()) {
                LoadingDialog.dismissCurrent(host.context);
                Toast.makeText(host.context, priceInfoResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(host.context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
        LoadingDialog.dismissCurrent(host.context);
    }

    @Override
    public void onComplete() {

    }
}
