/*
 * Report menu screen. Its adapter shows items from a lazily created ReportMenuProvider, and the
 * item layout depends on GDApplication.maximus5. A click replaces this fragment with the report
 * screen tied to the item's id and reports the menu use through UsageReporter, with the device
 * serial number and a fixed label. Ids without a case get only the base class handling.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.adapter.BaseMenuAdapter;
import app.adapter.MenuAdapter;
import app.menu.ReportMenuProvider;
import app.mine.MineListFragment;
import app.mine.SampleDsFragment;
import app.mine.ShareSampleDsFragment;
import app.model.MultiItemViewBean;
import app.report5.HealthReportFragment;
import app.report5.HealthReportFragment2;
import app.report5.PlaybackFragment;
import app.report5.RemoteReportFragment;
import app.report5.ReportFragment;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.util.List;

import abbi.io.abbisdk.m0_2;

public class MyReportFragment extends MineListFragment {
    /**
     * Created on the first getMenuItems call and reused after that. The menu items themselves are
     * rebuilt on every call.
     */
    public ReportMenuProvider menuProvider;
    @Override
    public final BaseMenuAdapter createAdapter() {
        View view = NetworkUtils.cachedView;
        int layoutId;
        // Only the row layout differs between the two branches; both get the same menu items.
        if(GDApplication.maximus5){
            layoutId = R.layout.item_muti_left_view_for_maximus2023;
        }else{
            layoutId = R.layout.item_muti_left_view;
        }
        return new MenuAdapter(mContext, getMenuItems(), layoutId);
    }

    @Override
    public final void onItemClick(MultiItemViewBean bean) {
        // The base handling runs before this fragment navigates away.
        super.onItemClick(bean);

        // The ids come from the items ReportMenuProvider builds. Any id not listed falls through
        // with no navigation and no usage report.
        switch (bean.getItemId()) {
            case 91:
                replaceFragment(HealthReportFragment2.class.getName(), 0);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "本地报告");
                break;
            case 92:
                replaceFragment(HealthReportFragment.class.getName(),0);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "ADAS报告");
                break;
            case 93:
                replaceFragment(RemoteReportFragment.class.getName(), 0);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "远程报告");
                break;
            case 94:
                replaceFragment(PlaybackFragment.class.getName(), 0);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "数据回放");
                break;
            case 31:
                // SampleDsFragment and ShareSampleDsFragment both get "activityName" set to
                // "ReportActivity" in their arguments; the other screens get no bundle.
                Bundle b = m0_2.bundleOf("activityName", "ReportActivity");
                replaceFragment(SampleDsFragment.class.getName(), b, 0);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "样本数据流");
                break;
            case 95:
                Bundle bb = m0_2.bundleOf("activityName", "ReportActivity");
                replaceFragment(ShareSampleDsFragment.class.getName(), bb, 0);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "分享样本数据流");
                break;
            case 96:
                replaceFragment(ReportFragment.class.getName(), 0);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "ROXIE Report");
                break;
        }

    }

    @Override
    public final List<MultiItemViewBean> getMenuItems( ) {
        // Lazy creation means the provider exists before createMenuItems is called, including the
        // first call from createAdapter.
        if (menuProvider == null) {
            menuProvider = new ReportMenuProvider();
        }

        if (menuProvider != null) {
            return menuProvider.createMenuItems(mContext);
        }

        return null;
    }



    @Override
    public final String getFragmentTitle() {
        return getString(R.string.mine_myreport_title);
    }
}
