/*
 * Receives the result of a vehicle information lookup and writes vehicle details, software package
 * IDs and an optional vehicle choice list back onto a BaseDiagnoseFragment. On success the
 * bundle's fields are copied. In mode 70 the report generator's values then take over. Otherwise
 * the host's packageId is merged with the server's autoCode IDs, and a vehicles_list is enriched
 * from autoSearch data and left on DiagnoseController as pendingBundle. On failure a bundle is
 * rebuilt locally from the VIN. Both paths end in host.handleAutoSearch, which sees the fields set
 * here.
 */
package app.diagnose.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;
import app.autosearch.AutoSearchSoftInfo;
import app.diagnose.report.BundleCallback;
import device.DeviceUtils;
import app.diagnose4.DiagnoseController;
import app.diag.VehicleDiagnoseHelper;
import logging.Logger2;
import app.evralix.ReportGenerator;

import java.util.ArrayList;

public final class VehicleInfoCallback implements BundleCallback {

    public final BaseDiagnoseFragment host;
    /**
     * These are the IDs given at construction. They differ from the local autoSoftIds in
     * onSuccess, which comes from the bundle, and only this field feeds the padding of the vehicle
     * list near the end.
     */
    public final String autoSoftIds;

    @Override
    public void onSuccess(Bundle bundle) {

        // A key missing from the bundle leaves the matching host field null, replacing any earlier
        // value.
        host.carBrand = bundle.getString("carBrand");
        host.marketModel = bundle.getString("market_car_model");
        host.year = bundle.getString("year");
        host.plate = bundle.getString("plate");


        host.engine = bundle.getString("engine");
        host.cylinders = bundle.getString("cylinders");
        host.camshaft = bundle.getString("camshaft");
        host.displacement = bundle.getString("displacement");

        // In mode 70 the report generator's make, model and year win whenever they are non-empty.
        // The plate is always taken from its remark, even when that is empty.
        if (host.diagnoseMode == 70) {
            ReportGenerator generator = ReportGenerator.getInstance();
            host.carBrand = TextUtils.isEmpty(generator.make) ? host.carBrand : generator.make;
            host.marketModel = TextUtils.isEmpty(generator.model) ? host.marketModel : generator.model;
            host.year = TextUtils.isEmpty(generator.year) ? host.year : generator.year;
            host.plate = ReportGenerator.getInstance().remark;
            host.uploadVehicleInfo();
        } else {
            String autoSoftIds = bundle.getString("autoCode");
            // Each host package ID missing from the server list, compared ignoring case, gets a
            // bean from buildAutoCodeBean in extraParams. The map is cleared first, so it holds
            // only this call's misses. Example: packageId "A,B" with autoCode "b" leaves only A.
            if (!TextUtils.isEmpty(host.packageId) && host.allowMergedAutoSearch) {
                String[] array1 = host.packageId.split(",");
                String[] array2 = autoSoftIds == null ? new String[0] : autoSoftIds.split(",");


                host.extraParams.clear();

                for (String softId : array1) {

                    boolean found = false;
                    for (String autoSoftId : array2) {
                        if (autoSoftId.equalsIgnoreCase(softId)) {
                            found = true;
                        }
                    }
                    if (!found) {
                        host.extraParams.put(softId, BaseDiagnoseFragment.buildAutoCodeBean(host, softId));
                    }

                }
                // More than six host package IDs turn merging off, but extraParams has already
                // been filled above.
                if (array1.length > 6) {
                    host.allowMergedAutoSearch = false;
                }

            }

            // Merging keeps the host IDs first, then the server IDs, and drops exact repeats.
            // Example: packageId "A1,B2" with autoCode "B2,C3" gives A1, B2, C3, joined by
            // DeviceUtils.joinWithComma.
            if (host.allowMergedAutoSearch) {
                String packageId = host.packageId;
                Logger2.info("haizhi", q0_2.concat("合并: AUTOSEARCH 软件包ID：", packageId,
                        "  服务器返回软件包ID ：", autoSoftIds));
                if (!TextUtils.isEmpty(packageId)) {
                    // When there are no server IDs, the host list is used unchanged.
                    if (TextUtils.isEmpty(autoSoftIds)) {
                        autoSoftIds = packageId;
                    } else {
                        ArrayList<String> mergedIds = new ArrayList<>();
                        for (String id : packageId.split(",")) {
                            if (!mergedIds.contains(id)) {
                                mergedIds.add(id);
                            }
                        }
                        for (String id : autoSoftIds.split(",")) {
                            if (!mergedIds.contains(id)) {
                                mergedIds.add(id);
                            }
                        }

                        // 两个ID属于同一主软件包时，优先取服务器返回的那个
                        String serverId = null;
                        // A merged list is narrowed only when it holds exactly two IDs with the
                        // same DeviceUtils.getMainSoftId, and the whole server string equals one
                        // of them ignoring case, meaning the server sent a single ID. Example:
                        // packageId X with autoCode Y sharing a main ID gives Y.
                        if (mergedIds.size() == 2 && DeviceUtils.getMainSoftId(mergedIds.get(0))
                                .equalsIgnoreCase(DeviceUtils.getMainSoftId(mergedIds.get(1)))) {
                            for (String id : mergedIds) {
                                if (autoSoftIds.equalsIgnoreCase(id)) {
                                    serverId = id;
                                    break;
                                }
                            }
                        }

                        if (serverId != null) {
                            Logger2.info("haizhi", d0_2.concat("与autoSearch 合并后,只有两个软件包ID，且属于子母车关系，取服务器返回的软件包ID：", serverId));
                            autoSoftIds = serverId;
                        } else {
                            autoSoftIds = DeviceUtils.joinWithComma(mergedIds);
                            Logger2.info("haizhi", d0_2.concat("合并后的 软件包ID：", autoSoftIds));
                        }
                    }
                }
            }
            // This is assigned even when merging is off, so the server value, possibly null,
            // replaces the host's packageId.
            host.packageId = autoSoftIds;


            // skipVinStep is reset to false only when plate auto-detection is enabled, the host
            // was not restored from a bundle, and the list has exactly one entry.
            if (bundle.containsKey("vehicles_list")) {
                host.skipVinStep = true;

                Logger2.info("XEE", "智能识别到的VIN力洋查询后也返回多个结果，进入车型选择界面");

                ArrayList<AutoCodeBean> autoCodeBeans = bundle.getParcelableArrayList("vehicles_list");


                if (VehicleDiagnoseHelper.isLicensePlateAutoDetectEnabled(host.mContext)) {
                    if (this.host.restoredFromBundle) {
                        // A restored host marks the bundle with an empty corrected value and the
                        // diagnose mode, and skipVinStep stays true.
                        bundle.putString("corrected", "");
                        bundle.putInt("diagnose_mode", host.diagnoseMode);
                    } else if (autoCodeBeans.size() == 1) {
                        host.skipVinStep = false;
                    }
                }

                if (host.skipVinStep) {

                    // A blank model or year on a bean is filled from autoSearch entries whose soft
                    // ID matches any of the bean's comma-separated codes, ignoring case. The loops
                    // do not stop at a match, so the last matching entry with a non-blank value
                    // wins.
                    if (host.autoSearchResult != null && host.autoSearchResult.getAutoSearchSoftInfoArrayList().size() > 0) {

                        // 智能识别有返回多个车型，如果有返回AUTOSEARCH，尝试去匹配找到对应的型号和年款
                        ArrayList<String> ids = new ArrayList<>();

                        for (AutoCodeBean bean : autoCodeBeans) {
                            if (DeviceUtils.isBlank(bean.getCarModel())) {
                                for (AutoSearchSoftInfo autoSearchSoftInfo : host.autoSearchResult.getAutoSearchSoftInfoArrayList()) {

                                    for (String id : bean.getAutoCode().split(",")) {

                                        if (id.equalsIgnoreCase(autoSearchSoftInfo.getSoftID()) && !DeviceUtils.isBlank(autoSearchSoftInfo.getModel())) {
                                            bean.setCarModel(autoSearchSoftInfo.getModel());
                                            Logger2.debug("XEE", b0_2.builderOf("采用了AUTOSEARCH返回的车型:").append(autoSearchSoftInfo.getModel()).toString());
                                        }

                                    }

                                }
                            }

                            if (DeviceUtils.isBlank(bean.getYear())) {
                                for (AutoSearchSoftInfo autoSearchSoftInfo : host.autoSearchResult.getAutoSearchSoftInfoArrayList()) {

                                    for (String id : bean.getAutoCode().split(",")) {

                                        if (id.equalsIgnoreCase(autoSearchSoftInfo.getSoftID()) && !DeviceUtils.isBlank(autoSearchSoftInfo.getYear())) {
                                            bean.setYear(autoSearchSoftInfo.getYear());
                                            Logger2.debug("XEE", b0_2.builderOf("采用AUTOSEARCH返回的年款:").append(autoSearchSoftInfo.getYear()).toString());
                                        }

                                    }

                                }

                            }

                            if (host.allowMergedAutoSearch && !TextUtils.isEmpty(bean.getAutoCode())) {

                                for (String id : bean.getAutoCode().split(",")) {
                                    if (!ids.contains(id)) {
                                        ids.add(id);
                                    }
                                }

                            }

                        }

                        // Uses the constructor's IDs rather than the merged packageId. Each ID not
                        // yet collected becomes a new bean appended at the end.
                        if (host.allowMergedAutoSearch && !TextUtils.isEmpty(this.autoSoftIds)) {

                            for (String id2 : this.autoSoftIds.split(",")) {
                                if (!ids.contains(id2)) {
                                    autoCodeBeans.add(BaseDiagnoseFragment.buildAutoCodeBean(host, id2));
                                    ids.add(id2);
                                    Logger2.debug("haizhi", d0_2.concat("合并AutoSearch后,列表增加:", id2));
                                }
                            }

                        }

                    }

                    // The enriched list and the diagnose mode go back into the bundle, which
                    // becomes the controller's pendingBundle; this happens only while skipVinStep
                    // is true.
                    bundle.putParcelableArrayList("vehicles_list", autoCodeBeans);
                    bundle.putInt("diagnose_mode", host.diagnoseMode);
                    DiagnoseController.getInstance().pendingBundle = bundle;

                }
            }
        }
        // Reached on every success path, including mode 70 and when there is no vehicles_list.
        host.handleAutoSearch();
    }

    @Override
    public void onFailed() {

        // Falls back to a bundle built locally from the host's VIN; a null result leaves every
        // host field unchanged.
        VehicleDiagnoseHelper helper = new VehicleDiagnoseHelper();
        Bundle bundle = helper.buildVehicleBundle(host.mContext, host.vin);
        if (bundle != null) {

            host.carBrand = bundle.getString("carBrand");
            host.marketModel = bundle.getString("market_car_model");
            host.year = bundle.getString("year");
            host.plate = bundle.getString("plate");

            host.engine = bundle.getString("engine");
            host.cylinders = bundle.getString("cylinders");
            host.camshaft = bundle.getString("camshaft");
            host.displacement = bundle.getString("displacement");

            // Unlike onSuccess, this path does no package ID merging and no vehicle list handling;
            // only mode 70 gets the report generator override and the upload.
            if (host.diagnoseMode == 70) {
                ReportGenerator generator = ReportGenerator.getInstance();
                host.carBrand = TextUtils.isEmpty(generator.make) ? host.carBrand : generator.make;
                host.marketModel = TextUtils.isEmpty(generator.model) ? host.marketModel : generator.model;
                host.year = TextUtils.isEmpty(generator.year) ? host.year : generator.year;
                host.plate = ReportGenerator.getInstance().remark;
                host.uploadVehicleInfo();
            }
        }
        // Called even when no bundle could be built, so autoSearch handling still runs after a
        // failure.
        host.handleAutoSearch();
    }

    public VehicleInfoCallback(BaseDiagnoseFragment host, String autoSoftIds) {
        this.host = host;
        this.autoSoftIds = autoSoftIds;
    }
}
