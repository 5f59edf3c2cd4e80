/*
 * Builds the property sets for app analytics events and hands each one, with its event name, to
 * trackEventWithProps inherited from AnalyticsHelper. The two module events start from
 * getCarProperties, so their keys are added to the vehicle context. The click, activation, login
 * and sign-up events start from an empty JSONObject. Optional string fields are left out when
 * empty rather than sent blank. A JSON error while filling the properties is either swallowed or
 * logged, and the event is still sent afterwards with whatever keys were already put.
 */
package analytics;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util5.StringUtils;

import logging.Logger2;

import core.ActivityStack;

public final class AnalyticsEvents extends AnalyticsHelper {

    /**
     * * 功能：进入模块后的故障码、数据流
     * * 接口描述：Module_data_query
     * * 参数：
     * | 参数名
     * | 参数类型
     * | 可为空
     * | 备注                                                                                                     |
     * |----------------------|--------|----|--------------------------------------------------------------------|
     * | Fault_code           | array  | 是  | 故障码标题                                                           |
     * | data_stream_list     | array  | 是  | {"data_stream_id","data_stream_name"}                              |
     *
     * ***/

    public static void trackModuleDataQuery(ArrayList<BasicFaultCodeBean> mErrorCodeList, ArrayList<BasicSelectMenuBean> mMenuList) {
        // The fault codes and data streams go into the same object that getCarProperties returns,
        // so the event carries them beside the vehicle properties.
        JSONObject car = getCarProperties();
        try {
            JSONArray errorCodes;
            // A null or empty list leaves Fault_code out instead of sending an empty array. Each
            // entry contributes only its title, in list order, so duplicate titles appear twice.
            if (mErrorCodeList != null && mErrorCodeList.size() > 0) {
                errorCodes = new JSONArray();
                for (BasicFaultCodeBean faultcode : mErrorCodeList) {
                    errorCodes.put(faultcode.getTitle());
                }
                car.put("Fault_code", errorCodes);
            }
            JSONArray array;
            // Each menu entry becomes one object holding its id and title. An empty list leaves
            // data_stream_list out.
            if (mMenuList.size() > 0) {
                array = new JSONArray();
                for (BasicSelectMenuBean basicSelectMenuBean : mMenuList) {
                    JSONObject json = new JSONObject();
                    json.put("data_stream_id", basicSelectMenuBean.getId());
                    json.put("data_stream_name", basicSelectMenuBean.getTitle());
                    array.put(json);
                }
                car.put("data_stream_list", array);
            }
        } catch (Exception e) {

        }
        // The event is sent outside the try, so if a put fails part-way it still goes out with the
        // keys added before the failure.
        trackEventWithProps("Module_data_query", car);
    }

    /**
     * * 功能：获取数据点击记录
     * * 接口描述：Module_data_record
     * * <p>
     * * 参数：
     * | 参数名
     * | 参数类型
     * | 可为空
     * | 备注                  |
     * |------------------|--------|----|-------------------|
     * | Record_actions   | string | 否  | 记录动作 |
     * | Status_selection | string | 是  | 为空时不回传             |
     *  isMulSysDS true：多系统  false：单个系统
     * <p>
     * * ***/
    public static void trackDataRecord(String Record_actions, String Status_selection, boolean isMulSysDS) {
        // Uses the same vehicle base as the query event. Record_actions and isMulSysDS are put on
        // every call; isMulSysDS is true for several systems and false for one.
        JSONObject car = getCarProperties();
        try {
            car.put("Record_actions", Record_actions);
            // TextUtils.isEmpty is true for both null and "", so either one leaves
            // Status_selection out of the event.
            if (!TextUtils.isEmpty(Status_selection)) {
                car.put("Status_selection", Status_selection);
            }
            car.put("isMulSysDS", isMulSysDS);
        } catch (Exception e) {
        }
        trackEventWithProps("Module_data_record", car);
    }

    /**
     * * 功能：首页基础功能点击
     * * 接口描述：HomepageFeatureClicks
     * * 参数：
     * | 参数名                    | 参数类型 | 可为空 | 备注                                                                                                         |
     * | ---------------------- | -------- |-----|------------------------------------------------------------------------------------------------------------|
     * | page_name              | string   | 否   | 关联名称 |
     * | target_url             | string   | 是   | 为空时不回传                                                                                           |
     * | belong_first_area      | string   | belong_area 为 1 时为 page_name                                                                                               |
     * | belong_second_area     | string   | belong_area 为 2 时为 page_name                                                                                              |
     * | belong_third_area      | string   | 其余情况为 page_name                                                                                              |
     */
    public static void trackFuncClick(String pageName, String target_url,
                                      int belong_area) {
        // This event starts from an empty object, so no vehicle properties are attached.
        JSONObject props = new JSONObject();
        try {
            props.put("page_name", pageName);
            if (!StringUtils.isEmpty(target_url)) {
                props.put("target_url", target_url);
            }

            // Areas here are numbered from 1: 1 fills belong_first_area and 2 fills
            // belong_second_area. Any other value, such as 0 or 7, falls to belong_third_area.
            // Whichever key is chosen holds the page name again.
            switch (belong_area) {

                case 1:
                    props.put("belong_first_area", pageName);
                    break;
                case 2:
                    props.put("belong_second_area", pageName);
                    break;
                default:
                    props.put("belong_third_area", pageName);
                    break;

            }
        } catch (JSONException e) {
            // The error is printed and logged, and the event is then still sent below with the
            // keys put so far.
            e.printStackTrace();
            Logger2.log("SensorsDataUtils", "trackFuncClick JSONException:", e.getMessage());
        }
        trackEventWithProps("HomepageFeatureClicks", props);
    }

    /**
     * * 功能：首页基础功能点击
     * * 接口描述：HomepageFeatureClicks
     * * 参数：
     * | 参数名                    | 参数类型 | 可为空 | 备注                                                                                                         |
     * | ---------------------- | -------- |-----|------------------------------------------------------------------------------------------------------------|
     * | page_name              | string   | 否   | 关联名称 |
     * | belong_first_area      | string   | belong_area 为 0 时为 page_name                                                                                               |
     * | belong_second_area     | string   | belong_area 为 1 时为 page_name                                                                                              |
     * | belong_third_area      | string   | belong_area 为 2 时为 page_name                                                                                              |
     * | belong_fourth_area     | string   | belong_area 为 3 时为 page_name                                                                                              |
     */

    public static void trackHomepageClick(String firstExitDemoButton, int belong_area) {
        // This sends the same event name as trackFuncClick, but without target_url and with areas
        // numbered from 0.
        JSONObject props = new JSONObject();
        try {
            props.put("page_name", firstExitDemoButton);
            // Values 0 to 3 map to the first through fourth area. Any other value matches no case,
            // so only page_name is sent. For example, belong_area 1 gives belong_second_area here
            // but belong_first_area in trackFuncClick.
            switch (belong_area) {
                case 0:
                    props.put("belong_first_area", firstExitDemoButton);
                    break;
                case 1:
                    props.put("belong_second_area", firstExitDemoButton);
                    break;
                case 2:
                    props.put("belong_third_area", firstExitDemoButton);
                    break;
                case 3:
                    props.put("belong_fourth_area", firstExitDemoButton);
                    break;
            }
        } catch (Exception e) {
            Logger2.log("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProps("HomepageFeatureClicks", props);
    }

    /**
     * * 功能：激活记录
     * * *@param is_success bool   绑定设备是否激活成功
     * * *@param fail_reason string   失败原因，为空时不回传
     * * *@param serial_number string 设备序列号
     */
    public static void trackActive(boolean is_success, String serialNumber, String fail_reason) {
        // The arguments come in the order success, serial number, reason, which differs from the
        // order in the doc above. is_success is always put. Each string key is dropped when it is
        // null or empty.
        JSONObject props = new JSONObject();
        try {
            props.put("is_success", is_success);
            if (!TextUtils.isEmpty(fail_reason)) {
                props.put("fail_reason", fail_reason);
            }
            if (!TextUtils.isEmpty(serialNumber)) {
                props.put("serial_number", serialNumber);
            }
        } catch (Exception e) {
            Logger2.log("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProps("Active", props);
    }


    /**
     * * 功能：登录
     * * 接口描述：Login
     * * 参数：
     * | 参数名 | 参数类型 | 可为空 | 备注                                                                               |
     * |---------------|--------|-------|----------------------------------------------------------------------------------|
     * | is_success    | bool   | 否  | 登录是否成功                                                                           |
     * | login_method  | string   | 否  | 登录方式  |
     * | fail_reason   | string   | 是  | 失败原因，为空时不回传                                                            |
     * | refer_page    | string   | 是  | 跳转来源页面                                                                           |
     */

    public static void trackLogin(boolean isSuccess, String loginMethod, String failReason) {
        JSONObject props = new JSONObject();
        try {
            props.put("is_success", isSuccess);
            // login_method is put without a check. Android's JSONObject.put removes the mapping
            // when the value is null, so a null method leaves the key out.
            props.put("login_method", loginMethod);
            if (!TextUtils.isEmpty(failReason)) {
                props.put("fail_reason", failReason);
            }
            // refer_page is the fully qualified class name of whatever activity ActivityStack
            // reports on top when this is called. If there is no such activity, the key is
            // skipped.
            if (ActivityStack.getTopActivity() != null) {
                props.put("refer_page", ActivityStack.getTopActivity().getClass().getName());
            }
        } catch (Exception e) {
            Logger2.log("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProps("Login", props);
    }


    /**
     * * 功能：注册
     * * 接口描述：SignUp
     * * 参数：
     * | 参数名 | 参数类型 | 可为空 | 备注                                                                               |
     * |---------------|---|---|----------------------------------------------------------------------------------------|
     * | is_success    |  bool |否| 注册是否成功                                                                           |
     * | fail_reason   |  string |是| 失败原因，为空时不回传                                                            |
     */

    public static void trackSignUp(boolean isSuccess, String failReason) {
        // The event carries only is_success and, when non-empty, fail_reason. No vehicle or page
        // context is added.
        JSONObject props = new JSONObject();
        try {
            props.put("is_success", isSuccess);
            if (!TextUtils.isEmpty(failReason)) {
                props.put("fail_reason", failReason);
            }
        } catch (Exception e) {
            Logger2.log("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProps("SignUp", props);
    }
}
