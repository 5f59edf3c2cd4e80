/*
 * Reacts to page changes in the CAN analyzer pager. Each of the first three pages reports its own
 * usage label. Pages 1 and 2 first copy both channels' parameters from the setting view into their
 * own view, so they work with the latest settings. Scroll callbacks do nothing.
 */
package app.click;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment2;
import app.upload2.UsageReporter;
import app.util5.AppUtils;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
   public final CanAnalyzerFragment2 host;

   public PageChangeListener(CanAnalyzerFragment2 host) {
      this.host = host;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      // Positions above 2 match no branch and cause no action.
      if(position == 0) {
         UsageReporter reporter = UsageReporter.UsageReporterHolder.instance;
         position = CanAnalyzerFragment2.DEFAULT_VALUE;
         reporter.reportMainMenuUse(AppUtils.getAppName(this.host.mContext), "CAN分析仪参数设置");
      } else if(position == 1) {
         this.host.dditMessageView.setChiSettingParams(this.host.settingView.getChiSettingParams());
         this.host.dditMessageView.setChiiSettingParams(this.host.settingView.getChiiSettingParams());
         UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getAppName(this.host.mContext), "CAN分析仪编辑报文");
      } else if(position == 2) {
         // The bus message view is refreshed only after both parameter sets are copied, so the
         // refresh uses the new values.
         this.host.busMessageView.setChiSettingParams(this.host.settingView.getChiSettingParams());
         this.host.busMessageView.setChiiSettingParams(this.host.settingView.getChiiSettingParams());
         this.host.busMessageView.refresh();
         UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getAppName(this.host.mContext), "CAN分析仪接收报文");
      }

   }
}
