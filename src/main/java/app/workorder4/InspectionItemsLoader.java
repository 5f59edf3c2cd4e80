/*
 * Loads vehicle inspection items and then the result options of one sub-item, as a two-step chain
 * of requests. A request with code 6401 fetches the items through WorkOrderAction. On success, the
 * first item's sub-item name is stored in inspectionSubItem and request 6402 is issued; its
 * background step reads that field to build its query. The option list from the second result ends
 * up in subItems. Subclasses extend this fragment but cannot override the request handling, which
 * is final.
 */
package app.workorder4;

import android.os.Bundle;
import android.text.TextUtils;

import app.inspection.InspectionItemBean;
import app.inspection.ResultOptionInfo;
import app.workorder3.CheckItemListData;
import app.workorder3.StepListData;
import app.workorder3.WorkOrderAction;
import com.renvenix.x431pro.activity.BaseFragment;
import core.DeviceSession;
import core.JsonParser;
import db.config.ConfigDbManager;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;

import java.util.List;

public abstract class InspectionItemsLoader extends BaseFragment {

    /**
     * Request codes that are passed to request and come back to doInBackground and onSuccess.
     * Codes other than these two are handed to the superclass.
     */
    private static final int REQUEST_GET_VEHICLE_INSPECTION_ITEMS = 6401;
    private static final int REQUEST_GET_VEHICLE_INSPECTION_SUBITEMS = 6402;

    /**
     * Set by the success handler of the first request and read by the background step of the
     * second, so it must be assigned before request 6402 is issued.
     */
    public String inspectionSubItem;
    public List<InspectionItemBean> inspectionItems;
    public List<ResultOptionInfo> subItems;

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case REQUEST_GET_VEHICLE_INSPECTION_ITEMS:
                // The argument 2 is the same order type that the sub-item request sends as
                // order_type.
                return new WorkOrderAction(mContext).getVehicleInspectionItems(2);
            case REQUEST_GET_VEHICLE_INSPECTION_SUBITEMS: {
                String data=null ;
                StepListData subItemList=null;

                HttpInitializer.init(mContext);
                HttpClient2 httpClient2 = HttpClient2.getInstance(mContext);
                JsonParser jsonParser = JsonParser.getInstance();
                DeviceSession deviceSession = DeviceSession.getInstance();
                ConfigDbManager configDbManager = ConfigDbManager.getInstance(mContext);
                String subitem=inspectionSubItem;
                try {
                    // The endpoint comes from the config database under the getSubItemsInfo key,
                    // with a built-in fallback when no URL is stored.
                    String url = configDbManager.getUrlByKey("getSubItemsInfo");
                    if (TextUtils.isEmpty(url)) {
                        url = "https://api.example/SmallSaas/Order/getSubItemsInfo?";
                    }
                    // order_type is sent as 2, and inspection_sub_item is the stored sub-item
                    // name, which was copied into a local variable before the request.
                    RequestParams paramsc = new RequestParams(null);
                    paramsc.put("order_type", String.valueOf(2));
                    paramsc.put("inspection_sub_item",subitem);

                    Logger2.verbose("WorkOderAction", "getVehicleInspectionSubItems url" + url + " order_type=:" + paramsc);
                    data = httpClient2.request(url, paramsc);
                    Logger2.info("WorkOderAction", "getVehicleInspectionSubItems json:" + data);

                    // An empty response leaves subItemList null, and onSuccess treats null as
                    // having no sub-items.
                    if (!TextUtils.isEmpty(data)) {
                        subItemList = jsonParser.fromJson(data,StepListData.class);
                    }
                } catch (RequestException e) {
                    // The request exception is logged and then rethrown, so no result is returned
                    // and the failure reaches the caller of doInBackground.
                    e.printStackTrace();
                    throw e;
                }
                return subItemList;
            }
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_GET_VEHICLE_INSPECTION_ITEMS:
                CheckItemListData checkListData = (CheckItemListData) result;
                // A null result or an empty list does nothing: inspectionItems keeps its previous
                // value and no sub-item request is made.
                if (checkListData != null && checkListData.getData() != null && checkListData.getData().size() > 0) {
                    inspectionItems = checkListData.getData();
                    for (int i = 0; i < inspectionItems.size(); i++) {
                        InspectionItemBean custombean = inspectionItems.get(i);
                        Logger2.verbose("haizhi", "item_id:" + custombean.getItem_id() + " Category:" + custombean.getCategory()
                                + " Inspection_item:" + custombean.getInspection_item() + " sub_item:" + custombean.getInspection_sub_item());

                    }
                    // Only the first item's sub-item is requested. With items A, B and C, only the
                    // options for A's sub-item are loaded.
                    InspectionItemBean itemBean = inspectionItems.get(0);
                    itemBean.getItem_id();
                    String sub_item = itemBean.getInspection_sub_item();

                    inspectionSubItem = sub_item;
                    // inspectionSubItem is assigned before this call because the background step
                    // of request 6402 reads it.
                    request(REQUEST_GET_VEHICLE_INSPECTION_SUBITEMS);
                }
                break;
            case REQUEST_GET_VEHICLE_INSPECTION_SUBITEMS:
                StepListData subItemList = (StepListData) result;
                // A null or empty result leaves subItems unchanged. Otherwise the whole list
                // replaces it, and each entry's result option and importance are logged.
                if (subItemList != null && subItemList.getData() != null && subItemList.getData().size() > 0) {
                    subItems = subItemList.getData();
                    for (int i = 0; i < subItems.size(); i++) {
                        ResultOptionInfo subItemBean = subItems.get(i);
                        Logger2.info("haizhi", "result_option:" + subItemBean.getResult_option() + " Importance:" + subItemBean.getImportance());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onFailure(int requestId, int error, Object message) {
        super.onFailure(requestId, error, message);
    }

}
