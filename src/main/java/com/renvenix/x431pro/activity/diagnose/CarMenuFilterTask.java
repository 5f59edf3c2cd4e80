/*
 * Filters and extends a car-menu server response in place, then hands the same object to a
 * callback. run first rebuilds the fragment's tabNames and data lists from the first-level menus,
 * after keeping only the menu types listed in carTab. It then stamps each software entry with a
 * ranking and, in ADAS mode, an ADAS flag, both read from DatabaseHelper for the fragment's
 * currentSerialNo. Later passes drop entries for the EOBD, ADAS and flash settings and add custom
 * entries for region, country and multi-VIN settings. The order matters: the ADAS filter reads
 * flags that only the earlier ranking pass sets.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import java.util.Iterator;
import java.util.List;

import abbi.io.abbisdk.AbbiUtils;
import abbi.io.abbisdk.StringFormatter2;
import abbi.io.abbisdk.TextBuilder;
import androidx.appcompat.app.v_2;
import app.common.AppConfig;
import app.util5.NetworkUtils;
import app.data.db.DatabaseHelper;
import binding.BindingUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util2.LocaleUtils;
import app.util5.AppUtils;

/**
 * Runnable that reads settings from the fragment, writes tab labels back into it, and edits
 * menuInfo directly before calling callback once at the end of run.
 */
public final class CarMenuFilterTask implements Runnable {
    /**
     * Source of settings such as carTab, typeMode, adasType, functionCode and currentSerialNo, and
     * owner of the tabNames and data lists that run refills.
     */
    public final CarIconFragmentForPublicMenu fragment;
    /**
     * Response edited in place; the caller's object is the one filtered and extended, since the
     * constructor keeps the reference.
     */
    public final QueryCarMenuInfoByFunctionId menuInfo;
    /**
     * Receives menuInfo once every pass in run has finished.
     */
    public final CarIconFragmentForPublicMenu.MenuLoadCallback callback;

    @Override
    public final void run() {
        // Both lists are cleared first so that running the task again rebuilds them instead of
        // adding to the previous labels.
        this.fragment.tabNames.clear();
        this.fragment.data.clear();
        // The carTab filter runs only when carTab passes the v_2 check; otherwise every
        // first-level menu is kept.
        if (!v_2.isNullOrEmpty(this.fragment.carTab)) {
            if (menuInfo.getData().getAppFunctionMenuList() != null && menuInfo.getData().getAppFunctionMenuList().size() > 0) {
                Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean> iterator;
                // Removal goes through the iterator so the list can shrink during the walk without
                // a ConcurrentModificationException.
                iterator = menuInfo.getData().getAppFunctionMenuList().iterator();
                while (iterator.hasNext()) {
                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean next = iterator.next();
                    // Example: with carTab holding menu type "A" and menus of types A and B, the B
                    // menu is removed and only A reaches the tab list below.
                    if (!this.fragment.carTab.contains(next.getMenuType())) {
                        iterator.remove();
                    }
                }
            }
        }
        // The null check sits in the loop condition and is repeated on every pass, so a missing
        // menu list just means no tabs are built.
        for (int m = 0; menuInfo.getData().getAppFunctionMenuList() != null && m < menuInfo.getData().getAppFunctionMenuList().size(); m++) {
            // tabNames and data are parallel: index m in each matches the m-th remaining
            // first-level menu. Because they are filled here, later passes that empty a menu's
            // software do not remove its tab label.
            this.fragment.tabNames.add(AbbiUtils.getMenuItem(menuInfo, m).getMenuName());
            this.fragment.data.add(AbbiUtils.getMenuItem(menuInfo, m).getBaseMenuName());
            // Menus without second-level menus carry their software list directly; the else branch
            // handles the nested case with the same steps.
            if (v_2.isNullOrEmpty(AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO())) {
                if (!v_2.isNullOrEmpty(AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList())) {
                    for (int f = 0; f < AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList().size(); f++) {
                        // The ranking is looked up by parent package id for the current serial
                        // number; an empty result becomes "0" on the setRanking line below.
                        String ranking = DatabaseHelper.getInstance(this.fragment.mContext).getRanking(this.fragment.currentSerialNo, AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList().get(f).getParentPackageId());
                        if (!TextUtils.isEmpty(this.fragment.typeMode)) {
                            // The ADAS flag is only computed in "adas" mode, by soft package id.
                            // The ADAS filter further down runs under the same condition and
                            // relies on this flag.
                            if (this.fragment.typeMode.equalsIgnoreCase("adas")) {
                                AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList().get(f).setADAS(DatabaseHelper.getInstance(this.fragment.mContext).isAdasSoft(this.fragment.currentSerialNo, AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList().get(f).getSoftPackageId()));
                            }
                        }
                        AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList().get(f).setRanking(v_2.isNullOrEmpty(ranking) ? "0" : ranking);
                    }
                    // When the app type is "1002" this HD_ECU check is skipped and such entries
                    // stay in the list.
                    if (!NetworkUtils.getAppType().equals("1002")) {
                        for (int f = 0; f < AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList().size(); f++) {
                            if (AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList().get(f).getSoftPackageId().equals("HD_ECU")) {
                                // Logs the index of the HD_ECU entry and the state of both flash
                                // features before deciding.
                                Logger2.d("devlog", StringFormatter2.concat("找到HD_ECU ", f));
                                Logger2.d("devlog", TextBuilder.of("编程状态1 ").append(BindingUtils.isEnabled(this.fragment.mContext, "OnlineFlash")).toString());
                                Logger2.d("devlog", TextBuilder.of("编程状态2 ").append(BindingUtils.isEnabled(this.fragment.mContext, "Flash")).toString());
                                // The entry is kept only if both OnlineFlash and Flash are
                                // enabled. Example: OnlineFlash true and Flash false makes the
                                // condition true, so HD_ECU is removed.
                                if (!BindingUtils.isEnabled(this.fragment.mContext, "OnlineFlash") || !BindingUtils.isEnabled(this.fragment.mContext, "Flash")) {
                                    AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList().remove(f);
                                }
                            }
                        }
                    }
                }
            } else {
                // Same ranking and ADAS stamping as above, applied to every software entry of
                // every second-level menu of this tab.
                for (int i2 = 0; i2 < AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().size(); i2++) {
                    for (int i3 = 0; i3 < AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().get(i2).getDiagSoftList().size(); i3++) {
                        String ranking = DatabaseHelper.getInstance(this.fragment.mContext).getRanking(this.fragment.currentSerialNo, AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().get(i2).getDiagSoftList().get(i3).getParentPackageId());
                        if (!TextUtils.isEmpty(this.fragment.typeMode)) {
                            if (this.fragment.typeMode.equalsIgnoreCase("adas")) {
                                AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().get(i2).getDiagSoftList().get(i3).setADAS(DatabaseHelper.getInstance(this.fragment.mContext).isAdasSoft(this.fragment.currentSerialNo, AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().get(i2).getDiagSoftList().get(i3).getSoftPackageId()));
                            }
                        }
                        AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().get(i2).getDiagSoftList().get(i3).setRanking(v_2.isNullOrEmpty(ranking) ? "0" : ranking);
                    }
                }
                // Same HD_ECU removal rule as the direct-list case, repeated for each second-level
                // menu's software list.
                if (!NetworkUtils.getAppType().equals("1002")) {
                    for (int i2 = 0; i2 < AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().size(); i2++) {
                    for (int f = 0; f < AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().get(i2).getDiagSoftList().size(); f++) {
                        if (AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().get(i2).getDiagSoftList().get(f).getSoftPackageId().equals("HD_ECU")) {
                            Logger2.d("devlog", StringFormatter2.concat("找到HD_ECU ", f));
                            Logger2.d("devlog", TextBuilder.of("编程状态1 ").append(BindingUtils.isEnabled(this.fragment.mContext, "OnlineFlash")).toString());
                            Logger2.d("devlog", TextBuilder.of("编程状态2 ").append(BindingUtils.isEnabled(this.fragment.mContext, "Flash")).toString());
                            if (!BindingUtils.isEnabled(this.fragment.mContext, "OnlineFlash") || !BindingUtils.isEnabled(this.fragment.mContext, "Flash")) {
                                AbbiUtils.getMenuItem(menuInfo, m).getSecondMenuListDTO().get(i2).getDiagSoftList().remove(f);
                            }
                        }
                    }
                    }
                }

            }
        }
        //需要隐藏一些软件
        if ((this.fragment.isEobdOnly || this.fragment.isSpecialEobd) && menuInfo.getData().getAppFunctionMenuList() != null && menuInfo.getData().getAppFunctionMenuList().size() > 0) {
            // In EOBD-only or special-EOBD mode, each first-level menu is trimmed either in its
            // second-level lists, when it has any, or otherwise in its direct software list.
            for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean appFunctionMenuListBean : menuInfo.getData().getAppFunctionMenuList()) {
                List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> listBeans = appFunctionMenuListBean.getSecondMenuListDTO();
                if (listBeans != null && listBeans.size() > 0) {
                    for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean secondMenuListDTOBean : listBeans) {
                        List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> diagSoftListBeans = secondMenuListDTOBean.getDiagSoftList();
                        if (diagSoftListBeans != null && diagSoftListBeans.size() > 0) {
                            for (Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> iterator1 = diagSoftListBeans.iterator(); iterator1.hasNext(); ) {
                                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean diagSoftList = iterator1.next();
                                // Removes software whose class from
                                // AppUtils.getUseClassific(package id) is 2, or whose package id
                                // is EOBDEVI in any letter case. This class comes from the package
                                // id, while the ADAS filter below uses the entry's own
                                // getUseClassific.
                                if (AppUtils.getUseClassific(diagSoftList.getSoftPackageId()) == 2 || "EOBDEVI".equalsIgnoreCase(diagSoftList.getSoftPackageId())) {
                                    iterator1.remove();
                                }

                            }

                        }
                    }
                } else {
                    // Menus without second-level menus are trimmed in their direct list by the
                    // same rule.
                    if (!v_2.isNullOrEmpty(appFunctionMenuListBean.getDiagSoftList())) {
                        for (Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> iterator1 = appFunctionMenuListBean.getDiagSoftList().iterator(); iterator1.hasNext(); ) {
                            QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean diagSoftList = iterator1.next();
                            if (AppUtils.getUseClassific(diagSoftList.getSoftPackageId()) == 2 || "EOBDEVI".equalsIgnoreCase(diagSoftList.getSoftPackageId())) {
                                iterator1.remove();
                            }

                        }

                    }
                }

            }
        }
        if (!TextUtils.isEmpty(this.fragment.typeMode)) {
            if (this.fragment.typeMode.equalsIgnoreCase("adas")) {
                // In ADAS mode only entries flagged as ADAS during the ranking pass survive,
                // further narrowed by adasType.
                Logger2.warn("adas进来的，只显示支持adas的车型");
                //数据库获取的支持adas的车型进行判断,只显示带有adas标识的数据
                if (menuInfo.getData().getAppFunctionMenuList() != null && menuInfo.getData().getAppFunctionMenuList().size() > 0) {
                    for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean appFunctionMenuListBean : menuInfo.getData().getAppFunctionMenuList()) {
                        List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> listBeans = appFunctionMenuListBean.getSecondMenuListDTO();
                        if (listBeans != null && listBeans.size() > 0) {
                            for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean secondMenuListDTOBean : listBeans) {
                                List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> diagSoftListBeans = secondMenuListDTOBean.getDiagSoftList();
                                if (diagSoftListBeans != null && diagSoftListBeans.size() > 0) {
                                    for (Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> iterator1 = diagSoftListBeans.iterator(); iterator1.hasNext(); ) {
                                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean diagSoftList = iterator1.next();
                                        // Removed when not ADAS. Otherwise "passenger" removes
                                        // entries whose use class is not 2, "commercial" removes
                                        // those whose class is not 1, and any other or empty
                                        // adasType keeps the entry. Example: an ADAS entry with
                                        // class 2 is kept for "passenger" and removed for
                                        // "commercial".
                                        if (!diagSoftList.isADAS() || (!TextUtils.isEmpty(this.fragment.adasType) && this.fragment.adasType.equals("passenger") ? diagSoftList.getUseClassific() != 2 : !TextUtils.isEmpty(this.fragment.adasType) && this.fragment.adasType.equals("commercial") && diagSoftList.getUseClassific() != 1)) {
                                            iterator1.remove();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!v_2.isNullOrEmpty(appFunctionMenuListBean.getDiagSoftList())) {
                                for (Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> iterator2 = appFunctionMenuListBean.getDiagSoftList().iterator(); iterator2.hasNext(); ) {
                                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean diagSoftList = iterator2.next();
                                    // Same ADAS rule applied to a menu's direct software list.
                                    if (!diagSoftList.isADAS() || (!TextUtils.isEmpty(this.fragment.adasType) && this.fragment.adasType.equals("passenger") ? diagSoftList.getUseClassific() != 2 : !TextUtils.isEmpty(this.fragment.adasType) && this.fragment.adasType.equals("commercial") && diagSoftList.getUseClassific() != 1)) {
                                        iterator2.remove();
                                    }
                                }
                            }
                        }
                    }
                }
                // After filtering, second-level menus left with no software are dropped so they do
                // not show as empty groups.
                if (menuInfo.getData().getAppFunctionMenuList() != null && menuInfo.getData().getAppFunctionMenuList().size() > 0) {
                    for (int i = 0; i < menuInfo.getData().getAppFunctionMenuList().size(); i++) {
                        List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> secondMenuListDTO = AbbiUtils.getMenuItem(menuInfo, i).getSecondMenuListDTO();
                        // Tabs without second-level menus are skipped here, so a direct list
                        // emptied by the filter above stays in place, empty.
                        if (secondMenuListDTO == null) {
                            continue;
                        }
                        for (Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> iterator1 = secondMenuListDTO.iterator(); iterator1.hasNext(); ) {
                            QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean secondMenuItem = iterator1.next();
                            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> diagSoftListBeans = secondMenuItem.getDiagSoftList();
                            // The removal uses the iterator for the same reason as the carTab
                            // filter at the top.
                            if (v_2.isNullOrEmpty(diagSoftListBeans)) {
                                iterator1.remove();
                            }

                        }
                    }
                }
            }
        }

        //特殊定制需求
        if (AppUtils.isCustomizedRegion(this.fragment.mContext)) {
            // functionCode is dereferenced here, so it must be non-null whenever the
            // customized-region check passes.
            if (this.fragment.functionCode.equalsIgnoreCase("zf_exclusive_diagnosis")) {
                Logger2.warn("acme定制需求区域");
                for (int i = 0; menuInfo.getData().getAppFunctionMenuList() != null && i < menuInfo.getData().getAppFunctionMenuList().size(); i++) {
                    // A tab without second-level menus gets the placeholder in its direct list,
                    // and only if that list passes the v_2 check.
                    if (v_2.isNullOrEmpty(AbbiUtils.getMenuItem(menuInfo, i).getSecondMenuListDTO())) {
                        if (!v_2.isNullOrEmpty(AbbiUtils.getMenuItem(menuInfo, i).getDiagSoftList())) {
                            // A fresh bean is built for each insertion, so no placeholder object
                            // is shared between two lists.
                            QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean newDiaBeam = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean();
                            newDiaBeam.setSoftName(this.fragment.getResources().getString(R.string.coming_online_soon));
                            newDiaBeam.setParentPackageId("Custom_Web");
                            newDiaBeam.setSoftPackageId("Custom_Web");
                            newDiaBeam.setCustomType("Custom_Web");
                            newDiaBeam.setCustomUrl("https://partner.example/h5//#!AppH5Newproduct");
                            // The placeholder always gets ranking "1", whatever the database
                            // rankings of its neighbours.
                            newDiaBeam.setRanking("1");

                            AbbiUtils.getMenuItem(menuInfo, i).getDiagSoftList().add(newDiaBeam);
                        }
                    } else {
                        for (int i2 = 0; i2 < AbbiUtils.getMenuItem(menuInfo, i).getSecondMenuListDTO().size(); i2++) {
                            // In the nested case only the first second-level menu of the first tab
                            // gets the placeholder. Example: with tabs 0 and 1 both nested, only
                            // tab 0's submenu 0 changes; the loop visits the other indexes with no
                            // effect.
                            if (i == 0 && i2 == 0) {
                                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean newDiaBeam = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean();
                                newDiaBeam.setSoftName(this.fragment.getResources().getString(R.string.coming_online_soon));
                                newDiaBeam.setParentPackageId("Custom_Web");
                                newDiaBeam.setSoftPackageId("Custom_Web");
                                newDiaBeam.setCustomType("Custom_Web");
                                newDiaBeam.setCustomUrl("https://partner.example/h5//#!AppH5Newproduct");
                                newDiaBeam.setRanking("1");

                                AbbiUtils.getMenuItem(menuInfo, i).getSecondMenuListDTO().get(i2).getDiagSoftList().add(newDiaBeam);
                            }
                        }
                    }

                }
            }
        }

        //数字化服务中心
        boolean isDe = GDApplication.tenantSwitchTwo && "DE".equalsIgnoreCase(LocaleUtils.getCountry());
        // Requires both the tenantSwitchTwo flag and a country code of DE, compared without regard
        // to case.
        if (isDe) {
            // The literal is on the left, so a null functionCode simply fails this check instead
            // of throwing.
            if ("spec_func_diagnose".equalsIgnoreCase(this.fragment.functionCode)) {
                if (menuInfo.getData().getAppFunctionMenuList() != null && !menuInfo.getData().getAppFunctionMenuList().isEmpty()) {
                    // The entry goes into the direct software list of the first tab, or into its
                    // first second-level menu when the first tab has second-level menus.
                    List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> diagSoftListBeans = v_2.isNullOrEmpty(AbbiUtils.getMenuItem(menuInfo, 0).getSecondMenuListDTO()) ? AbbiUtils.getMenuItem(menuInfo, 0).getDiagSoftList() : AbbiUtils.getMenuItem(menuInfo, 0).getSecondMenuListDTO().get(0).getDiagSoftList();
                    // The entry's web address comes from NetworkUtils.UrlBuilder for the
                    // oeServiceLogin setting rather than a fixed string.
                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean newDiaBeam = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean();
                    newDiaBeam.setSoftName(this.fragment.mContext.getResources().getString(R.string.digitaler_service));
                    newDiaBeam.setParentPackageId("RESET_DIGITALER_SERVICE");
                    newDiaBeam.setSoftPackageId("RESET_DIGITALER_SERVICE");
                    newDiaBeam.setCustomType("Custom_Web");
                    newDiaBeam.setCustomUrl(NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.oeServiceLogin));
                    // The pic URL is set to the package id string, the same value used for the
                    // parent and soft package ids.
                    newDiaBeam.setPicUrl("RESET_DIGITALER_SERVICE");
                    newDiaBeam.setRanking("1");
                    // Inserted at index 0 so it heads the chosen list, unlike the multi-VIN entry
                    // below, which is appended.
                    diagSoftListBeans.add(0, newDiaBeam);
                }
            }
        }

        //关于RESETMSVIN选择的是根据多车型来
        String mulitVinType = PreferenceHelper.getInstance(this.fragment.mContext).getString("mulitVinType" + this.fragment.currentSerialNo, "");
        // The preference key is "mulitVinType" followed by the serial number; the default is "",
        // so the entry is added only when the stored value is exactly "1".
        if ("1".equals(mulitVinType)) {
            if (GDApplication.tenantSwitchTwo) {
                // functionCode is dereferenced here and must be non-null once the two checks above
                // pass.
                if (this.fragment.functionCode.equalsIgnoreCase("spec_func_diagnose")) {
                    //添加按钮
                    for (int m = 0; menuInfo.getData().getAppFunctionMenuList() != null && m < menuInfo.getData().getAppFunctionMenuList().size(); m++) {
                        // Only each tab's direct software list is used; second-level lists are
                        // never given this entry, and tabs whose direct list fails the v_2 check
                        // are skipped.
                        List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> diagSoftListBeans = AbbiUtils.getMenuItem(menuInfo, m).getDiagSoftList();
                        if (!v_2.isNullOrEmpty(diagSoftListBeans)) {
                            QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean newDiaBeam = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean();
                            newDiaBeam.setSoftName(this.fragment.getResources().getString(R.string.msvin_title));
                            newDiaBeam.setParentPackageId("RESETMSVIN");
                            newDiaBeam.setSoftPackageId("RESETMSVIN");
                            newDiaBeam.setCustomType("RESETMSVIN");
                            newDiaBeam.setIsAppSort(1);
                            newDiaBeam.setPicUrl("defaultPicUrl");
                            // Ranking "99999" together with setIsAppSort(1) is stored on the
                            // entry; every other entry built in this file gets ranking "1".
                            newDiaBeam.setRanking("99999");

                            // Appended to the end of each qualifying list, so every such tab gets
                            // its own copy.
                            diagSoftListBeans.add(newDiaBeam);
                        }
                    }
                }
            }
        }

        // Called once, after every pass, with the same menuInfo object the constructor received;
        // tabNames and data are already refilled at this point.
        this.callback.onMenuDataReady(this.menuInfo);
    }

    /**
     * Only stores the three references; no filtering happens until run is called.
     */
    public CarMenuFilterTask(CarIconFragmentForPublicMenu fragment, QueryCarMenuInfoByFunctionId menuInfo, CarIconFragmentForPublicMenu.MenuLoadCallback callback) {
        this.fragment = fragment;
        this.menuInfo = menuInfo;
        this.callback = callback;
    }
}
