/*
 * Gathers per-device feature status for caching in preferences and compares configuration flags.
 * fetchFuncStatus starts one background full-function upgrade check per supported serial number
 * and lets FuncStatusSubscriber store each answer. loadStdCfgFlags compares switches from the
 * bundled StdCfg.ini with the locally enabled state and reports only the keys that differ. The two
 * put helpers set both keys of the Flash or TopList group to one value.
 */
package app.upload2;

import abbi.io.abbisdk.e0_2;

import android.content.Context;

import binding.BindingUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ProductDTO;

import app.diagnose.stats.IniFile;
import app.remote2.DiagSoftRepository;

import prefs.PreferenceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util5.NetworkUtils;

/**
 * 获取全功能升级的状态,缓存至sharepreference
 */

public final class FuncStatusLoader {
    /**
     * True only for the exact string "2"; null or "02" give false.
     */
    public static boolean isTypeTwo(String ptype) {
        return "2".equals(ptype);
    }

    /**
     * 获取全功能型的升级状态
     */

    public final void fetchFuncStatus(List<ProductDTO> list) {
        // Null or empty input starts no requests.
        if (list == null || list.isEmpty()) return;
        for (ProductDTO dto : list) {
            final String serialNo = dto.getSerialNo();
            if (!NetworkUtils.isSupportedSerialNo(serialNo)) {
                continue;
            }
            // Each request runs on the I/O scheduler and delivers on the main thread; errors go to
            // FuncStatusSubscriber.onError, which ignores them.
            new DiagSoftRepository(GDApplication.appContext).checkFullFunctionUpgrade(serialNo, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FuncStatusSubscriber(serialNo));
        }
    }

    /**
     * 获取配置文件中的Flash和TopList的状态信息
     */
    public final void loadStdCfgFlags(Map<String, Boolean> areMap) {
        // The TopList keys are checked only when the e0_2.isSettingEqual test passes. The Flash keys are
        // checked only for ourAuto builds where "argee_modify_stdcfg" (spelled as stored) is still
        // false.
        Context context = GDApplication.appContext;
        ArrayList<String> areList = new ArrayList();
        if (e0_2.isSettingEqual(context, "apk_soft_name", "X431Pro5_EN_APP")) {
                areList.add("CommTopList");//常规对比
                areList.add("AdasTopList");//ADAS对比
        }
        Context context1 = GDApplication.appContext;
        boolean ourAuto = false;
        if (GDApplication.ourAuto){
            ourAuto = true;
        }
        boolean agree = PreferenceHelper.getInstance(context1).getBoolean("argee_modify_stdcfg", false);

        if (ourAuto && !agree) {
            areList.add("OnlineFlash");//刷写
            areList.add("Flash");
        }

        for (String key : areList) {
            boolean stdFlag;
            // The asset is reopened and parsed again for each key, and try-with-resources closes
            // it each time.
            try (InputStream is = context.getResources().getAssets().open("StdCfg.ini")) {
                IniFile iniFile = new IniFile(is);
                String stdStr = (String) iniFile.getValue("STD_CFG", key, "0");
                // A missing key falls back to "0", so only "1" or "1;" count as on; any exception
                // while reading counts as off.
                stdFlag = stdStr.equals("1") || stdStr.equals("1;");
            } catch (Exception ex) {
                ex.printStackTrace();
                stdFlag = false;
            }
            boolean localFlag = BindingUtils.isEnabled(context, key);
            // Example: StdCfg gives "1;" for Flash while BindingUtils reports it disabled, so
            // areMap gets Flash=true; keys that already match leave areMap untouched.
            if (stdFlag != localFlag) {
                areMap.put(key, stdFlag);
            }
        }
    }

    public final void putFlashFlags(Map<String, Boolean> map, boolean status) {
        map.put("OnlineFlash", status);
        map.put("Flash", status);
    }

    public final void putTopListFlags(Map<String, Boolean> map, boolean status) {
        map.put("CommTopList", status);
        map.put("AdasTopList", status);
    }
}
