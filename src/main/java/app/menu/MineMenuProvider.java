/*
 * Assembles the account menu as an ordered list whose contents follow runtime checks: the shared
 * manager-items flag in BaseMenuProvider, card renewal mode, the Ultra online check, a Europe
 * service requirement, online certificate support and login state. Icons are looked up by drawable
 * name through getIdentifier against the passed Context's package. The software-status icon is the
 * exception and resolves a theme attribute instead. Titles come from GDApplication.appContext
 * while icons use the Context argument, so both must be usable when getMenuItems is called.
 */
package app.menu;

import abbi.io.abbisdk.s0_2;

import android.content.Context;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.cert.OnlineCertLogic;

import java.util.ArrayList;
import java.util.List;

import app.util5.NetworkUtils;
import app.util5.AppUtils;

import app.common.LoginHelper;

import app.model.MultiItemViewBean;

import app.util5.BusinessExpiryUtils;

import provider.BaseMenuProvider;

public final class MineMenuProvider extends BaseMenuProvider {
    /**
     * Card renewal mode is queried separately in three branches. Entries 110 and 109 appear only
     * when it is off and entry 9 only when it is on, so one group or the other is present as long
     * as the mode does not change during the call.
     */
    @Override // provider.BaseMenuProvider
    public final List<MultiItemViewBean> getMenuItems(Context context) {
        // Read once up front; only the order entry (8) depends on it.
        boolean isUltraAppOnline = AppUtils.isUltraAppOnline(context);
        List<MultiItemViewBean> dataList = new ArrayList<>();
        MultiItemViewBean item_conn = s0_2.multiItemOf(53);
        item_conn.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_connector_title));
        // getIdentifier returns 0 when the package has no drawable with that name, so a missing
        // asset gives the item a resource id of 0 rather than throwing.
        item_conn.setDrawableResId(context.getResources().getIdentifier("euro_uc_vci", "drawable", context.getPackageName()));
        dataList.add(item_conn);
        // The flag is a static shared by the providers. When it is set, the log (49) and DPU link
        // (4) entries are inserted right after the connector entry.
        if (BaseMenuProvider.showManagerItems) {
            MultiItemViewBean item_log = s0_2.multiItemOf(49);
            item_log.setTitle(GDApplication.appContext.getResources().getString(R.string.text_app_log_collect_manager));
            item_log.setDrawableResId(context.getResources().getIdentifier("euro_uc_app_log_manage", "drawable", context.getPackageName()));
            dataList.add(item_log);
            // This entry is built directly with its itemId assigned, unlike its neighbours here,
            // which come from s0_2.multiItemOf.
            MultiItemViewBean item_dpu_link = new MultiItemViewBean();
            item_dpu_link.itemId = 4;
            item_dpu_link.setTitle(GDApplication.appContext.getResources().getString(R.string.text_dpu_link_manager));
            item_dpu_link.setDrawableResId(context.getResources().getIdentifier("euro_uc_vci_manage", "drawable", context.getPackageName()));
            dataList.add(item_dpu_link);
        }
        MultiItemViewBean item_activation = s0_2.multiItemOf(5);
        item_activation.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_activation_title));
        item_activation.setDrawableResId(context.getResources().getIdentifier("euro_uc_activate_vci", "drawable", context.getPackageName()));
        dataList.add(item_activation);
        if (!NetworkUtils.isCardRenewalMode()) {
            MultiItemViewBean item_activation_software = s0_2.multiItemOf(110);
            item_activation_software.setTitle(GDApplication.appContext.getResources().getString(R.string.uc_activate_software));
            item_activation_software.setDrawableResId(context.getResources().getIdentifier("euro_uc_activate_software", "drawable", context.getPackageName()));
            dataList.add(item_activation_software);
        }
        if (isUltraAppOnline) {
            MultiItemViewBean item_order = s0_2.multiItemOf(8);
            item_order.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_my_order));
            item_order.setDrawableResId(context.getResources().getIdentifier("euro_uc_my_order", "drawable", context.getPackageName()));
            dataList.add(item_order);
        }
        if (NetworkUtils.isCardRenewalMode()) {
            MultiItemViewBean item_register = s0_2.multiItemOf(9);
            item_register.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_card_status));
            item_register.setDrawableResId(context.getResources().getIdentifier("euro_uc_subscribe_renewal_card", "drawable", context.getPackageName()));
            dataList.add(item_register);
        }
        // The icon comes from a theme attribute via AppUtils.resolveAttrResId, so it follows the
        // active theme instead of a fixed drawable name.
        if (BusinessExpiryUtils.isEuropeServiceRequired()) {
            MultiItemViewBean item_software_status = s0_2.multiItemOf(69);
            item_software_status.setTitle(GDApplication.appContext.getResources().getString(R.string.software_status));
            item_software_status.setDrawableResId(AppUtils.resolveAttrResId(context, R.attr.selector_software_status));
            dataList.add(item_software_status);
        }
        MultiItemViewBean item_info = s0_2.multiItemOf(10);
        item_info.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_info_title));
        item_info.setDrawableResId(context.getResources().getIdentifier("euro_uc_profile", "drawable", context.getPackageName()));
        dataList.add(item_info);
        if (!NetworkUtils.isCardRenewalMode()) {
            MultiItemViewBean item_auth = s0_2.multiItemOf(109);
            item_auth.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_user_authentication));
            item_auth.setDrawableResId(context.getResources().getIdentifier("euro_uc_user_authentication", "drawable", context.getPackageName()));
            dataList.add(item_auth);
        }
        MultiItemViewBean item_pwd = s0_2.multiItemOf(11);
        item_pwd.setTitle(GDApplication.appContext.getResources().getString(R.string.login_reset_password));
        item_pwd.setDrawableResId(context.getResources().getIdentifier("euro_uc_change_pswd", "drawable", context.getPackageName()));
        dataList.add(item_pwd);
        if (OnlineCertLogic.isOnlineCertEnabled()) {
            MultiItemViewBean item_onlineCert = s0_2.multiItemOf(111);
            item_onlineCert.setTitle(GDApplication.appContext.getResources().getString(R.string.cert_manager));
            item_onlineCert.setDrawableResId(context.getResources().getIdentifier("euro_uc_cert_manager", "drawable", context.getPackageName()));
            dataList.add(item_onlineCert);
        }
        // One entry (81) serves both login and logout; only its title changes, chosen from the
        // login state at build time. The list must be rebuilt after a login or logout for the
        // label to match.
        int loginTextId = LoginHelper.isLoggedIn(GDApplication.appContext) ? R.string.exit_login : R.string.login_right;
        MultiItemViewBean item_login = s0_2.multiItemOf(81);
        item_login.setTitle(GDApplication.appContext.getResources().getString(loginTextId));
        item_login.setDrawableResId(context.getResources().getIdentifier("euro_uc_login", "drawable", context.getPackageName()));
        dataList.add(item_login);
        // Worked example: with manager items off, renewal mode off, Ultra online, no Europe
        // requirement and online cert off, the ids come out as 53, 5, 110, 8, 10, 109, 11, 81.
        return dataList;
    }
}
