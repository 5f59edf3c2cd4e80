/*
 * Packs one chosen vehicle's details into a Bundle and starts remote diagnosis with them.
 * sendCarInfo reads the vehicle entry, and reaches the fragment through the callback for its
 * context, activity and car name. It then looks up the stored car package and, when one is found,
 * sets the library path on RemoteCommandSender before the start call.
 */
package app.remote;

import android.os.Bundle;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import remote.RemoteCommandSender;
import app.listener.WebRemoteManager;
import app.remote3.RemoteDiagnoseManager;
import app.util5.CarPackageInfo;
import app.util5.PathUtils;

/**
 * 将已测车辆信息发送给远程诊断
 */
public final class CarInfoSender implements WebRemoteManager.RemoteListener {
    public final RecentVehicleCallback adapter;
    public final CarIcon vehicleInfo;

    public final void sendCarInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("versionlist", vehicleInfo.versionList);
        bundle.putString("carname", vehicleInfo.localizeName());
        bundle.putString("carname_zh", vehicleInfo.getZhShowName(adapter.fragment.mContext));
        bundle.putString("softpackageid", vehicleInfo.softPackageId);
        bundle.putString("serialNum", vehicleInfo.serialNo);
        bundle.putString("areaId", vehicleInfo.areaId);

        CarPackageInfo carPackageInfo = DatabaseHelper.getInstance(adapter.fragment.remoteManager.activity).findCarPackage(adapter.fragment.carName, vehicleInfo.softPackageId);
        if (carPackageInfo != null) {
            // When no package matches, the static libPath keeps whatever value it had before this
            // call.
            RemoteCommandSender.libPath = PathUtils.resolveLibPath(carPackageInfo.getLib_path());
        }
        RemoteDiagnoseManager.getInstance().startRemoteDiagnose(bundle);
    }

    public CarInfoSender(RecentVehicleCallback recentVehicleCallback, CarIcon carIcon) {
        adapter = recentVehicleCallback;
        vehicleInfo = carIcon;
    }

}
