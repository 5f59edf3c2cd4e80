/*
 * Narrows a comma-separated list of diagnostic software package IDs to the ones configured for the
 * device, and decides whether a session counts as small car or heavy duty.
 * setUpgradeCenterDiagSofts sorts a server software list into all, PC and HD ID lists, keeps them
 * in listCache and writes them base64-encoded under cacheDir, ending the all-IDs list with a
 * softType marker. getCachedSoftList reads those lists back from memory or file and restores
 * softType from the marker. enterIntelligentDiag, and checkSoftsThenEnter around it, set entryMode
 * and vehicleType, which getDeviceSoftWareDiagPackageList later reads to add, strip or convert
 * new-energy IDs and to drop IDs of the other vehicle class. All of this state is static and
 * shared by every call.
 */
package app.diag;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.o0_2;
import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;

import device.DeviceUtils;
import http.ResponseCallback;
import prefs.PreferenceHelper;
import app.data.db.DatabaseHelper;
import app.data.model.LatestDiagSoftsIncreInfoResponse;
import app.data.model.SoftInfo;
import app.data.model.LatestDiagSoftsResponse;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.dialog.SnSelectDialog;
import app.diagnose.stats.FileUtils;
import logging.Logger2;
import app.common.cache.UpgradeSoftHelper;
import app.common.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util5.AppUtils;
import app.util5.PathUtils;

public final class SoftPackageFilter {
    /**
     * Each list is stored here as a file named by the serial number plus a suffix (_Ids, _PCIds or
     * _HDIds) plus .txt.
     */
    public static final String cacheDir = PathUtils.getRootPath() + File.separator + "acmetools" + File.separator + "cacheSoftIds"; // 缓存目录

    /**
     * Keys are the serial number joined with a suffix, and values are List<String> that
     * getCachedSoftList casts back unchecked.
     */
    public static final HashMap listCache = new HashMap(); // 从缓存的文件读写的内容缓存到内存中

    private static final int SOFT_TYPE_DEFAULT = -1;
    private static final int SOFT_TYPE_SMALL_CAR = 0;
    private static final int SOFT_TYPE_HEAVY_DUTY = 1;
    private static final int SOFT_TYPE_BOTH = 2;
    /**
     * Stays -1 until setUpgradeCenterDiagSofts derives it from a server list or getCachedSoftList
     * reads the _Ids marker. After that, 0 means only small-car softs, 1 only heavy duty and 2
     * both.
     */
    public static int softType = SOFT_TYPE_DEFAULT;

    private static final int GLOBAL_ENTER_MODE_NEW_ENERGY = 30;
    private static final int GLOBAL_ENTER_MODE_SPECIAL_MISC = 51;
    private static final int ENTRY_MODE_DRIVE_DATA_RECORDER = 9;
    private static final int ENTRY_MODE_NEW_ENERGY_HOME = 40;
    private static final int ENTRY_MODE_NEW_ENERGY = 43;
    private static final int ENTRY_MODE_NEW_ENERGY_PLUS = 44;

    /**
     * Set only by enterIntelligentDiag, so that call must come before
     * getDeviceSoftWareDiagPackageList for its mode to take effect there.
     */
    public static int entryMode = 0;

    // 0:小车 //1: 重卡车
    private static final int OTHER_VALUE = 0;
    private static final int HEAVY_DUTY_TYPE_VALUE = 1;
    /**
     * Stays -1 until enterIntelligentDiag or its dialog picks 0 or 1. checkSoftsThenEnter resets
     * it to -1 when the list request fails.
     */
    public static int vehicleType = -1;

    /**
     * An explicit vehicleType of 0 always wins. For example, softType 1 with vehicleType -1 gives
     * true, softType 1 with vehicleType 0 gives false, and vehicleType 1 gives true for softType
     * 0, 1 or 2.
     */
    public static boolean isHeavyDutyDetect(){
        return ((softType == SOFT_TYPE_HEAVY_DUTY) || (vehicleType == HEAVY_DUTY_TYPE_VALUE)) && (vehicleType != OTHER_VALUE);
    }

    public static boolean isSpecialEntryMode(){
        return entryMode == GLOBAL_ENTER_MODE_SPECIAL_MISC;
    }

    public static boolean isNewEnergyMode(){
        return ENTRY_MODE_NEW_ENERGY == entryMode || ENTRY_MODE_NEW_ENERGY_HOME == entryMode
                || ENTRY_MODE_NEW_ENERGY_PLUS == entryMode
                || GLOBAL_ENTER_MODE_NEW_ENERGY == entryMode;
    }

    /**
     * Runs up to four stages, each feeding the next: new-energy handling by entry mode,
     * isTcProject name mapping, dropping IDs of the other vehicle class, then alias matching and a
     * final filter against the cached configuration. An empty input is returned as is.
     */
    public static String getDeviceSoftWareDiagPackageList(Context context, String packageList, boolean isNewEnergySoft) {
        Logger2.debug("softfilter", d0_2.concat("-----开始识别软件软件包ID总过滤------：", packageList));

        if (TextUtils.isEmpty(packageList)) {
            return packageList;
        }

        String softPackageIds = packageList;
        // Mode 42 is not in the isNewEnergyMode() set. Mode 42 and the isNewEnergySoft flag are
        // the only two ways into the full conversion below.
        boolean isNewEnergyMode = entryMode == 42;

        // 只有新能源车型时，转换为新能源软件包ID
        if (isNewEnergyMode || isNewEnergySoft) {
            softPackageIds = DeviceUtils.toNewEnergyIds(packageList);
            Logger2.debug("softfilter", d0_2.concat("-----只有新能源车型，转换后软件包ID：", softPackageIds));
        } else {
            // 如果没有新能源配置，则不包含新能源车型的查找
            if (isNewEnergyMode()) {
                // In the new-energy modes, IDs starting with EV_ are removed. For example,
                // "AAA,EV_BBB" becomes "AAA", a lone "EV_BBB" becomes empty, and a lone "AAA" is
                // kept.
                if (!DeviceUtils.isEmpty(packageList)) {
                    // 过滤掉新能源软件包ID
                    List<String> newLiveSoftPackageList = new ArrayList<>();
                    if (packageList.contains(",")) {
                        String[] packageArryas = packageList.split(",");
                        for (int i = 0; i < packageArryas.length; i++) {
                            String packageId = packageArryas[i];
                            if (!packageId.startsWith("EV_")) {
                                newLiveSoftPackageList.add(packageId);
                            }
                        }
                        softPackageIds = DeviceUtils.join(newLiveSoftPackageList);
                    } else if (packageList.startsWith("EV_")) {
                        softPackageIds = "";
                    }
                    newLiveSoftPackageList.clear();
                }
                Logger2.debug("softfilter", d0_2.concat("-----当前模式没有新能源车型，过滤新能源后软件包ID：", softPackageIds));

            } else {
                // 智能诊断方式不包含新能源，且没有新能源配置，增加新能源车型
                if (!isNewEnergyMode() && !isSpecialEntryMode()) {
                    // In every remaining mode except the special mode 51, the converted IDs are
                    // appended to the originals, so "AAA,BBB" becomes "AAA,BBB," followed by
                    // toNewEnergyIds of the same input. In mode 51 the list passes through
                    // unchanged.
                    StringBuilder softPackageBuffer = new StringBuilder(packageList);
                    String tempSoftPackage = DeviceUtils.toNewEnergyIds(packageList);
                    softPackageBuffer.append(",").append(tempSoftPackage);
                    softPackageIds = softPackageBuffer.toString();
                    Logger2.debug("softfilter", d0_2.concat("-----增加新能源车型，合并后软件包ID：", softPackageIds));
                }
            }
        }

        // TC项目需要按条件转换软件包ID
        if (AppUtils.isTcProject(context)) {
            // IDs are upper-cased, then each is mapped to its common name and resolved to a
            // package ID. With several IDs, repeats after resolving are kept once, in first-seen
            // order.
            if (!DeviceUtils.isEmpty(softPackageIds)) {
                softPackageIds = softPackageIds.toUpperCase();
                Logger2.debug("softfilter", d0_2.concat("---getTCZYSoftPackageId start:", softPackageIds));
                // 根据条件生成新的软件包ID
                if (softPackageIds.contains(",")) {
                    String[] ids = softPackageIds.split(",");
                    List<String> idList = new ArrayList<>();
                    for (String id : ids) {
                        String commonId = VehicleDiagnoseHelper.mapToCommonName(id);
                        String realPackageId = DeviceUtils.resolvePackageId(commonId, false);
                        if (!idList.contains(realPackageId)) {
                            idList.add(realPackageId);
                        }
                    }
                    softPackageIds = DeviceUtils.join(idList);
                } else {
                    // 只有一个，直接转换成对应的软件包
                    softPackageIds = VehicleDiagnoseHelper.mapToCommonName(softPackageIds);
                    softPackageIds = DeviceUtils.resolvePackageId(softPackageIds, false);
                }
            }
            Logger2.debug("softfilter", d0_2.concat("-----当前是TC项目，条件转换后软件包ID：", softPackageIds));
        }

        // 获取升级中心配置的车辆型号列表
        if (!TextUtils.isEmpty(softPackageIds)) {
            // Everything below is skipped when earlier stages left no IDs. When no _Ids list is
            // cached for this serial, the IDs pass through unfiltered. Reading _Ids also refreshes
            // softType from its marker, which the checks just below depend on.
            String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
            Logger2.debug("softfilter", q0_2.concat("根据升级中心配置的软件过滤serialNo：", serialNo, " :", softPackageIds));
            List<String> librarySoftPackageList = getCachedSoftList(serialNo, "_Ids");
            if (!librarySoftPackageList.isEmpty()) {
                // True when softType or vehicleType says small car and vehicleType is not heavy
                // duty. For example, softType 2 with vehicleType 0 takes the small-car branch,
                // softType 2 with vehicleType 1 takes the heavy-duty branch, and softType -1 skips
                // both.
                boolean diffSoftTypeFound = (softType == SOFT_TYPE_SMALL_CAR || vehicleType == SOFT_TYPE_SMALL_CAR) && vehicleType != SOFT_TYPE_HEAVY_DUTY;
                // 纯小车检测，过滤掉重卡的软件包ID
                if (diffSoftTypeFound && softType != SOFT_TYPE_DEFAULT) {
                    // From here the reference list is the PC list only, so later matching ignores
                    // heavy-duty IDs. IDs in _HDIds, or whose base ID is there, are removed:
                    // "AAA,BBB" with HD list [BBB] becomes "AAA".
                    librarySoftPackageList = getCachedSoftList(serialNo, "_PCIds");
                    Logger2.debug("softfilter", o0_2.appendSizeToString(librarySoftPackageList, b0_2.builderOf("当前AutoSearch是纯小车检测小车软件个数:")));
                    List<String> removePCSoftList = getCachedSoftList(serialNo, "_HDIds");
                    softPackageIds = removeUnconfiguredIds(softPackageIds, removePCSoftList);
                    Logger2.info("softfilter", "过滤掉重卡的软件包ID后:", softPackageIds);
                // 纯重卡检测，过滤掉小车的软件包ID
                } else if (isHeavyDutyDetect() && softType != SOFT_TYPE_DEFAULT) {
                    // Mirror of the small-car branch: the reference list becomes the HD list, and
                    // IDs found in the PC list are removed.
                    librarySoftPackageList = getCachedSoftList(serialNo, "_HDIds");
                    Logger2.debug("softfilter", o0_2.appendSizeToString(librarySoftPackageList, b0_2.builderOf("当前AutoSearch是纯重卡检测 重卡软件个数:")));
                    List<String> removeHDSoftList = getCachedSoftList(serialNo, "_PCIds");
                    softPackageIds = removeUnconfiguredIds(softPackageIds, removeHDSoftList);
                    Logger2.info("softfilter", "过滤掉小车的软件包ID后:", softPackageIds);
                }

                if (!DeviceUtils.isEmpty(softPackageIds)) {
                    softPackageIds = softPackageIds.toUpperCase();
                    // Each ID is looked up for aliases. An ID with none goes to noMatchCheckList
                    // as is. Otherwise the ID is added to its own alias list, and the first alias
                    // found in the reference list is kept, or every alias when none is configured.
                    if (softPackageIds.contains(",")) {
                        String[] checkArrays = softPackageIds.split(",");
                        List<String> matchingCheckList = new ArrayList<>();
                        List<String> noMatchCheckList = new ArrayList<>();
                        for (String checkItem : checkArrays) {
                            // Empty items and IDs already picked are skipped. An ID without
                            // aliases is never checked against noMatchCheckList, so repeats of it
                            // survive.
                            if (DeviceUtils.isEmpty(checkItem) || matchingCheckList.contains(checkItem)) {
                                continue;
                            }
                            List<String> matchingList = VehicleDiagnoseHelper.findCommonAliases(checkItem);
                            if (matchingList.size() == 0) {
                                noMatchCheckList.add(checkItem);
                            } else {
                                if (!matchingList.contains(checkItem)) {
                                    matchingList.add(checkItem);
                                }
                                String scanFindPackageId = findConfiguredPackage(matchingList, librarySoftPackageList);
                                if (!TextUtils.isEmpty(scanFindPackageId)) {
                                    if (!matchingCheckList.contains(scanFindPackageId)) {
                                        matchingCheckList.add(scanFindPackageId);
                                    }
                                } else {
                                    // 没有匹配的加通用
                                    for (String matchingItem : matchingList) {
                                        if (!matchingCheckList.contains(matchingItem)) {
                                            matchingCheckList.add(matchingItem);
                                        }
                                    }
                                }
                            }
                        }
                        // The string is rebuilt only when some alias matched. Unmatched IDs then
                        // come first, so unmatched [X] and matched [Y] give "X,Y". If nothing
                        // matched, the upper-cased string stays as it was.
                        if (matchingCheckList.size() > 0) {
                            if (noMatchCheckList.size() > 0) {
                                noMatchCheckList.addAll(matchingCheckList);
                                softPackageIds = DeviceUtils.join(noMatchCheckList);
                            } else {
                                softPackageIds = DeviceUtils.join(matchingCheckList);
                            }
                        }
                    } else {
                        // A single ID is replaced only when one of its aliases is configured.
                        // Otherwise it is kept.
                        List<String> checkList = VehicleDiagnoseHelper.findCommonAliases(softPackageIds.toUpperCase());
                        if (checkList.size() != 0) {
                            String matchPackageItem = findConfiguredPackage(checkList, librarySoftPackageList);
                            if (!TextUtils.isEmpty(matchPackageItem)) {
                                softPackageIds = matchPackageItem;
                            }
                        }
                    }
                }

                // 过滤掉专用通用后
                Logger2.debug("softfilter", d0_2.concat("-----过滤掉专用通用后：", softPackageIds));
                // An ID stays if the reference list holds it or its base ID, or if the database
                // marks it downloaded for this serial. Repeats are dropped and first positions are
                // kept.
                String[] arrays = softPackageIds.split(",");
                List<String> matchingSoftList = new ArrayList<>();
                for (String checkPackageId : arrays) {
                    if (!librarySoftPackageList.contains(checkPackageId) && !librarySoftPackageList.contains(DeviceUtils.toBaseId(checkPackageId))) {
                        if (!DatabaseHelper.getInstance(context).isDownloaded(serialNo, checkPackageId) || matchingSoftList.contains(checkPackageId)) {
                            Logger2.info("softfilter", "服务器没有配置该软件，过滤掉:", checkPackageId);
                            continue;
                        }
                        Logger2.info("softfilter", "服务器没有配置该软件，或者存在对应不上母车的子车，但是已经下载的:", checkPackageId);
                    } else if (matchingSoftList.contains(checkPackageId)) {
                        continue;
                    }
                    matchingSoftList.add(checkPackageId);
                }
                softPackageIds = DeviceUtils.join(matchingSoftList);
            }
        }
        Logger2.debug("softfilter", d0_2.concat("-----过滤掉升级中心未配置的软件包ID后：", softPackageIds));
        return softPackageIds;
    }

    /**
     * 功能描述：重卡主动上来活动信息指令格式
     */
    public static String buildHdInfoCommand(String code, String serialNumber, boolean sendInitcmd) {
        // An empty serialNumber can only yield the read command, for HD_READ_INFO. A non-empty one
        // can only yield the write command with the serial as VIN, for HD_WRITE_INFO, and
        // sendInitcmd switches that command to the comma-separated form with INIT=2. Every other
        // combination returns an empty string.
        String activeCode;
        if (TextUtils.isEmpty(serialNumber)) {
            if (PathUtils.matches(code, "HD_READ_INFO")) {
                activeCode = "{FunType=3}";
            } else {
                activeCode = "";
            }
        } else {
            if (PathUtils.matches(code, "HD_WRITE_INFO")) {
                activeCode = q0_2.concat("{FunType=4}{VIN=", serialNumber, "}");
                if (sendInitcmd) {
                    activeCode = q0_2.concat("{FunType=4},{VIN=", serialNumber, "},{INIT=2}");
                }
            } else {
                activeCode = "";
            }
        }
        return activeCode;
    }

    /**
     * Keeps, in input order, each ID that is not in the list and whose base ID is not in it
     * either. For example, "AAA,BBB" with [BBB] gives "AAA", and an empty list keeps every ID.
     */
    public static String removeUnconfiguredIds(String softPackageIds, List<String> removePCSoftList) {
        String[] softPackageArray = softPackageIds.split(",");
        List<String> noMatchCheckList = new ArrayList<>();
        for (String packageId : softPackageArray) {
            // 保留不在列表中的软件包ID
            if (!removePCSoftList.contains(packageId) && !removePCSoftList.contains(DeviceUtils.toBaseId(packageId))) {
                noMatchCheckList.add(packageId);
            }
        }
        return DeviceUtils.join(noMatchCheckList);
    }

    /**
     * 功能描述：读取升级中心配置的软件包ID列表，内存中没有时从缓存文件读取
     */
    public static List<String> getCachedSoftList(String serialNo, String fileName) {
        // Memory is tried first under serialNo+fileName. An absent or empty entry falls back to
        // the file, whose contents are returned but not put back in listCache, so each such call
        // rereads the file.
        List<String> returnList = (List<String>) listCache.get(serialNo + fileName);
        if (returnList == null || returnList.size() == 0) {
            try {
                String filesPath = cacheDir + File.separator + serialNo + fileName + ".txt";
                File file = new File(filesPath);
                if (file.exists()) {
                    String content = AppUtils.base64Decode(FileUtils.readFile(filesPath));
                    Logger2.debug("softfilter", "_getCacheData-从缓存TXT文件读取升级中心软件列表" + "(" + serialNo + fileName + ")" + ":" + "content:" + content);
                    if (!TextUtils.isEmpty(content)) {
                        returnList = Arrays.asList(content.split(","));
                    } else {
                        returnList = null;
                    }
                } else {
                    returnList = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any read or decode error is handled like a missing file.
                returnList = null;
            }
        }

        // 如果是获取的配置软件列表，可以获取缓存SOFT_TYPE
        if (returnList != null && returnList.size() > 0
                && "_Ids".equalsIgnoreCase(fileName)) {
            // Only for "_Ids", the entry taken by o0_2.getFromEnd is parsed as the SOFT_TYPE marker; for
            // example, "_Ids2" sets softType to 2. A non-numeric suffix resets softType to -1.
            // This also runs on memory hits.
            String checkSoftPackage = (String) o0_2.getFromEnd(returnList, 1);

            // A last entry without the _Ids prefix leaves softType as it was.
            if (checkSoftPackage.startsWith("_Ids")) {
                try {
                    softType = Integer.parseInt(checkSoftPackage.replace("_Ids", ""));
                } catch (NumberFormatException ex) {
                    softType = SOFT_TYPE_DEFAULT;
                }
                Logger2.debug("softfilter", d0_2.appendToString(b0_2.builderOf("从缓存里获取到的诊断软件SOFT_TYPE:"), softType, "  ps: 0：只有小车  1：只有重卡  2：小车重卡"));
            }
        }
        // Missing data comes back as a new empty list rather than null, so callers test isEmpty
        // directly.
        if (returnList == null) {
            Logger2.info("softfilter", d0_2.concat("当前类型没有配置软件：", fileName));
            return new ArrayList<>();
        }
        return returnList;

    }

    /**
     * Aliases are tried in list order and the first configured one wins. An empty string means
     * none is configured.
     */
    public static String findConfiguredPackage(List<String> aliases, List<String> configuredIds) {
        for (String alias : aliases) {
            if (configuredIds.contains(alias)) {
                Logger2.debug("softfilter", d0_2.concat(alias, " 已配置"));
                return alias;
            } else {
                Logger2.info("softfilter", d0_2.concat(alias, " 未无配置"));
            }
        }
        return "";
    }

    /**
     * Any non-null object other than the two response types leaves updateSoftInfoList null, so
     * nothing is cached, written or changed. fileName is the key and file prefix, so it must be
     * the serial number later passed to getCachedSoftList.
     */
    public static void setUpgradeCenterDiagSofts(Object object, String fileName) {
        if (object != null) {
            List<SoftInfo> updateSoftInfoList = null;
            if (object instanceof LatestDiagSoftsResponse) {
                updateSoftInfoList = ((LatestDiagSoftsResponse) object).getX431PadSoftList();
            } else if (object instanceof LatestDiagSoftsIncreInfoResponse) {
                updateSoftInfoList = ((LatestDiagSoftsIncreInfoResponse) object).getX431PadSoftIncrList();
            }
            List<String> softPackageList = new ArrayList<>();
            List<String> pcSoftPackageList = new ArrayList<>();
            List<String> hdSoftPackageList = new ArrayList<>();
            if (updateSoftInfoList != null) {
                Logger2.debug("softfilter", o0_2.appendSizeToString(updateSoftInfoList, b0_2.builderOf("-----获取到最新的诊断软件列表-------")));
                boolean addPCSoft = false, addEVSoft = false, addHDSoft = false, addHDEV = false;
                for (SoftInfo softInfo : updateSoftInfoList) {
                    boolean filterFlag = false;
                    String type = softInfo.getSoftClassific();//SOFT_TYPE
                    String packegeId = softInfo.getSoftPackageID();

                    // An entry is dropped when its ID is empty, when it starts with RESET,
                    // EV_RESET or BMS_ after upper-casing, or when it equals one of these names
                    // ignoring case.
                    String[] filterStrings = {"EOBD2", "DEMO", "HD_DEMO", "ECUAID", "TPMSRELEARN", "EOBDEVI", "TPMS", "MULODO", "AUTOSEARCH", "RESETPROG", "Immo Program"};
                    if (!TextUtils.isEmpty(packegeId)) {
                        //过滤掉诊断的维修类的
                        if (packegeId.toUpperCase().startsWith("RESET") || packegeId.toUpperCase().startsWith("EV_RESET") || packegeId.toUpperCase().startsWith("BMS_")) {
                            filterFlag = true;
                        } else {
                            for (int j = 0; j < filterStrings.length; j++) {
                                if (filterStrings[j].equalsIgnoreCase(packegeId)) {
                                    filterFlag = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        filterFlag = true;
                    }
                    // Each kept ID joins the all-IDs list. Type 1 also goes to HD and type 2 to
                    // PC. Type 3 goes to HD when it contains _HD_ or is EV_DFAC, and to PC
                    // otherwise. Any other type stays only in the all-IDs list.
                    if (!filterFlag) {
                        softPackageList.add(packegeId);
                        if ("1".equalsIgnoreCase(type)) {
                            hdSoftPackageList.add(packegeId);
                            addHDSoft = true;
                        } else if ("2".equalsIgnoreCase(type)) {
                            pcSoftPackageList.add(packegeId);
                            addPCSoft = true;
                        } else if ("3".equalsIgnoreCase(type)) {
                            if (packegeId.contains("_HD_") || "EV_DFAC".equalsIgnoreCase(packegeId)) {
                                hdSoftPackageList.add(packegeId);
                                addHDEV = true;
                            } else {
                                pcSoftPackageList.add(packegeId);
                                addEVSoft = true;
                            }
                        }
                    }
                }

                listCache.put(fileName + "_Ids", softPackageList);
                listCache.put(fileName + "_PCIds", pcSoftPackageList);
                listCache.put(fileName + "_HDIds", hdSoftPackageList);

                // For example, kept types 2 and non-HD 3 give 0, only type 1 gives 1, and types 2
                // and 1 give 2. If no classified entry was kept, softType keeps its earlier value,
                // and that value is written as the marker.
                if ((addPCSoft || addEVSoft) && !addHDSoft && !addHDEV) {
                    softType = SOFT_TYPE_SMALL_CAR;
                } else if ((!addPCSoft && !addEVSoft) && (addHDSoft || addHDEV)) {
                    softType = SOFT_TYPE_HEAVY_DUTY;
                } else if ((addPCSoft || addEVSoft) && (addHDSoft || addHDEV)) {
                    softType = SOFT_TYPE_BOTH;
                }

                String filesPath = cacheDir;
                File file = new File(filesPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 末尾追加SOFT_TYPE标记
                softPackageList.add("_Ids" + softType);
                // The marker added just above also lands in the list already stored under
                // fileName+"_Ids", since it is the same object. Memory hits therefore see the
                // marker as well as file reads.
                String allSoftPackage = DeviceUtils.join(softPackageList);

                filesPath = cacheDir + File.separator + fileName + "_Ids" + ".txt";
                FileUtils.writeFile(AppUtils.base64Encode(allSoftPackage), filesPath);

                filesPath = cacheDir + File.separator + fileName + "_PCIds" + ".txt";
                // An empty class list deletes its file, so an older list for the same key cannot
                // be read back later.
                if (!pcSoftPackageList.isEmpty()) {
                    FileUtils.writeFile(AppUtils.base64Encode(DeviceUtils.join(pcSoftPackageList)), filesPath);
                } else {
                    FileUtils.deleteFile(filesPath);
                }

                filesPath = cacheDir + File.separator + fileName + "_HDIds" + ".txt";
                if (!hdSoftPackageList.isEmpty()) {
                    FileUtils.writeFile(AppUtils.base64Encode(DeviceUtils.join(hdSoftPackageList)), filesPath);
                } else {
                    FileUtils.deleteFile(filesPath);
                }

                Logger2.debug("softfilter", b0_2.builderOf(fileName, "诊断软件SOFT_TYPE:").append(softType).append("  ps: 0：只有小车  1：只有重卡  2：小车重卡 hasCar:")
                        .append(addPCSoft).append(" hasEV:").append(addEVSoft)
                        .append(" hasHD:").append(addHDSoft).append(" hasHDEV:").append(addHDEV).toString());
            }
        } else {
            Logger2.info("softfilter", "----setUpgradeCenterDiagSofts---不设置---or--isFilterPackageIdFromUpgradeCentertrue");
        }
    }

    /**
     * 功能描述：智能诊断方式
     */
    public static void enterIntelligentDiag(Context context, int isOBD2Entry, ResponseCallback responseCallback) {
        // On this path entryMode and vehicleType are not touched, and the current vehicleType is
        // passed back.
        if (DiagnoseController.getInstance().isDiagType(DiagnoseController.diagnoseFragmentName) || MainActivity.skipSmartDiagCheck) {
            responseCallback.onResult(vehicleType, "");
        } else {
            Logger2.debug("softfilter", h0_2.concat("智能诊断进入模式 :", isOBD2Entry));
            // 全局来源模式
            entryMode = isOBD2Entry;
            // 不需要判断的
            if (ENTRY_MODE_NEW_ENERGY_HOME == isOBD2Entry
                    || 90 == isOBD2Entry
                    || ENTRY_MODE_NEW_ENERGY_PLUS == isOBD2Entry
            ) {
                // Modes 40, 90 and 44 are answered as heavy duty without asking; modes 43 and 9
                // are answered as small car below.
                vehicleType = 1;
                responseCallback.onResult(vehicleType, "");
            } else {
                // 强制设置是小车配置
                if (ENTRY_MODE_NEW_ENERGY == isOBD2Entry || ENTRY_MODE_DRIVE_DATA_RECORDER == isOBD2Entry) {
                    vehicleType = 0;
                    responseCallback.onResult(vehicleType, "");
                } else {
                    // The user is asked only when the cached configuration covers both classes and
                    // the mode is 0. Otherwise the callback receives softType itself and
                    // vehicleType is not changed.
                    boolean needCheck = (softType == SOFT_TYPE_BOTH) && isOBD2Entry == 0;
                    if (needCheck) {
                        // The selected label is compared with the heavy-duty string, and any other
                        // label counts as small car. The callback fires only on a selection, and
                        // touching outside does not cancel the dialog.
                        SnSelectDialog dialog = new SnSelectDialog(context, context.getString(R.string.passenger_vehicle), context.getString(R.string.heavy_duty_vehicle), context.getString(R.string.vehicle_type_tip)) {
                            @Override
                            public void onOptionSelected(String vin) {
                                if (vin.equalsIgnoreCase(context.getString(R.string.heavy_duty_vehicle))) {
                                    vehicleType = 1;
                                } else {
                                    vehicleType = 0;
                                }
                                responseCallback.onResult(vehicleType, "");
                            }
                        };
                        dialog.showWithConfirmButton(false);
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        responseCallback.onResult(softType, "");
                    }
                }
            }
        }
    }

    /**
     * The _Ids lookup here also restores softType from its marker, which the two-class check in
     * enterIntelligentDiag reads.
     */
    public static void checkSoftsThenEnter(Context context, int isOBD2Entry, ResponseCallback responseCallback) {
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        List<String> librarySoftPackageList = getCachedSoftList(serialNo, "_Ids");
        if (librarySoftPackageList.isEmpty()) {
            LoadingDialog.showLoadingRes(context, R.string.caricon_loading);
            // With nothing cached, the list is requested behind a loading dialog. Code 0 continues
            // into enterIntelligentDiag. Any other code sets vehicleType to -1, shows a toast and
            // reports -1.
            UpgradeSoftHelper.requestUpgradeSoftList(context, new ResponseCallback() {
                @Override
                public void onResult(int code, Object data) {
                    LoadingDialog.dismissCurrent(context);
                    if (code == 0) {
                        enterIntelligentDiag(context, isOBD2Entry, responseCallback);
                    } else {
                        vehicleType = -1;
                        ToastUtils.show(context, R.string.check_soft_version_failure);
                        responseCallback.onResult(vehicleType, "");
                    }
                }
            });
        } else {
            enterIntelligentDiag(context, isOBD2Entry, responseCallback);
        }
    }

}
