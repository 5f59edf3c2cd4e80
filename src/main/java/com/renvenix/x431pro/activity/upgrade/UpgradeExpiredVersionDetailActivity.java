/*
 * Shows release details for an expired software version and offers two bottom actions: checking
 * testable car models and buying. onCreate reads a RemindList, a software name and a serial number
 * from the intent extras and fills the text views, using one fallback string for any empty field.
 * When an original price is present and prices may be shown, it restyles the buy button label with
 * the current price and the old price. onBottomMenuClick reads the same extras again: index 0
 * opens testable models, and index 1 opens the purchase page for the stored serial number and
 * reports the use.
 */
package com.renvenix.x431pro.activity.upgrade;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.m0_2;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.module.upgrade.model.RemindList;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.upload2.UsageReporter;

import java.util.concurrent.locks.ReentrantLock;

public class UpgradeExpiredVersionDetailActivity extends BaseActivity {

    public TextView softNameView, versionView, outlineView,
            newFunctionView, optimizeFunctionView, bugRepairView;
    /**
     * Set once in onCreate from the "remindList" extra, and the source of the version and of the
     * four detail texts.
     */
    public RemindList remindList;
    public String softName;
    /**
     * Kept as a field because the buy click in onBottomMenuClick needs it after onCreate has
     * finished.
     */
    public String serialNo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.upgrade_info, R.layout.layout_soft_expired_version_detail);
        softNameView = (TextView) findViewById(R.id.soft_name);
        versionView = (TextView) findViewById(R.id.vesion_id);
        outlineView = (TextView) findViewById(R.id.out_line);
        newFunctionView = (TextView) findViewById(R.id.new_function);
        optimizeFunctionView = (TextView) findViewById(R.id.optimize_function);
        bugRepairView = (TextView) findViewById(R.id.bug_repair);

        // The order here fixes the indices handled in onBottomMenuClick: 0 is the test-car-model
        // button and 1 is the pay button.
        setBottomMenus(R.string.test_car_model, R.string.mine_pay);

        // Only hides the buy button and does not return, so the price styling below can still run
        // for the hidden button.
        if (GDApplication.asTech || AppUtils.isBuyDisabled(this)) {
            setBottomButtonVisible(getString(R.string.mine_pay), false);
        }

        Bundle bundle = getIntent().getExtras();
        remindList = bundle.getParcelable("remindList");
        softName = bundle.getString("softName");
        serialNo = bundle.getString("serialNo");

        softNameView.setText(softName);
        versionView.setText(remindList.getVersionNo());
        // Each of the four detail fields falls back to the same string resource when its value is
        // empty.
        outlineView.setText(StringUtils.isEmpty(remindList.getOutline()) ?
                getString(R.string.cloud_no_plate_number_tip) :
                remindList.getOutline());
        newFunctionView.setText(StringUtils.isEmpty(remindList.getNewFunction()) ?
                getString(R.string.cloud_no_plate_number_tip) :
                remindList.getNewFunction());

        optimizeFunctionView.setText(StringUtils.isEmpty(remindList.getOptimizeFunction()) ?
                getString(R.string.cloud_no_plate_number_tip) :
                remindList.getOptimizeFunction());

        bugRepairView.setText(StringUtils.isEmpty(remindList.getBugRepair()) ?
                getString(R.string.cloud_no_plate_number_tip) :
                remindList.getBugRepair());

        String price = bundle.getString("price");
        String oldPrice = bundle.getString("oPrice");
        // The check is on "oPrice", so a current price alone is not enough; returning here leaves
        // the buy button with its plain label and default background.
        if (StringUtils.isEmpty(bundle.getString("oPrice")) || !GDApplication.mallSupported ||
                AppUtils.isPriceHidden() || AppUtils.isPriceDisabled()) {
            return;
        }

        if (GDApplication.hdProProject) {
            setBottomButtonBackground(getString(R.string.mine_pay), R.drawable.orange_button_bg_selector_1);
        } else {
            setBottomButtonBackground(getString(R.string.mine_pay), R.drawable.orange_button_bg_selector);
        }
        SpannableStringBuilder span = null;
        int start = -1,end = 0;

        String func_buy = getString(R.string.mine_pay);
        // With a current price the label carries both prices; for a label of "Buy" and a price of
        // "9.99" the current-price text is "Buy $9.99", 9 characters, so the white span runs from
        // start to start + 9.
        if (!StringUtils.isEmpty(price)) {
            StringBuilder sb = new StringBuilder();
            sb.append(func_buy).append(" $").append(price);
            String temp = m0_2.appendToString(sb, " $", oldPrice);
            span = new SpannableStringBuilder(temp);
            // The span bounds come from searching the built text rather than from known offsets,
            // so they depend on the current-price text appearing in it.
            start = temp.indexOf(func_buy + " $"+ price);
            end = start + (func_buy + " $"+ price).length();
            //现价
            span.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View widget) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public final void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.white));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The old price is located by searching for "$" plus its value; for "19.99" that is
            // "$19.99", so delEnd is delStart + 6, and that range is drawn black with a
            // strike-through.
            int delStart = temp.indexOf("$" + oldPrice);
            int delEnd = delStart + d0_2.concat("$", oldPrice).length();
            span.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View widget) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
                @Override
                public final void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.black));
                    ds.setStrikeThruText(true); // 加删除线。跟TextView里面的setPaintFlags方法效果一样
                    ds.setUnderlineText(false); //设置无下划线
                }
            }, delStart, delEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a current price only the old price is shown, in white and without a
            // strike-through; for "Buy" and "19.99" the label is "Buy $19.99", so start is 0 and
            // end is 10.
            StringBuilder sb = new StringBuilder();
            sb.append(func_buy).append(" $").append(oldPrice);
            span = new SpannableStringBuilder(sb.toString());
            start = sb.indexOf(func_buy + " $" + oldPrice);
            end = start + (getString(R.string.mine_pay) + " $"+ oldPrice).length();
            span.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View widget) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public final void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.white));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The styled text replaces the buy button's label, which is why the spans use
        // button-friendly colours instead of the default link colour.
        replaceBottomButtonText(getString(R.string.mine_pay), span);
    }

    /**
     * Reads the launching extras again instead of keeping them in fields, so they must still be on
     * the intent when a button is pressed.
     */
    @Override
    public final void onBottomMenuClick(int index, View v) {
        super.onBottomMenuClick(index, v);
        if (index == 0) {//测试车型
            // Both ways of opening testable models need the network; without it a toast is shown
            // and nothing else happens.
            if (!NetworkUtils.isNetworkAvailable(baseActivity)) {
                ToastUtils.showToast(baseActivity, R.string.network);
                return;
            }
            Bundle bundle = getIntent().getExtras();
            // A non-empty "areaID" builds a model-specific URL; "HEAVYDUTY", matched regardless of
            // case, marks the heavy-duty variant. Any other area ID opens the general function
            // entry instead.
            if (!StringUtils.isEmpty(bundle.getString("areaID"))) {
                ReentrantLock lock = DatabaseHelper.lock;
                boolean isHeavy = "HEAVYDUTY".equalsIgnoreCase(bundle.getString("areaID"));
                String url = AppUtils.getTestableModelsUrl(baseActivity, isHeavy, bundle.getString("packageid"), bundle.getString("carName"));
                TestableModelsActivity.launchWithUrl(this, url);
            } else {
                TestableModelsActivity.launchFromFunction(this);
            }
        } else if (index == 1) {//购买
            // The purchase page is opened for the serial number that came with the intent.
            AppUtils.openBuyPage(baseActivity, serialNo, false);
            // 埋点
            UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(serialNo, "升级中心过期版本详情续费");
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
