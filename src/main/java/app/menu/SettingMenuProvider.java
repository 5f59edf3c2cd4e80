/*
 * Builds the settings menu as eight entries in a fixed order: general (28), connector (53), shop
 * info (77), subscriptions (79), display (42), software data (80), print (18) and about (20). No
 * condition skips an entry, so the list is always the same length and order. Titles and subtitles
 * come from GDApplication.appContext resources, while the context argument is used only for the
 * about summary. Each entry also gets a drawable given as a theme attribute id rather than a
 * drawable resource.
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

public final class SettingMenuProvider extends BaseMenuProvider {

    @Override // app.provider.BaseMenuProvider
    public final List<MultiItemViewBean> createMenuItems(Context context) {
        ArrayList menuItems = new ArrayList();
        // Only this entry comes from s0_2.multiItemOf. The rest are built directly with their ids set by
        // hand.
        MultiItemViewBean generalItem = s0_2.multiItemOf(28);
        generalItem.setTitle(GDApplication.appContext.getResources().getString(R.string.setting_general));
        generalItem.setSubTitle(GDApplication.appContext.getResources().getString(R.string.setting_general_sub));
        // The icon is passed as an attribute reference, so the drawable actually shown can change
        // with the active theme.
        generalItem.setDrawableAttrValue(R.attr.selector_general_lanvoria);
        menuItems.add(generalItem);
        // From this entry on, the ids are set by hand on new beans, so code that handles clicks
        // must match these exact numbers.
        MultiItemViewBean multiItemViewBean = new MultiItemViewBean();
        multiItemViewBean.itemId = 53;
        multiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_connector_title));
        multiItemViewBean.setSubTitle(GDApplication.appContext.getResources().getString(R.string.connector_sub));
        multiItemViewBean.setDrawableAttrValue(R.attr.selector_connector_lanvoria);
        menuItems.add(multiItemViewBean);
        MultiItemViewBean multiItemViewBean2 = new MultiItemViewBean();
        multiItemViewBean2.itemId = 77;
        multiItemViewBean2.setTitle(GDApplication.appContext.getResources().getString(R.string.account_shopinfo));
        multiItemViewBean2.setSubTitle(GDApplication.appContext.getResources().getString(R.string.account_shopinfo_sub));
        multiItemViewBean2.setDrawableAttrValue(R.attr.selector_account_shopinfo);
        menuItems.add(multiItemViewBean2);
        MultiItemViewBean multiItemViewBean3 = new MultiItemViewBean();
        multiItemViewBean3.itemId = 79;
        multiItemViewBean3.setTitle(GDApplication.appContext.getResources().getString(R.string.manage_subscriptions));
        multiItemViewBean3.setSubTitle(GDApplication.appContext.getResources().getString(R.string.manage_subscriptions_sub));
        multiItemViewBean3.setDrawableAttrValue(R.attr.selector_manage_subscriptions);
        menuItems.add(multiItemViewBean3);
        MultiItemViewBean multiItemViewBean4 = new MultiItemViewBean();
        multiItemViewBean4.itemId = 42;
        multiItemViewBean4.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_display));
        multiItemViewBean4.setSubTitle(GDApplication.appContext.getResources().getString(R.string.mine_display_sub));
        multiItemViewBean4.setDrawableAttrValue(R.attr.selector_display);
        menuItems.add(multiItemViewBean4);
        MultiItemViewBean multiItemViewBean5 = new MultiItemViewBean();
        multiItemViewBean5.itemId = 80;
        multiItemViewBean5.setTitle(GDApplication.appContext.getResources().getString(R.string.manage_software_data));
        multiItemViewBean5.setSubTitle(GDApplication.appContext.getResources().getString(R.string.manage_software_data_sub));
        multiItemViewBean5.setDrawableAttrValue(R.attr.selector_manage_software_data);
        menuItems.add(multiItemViewBean5);
        MultiItemViewBean multiItemViewBean6 = new MultiItemViewBean();
        // The print entry is the only one with no subtitle, so its subtitle stays at whatever
        // MultiItemViewBean sets by default.
        multiItemViewBean6.itemId = 18;
        multiItemViewBean6.setTitle(GDApplication.appContext.getResources().getString(R.string.print_launch_set));
        multiItemViewBean6.setDrawableAttrValue(R.attr.selector_wifi_print_lanvoria);
        menuItems.add(multiItemViewBean6);
        MultiItemViewBean multiItemViewBean7 = new MultiItemViewBean();
        multiItemViewBean7.itemId = 20;
        multiItemViewBean7.setTitle(GDApplication.appContext.getResources().getString(R.string.setting_about_txt));
        // The about subtitle is built at call time from the context rather than read from a fixed
        // string, so it can differ between calls.
        multiItemViewBean7.setSubTitle(AppUtils.getAboutSummary(context));
        multiItemViewBean7.setDrawableAttrValue(R.attr.selector_about);
        menuItems.add(multiItemViewBean7);
        // The order of the adds above is the display order. Moving an add moves the entry in the
        // menu.
        return menuItems;
    }
}
