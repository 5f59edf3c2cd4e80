/*
 * Queries the server for the VIN's list info and decides whether a fresh VIN-list file is needed.
 * Result codes are: 4 for no data or no vinlist_version, 2 for a non-zero server code or any
 * exception, and 0 when the local file is current. Any other case hands off to
 * downloadVinListFile, which reports its own result. A null response produces no callback.
 */
package app.upload2;

import android.util.Log;

import org.json.JSONObject;

import http.RequestParams;
import app.util5.StringUtils;

public final class VinListQueryTask implements Runnable {
    public final String vin;
    public final VinListManager manager;

    public VinListQueryTask(VinListManager manager, String str) {
        this.manager = manager;
        this.vin = str;
    }

    @Override
    public final void run() {
        String serialNumber = this.manager.serialNumber;
        String vin = this.vin;
        String softwareVersion = this.manager.softwareVersion;
        String vinFilePath = this.manager.vinFilePath;

        try {
            String configUrl = this.manager.getConfigUrl("query_vin_list_info");
            if (StringUtils.isEmpty(configUrl)) {
                configUrl = "http://ait-test.example/VinList/Index/query_vin_list_info";
            }
            RequestParams params = new RequestParams(null);
            params.put("vin", vin);
            params.put("serial_number", serialNumber);
            params.put("software_version", softwareVersion);
            // The call is synchronous, so run() must execute off the main thread.
            // manager.resultCallback must be non-null because it is called without a check.
            String response = this.manager.httpClient.post(configUrl, params);
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject == null) {//表示接口正常但是没有返回数据
                        this.manager.resultCallback.onResult(4);
                        return;
                    }

                    String configFileUrl = jsonObject.optString("config_file_url", null);
                    String vinListVersion = jsonObject.optString("vinlist_version", null);
                    if (StringUtils.isEmpty(vinListVersion)) { //表示远程没有该车辆信息
                        this.manager.resultCallback.onResult(4);
                        Log.v("vinlist", "config_file_url 为空 需要上传数据");
                    } else {

                        if (!this.manager.currentVin.equals(vin)) { //查询的车辆 和 上次查询的车辆 不是同一辆车
                            this.manager.downloadVinListFile(serialNumber, vin, vinListVersion, vinFilePath);
                            Log.v("vinlist", "不是同一辆车 或者 还没有下载过bin文件");
                        } else { //同一辆车
                            //如果远程比本地版本高
                            String currentVinLevel = this.manager.currentVinLevel;

                            // Both versions are parsed as integers, and a non-numeric value throws
                            // and is reported as 2. For example, a remote "12" against a local
                            // "10" downloads again, while "10" against "10" reports 0.
                            if (Integer.valueOf(vinListVersion) > Integer.valueOf(currentVinLevel)) {
                                this.manager.downloadVinListFile(serialNumber, vin, vinListVersion, vinFilePath);
                                Log.v("vinlist", "本地的vin_level 比远程的小 重新下载");
                            } else {
                                this.manager.resultCallback.onResult(0);
                            }
                        }
                    }


                } else {
                    this.manager.resultCallback.onResult(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.manager.resultCallback.onResult(2);
        }
    }
}
