/*
 * Shows the app's "other" page. onCreate checks a chain of edition flags in order and builds
 * either a fragment-based page or, on the PadIII Plus edition, a grid of tool and help items that
 * buildItems fills and OtherGridAdapter draws. A grid click dispatches on the item's text resource
 * id to a tool launch, a help document or another activity. When inner tools are enabled, five
 * fast taps on the title toggle factoryMode, and the grid is rebuilt with extra items and tighter
 * spacing. Activity results go to the static onPlateResult, which turns a licence plate scan into
 * a diagnosis start or a callback on the data collection controller.
 */
package com.renvenix.x431pro.activity.other;

import abbi.io.abbisdk.b0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.OtherFragment;
import app.listeners.OtherFragment2;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.help.HelpModelActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;

import device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import display.DensityUtils;

import app.util5.AppUtils;

import app.vehicle.PlateImageTask;

import app.diagnose4.DiagnoseController;

import app.common.toast.ToastUtils;

import aiui.SpeechCommandHandler;

import app.toolbox.ToolLauncher;

import app.docs.HelpDocs;

import prefs.PreferenceHelper;

import logging.Logger2;


public class OtherActivity extends BaseActivity {
    /** 工厂软件模式 */
    public boolean factoryMode = false;

    /**
     * Created in onCreate only when the is_open_data_collect_model preference is true, so
     * otherwise it stays null; the data collection click and onPlateResult both check for null
     * before using it.
     */
    public HomeFragment2 dataCollectController;
    /**
     * Set only in the PadIII Plus branch of onCreate; the title tap listener rebuilds items only
     * when this is non-null.
     */
    public OtherGridAdapter gridAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean openDataCollectModel = PreferenceHelper.getInstance(this).getBoolean(
                "is_open_data_collect_model", false);
        if (openDataCollectModel) {
            dataCollectController = new HomeFragment2(this);
        }
        // The branches are tried in order and the first true flag wins, so the EuroDiag V3 check
        // takes precedence even when several flags are set.
        if (GDApplication.isEuroDiagV3) {
            setTitleAndLayout(R.string.eurodiagv3_manuals,
                    R.layout.layout_common_fragment);
            // On recreation the fragment manager restores the previous fragment, so replacing only
            // when there is no saved state avoids stacking a second copy.
            if (savedInstanceState == null) {
                replaceFragment(OtherFragment.class.getName(), null);
            }
        } else if (GDApplication.useOtherPage2) {
            setTitleAndLayout(com.launch.core.R.string.other,
                    R.layout.layout_common_fragment);
            if (savedInstanceState == null) {
                replaceFragment(OtherFragment2.class.getName(), null);
            }
        } else if (AppUtils.isLauncherVariant(mContext)||GDApplication.useLauncherOtherPage) {
            setTitleAndLayout(com.launch.core.R.string.other,
                    R.layout.layout_common_fragment);
            if (savedInstanceState == null) {
                replaceFragment(OtherFragment.class.getName(), null);
            }
        }else if (GDApplication.useAltOtherPage||GDApplication.isLiteEdition) {
            setTitleAndLayout(com.launch.core.R.string.other,
                    R.layout.layout_common_fragment);
            if (savedInstanceState == null) {
                replaceFragment(OtherFragment.class.getName(), null);
            }
        }
        else if (GDApplication.isPadIIIPlus) {
            // This is the only branch that builds the grid. buildItems must fill gridAdapter.items
            // before setAdapter, because getCount reads the list without a null check.
            setTitleAndLayout(com.launch.core.R.string.other, R.layout.other_activity_for_padiii_plus);
            final GridView gridView = findViewById(R.id.gridView);
            gridAdapter = new OtherGridAdapter();
            buildItems(gridAdapter);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes straight into the list buildItems produced, which is
                    // the same order the grid shows.
                    final OtherItem item = gridAdapter.items.get(position);
                    ToolLauncher toolLauncher;
                    // Dispatch is by the item's text resource id, so an item keeps its action
                    // wherever it lands in the list; an id with no case here does nothing but
                    // still reaches the tracking call below.
                    switch (item.textResId) {
                        case com.launch.core.R.string.home_golobusiness_text:
                            if (LoginHelper.checkLogin(OtherActivity.this, 1)) {
                                ((MainActivity) getParent()).showBusinessPage();
                            }
                            break;

                        case R.string.tool_item_name_album:
                            toolLauncher = ToolLauncher.getInstance();
                            // Each launchTool call passes a fixed integer that is the only
                            // difference between these launches, so the number must stay paired
                            // with its case.
                            toolLauncher.launchTool(OtherActivity.this, 16);
                            break;

                        case R.string.tool_item_name_browser:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 8192);
                            break;

                        case R.string.tool_item_name_files:
                            ToolLauncher.getInstance().launchFiles(OtherActivity.this);
                            break;

                        case R.string.tool_item_name_google_translate:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 1536);
                            break;

                        case R.string.tool_item_name_google_keyboard:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 768);
                            break;

                        case R.string.tool_item_name_adobe_acrobat:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 6144);
                            break;

                        case R.string.tool_item_name_ota_upgrade:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 32);
                            break;

                        case R.string.tool_item_name_mxplayer:
                        // Both player items share one launch code, so the factory-mode player item
                        // and the regular one start the same launch.
                        case R.string.tool_item_name_video_player:
                            ToolLauncher.getInstance().launchTool(OtherActivity.this, 384);
                            break;
                        case R.string.tool_item_name_du_recorder:
                            ToolLauncher.getInstance().launchScreencast(OtherActivity.this);
                            break;
                        case R.string.tool_item_name_gmail:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 48);
                            break;

                        case R.string.tool_item_name_google_team_viewer_control:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 786432);
                            break;

                        case R.string.tool_item_name_email:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 128);
                            break;

                        case R.string.tool_item_name_google_gdrive:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 12288);
                            break;

                        case R.string.tool_item_name_team_viewer:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 4);
                            break;

                        case R.string.tool_item_name_battery_monitor:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 96);
                            break;
                        case R.string.tool_item_name_gms_application:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 512);
                            break;
                        case R.string.tool_item_name_wallet:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 536870912);
                            break;
                        case R.string.tool_item_name_facebook:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 256);
                            break;
                        case R.string.tool_item_name_calculator:
                            toolLauncher = ToolLauncher.getInstance();
                            toolLauncher.launchTool(OtherActivity.this, 1024);
                            break;
                        case R.string.test_car_model:
                            TestableModelsActivity.launchFromFunction(OtherActivity.this);
                            break;
                        case R.string.product_manual:
                            // Both document items call HelpDocs.openDocument with a name prefix
                            // and the localized title; only the prefix differs between them.
                            HelpDocs.openDocument(OtherActivity.this, "product_manual_",
                                    getString(R.string.product_manual));
                            break;
                        case R.string.help_common_question_answer:
                            HelpDocs.openDocument(OtherActivity.this, "faq_",
                                    getString(R.string.help_common_question_answer));
                            break;
                        case R.string.train_video:
                            Intent intent = new Intent(mContext, HelpModelActivity.class);
                            intent.setAction("OPERATION_VIDEO");
                            startActivity(intent);
                            break;
                        case R.string.wallet_recommend:
                            // The recommend page opens only if the login check passes; otherwise
                            // nothing further happens here.
                            if (LoginHelper.checkLogin(mContext, 1)) {
                                intent = new Intent(mContext, WalletRecommendActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case R.string.data_collection:
                            // The controller exists only when the data collection preference was
                            // on at creation.
                            if (dataCollectController != null) {
                                dataCollectController.startOnlineDiagnosis();
                            }
                            break;
                        case R.string.data_manager:
                            openDataCollectManager();
                            break;
                    }
                    // Placed after the switch so that every click is reported, whether or not it
                    // matched a case.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }

            });
        } else {
            setTitleAndLayout(com.launch.core.R.string.other,
                    R.layout.layout_common_fragment);
            if (savedInstanceState == null) {
                replaceFragment(OtherFragment.class.getName(), null);
            }
        }
        // The listener is installed only when this returns true at creation; otherwise title taps
        // do nothing here.
        if (GDApplication.getOpenInnerTools()) {
            // 一秒内连续点击标题5次切换工厂软件
            View.OnClickListener open = new View.OnClickListener() {
                // Times of the last five taps, oldest at index 0; all entries start at zero.
                long[] mHits = new long[5];

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Shifts every entry one slot left, dropping the oldest, then stores the
                    // newest time at the end.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    // mHits.length - 5 is index 0, the oldest of the five taps, and the toggle
                    // fires only if that tap lies within the last 1000 ms. Example: taps at 10000,
                    // 10200, 10400, 10600 and 10800 give 10000 >= 10800 - 1000 = 9800, so it
                    // fires; a first tap at 9700 would not. Until five taps have been recorded,
                    // index 0 holds 0 and fails the test whenever uptime exceeds 1000 ms.
                    if (mHits[mHits.length - 5] >= (SystemClock.uptimeMillis() - 1000)) {
                        if (factoryMode) {
                            Toast.makeText(mContext, R.string.other_close_factory_software, Toast.LENGTH_SHORT).show();
                            GDApplication.getOpenInnerTools();
                            factoryMode = false;
                            // A fresh array means the next toggle needs five new taps rather than
                            // just one more.
                            mHits = new long[5];
                        } else {
                            Toast.makeText(mContext, R.string.other_open_factory_software, Toast.LENGTH_SHORT).show();
                            // Takes the value of getOpenInnerTools rather than a literal true.
                            factoryMode = GDApplication.getOpenInnerTools();
                            mHits = new long[5];
                        }
                        // Only the grid layout has an adapter. Rebuilding adds or removes the
                        // factory-mode items and makes getView reapply the spacing.
                        if (gridAdapter != null) {
                            buildItems(gridAdapter);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            ((RelativeLayout) findViewById(R.id.title_layout)).setOnClickListener(open);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller may be null, in which case onPlateResult does nothing.
        onPlateResult(dataCollectController, requestCode, resultCode, data);
    }

    /** The plate scanner's result (requests 4872, 4873, 4880 to 4882); the home page's too. */
    public static void onPlateResult(HomeFragment2 controller, int requestCode, int resultCode, Intent data) {
        // Without a controller the whole result is ignored.
        if (controller != null) {
            int diagnoseType;
            // Maps request codes 4880, 4881 and 4882 to diagnose types 20, 30 and 41 for
            // DiagnoseController; 4872, 4873 and every other code get 0.
            switch (requestCode) {
                case 4880:
                    diagnoseType = 20;
                    break;
                case 4881:
                    diagnoseType = 30;
                    break;
                case 4882:
                    diagnoseType = 41;
                    break;
                default:
                    diagnoseType = 0;
                    break;
            }
            // Codes 4872 and 4873 skip this filter. 40961 only reloads the speech handler, when
            // speech is enabled, and then stops. Of the remaining codes only 4880 to 4882
            // continue; the rest return.
            if (requestCode != 4872 && requestCode != 4873) {
                if (requestCode == 40961) {
                    if (AppUtils.isSpeechEnabled(controller.context)) {
                        SpeechCommandHandler.getInstance().reload();
                    }
                    return;
                }
                switch (requestCode) {
                    case 4880:
                    case 4881:
                    case 4882:
                        break;
                    default:
                        return;
                }
            }
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                // Without extras the method returns without starting anything and without a
                // callback.
                if (extras == null) {
                    return;
                }
                // 车牌扫描结果
                if (!DeviceUtils.isEmpty(DiagnoseConstants.LICENSEPLATE = extras.getString("result"))) {
                    // The condition above has already stored the scanned text in the shared
                    // DiagnoseConstants.LICENSEPLATE, so it is set before validation, whether or
                    // not the plate passes.
                    String plate = DiagnoseConstants.LICENSEPLATE;
                    // An invalid plate only shows a toast: no diagnosis and no callback, and it
                    // then falls through to clearing the stored plate.
                    if (!DeviceUtils.isValidPlate(plate)) {
                        Context controllerContext = controller.context;
                        ToastUtils.show(controllerContext, controllerContext.getString(R.string.input_plate_number_tip));
                    } else {
                        // The picture path is read only for a valid plate and stays in the shared
                        // constant after this method returns.
                        DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras.getString("resultPath");
                        // Logs the plate and the picture path under the tag "XEE".
                        Logger2.debug("XEE",
                                b0_2.builderOf("\u62cd\u8f66\u724c:").append(DiagnoseConstants.LICENSEPLATE)
                                .append(" \u8f66\u724c\u8def\u5f84:").append(DiagnoseConstants.LICENSEPLATE_PIC_PATH)
                                .toString());
                        // The image is submitted only when the scanner returned a path.
                        if (!TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
                            new PlateImageTask(controller.activity).submitPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH, plate);
                        }
                        AppUtils.saveHistory(controller.context, plate, "plate_list");
                        // For 4873 and 4880 to 4882 the diagnosis starts with the plate and the
                        // method returns before LICENSEPLATE is cleared, so it stays set. Example:
                        // request 4881 with a valid plate starts with diagnoseType 30, and 4873
                        // starts with 0. For 4872 the controller receives the plate instead.
                        if (requestCode != 4872) {
                            DiagnoseController.getInstance().startWithPlate(controller.activity, DiagnoseConstants.LICENSEPLATE, diagnoseType, null);
                            return;
                        }
                        controller.onPlateScanned(plate);
                    }
                    // Reached after the 4872 callback or after an invalid plate.
                    DiagnoseConstants.LICENSEPLATE = "";
                    return;
                }
                // An OK result with an empty plate starts a diagnosis with
                // DiagnoseController.defaultPlate for every code but 4872; for 4872 it falls
                // through to onPlateScanned("").
                if (requestCode != 4872) {
                    DiagnoseController.getInstance().startWithoutPlate(controller.activity, DiagnoseController.defaultPlate, diagnoseType, null);
                    return;
                }
            } else {
                // Result codes other than OK and CANCELED are ignored.
                if (resultCode != RESULT_CANCELED) {
                    return;
                }
                // On cancel, both the shared plate and the controller's plate are emptied.
                DiagnoseConstants.LICENSEPLATE = "";
                DiagnoseController.getInstance().plate = "";
                // A cancel reaches the empty-plate callback only for 4872, and only when
                // needsPlateCallback is true.
                if (!AppUtils.needsPlateCallback(controller.activity) || requestCode != 4872) {
                    return;
                }
            }
            // Reached by an OK result for 4872 with an empty scan, or by a cancel that passed the
            // check above.
            controller.onPlateScanned("");
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the mine-home edition, Back switches to MineActivity, and returning true stops the
        // default back handling.
        if (AppUtils.isMineHome(mContext) && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppUtils.switchActivity(OtherActivity.this, OtherActivity.this.getClass(), MineActivity.class, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开数据收集管理界面
     */
    public final void openDataCollectManager() {
        // NEW_TASK lets the start work from this context, and SINGLE_TOP reuses the activity if it
        // is already on top; the boolean extra isDataCollectManager goes along with the intent.
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isDataCollectManager", true);
        startActivity(intent);
    }

    public final void buildItems(OtherGridAdapter adapter) {
        // Each call builds a fresh list, and its insertion order is the grid order.
        List<OtherItem> items = new ArrayList<>();
        // 数据收集
        boolean openDataCollectModel = PreferenceHelper.getInstance(this).getBoolean(
                "is_open_data_collect_model", false);
        // The preference is read again on every rebuild, so the two data collection items follow
        // its current value.
        if (openDataCollectModel) {
            items.add(new OtherItem(R.string.data_collection, R.drawable.data_collect_model));
            items.add(new OtherItem(R.string.data_manager, R.drawable.data_collect_manager));
        }
        if (AppUtils.isPadStyle() && !AppUtils.isRestrictedVariant(mContext)) {
            items.add(new OtherItem(R.string.test_car_model, R.drawable.home_page_car_model));
        }
        if (AppUtils.isPadStyle()) {
            items.add(new OtherItem(R.string.train_video, R.drawable.home_page_training_video));
        }
        items.add(new OtherItem(R.string.product_manual, R.drawable.home_page_product_manual));
        items.add(new OtherItem(R.string.help_common_question_answer, R.drawable.home_page_frequently_asked_questions));
        // The files item is added in exactly one of two places depending on pad style, which
        // changes its grid position.
        if (!AppUtils.isPadStyle()) {
            items.add(new OtherItem(R.string.tool_item_name_gms_application, R.drawable.tools_gms_application_normal));
            items.add(new OtherItem(R.string.tool_item_name_files, com.launch.core.R.drawable.tools_file_manager));
            if (!AppUtils.isRestrictedVariant(mContext) && !GDApplication.isGoogleToolsEdition) {
                items.add(new OtherItem(R.string.tool_item_name_facebook, R.drawable.tools_facebook_normal));
            }
        }
        items.add(new OtherItem(R.string.tool_item_name_team_viewer, com.launch.core.R.drawable.tools_team_viewer_normal));
        items.add(new OtherItem(R.string.tool_item_name_browser, R.drawable.tools_browser_normal));
        items.add(new OtherItem(R.string.tool_item_name_email, com.launch.core.R.drawable.tools_mail_normal));
        items.add(new OtherItem(R.string.tool_item_name_album, com.launch.core.R.drawable.tools_album_normal));

        items.add(new OtherItem(R.string.tool_item_name_ota_upgrade, com.launch.core.R.drawable.tools_ota_upgrade_normal));
        if (AppUtils.isPadStyle()) {
            items.add(new OtherItem(R.string.tool_item_name_files, com.launch.core.R.drawable.tools_file_manager));
        }

        items.add(new OtherItem(R.string.tool_item_name_du_recorder, com.launch.core.R.drawable.tools_screen_recording));
        items.add(new OtherItem(R.string.tool_item_name_video_player, com.launch.core.R.drawable.tools_video_player_normal));

        items.add(new OtherItem(R.string.tool_item_name_calculator, com.launch.core.R.drawable.tools_calculator_normal));
        // The factory-mode items go near the end, so toggling factoryMode moves only the Google
        // items that may follow them.
        if (factoryMode) {
            items.add(new OtherItem(R.string.tool_item_name_battery_monitor, R.drawable.tools_battery_monitor_normal));
            items.add(new OtherItem(R.string.tool_item_name_mxplayer, R.drawable.tools_mxplayer_normal));
        }
        // The Google tools appear if any one of these three conditions holds.
        if (AppUtils.isRestrictedVariant(mContext)||GDApplication.isGoogleToolsEdition||AppUtils.showGoogleTools(mContext)) {
            items.add(new OtherItem(R.string.tool_item_name_google_keyboard, R.drawable.tools_gboard_normal));
            items.add(new OtherItem(R.string.tool_item_name_google_translate, R.drawable.tools_google_translate_normal));
        }
        // Replacing the list and notifying makes the GridView ask for the count and the views
        // again.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Pairs a title and an icon resource; the title id also serves as the click action key.
     */
    public final class OtherItem {
        public int textResId;
        public int iconResId;

        public OtherItem(int textResId, int iconResId) {
            this.textResId = textResId;
            this.iconResId = iconResId;
        }
    }

    /**
     * Backs the PadIII Plus grid; items is null until buildItems assigns it.
     */
    public final class OtherGridAdapter extends BaseAdapter {
        public List<OtherItem> items;
        /**
         * Holds only the view holder from the most recent getView call.
         */
        public ViewHolder holder;
        /**
         * One LayoutParams object is shared by every icon, so the margins set in getView apply to
         * all icons that use it.
         */
        public final RelativeLayout.LayoutParams itemLayoutParams;

        public final class ViewHolder {
            public RelativeLayout itemLayout;
            public ImageView icon;
            public TextView title;
        }

        public OtherGridAdapter() {
            itemLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(80F), DensityUtils.dp2px(80F));
            itemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The id is the position, so ids change whenever the list is rebuilt.
            return position;
        }

        @Override
        @SuppressLint("NewApi")
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when the grid has no recycled view; recycled rows reuse
            // the holder kept in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(OtherActivity.this).inflate(R.layout.other_for_padiii_plus_item, null);
                // The text and icon views are found by ids from androidx.core's R class, which the
                // item layout must use.
                holder.title = convertView.findViewById(androidx.core.R.id.text);
                holder.icon = convertView.findViewById(androidx.core.R.id.icon);
                holder.itemLayout = convertView.findViewById(R.id.item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OtherItem item = items.get(position);
            holder.title.setText(getString(item.textResId));
            holder.icon.setBackgroundResource(item.iconResId);

            // Normal mode uses 20/38 dp margins and 20 dp padding; factory mode uses 8/15 dp and
            // 10 dp, fitting more items on screen.
            if (!factoryMode) {
                itemLayoutParams.setMargins(0, DensityUtils.dp2px(20F), 0, DensityUtils.dp2px(38F));
                holder.itemLayout.setPadding(DensityUtils.dp2px(20F), DensityUtils.dp2px(20F), DensityUtils.dp2px(20F), DensityUtils.dp2px(20F));
            } else {
                itemLayoutParams.setMargins(0, DensityUtils.dp2px(8F), 0, DensityUtils.dp2px(15F));
                holder.itemLayout.setPadding(DensityUtils.dp2px(10F), DensityUtils.dp2px(10F), DensityUtils.dp2px(10F), DensityUtils.dp2px(10F));
            }
            holder.icon.setLayoutParams(itemLayoutParams);
            // When the tint flag is set, every icon gets the same dark colour filter.
            if (GDApplication.tintIcons) {
                holder.icon.setColorFilter(Color.parseColor("#3a3b3d"));
            }
            return convertView;
        }

    }

}
