/*
 * Drives both ends of a remote ECU flash exchange carried as JSON commands. sendFlashStatus builds
 * an outgoing command for a numeric type and hands it to FlashCallback.sendCommand, while
 * handleMessage unwraps an incoming message and handleCommand acts on its type. Types 1 and 2
 * start a download through the inherited downloadFile and turn its codes into FlashCallback
 * results. The callback field has to be set before any command is sent or handled, because every
 * path calls it directly.
 */
package ecu.download;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;

import android.content.Context;


import com.launch.core.R;

import device.DeviceUtils;
import http.ResponseCallback;

import java.io.File;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class EcuFlashManager extends FileDownloader {
    /**
     * getInstance creates this once and returns it on every later call.
     */
    public static EcuFlashManager instance;
    public FlashCallback callback;
    /**
     * Both are copied into outgoing commands of types 0 and 1 and stay empty strings until set.
     */
    public String packageId = "";
    public String functionType = "";

    /** The side of a remote ECU flash that shows the progress and talks to the other end. */
    public interface FlashCallback {
        /** Codes 100-102 are interim (file wanted, downloading, percentage); the others end the flow. */
        void onResult(int resultCode, Object resultData);

        void updateLoading(boolean loading, String msg);

        /** Sends a command of the exchange to the other end. */
        void sendCommand(String command);

        /** Lets the user pick the flash file (0 asked by the other end, 1 after a download). */
        void openFileSelector(int remoteSelectFlag);
    }

    public EcuFlashManager(Context context) {
        super(context);
    }

    /**
     * Keeps only the last name element of a remote name, so "a/b/c.bin" becomes "c.bin" before it
     * is joined to the local directory.
     */
    private static String fileNameOnly(String fileName) {
        return new File(fileName).getName();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static EcuFlashManager getInstance(Context context) {
        if (instance == null) {
            instance = new EcuFlashManager(context);
        }
        return instance;
    }

    /**
     * The fields depend on type: -2, -1 and 4 carry only the type; 0 adds packageid and
     * function_type; 1 and 2 add download_url and file_name, and 1 also adds the package fields; 3
     * adds progress. Any other type sends nothing, and a JSONException is printed with nothing
     * sent.
     */
    public final void sendFlashStatus(int type, String url, String fileName, int progress) {
        switch (type) {
            case -2:
            case -1:
            case 4:
                try {
                    JSONObject jObj = new JSONObject();
                    jObj.put("type", type);
                    this.callback.sendCommand(jObj.toString());
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 0:
                try {
                    JSONObject jObj2 = new JSONObject();
                    jObj2.put("type", type);
                    jObj2.put("packageid", this.packageId);
                    jObj2.put("function_type", this.functionType);
                    this.callback.sendCommand(jObj2.toString());
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
            case 2:
                try {
                    JSONObject jObj3 = new JSONObject();
                    jObj3.put("type", type);
                    jObj3.put("download_url", url);
                    jObj3.put("file_name", fileName);
                    if (type == 1) {
                        jObj3.put("packageid", this.packageId);
                        jObj3.put("function_type", this.functionType);
                    }
                    this.callback.sendCommand(jObj3.toString());
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                try {
                    JSONObject jObj4 = new JSONObject();
                    jObj4.put("type", type);
                    jObj4.put("progress", progress);
                    this.callback.sendCommand(jObj4.toString());
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Handles one command by type: -2 hides the loading view and ends with result -1, -1 and 4
     * show a loading message, 0 asks for a file pick, 1 and 2 download the named file, and 3
     * passes the peer's progress on as result 102. Unknown types are ignored, and a missing field
     * prints its JSONException.
     */
    public final void handleCommand(int type, JSONObject msgData, String baseFileDownLoadPath) {
        String filePath;
        try {
            switch (type) {
                case -2:
                    this.callback.updateLoading(false, "");
                    this.callback.onResult(-1, "");
                    break;
                case -1:
                    this.callback.updateLoading(true, this.context.getString(R.string.ecu_tip_4));
                    Logger2.log("ecuflash", "车主端下载文件失败了");
                    break;
                case 0:
                    this.callback.openFileSelector(0);
                    break;
                case 1:
                    String downloadUrl = msgData.getString("download_url");
                    String fileName = fileNameOnly(msgData.getString("file_name"));
                    // The base is joined with no separator, so it must end with one: base
                    // "/data/ecu/", 1234567 seconds and "c.bin" give
                    // "/data/ecu/ECU_Remote1234567_c.bin".
                    filePath = baseFileDownLoadPath + "ECU_Remote" + (System.currentTimeMillis() / 1000) + "_" + fileName;
                    Logger2.log("ecuflash", "技师收到的URL：" + downloadUrl);
                    Logger2.log("ecuflash", "技师fileDownLoadPath：" + filePath);
                    ResponseCallback responseCallback = new ResponseCallback() {
                        @Override
                        public final void onResult(int retCode, Object resultObj) {
                            // Maps the download's -1 to result 101, its 0 to 100 with the saved
                            // path and its 1 to 102 with the percentage, and drops any other code.
                            if (retCode == -1) {
                                EcuFlashManager.this.callback.onResult(101, (String) resultObj);
                            } else if (retCode == 0) {
                                EcuFlashManager.this.callback.onResult(100, (String) resultObj);
                            } else {
                                if (retCode != 1) {
                                    return;
                                }
                                EcuFlashManager.this.callback.onResult(102, (Integer) resultObj);
                            }
                        }
                    };
                    downloadFile(downloadUrl, filePath, responseCallback);
                    return;
                case 2:
                    this.callback.updateLoading(false, "");
                    String ownerDownloadUrl = msgData.getString("download_url");
                    String ownerFileName = fileNameOnly(msgData.getString("file_name"));
                    filePath = baseFileDownLoadPath + "ECU_Remote" + (System.currentTimeMillis() / 1000) + "_" + ownerFileName;
                    Logger2.log("ecuflash", "车主收到的URL：" + ownerDownloadUrl);
                    Logger2.log("ecuflash", "车主fileDownLoadPath：" + filePath);
                    ResponseCallback responseCallback2 = new ResponseCallback() {
                        @Override
                        public final void onResult(int retCode, Object resultObj) {
                            // This side also reports to the sender, failure as status -1 and
                            // success as progress 100, and it passes a finished download on as
                            // result 0 rather than 100.
                            if (retCode == -1) {
                                EcuFlashManager.this.sendFlashStatus(-1, "", "", 0);
                                EcuFlashManager.this.callback.onResult(101, (String) resultObj);
                            } else if (retCode == 0) {
                                EcuFlashManager.this.sendFlashStatus(3, "", "", 100);
                                EcuFlashManager.this.callback.onResult(retCode, (String) resultObj);
                            } else if (retCode == 1) {
                                int progress = ((Integer) resultObj).intValue();
                                Logger2.log("ecuflash", h0_2.concat("--send-progress---:", progress));
                                // Progress reaches the other end only when isTooFrequent lets it
                                // through, while the local result 102 is reported on every update.
                                if (!DeviceUtils.isTooFrequent(100L, 8566)) {
                                    EcuFlashManager.this.sendFlashStatus(3, "", "", progress);
                                }
                                EcuFlashManager.this.callback.onResult(102, Integer.valueOf(progress));
                            }
                        }
                    };
                    downloadFile(ownerDownloadUrl, filePath, responseCallback2);
                    return;
                case 3:
                    this.callback.onResult(102, Integer.valueOf(msgData.getInt("progress")));
                    break;
                case 4:
                    this.callback.updateLoading(true, this.context.getString(R.string.ecu_tip_3));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void handleMessage(String msgContent, String baseFileDownLoadPath) {
        Logger2.log("ecuflash", d0_2.concat("收到ECU远程刷写信息了:", msgContent));
        try {
            JSONObject message = new JSONObject(msgContent);
            // Only a cmd equal to remote_ecu_flash_cmd, ignoring case, is handled. Its data field
            // is itself a JSON string and is parsed a second time; malformed JSON is printed and
            // the message dropped.
            if (message.getString("cmd").equalsIgnoreCase("remote_ecu_flash_cmd")) {
                JSONObject data = new JSONObject(message.getString("data"));
                handleCommand(data.getInt("type"), data, baseFileDownLoadPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
