/*
 * Supplies two settings lists. The first is a fixed three-entry version section; the second is the
 * main settings menu. The main menu's entries depend on the Ultra online check, an online-service
 * preference, the shared manager-items flag, motor-library support, backup restriction, the
 * GDApplication.maxlite flag and login state. Both methods build a new list on each call, with
 * titles read from GDApplication.appContext. In the main list, only the shop entry gets an icon
 * attribute.
 */
package app.menu;

import abbi.io.abbisdk.s0_2;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.List;

import app.util5.NetworkUtils;
import app.util5.AppUtils;

import app.common.DeviceHelper;
import app.common.LoginHelper;

import app.model.MultiItemViewBean;

import provider.BaseMenuProvider;

import prefs.PreferenceHelper;

public final class SettingsMenuProvider extends BaseMenuProvider {
    /**
     * Each entry first gets its theme-attribute icon. When GDApplication.maximus5 is set, that
     * value is then overwritten with -1, so the attribute value that flag's build sees is always
     * -1.
     */
    public final List getVersionMenuItems() {
        List<MultiItemViewBean> dataList = new ArrayList<>();
        View view = NetworkUtils.currentView;
        boolean isLanvoriaApp = GDApplication.maximus5;
        MultiItemViewBean item_version = s0_2.multiItemOf(29);
        item_version.setTitle(GDApplication.appContext.getResources().getString(R.string.version_imformation));
        item_version.setDrawableAttrValue(R.attr.selector_version_lanvoria);
        if (isLanvoriaApp) {
            item_version.setDrawableAttrValue(-1);
        }
        dataList.add(item_version);
        MultiItemViewBean item_update = new MultiItemViewBean();
        item_update.itemId = 86;
        item_update.setTitle(GDApplication.appContext.getResources().getString(R.string.check_updated));
        item_update.setDrawableAttrValue(R.attr.selector_updated_lanvoria);
        if (isLanvoriaApp) {
            item_update.setDrawableAttrValue(-1);
        }
        dataList.add(item_update);
        MultiItemViewBean item_disclaimer = new MultiItemViewBean();
        item_disclaimer.itemId = 30;
        item_disclaimer.setTitle(GDApplication.appContext.getResources().getString(R.string.statement_title_txt));
        item_disclaimer.setDrawableAttrValue(R.attr.selector_disclailer_lanvoria);
        if (isLanvoriaApp) {
            item_disclaimer.setDrawableAttrValue(-1);
        }
        dataList.add(item_disclaimer);
        return dataList;
    }

    @Override // provider.BaseMenuProvider
    public final List<MultiItemViewBean> getMenuItems(Context context) {
        boolean isUltraAppOnline = AppUtils.isUltraAppOnline(context);
        // Defaults to false when the preference is absent, so the customer-service entry (13)
        // stays hidden.
        boolean isOnlineService = PreferenceHelper.getInstance(context).getBoolean("enable_online_service", false);
        List<MultiItemViewBean> menu = new ArrayList<>();
        MultiItemViewBean item_general = s0_2.multiItemOf(28);
        item_general.setTitle(GDApplication.appContext.getResources().getString(R.string.setting_general));
        menu.add(item_general);
        // The connector entry is the only one in this list flagged supportFastClick.
        MultiItemViewBean item_conn = new MultiItemViewBean();
        item_conn.itemId = 53;
        item_conn.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_connector_title));
        item_conn.supportFastClick = true;
        menu.add(item_conn);
        // Unlike MineMenuProvider, only the log entry (49) depends on the manager flag here. The
        // DPU link entry (4) is always present.
        if (BaseMenuProvider.showManagerItems) {
            MultiItemViewBean item_log = s0_2.multiItemOf(49);
            item_log.setTitle(GDApplication.appContext.getResources().getString(R.string.text_app_log_collect_manager));
            menu.add(item_log);
        }
        MultiItemViewBean item_dpu_link = s0_2.multiItemOf(4);
        item_dpu_link.setTitle(GDApplication.appContext.getResources().getString(R.string.text_dpu_link_manager));
        menu.add(item_dpu_link);
        MultiItemViewBean item_ait_equipment = new MultiItemViewBean();
        item_ait_equipment.itemId = 40;
        item_ait_equipment.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_ait_equipment));
        menu.add(item_ait_equipment);
        if (GDApplication.isMotorLibraryEnabled()) {
            int motorTitle = R.string.motor_setting_title;
            MultiItemViewBean item_motor = s0_2.multiItemOf(67);
            item_motor.setTitle(GDApplication.appContext.getResources().getString(motorTitle));
            menu.add(item_motor);
        }
        // The order (8) and card-status (9) entries both follow the same Ultra check, so they
        // appear or disappear together. Here card status does not depend on card renewal mode.
        if (isUltraAppOnline) {
            MultiItemViewBean item_order = s0_2.multiItemOf(8);
            item_order.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_my_order));
            menu.add(item_order);
        }
        if (isUltraAppOnline) {
            MultiItemViewBean item_register = s0_2.multiItemOf(9);
            item_register.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_card_status));
            menu.add(item_register);
        }
        if (isOnlineService) {
            MultiItemViewBean item_service = s0_2.multiItemOf(13);
            item_service.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_customer_service_title));
            menu.add(item_service);
        }
        MultiItemViewBean item_color_theme_set = s0_2.multiItemOf(25);
        item_color_theme_set.setTitle(GDApplication.appContext.getResources().getString(R.string.color_theme));
        menu.add(item_color_theme_set);
        MultiItemViewBean item_print_launch = new MultiItemViewBean();
        item_print_launch.itemId = 18;
        item_print_launch.setTitle(GDApplication.appContext.getResources().getString(R.string.print_launch_set));
        menu.add(item_print_launch);
        MultiItemViewBean item_printinfo = new MultiItemViewBean();
        item_printinfo.itemId = 17;
        item_printinfo.setTitle(GDApplication.appContext.getResources().getString(R.string.setting_printinfo_txt));
        menu.add(item_printinfo);
        // The shop entry gets an icon attribute but no title, the reverse of every other entry in
        // this list.
        MultiItemViewBean item_shopboss = new MultiItemViewBean();
        item_shopboss.itemId = 68;
        item_shopboss.setDrawableAttrValue(R.attr.selector_shopboss);
        menu.add(item_shopboss);
        MultiItemViewBean item_favorites = new MultiItemViewBean();
        item_favorites.itemId = 27;
        item_favorites.setTitle(GDApplication.appContext.getResources().getString(R.string.favorites));
        menu.add(item_favorites);
        MultiItemViewBean item_hide_or_remove_software = new MultiItemViewBean();
        item_hide_or_remove_software.itemId = 14;
        item_hide_or_remove_software.setTitle(GDApplication.appContext.getResources().getString(R.string.lanvoria_hide_or_remove_software));
        menu.add(item_hide_or_remove_software);
        // Backup and restore (32) is left out when DeviceHelper reports backup as restricted.
        if (!DeviceHelper.isBackupRestricted()) {
            MultiItemViewBean item_backup_restore = s0_2.multiItemOf(32);
            item_backup_restore.setTitle(GDApplication.appContext.getResources().getString(R.string.backup_restore));
            menu.add(item_backup_restore);
        }
        // Starts as the login label and switches to the logout label below when a user is logged
        // in at build time.
        int loginTextId = R.string.login_right;
        if (GDApplication.maxlite) {
            MultiItemViewBean item_screen_shot = s0_2.multiItemOf(48);
            item_screen_shot.setTitle(GDApplication.appContext.getResources().getString(R.string.screen_shot));
            menu.add(item_screen_shot);
        }
        String favorites = GDApplication.favoritesValue;
        if (LoginHelper.isLoggedIn(GDApplication.appContext)) {
            loginTextId = R.string.exit_login;
        }
        MultiItemViewBean item_login_or_exit = s0_2.multiItemOf(81);
        item_login_or_exit.setTitle(GDApplication.appContext.getResources().getString(loginTextId));
        // The login entry (81) is always last. With every optional check off, backup allowed and
        // no login, the ids are 28, 53, 4, 40, 25, 18, 17, 68, 27, 14, 32, 81.
        menu.add(item_login_or_exit);
        return menu;
    }
}
