/*
 * Loads, edits and uploads a repair-shop profile tied to a device serial number. It also keeps the
 * tester list and the last tester in ShopInfoStore, falling back to PreferenceHelper on read.
 * doInBackground, onSuccess and onFailure are keyed by the same action codes this class passes to
 * sendRequest: 10021 queries the shop from the server and 10020 posts the local profile. The
 * fields serialNumber and shopInfo carry state from loadShopInfo or saveAndUpload into those
 * methods, so they must be set before the request is sent. Results reach the caller through
 * resultListener as a Bundle under the key "shopInfo", or as onResult(-1) when a null result
 * arrives.
 */
package app.menu;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.l0_2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.account3.UserAccountApi;
import app.net2.BaseResponse2;
import app.net2.RequestSender;
import app.net2.ResultListener;

import analytics.AnalyticsHelper;

import logging.Logger2;

import prefs.PreferenceHelper;

import remote.ShopInfo;
import remote.ShopInfoResult;

import http.RequestException;
import http.RequestParams;

import app.util5.AppUtils;
import app.util5.ShopInfoStore;
import app.util5.StringUtils;

public final class RepairShopPresenter extends RequestSender {
    /**
     * Builds and posts both requests. The query replaces its params field, while the upload uses a
     * local RequestParams.
     */
    public final UserAccountApi apiClient;
    /**
     * Device serial for the current operation. Set by loadShopInfo and saveAndUpload, and read by
     * doInBackground and the callbacks.
     */
    public String serialNumber;
    /**
     * Profile to upload, or the one returned by the query. It stays null until a load that needs
     * upload, a save, a successful query or a failure fallback sets it.
     */
    public ShopInfo shopInfo;

    /**
     * The store value wins. The preference is consulted only when the store value is null or
     * empty, and a null from both becomes an empty string.
     */
    public final String getLastTester() {
        String it = ShopInfoStore.instance.readProperty("last_tester");
        if (TextUtils.isEmpty(it)) {
            it = PreferenceHelper.getInstance(context).getString("last_tester");
        }
        return it == null ? "" : it;
    }

    /**
     * Uses the same store-then-preference fallback as getLastTester. A value that fails to
     * deserialize is logged and yields a new empty list instead of an exception.
     */
    public final List<String> getTesters() {
        String it = ShopInfoStore.instance.readProperty("testers");
        if (TextUtils.isEmpty(it)) {
            it = PreferenceHelper.getInstance(context).getString("testers");
        }
        if (!StringUtils.isEmpty(it)) {
            try {
                return StringUtils.deserializeList(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Writes only to the store, never to the preference. A null is stored as an empty string,
     * which getLastTester treats as empty and so falls back to the preference.
     */
    public final void setLastTester(String lastTester) {
        String last = lastTester == null ? "" : lastTester;
        ShopInfoStore.instance.writeProperty("last_tester", last);
    }

    /**
     * A null list is ignored. An IOException during serialization is only printed, and the store
     * keeps its previous value.
     */
    public final void saveTesters(List<String> testers) {
        if (testers != null) {
            try {
                ShopInfoStore.instance.writeProperty("testers", StringUtils.serializeList(testers));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public RepairShopPresenter(Context context) {
        super(context);
        this.apiClient = new UserAccountApi(context);
    }

    /**
     * Starts from the locally stored profile. If it needs a refresh, the query (10021) is sent and
     * the method returns without calling the listener, which later gets data from onSuccess or
     * onFailure. If it only needs uploading for this serial, the upload (10020) is started and the
     * local profile is still handed to the listener immediately.
     */
    public final void loadShopInfo(String serialNumber, ResultListener listener) {
        this.serialNumber = serialNumber;
        this.resultListener = listener;
        ShopInfo vo = AppUtils.getShopInfo();
        Logger2.log("FactoryInfoPersent", "shopInfo: " + vo);
        if (vo.isNeedUpdate()) {
            sendRequest(10021, true);
            return;
        }
        if (vo.isNeedUpLoad(serialNumber)) {
            this.shopInfo = vo;
            sendRequest(10020, true);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopInfo", vo);
        listener.onData(bundle);
    }

    /**
     * Marks the profile saved ("1") and clears its uploaded-serial list before persisting it. Once
     * the upload succeeds, saveUploadState rebuilds that list containing only this serial.
     */
    public final void saveAndUpload(String serialNumber, ShopInfo shopInfo) {
        this.serialNumber = serialNumber;
        shopInfo.setSaveState("1");
        shopInfo.setUploadSerialList("");
        this.shopInfo = shopInfo;
        AppUtils.saveShopInfo(shopInfo);
        sendRequest(10020, true);
    }

    @Override
    public final Object doInBackground(int action) throws RequestException {
        ShopInfoResult shopInfoResult = null;
        BaseResponse2 res = null;
        if (action != 10020) {
            if (action != 10021) {
                return null;
            }
            UserAccountApi userAccountApi = this.apiClient;
            String serial_number = this.serialNumber;
            String findUrl = userAccountApi.getServiceUrl("queryRepairShop");
            // Falls back to a fixed endpoint when the service URL lookup returns nothing; the
            // upload branch below does the same.
            if (TextUtils.isEmpty(findUrl)) {
                findUrl = "http://shop-api.example/Home/HttApi/queryRepairShop";
            }
            // The query stores its params on the shared apiClient, replacing any earlier ones.
            userAccountApi.params = new RequestParams(null);
            userAccountApi.params.put("serial_number", serial_number);
            userAccountApi.params.put("user_id", PreferenceHelper.getInstance(userAccountApi.context).getString("user_id"));
            String responseResult = userAccountApi.postString(findUrl, userAccountApi.params);
            if (!TextUtils.isEmpty(responseResult)) {
                shopInfoResult = userAccountApi.parseJson(responseResult, ShopInfoResult.class);
            }
            return shopInfoResult;
        }
        UserAccountApi userAccountApi2 = this.apiClient;
        ShopInfo shopInfo = this.shopInfo;
        String deviceSerial = this.serialNumber;
        String findUrl2 = userAccountApi2.getServiceUrl("addRepairShop");
        if (TextUtils.isEmpty(findUrl2)) {
            findUrl2 = "http://shop-api.example/Home/HttApi/addRepairShop";
        }
        // The upload starts with gps_type set to BD on every request.
        RequestParams params = l0_2.requestParamsOf(null, "gps_type", "BD");
        // Empty optional fields are left out of the request instead of being sent blank. Company
        // name and address are always sent.
        if (!StringUtils.isEmpty(deviceSerial)) {
            params.put("serial_number", deviceSerial);
        }
        params.put("company_fullname", shopInfo.getCompany_fullname());
        params.put("company_address", shopInfo.getCompany_address());
        if (!StringUtils.isEmpty(shopInfo.getTelephone())) {
            params.put("telephone", shopInfo.getTelephone());
        }
        if (!StringUtils.isEmpty(shopInfo.getEmail())) {
            params.put("email", shopInfo.getEmail());
        }
        if (!StringUtils.isEmpty(shopInfo.getZip_code())) {
            params.put("zip_code", shopInfo.getZip_code());
        }
        if (!StringUtils.isEmpty(shopInfo.getCity())) {
            params.put("city", shopInfo.getCity());
        }
        if (!StringUtils.isEmpty(shopInfo.getCountry())) {
            params.put("country", shopInfo.getCountry());
        }
        // Domestic builds send coordinates, store type, business hours and region fields when
        // present. Other builds send the address lines, city, state and fax without checking for
        // empty values.
        if (AppUtils.isDomesticVersion()) {
            // Longitude is added only when latitude is non-null; the check looks at latitude
            // alone.
            if (shopInfo.getLat() != null) {
                params.put("lon", shopInfo.getLon());
                params.put("lat", shopInfo.getLat());
            }
            if (shopInfo.getStore_type() != null) {
                params.put("store_type", shopInfo.getStore_type());
            }
            if (!StringUtils.isEmpty(shopInfo.getStart_business_hours())) {
                params.put("start_business_hours", shopInfo.getStart_business_hours());
            }
            if (!StringUtils.isEmpty(shopInfo.getEnd_business_hours())) {
                params.put("end_business_hours", shopInfo.getEnd_business_hours());
            }
            if (!StringUtils.isEmpty(shopInfo.getProvince())) {
                params.put("province", shopInfo.getProvince());
            }
            if (!StringUtils.isEmpty(shopInfo.getDistrict())) {
                params.put("district", shopInfo.getDistrict());
            }
        } else {
            params.put("addressLine1", shopInfo.getAddressline1());
            params.put("addressLine2", shopInfo.getAddressline2());
            params.put("city", shopInfo.getCity());
            params.put("stateProvinceRegion", shopInfo.getAddressProvince());
            params.put("fax", shopInfo.getFax());
        }
        // user_id is read from preferences at request time in both actions.
        params.put("user_id", PreferenceHelper.getInstance(userAccountApi2.context).getString("user_id"));
        String responseResult2 = userAccountApi2.postString(findUrl2, params);
        if (!TextUtils.isEmpty(responseResult2)) {
            res = userAccountApi2.parseJson(responseResult2, BaseResponse2.class);
        }
        return res;
    }

    @Override
    public final void onSuccess(int action, Object data) {
        if (data == null) {
            ResultListener listener = this.resultListener;
            if (listener != null) {
                listener.onResult(-1);
            }
            return;
        }
        boolean isSuccessed = false;
        // An upload that returns code 0 records this serial as uploaded. Any other code calls
        // saveUploadState(-1, ""), which does nothing because only state 0 is handled.
        if (action == 10020) {
            if (((BaseResponse2) data).getCode() == 0) {
                isSuccessed = true;
            }
            if (isSuccessed) {
                saveUploadState(0, this.serialNumber);
            } else {
                saveUploadState(-1, "");
            }
        } else if (action == 10021) {
            ShopInfoResult res = (ShopInfoResult) data;
            if (res.getCode() == 0) {
                isSuccessed = true;
            }
            // A successful query replaces the in-memory profile, passes it to the listener, saves
            // it locally and records the server's serial as uploaded. The serial comparison below
            // ignores case: with ABC on the server, a local abc sends nothing, while a local XYZ
            // triggers an upload.
            if (isSuccessed && res.getData() != null) {
                this.shopInfo = res.getData();
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopInfo", this.shopInfo);
                if (this.resultListener != null) {
                    this.resultListener.onData(bundle);
                }
                ShopInfo shopInfo = this.shopInfo;
                if (shopInfo != null) {
                    AnalyticsHelper.registerSuperProperty("repair_shop_name", shopInfo.getCompany_fullname());
                }
                AppUtils.saveShopInfo(this.shopInfo);
                saveUploadState(0, this.shopInfo.getSerial_number());
                String deviceSerial = this.serialNumber;
                // Upload again when the device serial differs from the one stored on the server
                if (!TextUtils.isEmpty(deviceSerial) && !deviceSerial.equalsIgnoreCase(this.shopInfo.getSerial_number())) {
                    sendRequest(10020, true);
                }
            } else if (this.resultListener != null) {
                this.shopInfo = AppUtils.getShopInfo();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("shopInfo", this.shopInfo);
                this.resultListener.onData(bundle2);
            }
        }
    }

    @Override
    public final void onFailure(int action, int httpStatusCode, Object data) {
        if (action == 10021) {
            if (this.resultListener != null) {
                this.shopInfo = AppUtils.getShopInfo();
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopInfo", this.shopInfo);
                this.resultListener.onData(bundle);
            }
        }
    }

    /**
     * Only state 0 has any effect. It sets the saved state to "2", registers the shop name for
     * analytics, and merges the serial into the uploaded list in both the store and shopInfo.
     */
    public final void saveUploadState(int state, String serialNumber) {
        if (state == 0) {
            String uploadSerialList = "";
            String it = serialNumber == null ? "" : serialNumber;
            ShopInfoStore instance = ShopInfoStore.instance;
            instance.writeProperty("factory_saved_state", "2");
            ShopInfo shopInfo = this.shopInfo;
            if (shopInfo != null) {
                AnalyticsHelper.registerSuperProperty("repair_shop_name", shopInfo.getCompany_fullname());
            }
            ShopInfo shopInfo2 = this.shopInfo;
            if (shopInfo2 != null) {
                uploadSerialList = shopInfo2.getUploadSerialList();
            }
            String serialList = uploadSerialList;
            // The containment test is a substring match on the whole list. For example, list
            // "ABC123" with serial "C12" stays unchanged, and a null or empty serial never alters
            // a non-empty list, because every string contains "". If neither case applies, the
            // stored list is d0_2.concat of the list and the serial.
            if (TextUtils.isEmpty(serialList)) {
                serialList = it;
            } else if (!serialList.contains(it)) {
                serialList = d0_2.concat(serialList, it);
            }
            instance.writeProperty("factory_uploaded_serial_list", serialList);
            // The in-memory record and the store both keep the merged list.
            this.shopInfo.setUploadSerialList(serialList);
        }
    }
}
