/*
 * Runs the network requests behind vehicle inspection for a work order and feeds their results
 * into the shared InspectionItemRegistry, WorkOrderManager and a ResultListener. Inputs sit in
 * public fields, set directly or by queryCheckedItems and queryMaintenanceData; each request code
 * is handled in doInBackground, and onSuccess inspects the returned object and then notifies the
 * listener, chains the next code or calls retry. The maintenance path is chained: 6402 fetches
 * maintenance intervals, 6403 writes them into registry items and then falls through to the 6404
 * pickup-item query, whose result becomes the registry's reportItems. The listener gets
 * onResult(1) when there is no network, and onResult(2) when retries run out or the store query
 * fails.
 */
package app.inspection;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.R;

import api.ApiService;

import apiclient.ServiceFactory;

import app.net2.RequestSender;
import app.net2.ResultListener;
import app.workorder.WorkOrderManager;
import app.workorder3.CategoryListData;
import app.workorder3.CheckItemListData;
import app.workorder3.InspectionItemsData;
import app.workorder3.OptionListData;
import app.workorder3.RepairPlanData;
import app.workorder3.SectionData;

import device.DeviceUtils;

import core.DeviceSession;
import core.JsonParser;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger2;

import app.util5.NetworkUtils;
import app.util5.StringUtils;

public final class WorkOrderAction extends RequestSender {

    /**
     * Order id posted as order_id by the 6404, 6405 and 8722 requests; queryCheckedItems sets it,
     * and the other codes read whatever value the field already holds.
     */
    public String orderId;
    /**
     * Sent as the creater parameter of the 8721 store query; this class only reads it, so it has
     * to be set on the field before 8721 is sent.
     */
    public String storeCreater;
    /**
     * Filled by onSuccess for 6402 from the maintenance response and walked by the 6403 case; it
     * stays null until a non-empty 6402 result arrives.
     */
    public List<MaintenanceItemBean> maintenanceItems;
    /**
     * brand, carSeries and year are stored by queryMaintenanceData and posted as brand, car_series
     * and year by the 6402 request.
     */
    public String brand;
    public String carSeries;
    public String year;

    public final Context context2;

    /**
     * One counter covers every request code, so a failure in one query uses up attempts that a
     * later query would otherwise have.
     */
    public int retryCount = 2;

    public WorkOrderAction(Context context) {
        super(context);
        this.context2 = context;
    }

    // Retries the request after 5 seconds until the retry count is used up
    public final void retry(int code) {
        // The count drops before the check. Starting from 2, the first call leaves 1 and resends;
        // the second leaves 0 and reports onResult(2). Each instance therefore gets one resend in
        // total.
        retryCount--;
        if (retryCount <= 0) {
            resultListener.onResult(2);
        } else {
            try {
                // Sleeps on whichever thread called retry, then resends the same code; an
                // interrupt during the wait prints the trace and neither resends nor notifies the
                // listener.
                Thread.sleep(5 * 1000);
                sendRequest(code, true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //接车检查工具查询
    public final void queryCheckedItems(String orderId, ResultListener resultListener) {
        // Both values are stored before sending because the 6404 case and onSuccess read them from
        // the fields rather than from arguments.
        this.orderId = orderId;
        this.resultListener=resultListener;
        if(NetworkUtils.isNetworkAvailable(context2)){
            sendRequest(6404,true);
        }else{
            // With no network, no request is sent and the listener gets onResult(1) straight away;
            // retryCount is left untouched.
            resultListener.onResult(1);
        }
    }

    //保养周期查询
    public final void queryMaintenanceData(String brand, String carSeries, String year, ResultListener resultListener) {
        this.brand = brand;
        this.carSeries = carSeries;
        this.year = year;
        this.resultListener = resultListener;
        Logger2.debug("orderlog", "开始更新保养周期数据 brand:" + brand + " car_series:" + carSeries + " year:" + year);
        //发送获取保养周期内数据请求
        if(NetworkUtils.isNetworkAvailable(context2)){
            // Starts the maintenance chain: a usable 6402 result leads on to 6403 and its
            // fall-through into the pickup-item query.
            sendRequest(6402,true);
        }else{
            resultListener.onResult(1);
        }
    }

    //根据车型保养周期数据 设置保养周期内检查项目（按月份）
    public final void applyMonthItem(MaintenanceItemBean itemBean, int itemId, int result) {
        String month = itemBean.getMonth();
        // When DeviceUtils.isEmpty reports the month empty, the method returns before touching the
        // item.
        if (DeviceUtils.isEmpty(month))
            return;
        // A digits-only month such as 12 is used as is, giving s = 12个月; any other text goes
        // through StringUtils.toNumberString before the suffix is added.
        String s = (TextUtils.isDigitsOnly(month) ? month : StringUtils.toNumberString(itemBean.getMonth())) + "个月";
        Map<String, Integer> resultMap = new HashMap<>();
        // The d0_2.concat("<", s) key maps to normal. The ">" key, e.g. ">6个月", maps to the status
        // passed in as result.
        resultMap.put(d0_2.concat("<", s), R.string.status_normal);
        resultMap.put(">" + s, result);
        // The registry must hold an item with this id, because the returned item is used directly
        // without a null check.
        CommonCheckItem item = InspectionItemRegistry.getInstance().findItemById(itemId);
        item.setResult_map(resultMap);
        // Only ids 204, 119, 127 and 114 get instruction text; 139 and 132, which 6403 also passes
        // here, get just the result map.
        if (itemId == 204) {
            item.setInstructions(context2.getString(R.string.result_fuel_filter_date_hit, s));
        } else if (itemId == 119) {
            StringBuilder builder = new StringBuilder();
            // For 119, the date hint and a second brake-fluid hint are joined into one instruction
            // string.
            builder.append(context2.getString(R.string.result_brake_fluid_date_hit, s));
            builder.append(context2.getString(R.string.result_brake_fluid_hit));
            item.setInstructions(builder.toString());
        } else if (itemId == 127) {
            item.setInstructions(context2.getString(R.string.result_gearbox_oil_date_hit, s));
        } else if (itemId == 114) {
            item.setInstructions(context2.getString(R.string.result_antifreeze_date_hit, s));
        }
    }

    //根据车型保养周期数据 设置保养周期内检查项目（按里程）
    public final void applyMileageItem(MaintenanceItemBean itemBean, int itemId, int result) {
        String key = itemBean.getMileage();
        // An empty mileage returns before anything is changed, as with the month case.
        if (DeviceUtils.isEmpty(key))
            return;
        // With mileage 5000 the label is 5000KM, so the >5000KM key carries result; non-digit text
        // is converted by StringUtils.toNumberString first.
        String s = (TextUtils.isDigitsOnly(key) ? key : StringUtils.toNumberString(itemBean.getMileage())) + "KM";
        Map<String, Integer> resultMap = new HashMap<>();
        resultMap.put(d0_2.concat("<", s), R.string.status_normal);
        resultMap.put(">" + s, result);
        // Item 122 gets a third key, the result_feed text, which also counts as normal.
        if (itemId == 122)
            resultMap.put(context2.getString(R.string.result_feed), R.string.status_normal);
        CommonCheckItem item = InspectionItemRegistry.getInstance().findItemById(itemId);
        item.setResult_map(resultMap);
        // Only ids 12, 103, 203, 126, 110 and 115 get instruction text; 122, 105 and 131 keep only
        // the result map.
        if (itemId == 12) {
            item.setInstructions(context2.getString(R.string.result_air_conditioning_filter_hit, s));
        } else if (itemId == 103) {
            item.setInstructions(context2.getString(R.string.result_air_filter_hit, s));
        } else if (itemId == 203) {
            item.setInstructions(context2.getString(R.string.result_fuel_filter_odo_hit, s));
        } else if (itemId == 126) {
            item.setInstructions(context2.getString(R.string.result_gearbox_oil_odo_hit, s));
        } else if (itemId == 110) {
            item.setInstructions(context2.getString(R.string.result_belt_odo_hit, s));
        } else if (itemId == 115) {
            item.setInstructions(context2.getString(R.string.result_antifreeze_odo_hit, s));
        }
    }

    @Override
    public final Object doInBackground(int sendCode)throws RequestException {
        switch (sendCode) {
            case 6401: {//查询常规检查项
                // Loads the standard check items (order type 0) through app.workorder3.WorkOrderAction.
                return new app.workorder3.WorkOrderAction(context2).getVehicleInspectionItems(0);
            }
            case 6402: {
                Context context = this.context2;
                // Each network case repeats the same setup: it initialises HttpInitializer, then
                // takes the HttpClient2, JsonParser and ConfigDbManager singletons for the current
                // context.
                HttpInitializer.init(context);
                HttpClient2 httpClient2 = HttpClient2.getInstance(context);
                final JsonParser jsonParser = JsonParser.getInstance();
                DeviceSession.getInstance();
                ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
                final ApiService apiService = ServiceFactory.getInstance(context).apiService;
                OptionListData listData = null;
                try {
                    // The endpoint comes from the config database under a fixed key, and a missing
                    // or empty entry falls back to the built-in default URL; every network case
                    // below follows this pattern.
                    String url = configDbManager.getUrlByKey("getMaintenanceData");
                    if (TextUtils.isEmpty(url)){
                        url = "https://api.example/SmallSaas/Order/getMaintenanceData?";
                    }
                    RequestParams params = new RequestParams(null);
                    params.add("brand",brand);
                    params.add("car_series",carSeries);
                    params.add("year",year);
                    Logger2.debug("WorkOderAction","-------getMaintenanceData parmas---------:"+params);
                    String json = httpClient2.post(url,params);
                    Logger2.debug("WorkOderAction","---------getMaintenanceData json---------:"+json);
                    // An empty body leaves listData null, which onSuccess treats as a failure and
                    // retries.
                    if (!TextUtils.isEmpty(json)){
                        listData = jsonParser.fromJson(json,OptionListData.class);
                    }
                } catch (RequestException e) {
                    // A RequestException is only printed; the case still returns null, so the
                    // retry happens in onSuccess rather than here.
                    e.printStackTrace();
                }
                return listData;
            }
            case 6403: {
                // maintenanceItems must already be set, as onSuccess does for 6402 before it sends
                // 6403.
                for (int i = 0; i < maintenanceItems.size(); i++) {
                    //更新保养周期内的数据
                    MaintenanceItemBean item = maintenanceItems.get(i);
                    // Each maintenance type drives one mileage item, one month item or both, with
                    // the status to show when overdue; for example, type 5 gives items 131 and 132
                    // status_deal.
                    switch (item.getType()) {
                        case 1:
                            applyMileageItem(item, 122, R.string.status_deal);
                            break;
                        case 2:
                            applyMileageItem(item, 103, R.string.status_suggest_deal);
                            applyMonthItem(item, 139, R.string.status_suggest_deal);
                            break;
                        case 3:
                            applyMileageItem(item, 203, R.string.status_suggest_deal);
                            applyMonthItem(item, 204, R.string.status_suggest_deal);
                            break;
                        case 4:
                            applyMileageItem(item, 105, R.string.status_suggest_deal);
                            break;
                        case 5:
                            applyMileageItem(item, 131, R.string.status_deal);
                            applyMonthItem(item, 132, R.string.status_deal);
                            break;
                        case 6:
                            applyMonthItem(item, 119, R.string.status_suggest_deal);
                            break;
                        case 7:
                        // Types 7 and 8 update the same pair of items, 126 and 127.
                        case 8:
                            applyMileageItem(item, 126, R.string.status_deal);
                            applyMonthItem(item, 127, R.string.status_deal);
                            break;
                        case 9:
                            applyMileageItem(item, 110, R.string.status_deal);
                            break;
                        case 10:
                            applyMileageItem(item, 12, R.string.status_suggest_deal);
                            break;
                        case 11:
                            applyMileageItem(item, 115, R.string.status_suggest_deal);
                            applyMonthItem(item, 114, R.string.status_suggest_deal);
                            break;
                        // Unknown types are skipped without error.
                        default:
                            break;
                    }
                }
            }
            // falls through: after the update the pickup checked items are queried
            case 6404://接车检查项查询
            {
                // Reached directly for 6404 and by falling through from 6403, so the object
                // onSuccess receives for 6403 is this CategoryListData.
                Context context = this.context2;
                HttpInitializer.init(context);
                HttpClient2 httpClient2 = HttpClient2.getInstance(context);
                final JsonParser jsonParser = JsonParser.getInstance();
                DeviceSession.getInstance();
                ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
                final ApiService apiService = ServiceFactory.getInstance(context).apiService;
                CategoryListData categoryListData = null;

                try {
                    String url = configDbManager.getUrlByKey("getPickupCheckedItem");
                    if (TextUtils.isEmpty(url)){
                        url = "https://api.example/SmallSaas/Order/getPickupCheckedItem?";
                    }
                    RequestParams params = new RequestParams(null);
                    // The order id comes from the field, so it must be set before 6404 or 6403
                    // runs.
                    params.add("order_id",orderId);
                    String json = httpClient2.post(url,params);
                    if (!TextUtils.isEmpty(json)){
                        categoryListData = jsonParser.fromJson(json,CategoryListData.class);
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }

                return categoryListData;
            }
            case 6405://已完成工单的车检查项查询
            {
                Context context = this.context2;
                HttpInitializer.init(context);
                HttpClient2 httpClient2 = HttpClient2.getInstance(context);
                final JsonParser jsonParser = JsonParser.getInstance();
                DeviceSession.getInstance();
                ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
                final ApiService apiService = ServiceFactory.getInstance(context).apiService;
                SectionData data = null;

                try {
                    // Fetches the stored results of a finished order for orderId and parses them
                    // as SectionData.
                    String url = configDbManager.getUrlByKey("getCheckedItems");
                    if (TextUtils.isEmpty(url)){
                        url = "https://api.example/SmallSaas/Order/getCheckedItems?";
                    }
                    RequestParams params = new RequestParams(null);
                    params.add("order_id",orderId);
                    String json = httpClient2.post(url,params);
                    Logger2.debug("WorkOderAction","getCheckedItem json:"+json);
                    if (!TextUtils.isEmpty(json)){
                        data = jsonParser.fromJson(json,SectionData.class);
                    }

                } catch (RequestException e) {
                    e.printStackTrace();
                }

                return data;
            }
            case 8721://门店信息查询
            {
                Context context = this.context2;
                HttpInitializer.init(context);
                HttpClient2 httpClient2 = HttpClient2.getInstance(context);
                final JsonParser jsonParser = JsonParser.getInstance();
                DeviceSession.getInstance();
                ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
                final ApiService apiService = ServiceFactory.getInstance(context).apiService;
                RepairPlanData planData = null;

                try {
                    String url = configDbManager.getUrlByKey("queryStoreInfo");
                    // The configured URL is logged before the fallback is applied, so an empty
                    // entry shows up in the log.
                    Logger2.debug("WorkOderAction","门店查询配置下发:url:"+url);
                    if (TextUtils.isEmpty(url)){
                        url = "https://api.example/SmallSaas/Store/queryStoreInfo?";
                    }
                    RequestParams params = new RequestParams(null);
                    // Posts only the creater value taken from storeCreater.
                    params.add("creater",storeCreater);
                    Logger2.debug("WorkOderAction","getStoreInfoin url"+url+" creater=:"+params);
                    String json = httpClient2.post(url,params);
                    Logger2.info("WorkOderAction","getStoreInfoin json:"+json);
                    if (!TextUtils.isEmpty(json)){
                        planData = jsonParser.fromJson(json,RepairPlanData.class);
                    }


                } catch (RequestException e) {
                    e.printStackTrace();
                }

                return planData;
            }
            case 8722://维修工单信息查询
            {
                Context context = this.context2;
                HttpInitializer.init(context);
                HttpClient2 httpClient2 = HttpClient2.getInstance(context);
                final JsonParser jsonParser = JsonParser.getInstance();
                DeviceSession.getInstance();
                ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
                final ApiService apiService = ServiceFactory.getInstance(context).apiService;
                try {
                    // This case posts the order id but does not parse the reply; only whether the
                    // post threw decides the result.
                    String url = configDbManager.getUrlByKey("getOrderInfo");
                    if (TextUtils.isEmpty(url)){
                        url = "https://api.example/SmallSaas/Order/getOrderInfo?";
                    }
                    RequestParams params = new RequestParams(null);
                    params.add("order_id",orderId);
                    Logger2.debug("WorkOderAction","getOrderInfo url"+url+" order_id=:"+params);
                    String json = httpClient2.post(url,params);
                    Logger2.info("WorkOderAction","getOrderInfo json:"+json);
                    TextUtils.isEmpty(json);

                } catch (RequestException e) {
                    e.printStackTrace();
                    // False makes onSuccess call retry(8722).
                    return false;
                }

                // Returns true whatever the post returned, so onSuccess for 8722 then calls
                // onData(null).
                return true;
            }
        }
        // Codes with no case return true, and onSuccess ignores them in its default branch.
        return true;
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object errorData) {
        // Only the store query reports a failure to the listener, with onResult(2); other codes do
        // nothing here, and retryCount is left unchanged.
        switch(requestCode) {
            case 8721:
                if (resultListener!=null){
                    resultListener.onResult(2);
                }
                break;
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Cases that break fall through to retry(requestCode) at the end; cases that return have
        // finished, either by notifying the listener or by sending the next code.
        switch (requestCode) {
            default:
                return;
            case 6401:
                // A non-empty 6401 list is only logged, with no listener call; null or an empty
                // list breaks to the retry.
                CheckItemListData listData = (CheckItemListData) result;
                if (listData != null
                        && listData.getData() != null
                        && listData.getData().size() > 0) {
                    Logger2.debug("orderlog", "*********常规检查项查询成功********");
                    return;
                }
                break;
            case 6402:
                // There are three outcomes: items present go to 6403, a parsed reply with no items
                // skips to 6404, and a null reply breaks to retry(6402).
                OptionListData data = (OptionListData) result;
                if (data == null
                        || data.getData() == null
                        || data.getData().size() <= 0) {
                    // A non-null result with empty data goes straight to the pickup items query.
                    // Only a null result logs the failure and retries.
                    if (data != null) {
                        sendRequest(6404, false);
                        return;
                    }
                    Logger2.debug("orderlog", "*********查询保养周期失败********");
                } else {
                    Logger2.debug("orderlog", "*********查询保养周期成功********");
                    // Stored on the field because the 6403 case reads maintenanceItems rather than
                    // a parameter.
                    maintenanceItems = data.getData();
                    sendRequest(6403, false);
                    return;
                }
                break;
            case 6403:
            case 6404:
                // 6403 lands here because its doInBackground case falls through into the 6404
                // query and returns the same CategoryListData.
                CategoryListData categoryListData = (CategoryListData) result;
                if (categoryListData == null
                        || categoryListData.getData() == null
                        || categoryListData.getData().size() <=0){
                    Logger2.debug("orderlog","*********接车检查工具查询失败********");
                    // reportItems is cleared before retrying, and the retry uses the request's
                    // own code.
                    InspectionItemRegistry.getInstance().reportItems=null;
                    retry(requestCode);
                    return;
                }else {
                    Logger2.debug("orderlog","*********接车检查工具查询成功********");
                    // The pickup items are shared through the registry singleton; onData receives
                    // null, so readers take the data from reportItems.
                    InspectionItemRegistry.getInstance().reportItems=categoryListData.getData();
                    resultListener.onData(null);
                    return;
                }
            case 6405:
                SectionData sectionData = (SectionData) result;
                // A null reply breaks to retry(6405), while a reply whose data is null returns
                // with no retry and no callback.
                if (sectionData != null) {
                    InspectionItemsData data5 = sectionData.getData();
                    if (data5 == null) {
                        return;
                    }
                    Logger2.debug("orderlog", "********检查过的item查询成功**********");
                    boolean hasData = false;
                    if (data5.getStandard() != null && data5.getStandard().size() > 0) {
                        hasData = true;
                        InspectionItemRegistry registry = InspectionItemRegistry.getInstance();
                        List<CommonCheckItem> standard = data5.getStandard();
                        // copy the uploaded results onto the matching standard items
                        for (CommonCheckItem standardItem : standard) {
                            // Standard items whose id is not in the registry are skipped.
                            CommonCheckItem item = registry.findItemById(standardItem.getItem_id());
                            if (item != null) {
                                item.setCheck(true);
                                item.setUploaded(true);
                                item.setImportance(standardItem.getImportance());
                                Map<String, Integer> resultMap = item.getResult_map();
                                String resultOption = standardItem.getResult_option();
                                // importanceId is set from the first result_map key found inside
                                // the uploaded result text whose status is normal or deal. Keys
                                // mapped to other statuses are passed over, but their value stays
                                // in importanceId. Because the search stops only on normal or
                                // deal, those statuses win over suggest_deal whatever order the
                                // HashMap yields its keys.
                                int importanceId = 0;
                                if (!DeviceUtils.isEmpty(resultOption)) {
                                    for (String key : resultMap.keySet()) {
                                        if (resultOption.contains(key)) {
                                            importanceId = resultMap.get(key).intValue();
                                            if (importanceId != R.string.status_normal
                                                    && importanceId != R.string.status_deal) {
                                                continue;
                                            }
                                            item.setImportance_id(importanceId);
                                            break;
                                        }
                                    }
                                }
                                // If the only matching key maps to status_suggest_deal, the loop
                                // never sets the id, and this line does.
                                if (importanceId == R.string.status_suggest_deal) {
                                    item.setImportance_id(importanceId);
                                }
                                // The result text is copied even when empty, while the photo URL,
                                // deal method and remark overwrite local values only when the
                                // server sent something.
                                item.setResult_option(standardItem.getResult_option());
                                if (!DeviceUtils.isEmpty(standardItem.getPhoto_url())) {
                                    item.setPhoto_url(standardItem.getPhoto_url());
                                }
                                if (!DeviceUtils.isEmpty(standardItem.getDeal_method())) {
                                    item.setDeal_method(standardItem.getDeal_method());
                                }
                                if (!DeviceUtils.isEmpty(standardItem.getRemark())) {
                                    item.setRemark(standardItem.getRemark());
                                }
                            }
                        }
                    }
                    if (data5.getCustom() != null && data5.getCustom().size() > 0) {
                        hasData = true;
                        InspectionItemRegistry registry = InspectionItemRegistry.getInstance();
                        // The server's custom list is assigned to registry.otherItems outright,
                        // not merged with earlier entries.
                        registry.otherItems = data5.getCustom();
                        String normal = registry.context.getString(R.string.status_normal);
                        String deal = registry.context.getString(R.string.status_deal);
                        // custom items are indexed from 10000 on
                        int customIndex = 10000;
                        // Indexes count up from 10000 in list order, so the third custom item gets
                        // 10002.
                        for (CommonCheckItem item : registry.otherItems) {
                            item.setCheck(true);
                            item.setCustom_index(customIndex++);
                            item.setUploaded(true);
                            String importance = item.getImportance();
                            // Importance text is compared with the localized normal and deal
                            // strings; any other non-empty text counts as suggest_deal, and empty
                            // text leaves importance_id unchanged.
                            if (!DeviceUtils.isEmpty(importance)) {
                                if (normal.equals(importance)) {
                                    item.setImportance_id(R.string.status_normal);
                                } else if (deal.equals(importance)) {
                                    item.setImportance_id(R.string.status_deal);
                                } else {
                                    item.setImportance_id(R.string.status_suggest_deal);
                                }
                            }
                        }
                    }
                    // When neither list has entries, the listener is not called and no retry
                    // happens.
                    if (!hasData)
                        return;
                    resultListener.onData(null);
                    return;
                }
                break;
            case 8721:
                RepairPlanData planData = (RepairPlanData) result;
                // The store data goes both into WorkOrderManager.vehicleInfo and into a Bundle
                // under store_info for the listener.
                if (planData != null && planData.getData() != null) {
                    Logger2.debug("orderlog", "*********门店查询成功********");
                    WorkOrderManager.getInstance().vehicleInfo = planData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("store_info", planData.getData());
                    resultListener.onData(bundle);
                    return;
                }
                // A null reply or null data falls to retry(8721), unlike onFailure, which reports
                // onResult(2) at once.
                Logger2.info("orderlog", "*********门店查询失败********");
                break;
            case 8722:
                // result is the Boolean from the 8722 case: true notifies with onData(null), false
                // retries.
                if ((Boolean) result) {
                    resultListener.onData(null);
                    return;
                } else {
                    retry(8722);
                    return;
                }
        }
        // Shared landing point for every case that broke out of the switch.
        retry(requestCode);
    }
}
