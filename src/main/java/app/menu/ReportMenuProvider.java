/*
 * Builds the report menu in a fixed order. Health report (91), ADAS report (92) and playback (94)
 * are always present. Remote report (93), the simple data pair (31 and 95) and the Roxie report
 * (96) are added only when their AppUtils checks pass. With no optional feature the list is 91,
 * 92, 94, and with all of them it is 91, 92, 93, 94, 31, 95, 96. Titles come from the application
 * context's resources, not from the context argument.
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

public final class ReportMenuProvider extends BaseMenuProvider {

    @Override // app.provider.BaseMenuProvider
    public final List<MultiItemViewBean> createMenuItems(Context context) {
        ArrayList menuItems = new ArrayList();
        MultiItemViewBean healthReport = s0_2.multiItemOf(91);
        healthReport.setTitle(GDApplication.appContext.getResources().getString(R.string.health_report));
        menuItems.add(healthReport);
        // Item 92 is built directly rather than through s0_2.multiItemOf.
        MultiItemViewBean multiItemViewBean = new MultiItemViewBean();
        multiItemViewBean.itemId = 92;
        multiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.adas_report));
        menuItems.add(multiItemViewBean);
        // When added, remote report sits between ADAS report and playback, so a menu position is
        // not a fixed index.
        if (AppUtils.isRemoteReportSupported(context)) {
            MultiItemViewBean remoteReport = s0_2.multiItemOf(93);
            remoteReport.setTitle(GDApplication.appContext.getResources().getString(R.string.remote_report));
            menuItems.add(remoteReport);
        }
        MultiItemViewBean playback = s0_2.multiItemOf(94);
        playback.setTitle(GDApplication.appContext.getResources().getString(R.string.playback));
        menuItems.add(playback);
        // Simple data and its share entry are added or left out together. Like item 92, the share
        // entry, 95, is built directly instead of through s0_2.multiItemOf.
        if (AppUtils.isSimpleDataSupported()) {
            MultiItemViewBean simpleData = s0_2.multiItemOf(31);
            simpleData.setTitle(GDApplication.appContext.getResources().getString(R.string.simple_data));
            menuItems.add(simpleData);
            MultiItemViewBean multiItemViewBean2 = new MultiItemViewBean();
            multiItemViewBean2.itemId = 95;
            multiItemViewBean2.setTitle(GDApplication.appContext.getResources().getString(R.string.share_simple_data));
            menuItems.add(multiItemViewBean2);
        }
        // Roxie report is always last whenever it is present.
        if (AppUtils.isRoxieReportSupported(context)) {
            MultiItemViewBean roxieReport = s0_2.multiItemOf(96);
            roxieReport.setTitle(GDApplication.appContext.getResources().getString(R.string.tab_menu_roxie_report));
            menuItems.add(roxieReport);
        }
        return menuItems;
    }
}
