/*
 * Builds the tablet menu list: six fixed entries, plus a card-status entry placed just before the
 * last one when the build is not the domestic version. Each icon is a fixed selector drawable
 * rather than a name resolved at run time. Titles are read through GDApplication.appContext, so
 * the Context argument is not used.
 */
package app.menu;

import abbi.io.abbisdk.s0_2;

import android.content.Context;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.List;

import app.util5.AppUtils;

import app.model.MultiItemViewBean;

import provider.BaseMenuProvider;

public final class PadMenuProvider extends BaseMenuProvider {
    /**
     * Returns a new list each call, with six entries on the domestic version and seven otherwise.
     */
    @Override // provider.BaseMenuProvider
    public final List<MultiItemViewBean> getMenuItems(Context context) {
        List<MultiItemViewBean> dataList = new ArrayList<>();
        MultiItemViewBean item_conn = s0_2.multiItemOf(53);
        item_conn.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_connector_title));
        item_conn.setDrawableResId(R.drawable.selector_connector_pad9);
        dataList.add(item_conn);
        MultiItemViewBean item_my_report = new MultiItemViewBean();
        // Ids 10 and 20 below are the same values used for the profile entry in MineMenuProvider
        // and the app-info entry in HelpMenuProvider. Any handler keyed on the id treats them the
        // same way across these menus.
        item_my_report.itemId = 1;
        item_my_report.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_myreport_title));
        item_my_report.setDrawableResId(R.drawable.selector_report_pad9);
        dataList.add(item_my_report);
        MultiItemViewBean item_information = new MultiItemViewBean();
        item_information.itemId = 10;
        item_information.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_info_title));
        item_information.setDrawableResId(R.drawable.selector_mineinfo_pad9);
        dataList.add(item_information);
        MultiItemViewBean item_settings = new MultiItemViewBean();
        item_settings.itemId = 12;
        item_settings.setTitle(GDApplication.appContext.getResources().getString(R.string.action_settings));
        item_settings.setDrawableResId(R.drawable.selector_setting_pad9);
        dataList.add(item_settings);
        MultiItemViewBean item_about = new MultiItemViewBean();
        item_about.itemId = 20;
        item_about.setTitle(GDApplication.appContext.getResources().getString(R.string.setting_about_txt));
        item_about.setDrawableResId(R.drawable.selector_about_pad9);
        dataList.add(item_about);
        // The card-status entry (9) sits between about (20) and clear cache (82). When it is
        // shown, clear cache moves from index 5 to index 6.
        if (!AppUtils.isDomesticVersion()) {
            MultiItemViewBean item_card_status = s0_2.multiItemOf(9);
            item_card_status.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_card_status));
            item_card_status.setDrawableResId(R.drawable.selector_carstate_pad9);
            dataList.add(item_card_status);
        }
        // Clear cache is always the last entry in this list.
        MultiItemViewBean item_clear_cache = s0_2.multiItemOf(82);
        item_clear_cache.setTitle(GDApplication.appContext.getResources().getString(R.string.clear_cache));
        item_clear_cache.setDrawableResId(R.drawable.selector_clearcache_pad9);
        dataList.add(item_clear_cache);
        return dataList;
    }
}
