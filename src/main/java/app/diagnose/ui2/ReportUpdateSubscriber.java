/*
 * Handles an update-info response for the software detail screen. It acts only when the code is 0,
 * at least one update entry exists and the fragment's views exist. It then fills the update panel,
 * compares the newest remind version with the installed one, and builds a slash-joined list of
 * newer versions. With a serial number and a login token, it requests the data-stream list through
 * PriceListTask on an IO thread. DsListObserver gets the version string on the main thread. Errors
 * and completion are ignored.
 */
package app.diagnose.ui2;

import android.text.TextUtils;
import android.view.View;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import prefs.PreferenceHelper;
import app.remote2.DataSourceService;
import app.remote2.PriceListTask;
import http.RequestException;
import app.data.model.UpdateInfoResponse;
import app.util5.StringUtils;
import com.renvenix.x431pro.module.upgrade.model.RemindList;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportUpdateSubscriber implements io.reactivex.Observer {
    public final String serialNo;

    public final String productId;

    public final SoftwareDetailFragment fragment;

    public ReportUpdateSubscriber(SoftwareDetailFragment fragment, String serialNo,
                                  String productId) {
        this.fragment = fragment;
        this.serialNo = serialNo;
        this.productId = productId;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onNext(Object obj) {

        UpdateInfoResponse response = (UpdateInfoResponse) obj;
        // A null response, a non-zero code or an empty update list ends here without touching any
        // view.
        if (null != response && 0 == response.getCode()) {
            if (null != response.getUpdateInfos() && response.getUpdateInfos().size() > 0) {
                // Skipped when the fragment is detached or its update layout was never created.
                if (fragment.isAdded() && fragment.updateLayout != null) {
                    fragment.updateInfos.clear();
                    String vehicleSoftware = fragment.versionList.get(0).getVersion();
                    // Every "V" is stripped so the version parses as a float, e.g. V10.25 becomes
                    // 10.25.
                    String vehicleVersion = vehicleSoftware.replace("V", "");
                    fragment.updateLayout.setVisibility(View.VISIBLE);
                    fragment.noUpdateLayout.setVisibility(View.GONE);
                    fragment.updateInfos.addAll(response.getUpdateInfos());

                    // The first remind entry of the first update info counts as the newest
                    // version. If it equals the installed version the update tip hides; otherwise
                    // it shows. A version that is not a plain number makes parseFloat throw
                    // NumberFormatException.
                    float value = Float.parseFloat(((RemindList) fragment.updateInfos.get(0).getRemindList().get(0)).getVersionNo());
                    float value2 = Float.parseFloat(vehicleVersion);
                    if (value == value2) {
                        fragment.updateTipView.setVisibility(View.GONE);
                    } else {
                        fragment.updateTipView.setVisibility(View.VISIBLE);
                    }

                    // A selectedOption of 1 clears the selection with null; any other value
                    // selects the installed version.
                    fragment.updateSelection((fragment.selectedOption == 1) ? null : fragment.versionList.get(0).getVersion());
                    fragment.newSoftNameView.setText(fragment.updateInfos.get(0).getSoftName());
                    fragment.softNameView.setText(fragment.updateInfos.get(0).getSoftName());
                    fragment.currentVersionView.setText(fragment.versionList.get(0).getVersion());
                    fragment.newVersionView.setText(abbi.io.abbisdk.b0_2.builderOf("V")
                            .append(((RemindList) fragment.updateInfos.get(0).getRemindList().get(0)).getVersionNo())
                            .toString());

                    // Collects newer versions while they stay above the current one
                    StringBuilder version = new StringBuilder();
                    // With remind versions 10.40, 10.35, 10.30, 10.25 and installed 10.25, the
                    // result is "10.40/10.35/10.30/". The loop stops at the first entry that is
                    // not above the installed version.
                    for (int i = 0; i < fragment.updateInfos.get(0).getRemindList().size()
                            && Float.parseFloat(((RemindList) fragment.updateInfos.get(0).getRemindList().get(i))
                            .getVersionNo()) > Float.parseFloat(vehicleVersion); i++) {
                        version.append(((RemindList) fragment.updateInfos.get(0).getRemindList().get(i))
                                .getVersionNo());
                        version.append("/");
                    }
                    String versions = version.toString();
                    // The data-stream request is made only when a serial number is present.
                    if (!StringUtils.isEmpty(serialNo)) {
                        DataSourceService service = fragment.dataSourceService;
                        String url;
                        try {
                            // A failed URL lookup is logged and handled like an empty URL, so the
                            // built-in default endpoint is used.
                            url = service.getServiceUrl("getDsList");
                        } catch (RequestException e) {
                            e.printStackTrace();
                            url = null;
                        }
                        String requestUrl = TextUtils.isEmpty(url) ? "https://service.example/rest/ds/getDsList" : url;
                        String userId = PreferenceHelper.getInstance(service.context).getString("user_id");
                        String languageId = NetworkUtils.getLanguageId();
                        String token = LoginHelper.getToken();
                        io.reactivex.Observable observable = null;
                        // Without a login token no observable is built, so no request is sent and
                        // the collected versions go nowhere.
                        if (!StringUtils.isEmpty(token)) {
                            Map map = new LinkedHashMap<>();
                            map.put("lanId", languageId);
                            map.put("serialNo", serialNo);
                            observable = io.reactivex.Observable.create(new PriceListTask(service, map, userId, languageId, serialNo,
                                    productId, token, requestUrl));
                        }
                        if (observable != null) {
                            // The network work runs on the IO scheduler, and DsListObserver
                            // receives results on the Android main thread, where it may touch
                            // views.
                            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DsListObserver(fragment, versions, serialNo));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }

}
