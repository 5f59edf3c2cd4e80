/*
 * Holds two static helpers: one turns a parameter map into a query-style string, the other
 * searches a saved home-menu configuration for a particular function entry.
 */
package app.orderinfo;

import app.util2.LocaleUtils;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.function.AppFunction;
import app.function.HomeConfig;

import prefs.PreferenceHelper;

import logging.Logger2;

import app.util5.StringUtils;

public final class OrderInfoUtil {
    public static String joinParams(Map<String, String> params) {
        // Filtered pairs go into a LinkedHashMap so the output keeps the input map's iteration
        // order.
        Map<String, String> mapfp = new LinkedHashMap<>();
        if (params.size() > 0) {
            for (String key : params.keySet()) {
                String s = params.get(key);
                // Null or empty values are dropped, and so is the key "sign" in any letter case;
                // {a=1, SIGN=x, b="", c=3} yields "a=1&c=3".
                if (s != null && !s.equals("") && !key.equalsIgnoreCase("sign")) {
                    mapfp.put(key, s);
                }
            }
        }
        List<String> keys = new ArrayList<>(mapfp.keySet());
        StringBuilder preStr = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = mapfp.get(key);
            if (i == keys.size() - 1) {//拼接时，不包括最后一个&字符
                preStr.append(key).append("=").append(value);
            } else {
                preStr.append(key).append("=").append(value).append("&");
            }
        }
        // An empty map, or one whose entries are all filtered out, gives the empty string.
        return !preStr.toString().isEmpty() ? preStr.toString() : "";
    }
    /**
     * 判断是否有ATO的配置 在 用户个人中心
     */
    public static boolean hasAtoPdtConfig(Context context){
        // The configuration is stored as JSON text under a locale-specific key prefix, and an
        // absent value skips parsing and returns false.
        String url = PreferenceHelper.getInstance(context).getString(LocaleUtils.getKeyPrefix()+"OPERATE_HOME", "");
        if(!StringUtils.isEmpty(url)) {
            try {
                Gson gson = new Gson();
                HomeConfig appFunctionList = gson.fromJson(url, HomeConfig.class);
                List<AppFunction> appFunctions;
                // The search goes two levels deep: top-level entries whose code contains
                // "personal_center" have their children checked directly, while other top-level
                // entries have their children scanned for a "personal_center" entry whose own
                // children are checked.
                List<AppFunction> functions = appFunctionList.getAppFunctionList();
                if (functions != null) {
                    for (int i = 0; i < functions.size(); i++) {
                        appFunctions = functions.get(i).getAppFunctions();
                        if (functions.get(i).getFunctionCode().contains("personal_center") && appFunctions != null && appFunctions.size() > 0) {
                            for (AppFunction appFunction :
                                    appFunctions) {
                                // A match needs a child function code exactly equal to the string
                                // "97"; the first match returns true at once.
                                if (String.valueOf(97).equals(appFunction.getFunctionCode())){
                                    Logger2.trace("OrderInfoUtil", "isAtoPdtConfig:" + ("true"));
                                    return true;
                                }
                            }

                        }
                        else {
                            // A top-level "personal_center" entry with no children also lands here
                            // and is skipped.
                            if (appFunctions == null || appFunctions.size() <= 0) continue;

                            for (int j = 0; j < appFunctions.size(); j++) {
                                if (appFunctions.get(j).getFunctionCode().contains("personal_center") && appFunctions.get(j).getAppFunctions() != null && appFunctions.get(j).getAppFunctions().size() > 0) {
                                    for (AppFunction appFunction :
                                            appFunctions.get(j).getAppFunctions()) {
                                        if (String.valueOf(97).equals(appFunction.getFunctionCode())){
                                            Logger2.trace("OrderInfoUtil", "--isAtoPdtConfig:" + ("true"));
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Malformed JSON or a null code inside the loops throws, is logged here, and ends
                // in the false result below.
                Logger2.log("OrderInfoUtil","isAtoPdtConfig Exception:", e.getMessage());
                e.printStackTrace();
            }
        }

        Logger2.trace("OrderInfoUtil", "isAtoPdtConfig:" + ("false"));
        return false;

    }
}
