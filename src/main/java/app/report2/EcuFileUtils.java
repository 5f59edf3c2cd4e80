/*
 * Static helpers for an ECU flashing flow: they parse server JSON built around a "Detail" array
 * into ECU file and version lists, merge and build upgrade-report JSON arrays, resolve and prune
 * the ecu_download folder, and check brand, region and device conditions. JSON reading goes
 * through getJsonArray, parseJsonArray and getJsonString, which swallow JSONException and return
 * null, so callers get null or empty results instead of exceptions. checkBrandSupport stores its
 * answer in the static brandFlag and qiruiFlag fields as well as returning it. Report building
 * reads VIN, serial number and brand from ReportGenerator.flashReportInfo, which has to be filled
 * before buildReportJson runs.
 */
package app.report2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model2.ServerConfig;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.PathUtils;

/**
 * ecu文件及升级报告json的工具类
 */

public final class EcuFileUtils {

    /**
     * Tag passed to DiagLogger when deleteExpiredEcuFiles removes a file.
     */
    public static final String logTag = "HZS_" + EcuFileUtils.class.getSimpleName();

    /**
     * Both flags are written only by checkBrandSupport and keep their last value, false before the
     * first call, for other code to read.
     */
    public static boolean qiruiFlag;
    public static boolean brandFlag;

    /**
     * 清空目录下的文件和子目录
     */
    public static boolean clearDirectory(String filePath) {
        File file = new File(filePath);
        // A missing path or a plain file returns false without touching anything.
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        // flag turns true only when at least one subdirectory was found and cleared; a directory
        // holding only files returns false even though those files were deleted.
        boolean flag = false;
        String[] filelist = file.list();
        for (int i = 0; i < filelist.length; i++) {
            File delFile = null;
            // Avoids a doubled separator when the caller passes a path that already ends in one.
            if (filePath.endsWith(File.separator)) {
                delFile = new File(filePath + filelist[i]);
            } else {
                delFile = new File(filePath + File.separator + filelist[i]);
            }
            // Each file is first renamed to a sibling named by the current millisecond time
            // followed by the loop index, then deleted under that new name; with time T and i = 3
            // the name is T with "3" appended. If the rename fails, the delete targets a name that
            // does not exist and the original file remains.
            File success = new File(
                    delFile.getParent() + File.separator
                            + System.currentTimeMillis() + i);
            if (delFile.isFile()) {
                delFile.renameTo(success);
                success.delete();
            }
            // Subdirectories are emptied recursively, then removed through removeDirectory, which
            // calls clearDirectory once more on the already empty path.
            if (delFile.isDirectory()) {
                // 先删除文件夹里面的文件
                clearDirectory(filePath + "/" + filelist[i]);
                // 再删除空文件夹
                removeDirectory(filePath + "/" + filelist[i]);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 删除文件夹及其内容
     *
     * @param directoryFullPath 要删除的目录路径
     */
    public static void removeDirectory(String directoryFullPath) {
        try {
            File dirFile = new File(directoryFullPath);
            // The directory is emptied first because File.delete removes only an empty directory.
            clearDirectory(directoryFullPath);
            // As in clearDirectory, the directory is moved to a sibling named by the current
            // millisecond time and deleted under that name; here no index is appended.
            String success = dirFile.getParent() + File.separator
                    + System.currentTimeMillis();
            File successDir = new File(success);
            dirFile.renameTo(successDir);
            successDir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The CAN analyser runs on the device's software trial: the trial flag ("tryFlag") stored when
     * the trial began is set (the launcher edition has no trial). Its start then shows the free-use
     * tip first.
     */
    public static boolean isCanAnalyzerTrial(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean("tryFlag", false) && !app.common.AppConfig.launcherEnabled;
    }

    /**
     * True when any of the four AppUtils device-type checks passes, tested A to D with
     * short-circuit.
     */
    public static boolean isSupportedDevice(Context mContext) {
        return AppUtils.isTypeA(mContext) || AppUtils.isTypeB(mContext)
                || AppUtils.isTypeC(mContext) || AppUtils.isTypeD(mContext);
    }


    /**
     * Maps eight names, matched exactly and case-sensitively, to the codes "1" to "8" in the order
     * listed; null, empty or unknown names give "". Unlike checkBrandSupport, differently cased
     * input is not recognised.
     */
    public static String getBrandCode(String brandName) {
        if (TextUtils.isEmpty(brandName)) {
            return "";
        }
        if (brandName.equals("QIRUI")) {
            return "1";
        } else if (brandName.equals("EXEED")) {
            return "2";
        } else if (brandName.equals("JETOUR")) {
            return "3";
        } else if (brandName.equals("COWINZY")) {
            return "4";
        } else if (brandName.equals("QIRUIXNYZY")) {
            return "5";
        } else if (brandName.equals("KARRY")) {
            return "6";
        } else if (brandName.equals("OMODAZY")) {
            return "7";
        } else if (brandName.equals("JAECOOZY")) {
            return "8";
        }
        return "";
    }


    /**
     * 解析Detail节点中的ecu文件信息列表
     */
    public static EcuFileList parseFileInfoList(String value) {
        List<EcuFileInfo> dataList = new ArrayList<>();
        EcuFileList afterSalesEcuFileInfoList = new EcuFileList();
        try {
            // A missing or non-array Detail node makes getJsonArray return null, so the result is
            // an EcuFileList whose file list was never set.
            JSONArray jsonArray = getJsonArray(value, "Detail");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Every FileInfo entry becomes its own EcuFileInfo tagged with the enclosing
                    // Ecu; one Detail item with Ecu "X" and two FileInfo objects yields two
                    // entries, both with Ecu "X".
                    String Ecu = jsonArray.getJSONObject(i).getString("Ecu");
                    JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("FileInfo");
                    if (jsonArray2 != null) {
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            EcuFileInfo dataBean = new EcuFileInfo();
                            dataBean.setEcu(Ecu);
                            dataBean.setFileName(jsonArray2.getJSONObject(j).getString("FileName"));
                            dataBean.setFilePath(jsonArray2.getJSONObject(j).getString("FilePath"));
                            dataBean.setFileType(jsonArray2.getJSONObject(j).getString("FileType"));
                            dataList.add(dataBean);
                        }
                    }
                }
                // The list is attached only after both loops finish, so a missing key anywhere
                // jumps to the catch and the caller gets no partial list.
                afterSalesEcuFileInfoList.setFileInfo(dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return afterSalesEcuFileInfoList;
    }

    /**
     * 解析Detail节点中的ecu版本信息
     */
    public static VehicleDetailInfo parseDetailList(String value) {
        VehicleDetailInfo vehicleDetailInfo = new VehicleDetailInfo();
        try {
            JSONArray jsonArray = getJsonArray(value, "Detail");
            List<EcuVersionInfo> versionInfoList = new ArrayList<>();
            if (jsonArray != null) {
                // Each Detail object must carry all nine string keys; one missing key aborts the
                // loop before setDetail, leaving the detail unset.
                for (int i = 0; i < jsonArray.length(); i++) {
                    EcuVersionInfo bean = new EcuVersionInfo();
                    bean.setEcu(jsonArray.getJSONObject(i).getString("Ecu"));
                    bean.setAsm(jsonArray.getJSONObject(i).getString("Asm"));
                    bean.setCalPn(jsonArray.getJSONObject(i).getString("CalPn"));
                    bean.setCalVer(jsonArray.getJSONObject(i).getString("CalVer"));
                    bean.setHardWare1(jsonArray.getJSONObject(i).getString("HardWare1"));
                    bean.setPartNumber(jsonArray.getJSONObject(i).getString("PartNumber"));
                    bean.setSoftWare1(jsonArray.getJSONObject(i).getString("SoftWare1"));
                    bean.setSupplierCode(jsonArray.getJSONObject(i).getString("SupplierCode"));
                    bean.setSwPn(jsonArray.getJSONObject(i).getString("SwPn"));
                    versionInfoList.add(bean);
                }
                vehicleDetailInfo.setDetail(versionInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vehicleDetailInfo;
    }

    /**
     * 合并两个JSONArray
     */
    public static String mergeJsonArrays(String originalJsonArray, String newJsonArray) {
        try {
            // An empty new array string returns the original unchanged, even when that is null or
            // empty.
            if (TextUtils.isEmpty(newJsonArray)) {
                return originalJsonArray;
            }
            // 将原始的 String 转换为 JSONArray
            JSONArray originalArray = TextUtils.isEmpty(originalJsonArray) ? new JSONArray() : new JSONArray(originalJsonArray);
            // 将新的 String 转换为 JSONArray
            JSONArray newArray = new JSONArray(newJsonArray);
            // 将新数组的每个元素添加到原始数组中
            if (newArray.length() > 0) {
                // Elements are appended in order via getJSONObject, so both inputs must hold
                // objects; a non-object element or unparsable text falls into the catch and the
                // original string is returned. Example: [{"a":1}] merged with [{"b":2}] gives
                // [{"a":1},{"b":2}].
                for (int i = 0; i < newArray.length(); i++) {
                    originalArray.put(newArray.getJSONObject(i));
                }
            }
            // 将合并后的 JSONArray 转换为 String
            return originalArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return originalJsonArray; // 出错时返回原始数组
        }
    }

    /**
     * 把字符串转为JsonArray
     */
    public static JSONArray parseJsonArray(String strJson) {
        // Returns null rather than throwing when the text is not a JSON array.
        JSONArray jsonObject = null;
        try {
            jsonObject = new JSONArray(strJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 把字符串转为JsonArray
     *
     * @param value   字符串
     * @param nodeName json的节点
     */
    public static JSONArray getJsonArray(String value, String nodeName) {
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        // Null is returned when value is not a JSON object or when nodeName is absent or not an
        // array, which is why callers test the result for null.
        try {
            jsonObject = new JSONObject(value);
            jsonArray = jsonObject.getJSONArray(nodeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 拼接json
     */
    public static String buildJsonObject(Object... vars) {
        JSONObject jsonObject = new JSONObject();
        // Arguments are read as key, value pairs, and vars.length / 2 drops a trailing unpaired
        // argument. Example: ("Ecu", "X", "Ver", 2) gives {"Ecu":"X","Ver":2}; a repeated key
        // keeps the later value.
        for (int i = 0; i < vars.length / 2; i++) {
            try {
                jsonObject.put((String) vars[2 * i], vars[(2 * i) + 1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }


    /**
     * Returns the UpdateTime of the first array element that has that key, or null when the text
     * is empty, no element has it or parsing fails; buildReportJson uses it to reuse an existing
     * report's time.
     */
    public static String getUpdateTime(String value) {
        String updateTime = null;
        if (!TextUtils.isEmpty(value)) {
            JSONArray mJSONArray;
            try {
                mJSONArray = new JSONArray(value);
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject elementObj = mJSONArray.getJSONObject(i);
                    if (elementObj != null && elementObj.has("UpdateTime")) {
                        updateTime = elementObj.getString("UpdateTime");
                        return updateTime;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return updateTime;
    }

    /**
     * Every element is scanned and the result overwritten, so with several objects for the same
     * Ecu the last PartNumber wins; an element missing Ecu or PartNumber throws, ending the scan
     * with whatever was found so far. ecuName must be non-null.
     */
    public static String getPartNumber2(String value, String ecuName) {
        String partNumber = null;
        if (!TextUtils.isEmpty(value)) {
            JSONArray mJSONArray;
            try {
                mJSONArray = new JSONArray(value);
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject elementObj = mJSONArray.getJSONObject(i);
                    if (elementObj != null) {
                        if (ecuName.equals(elementObj.getString("Ecu"))) {
                            partNumber = elementObj.getString("PartNumber");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return partNumber;
    }

    /**
     * Bad JSON or a missing key gives null instead of an exception.
     */
    public static String getJsonString(String value, String key) {
        String ecuName = null;
        JSONObject mJSONObject = null;
        try {
            mJSONObject = new JSONObject(value);
            ecuName = mJSONObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ecuName;
    }

    /**
     * build the upgrade report json
     *
     * @param value          existing report json array
     * @param ecuUpgradeInfo upgrade info
     */
    public static String buildReportJson(String value, List<EcuUpgradeItem> ecuUpgradeInfo) {
        // With no existing report, one object is written per upgrade item, all stamped with a
        // single time formatted once here, and every item is included whatever its state; an empty
        // list gives "[]".
        if (TextUtils.isEmpty(value)) {
            JSONArray array = new JSONArray();
            JSONObject jsonObject;
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formatTime = simpleDateFormat.format(date);
            for (int i = 0; i < ecuUpgradeInfo.size(); i++) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("Vin", ReportGenerator.flashReportInfo.getReportVin());
                    jsonObject.put("SerialCode", ReportGenerator.flashReportInfo.getReportDeviceSerialNo());
                    jsonObject.put("EcuCode", ecuUpgradeInfo.get(i).getEcu());
                    // A version of "/" is stored as an empty string; any other value is passed
                    // through as is.
                    jsonObject.put("TargetAppVer", ("/".equals(ecuUpgradeInfo.get(i).getUpdateAppVer()) ? "" : ecuUpgradeInfo.get(i).getUpdateAppVer()));
                    jsonObject.put("AppSoftWareVer", ("/".equals(ecuUpgradeInfo.get(i).getCurrentAppVer()) ? "" : ecuUpgradeInfo.get(i).getCurrentAppVer()));
                    jsonObject.put("TargetCalVer", ("/".equals(ecuUpgradeInfo.get(i).getUpdateCalVer()) ? "" : ecuUpgradeInfo.get(i).getUpdateCalVer()));
                    jsonObject.put("CalSoftWareVer", ("/".equals(ecuUpgradeInfo.get(i).getCurrentCalVer()) ? "" : ecuUpgradeInfo.get(i).getCurrentCalVer()));
                    jsonObject.put("PartNumber", ecuUpgradeInfo.get(i).getPartNumber());
                    jsonObject.put("TaskCode", ecuUpgradeInfo.get(i).getTaskCode());
                    jsonObject.put("TargetCode", "");
                    jsonObject.put("UpdateTime", formatTime);
                    jsonObject.put("SupplierCode", "");
                    jsonObject.put("CarType", "");
                    jsonObject.put("HardWareVer", "");
                    jsonObject.put("MaterialCode", "");
                    jsonObject.put("Asm", "");
                    jsonObject.put("Brand", ReportGenerator.flashReportInfo.getBrand());
                    // State 13 is written as result "3"; every other state becomes "4".
                    jsonObject.put("UpdateResult", ecuUpgradeInfo.get(i).getState() == 13 ? "3" : "4");
                    array.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return array.toString();
        } else {
            JSONArray array;
            JSONObject jsonObject;
            try {
                // With an existing report, new objects are appended to the parsed array; if value
                // does not parse as a JSON array the method returns an empty string.
                array = new JSONArray(value);
                for (int i = 0; i < ecuUpgradeInfo.size(); i++) {
                    jsonObject = new JSONObject();
                    try {
                        // Items in state 12 or 14 are skipped in this branch, although the
                        // empty-report branch includes them.
                        if (ecuUpgradeInfo.get(i).getState() != 12 && ecuUpgradeInfo.get(i).getState() != 14) {
                            jsonObject.put("Vin", ReportGenerator.flashReportInfo.getReportVin());
                            jsonObject.put("SerialCode", ReportGenerator.flashReportInfo.getReportDeviceSerialNo());
                            jsonObject.put("EcuCode", ecuUpgradeInfo.get(i).getEcu());
                            jsonObject.put("TargetAppVer", ("/".equals(ecuUpgradeInfo.get(i).getUpdateAppVer()) ? "" : ecuUpgradeInfo.get(i).getUpdateAppVer()));
                            jsonObject.put("AppSoftWareVer", ("/".equals(ecuUpgradeInfo.get(i).getCurrentAppVer()) ? "" : ecuUpgradeInfo.get(i).getCurrentAppVer()));
                            jsonObject.put("TargetCalVer", ("/".equals(ecuUpgradeInfo.get(i).getUpdateCalVer()) ? "" : ecuUpgradeInfo.get(i).getUpdateCalVer()));
                            jsonObject.put("CalSoftWareVer", ("/".equals(ecuUpgradeInfo.get(i).getCurrentCalVer()) ? "" : ecuUpgradeInfo.get(i).getCurrentCalVer()));
                            jsonObject.put("PartNumber", ecuUpgradeInfo.get(i).getPartNumber());
                            jsonObject.put("TaskCode", ecuUpgradeInfo.get(i).getTaskCode());
                            jsonObject.put("TargetCode", "");
                            jsonObject.put("SupplierCode", "");
                            jsonObject.put("CarType", "");
                            jsonObject.put("HardWareVer", "");
                            jsonObject.put("MaterialCode", "");
                            jsonObject.put("Asm", "");
                            jsonObject.put("Brand", ReportGenerator.flashReportInfo.getBrand());
                            // The time comes from the first existing entry that has UpdateTime, so
                            // appended entries share the earlier report's time instead of the
                            // current one; it is re-read for each item.
                            String formatTime2 = getUpdateTime(value);
                            jsonObject.put("UpdateTime", formatTime2);
                            jsonObject.put("UpdateResult", ecuUpgradeInfo.get(i).getState() == 13 ? "3" : "4");
                            array.put(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return array.toString();
        }
    }

    /**
     * 判断品牌是否支持
     *
     * @param companyBrand 品牌：QIRUI、EXEED、JETOUR、QIRUIXNYZY、OMODAZY、JAECOOZY
     */
    public static boolean checkBrandSupport(Context mContext, String companyBrand) {
        // When both region and edition checks pass, one set of four names is accepted, otherwise a
        // different four; two names are in both sets, and matching ignores case.
        if (AppUtils.isChinaRegion() && AppUtils.isDomesticVersion(mContext)) {
            brandFlag = "QIRUI".equalsIgnoreCase(companyBrand) || "EXEED".equalsIgnoreCase(companyBrand)
                    || "JETOUR".equalsIgnoreCase(companyBrand) || "QIRUIXNYZY".equalsIgnoreCase(companyBrand);
        } else {
            brandFlag = "QIRUI".equalsIgnoreCase(companyBrand) || "EXEED".equalsIgnoreCase(companyBrand)
                    || "OMODAZY".equalsIgnoreCase(companyBrand) || "JAECOOZY".equalsIgnoreCase(companyBrand);
        }
        // qiruiFlag depends only on the first listed name and AppUtils.isChinaRegion(), not on the
        // edition check, so it can be true whichever set was used.
        qiruiFlag = ("QIRUI".equalsIgnoreCase(companyBrand) && AppUtils.isChinaRegion());
        return brandFlag;
    }


    public static boolean isStateReady() {
        // ServerConfig here is the imported app.model2 class, not the ServerConfig declared in
        // this package; the result is true only when its regionType is 1.
        return ServerConfig.regionType == 1;
    }

    /** Whether the flash server of this region follows the R156 software-update process (signed packages). */
    public static boolean isSupportRsa156() {
        // Same test as isStateReady, so the two methods always agree.
        return ServerConfig.regionType == 1;
    }


    /**
     * 获取ecu_download目录下指定文件的路径
     *
     * @param fileName 指定文件名称
     */
    public static String getEcuFilePath(String fileName) {
        // Every call creates the ecu_download directory if needed; the returned file itself is not
        // created, and a failed mkdirs is not reported.
        String mEcuFilePath = PathUtils.getBasePath() + "/" + "ecu_download";
        File dir = new File(mEcuFilePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return mEcuFilePath + "/" + fileName;
    }

    /**
     * 获取设备SN对应的ecu_download目录下指定文件的路径
     *
     * @param fileName 指定文件名称
     */
    public static String getSerialEcuFilePath(Context mContext, String fileName) {
        // The base path depends on the serial number stored under "serialNo", giving each device
        // serial its own ecu_download folder.
        String mSerialCode = PreferenceHelper.getInstance(mContext).getString("serialNo");
        String mEcuFilePath = PathUtils.getSerialBasePath(mContext, mSerialCode) + "/" + "ecu_download";
        File dir = new File(mEcuFilePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return mEcuFilePath + "/" + fileName;
    }

    //删除Ecu文件过期检验
    public static void deleteExpiredEcuFiles(Context mContext) {
        String filePath = PathUtils.getBasePath() + "/" + "ecu_download";
        File file = new File(filePath);
        // 如果文件不存在，直接返回
        if (!file.exists()) {
            return;
        }
        //遍历文件夹，逐个检查ecu文件时间戳是否过期
        if (file.isDirectory()) {
            // Only files one level down, inside subdirectories of ecu_download, are checked; files
            // placed directly in ecu_download are left alone.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    File[] files2 = files[i].listFiles();
                    for (int j = 0; j < files2.length; j++) {
                        String ecuFileName = files2[j].getName();
                        // The download time is looked up in preferences by bare file name, so
                        // same-named files in different subfolders share one entry; a file with no
                        // stored time reads 0 and always counts as expired.
                        long fileTime = PreferenceHelper.getInstance(mContext).getLong(ecuFileName, 0L);
                        // Seven days is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
                        if (System.currentTimeMillis() - fileTime > 7 * 24 * 60 * 60 * 1000L) {
                            String fileName = files2[j].getName();
                            // The preference entry is removed before the file itself, and the
                            // deletion is logged under the file name.
                            PreferenceHelper.getInstance(mContext).remove(fileName);
                            DiagLogger.getInstance(mContext).writeLog(logTag, "deletEcuFile=" + files2[j].getName(), false);
                            files2[j].delete();
                            // A subfolder is deleted once it has no files left, checked after each
                            // expired file goes.
                            if (files[i].listFiles() == null || files[i].listFiles().length == 0) {
                                files[i].delete();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Copy一个File到另外一个File
     */
    public static boolean copyFile(File fromFile, File toFile) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            // The whole input, from position 0 up to its current size, is moved in one
            // transferFrom call; any exception, such as a missing source file, returns false.
            inputChannel = new FileInputStream(fromFile).getChannel();
            outputChannel = new FileOutputStream(toFile).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Both channels are closed in finally whether or not the copy succeeded.
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
