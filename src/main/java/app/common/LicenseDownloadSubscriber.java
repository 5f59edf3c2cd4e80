/*
 * Receives the car icon list from an RxJava stream and checks each car for a license file. For
 * every car that is marked downloaded and has versions in the database, it looks in the folder of
 * the first version after sorting. If LICENSE.DAT there is missing or empty, it asks the
 * repository to download one. The list size is stored first as FileUtils.licenseCheckTotal. Each
 * download reports through a LicenseCheckCallback, which counts replies against that total. The
 * loading dialog is dismissed here on a stream error, or by that callback.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import android.app.Activity;
import android.content.Context;

import app.cardata.CarIcon;
import app.cardata.CarVersion;
import app.data.db.DatabaseHelper;
import app.dialog.LoadingDialog3;
import app.remote2.DiagSoftRepository;

import obd.report.CarVersionInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class LicenseDownloadSubscriber implements io.reactivex.Observer<List<CarIcon>> {
    public final Context context;
    public final String softwareId;
    public final DiagSoftRepository licenseApi;
    public final LoadingDialog3 loadingDialog;

    public LicenseDownloadSubscriber(Context context, String softwareId, DiagSoftRepository licenseApi, LoadingDialog3 loadingDialog) {
        this.context = context;
        this.softwareId = softwareId;
        this.licenseApi = licenseApi;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onNext(List<CarIcon> carIconList) {
        List<CarVersion> carVersionList;
        if (carIconList != null) {
            // The total is set before any download starts, so callbacks always compare against the
            // full list size.
            FileUtils.licenseCheckTotal = carIconList.size();
        }
        for (int index = 0; index < carIconList.size(); index++) {
            carVersionList = DatabaseHelper.getInstance(this.context).getCarVersions(this.softwareId, ((CarIcon) carIconList.get(index)).softPackageId);
            // A car is skipped unless the database holds at least one version for it and its icon
            // is marked downloaded.
            if (carVersionList != null && carVersionList.size() > 0 && carIconList.get(index) != null && (carIconList.get(index)).isDownload) {
                List<CarVersionInfo> carVersionInfoList = DatabaseHelper.getInstance(this.context).toCarVersionInfoList(carVersionList);
                Collections.sort(carVersionInfoList, new FileUtils.CarVersionComparator());
                // The first entry after sorting with CarVersionComparator names the version folder
                // that the license belongs in.
                String version = carVersionInfoList.get(0).getVersion();
                String sourceFile = ((CarIcon) carIconList.get(index)).vehiclePath + File.separator + version;
                StringBuilder sb = new StringBuilder();
                sb.append(((CarIcon) carIconList.get(index)).vehiclePath);
                sb.append(File.separator);
                sb.append(version);
                sb.append(File.separator);
                sb.append("LICENSE.DAT");
                File file = new File(sb.toString());
                // The download runs only when the license is absent or zero bytes long, for
                // example vehiclePath/V10.25/LICENSE.DAT.
                if (!file.exists() || file.length() <= 0) {
                    if (version.startsWith("V")) {
                        // The request takes the version without its V, so "V10.25" becomes
                        // "10.25". replace drops every V in the string, not just the first one.
                        version = version.replace("V", "");
                    }
                    // The loop index and the version folder path go along with the request as the
                    // download target.
                    this.licenseApi.downloadNewSoftLicense(index, this.softwareId, ((CarIcon) carIconList.get(index)).softPackageId, version, null, sourceFile, new LicenseCheckCallback(this));
                }
            }
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
