/*
 * Work order requests: each method looks up its service URL by name, falls back to a built-in URL
 * when none is configured, and fills RequestParams. It then calls httpClient.request, which
 * returns the body directly, so the calling thread waits for the response.
 * getVehicleInspectionItems parses the body into CheckItemListData. saveCheckedItem only checks
 * the "code" field of the JSON reply.
 */
package app.workorder3;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiService;
import apiclient.ServiceFactory;
import http.RequestException;
import http.RequestParams;
import app.inspection.CommonCheckItem;
import logging.Logger2;
import app.net2.BaseService;
import app.workorder.WorkOrderManager;

public final class WorkOrderAction extends BaseService {
    public ApiService apiService;

    public WorkOrderAction(Context context) {
        super(context);
        // The API service comes from the shared ServiceFactory for this context; the methods below
        // use the inherited httpClient instead.
        apiService = ServiceFactory.getInstance(context).apiService;
    }

    /**
     * 获取车检项列表
     *
     * @param orderType 工单类型
     */
    public final CheckItemListData getVehicleInspectionItems(int orderType) {
        // Stays null when the body is empty or the request throws RequestException, so callers
        // must handle null.
        CheckItemListData entity = null;

        try {
            String baseUrl = getServiceUrl("getVehicleInspectionItems");
            // A null or empty configured URL falls back to the built-in endpoint.
            baseUrl = TextUtils.isEmpty(baseUrl) ? "https://workorder.example/SmallSaas/Order/getVehicleInspectionItems?" : baseUrl;
            RequestParams params = new RequestParams(null);
            params.put("order_type", String.valueOf(orderType));

            String json = httpClient.request(baseUrl, params);
            Logger2.log("WorkOderAction", "getVehicleInspectionItems json:" + json);

            if (!TextUtils.isEmpty(json)) {
                entity = parseJson(json, CheckItemListData.class);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * 保存车检项信息
     */
    public final boolean saveCheckedItem(CommonCheckItem item) {
        try {
            String baseUrl = getServiceUrl("saveCheckedItem");
            baseUrl = TextUtils.isEmpty(baseUrl) ? "https://workorder.example/SmallSaas/Order/saveCheckedItem?" : baseUrl;

            RequestParams params = new RequestParams(null);
            // The order id sent is the vin held by the WorkOrderManager singleton, so it must be
            // set before saving.
            params.put("order_id", WorkOrderManager.getInstance().vin);
            params.put("category", item.getCategory());
            params.put("inspection_item", item.getInspection_item());
            params.put("inspection_sub_item", item.getInspection_sub_item());
            params.put("result_option", item.getResult_option());
            params.put("importance", item.getImportance());
            // Empty remark, photo URL and deal method are sent as the literal text "NULL" rather
            // than left out.
            String fieldValue = TextUtils.isEmpty(item.getRemark()) ? "NULL" : item.getRemark();
            params.put("remark", fieldValue);
            fieldValue = TextUtils.isEmpty(item.getPhoto_url()) ? "NULL" : item.getPhoto_url();
            params.put("photo_url", fieldValue);
            fieldValue = TextUtils.isEmpty(item.getDeal_method()) ? "NULL" : item.getDeal_method();
            params.put("deal_method", fieldValue);
            params.put("instructions", item.getInstructions());
            // Numeric fields are sent as their decimal strings, for example an item id of 12 as
            // "12".
            params.put("is_custom", String.valueOf(item.getIsCustom()));
            params.put("repair_plan", item.getRepair_plan());
            params.put("standard_range", item.getStandard_range());
            params.put("item_id", String.valueOf(item.getItem_id()));

            Logger2.print("WorkOderAction", "uploadCheckedItem params:" + params);
            String json = httpClient.request(baseUrl, params);
            Logger2.log("WorkOderAction", "uploadCheckedItem json:" + json);

            try {
                JSONObject object = new JSONObject(json);
                // Success means the reply's "code" is 0; any other code gives false.
                return object.getInt("code") == 0;
            } catch (JSONException e) {
                // A reply that is not JSON or has no integer "code" gives false through the return
                // at the end.
                e.printStackTrace();
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }

        // Reached after a request or parse failure, so false covers both a rejected save and one
        // that never got an answer.
        return false;
    }
}
