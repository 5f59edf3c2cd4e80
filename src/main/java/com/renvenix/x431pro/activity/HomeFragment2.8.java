package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import callback.ResultCallback;
import common.DeviceModelUtils;
import app.common.FileUtils;
import device.DeviceUtils;
import app.diagnose4.DiagnoseController;
import diagnose.DiagnoseFlags;
import app.dialog.MessageDialog;
import display.DensityUtils;
import app.net2.OtherSoftItem;
import preferences.PreferenceHelper;
import support.ButtonStyler;
import app.util5.AppUtils;
import app.util5.PathUtils;
import utils.ResourceUtils;
import app.util5.StringUtils;
import utils.ToastHelper;
import java.util.List;

/**
 * Home page helper that builds grid tiles and shows the reminders for time spent without a
 * network.
 */
public final class HomeFragment2 implements ResultCallback {

    // Timeout intervals (ms)
    private static final long SEVEN_DAYS = 604800000L;
    private static final long FOURTEEN_DAYS = 1209600000L;
    private static final long TWENTY_ONE_DAYS = 1814400000L;
    private static final long THIRTY_DAYS = 2592000000L;

    public static boolean isApkVersionFetched = false;

    // Views
    public GridView gridTertiary;
    public GridView gridQuaternary;

    public static HomeFragment2 sInstance;

    // Context references
    public final BaseActivity activity;
    public final Context context;

    /**
     * The no-argument Handler binds to the Looper of the creating thread, so this object must be
     * created on a thread that has one. msg.what is handed to ToastHelper.show as the message.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastHelper.show(context, msg.what);
        }
    };

    public MessageDialog currentDialog;
    public MessageDialog confirmDialog;
    public String cachedTitle;

    public HomeMenuBinder adapterHolder;

    public SparseArray<View> viewCache;

    public static final class HomeGridAdapter extends BaseAdapter {
        public final Context context;
        public List<OtherSoftItem> items;
        public final RelativeLayout.LayoutParams itemLayoutParams;
        public int columns = 5;

        /**
         * All tiles share one MATCH_PARENT, zero-margin params object for the background view.
         */
        public HomeGridAdapter(Context context) {
            this.context = context;
            this.itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.itemLayoutParams.setMargins(0, 0, 0, 0);
        }

        public final void setItems(List<OtherSoftItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            // A null list counts as empty. getItem and getView still need a non-null list, so they
            // are only reached once setItems has supplied one.
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            OtherSoftItem item = items.get(position);
            // Recycled views keep the state of the previous item. That is why visibility is set on
            // both branches below instead of only when shown.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.home_page_item_other, null);
            }
            RelativeLayout container = convertView.findViewById(abbi.io.abbisdk.R.id.container);
            RelativeLayout onlyIconArea = convertView.findViewById(R.id.only_icon_area);
            RelativeLayout iconArea = convertView.findViewById(R.id.icon_area);
            TextView text = convertView.findViewById(androidx.core.R.id.text);
            TextView tipNum = convertView.findViewById(R.id.tip_num);
            ImageView icon = convertView.findViewById(androidx.core.R.id.icon);
            ImageView newIcon = convertView.findViewById(R.id.new_icon);
            ImageView onlyIcon = convertView.findViewById(R.id.only_icon);
            TextView newRePrice = convertView.findViewById(R.id.tip_num);
            ImageView otherBg = convertView.findViewById(R.id.other_bg);

            text.setLineSpacing(text.getLineSpacingExtra(), 0.8f);
            text.setGravity(Gravity.CENTER);
            if (AppUtils.isLargeScreenStyle() || AppUtils.isWideScreenStyle()) {
                text.setPadding(0, 10, 0, 10);
            } else {
                text.setPadding(0, 0, 0, 0);
            }

            if (AppUtils.isDarkTheme(context)) {
                text.setTextColor(Color.WHITE);
            }

            newIcon.setVisibility(item.isNew ? View.VISIBLE : View.GONE);

            int numColumns = this.columns;
            int spacing;
            spacing = DensityUtils.toPx(ResourceUtils.getDimension(this.context, R.dimen.home_page_item_margin));
            if (GDApplication.eurodiagV3) {
                spacing = 30;
            }

            int padding;
            padding = GDApplication.eurodiagV3 ? 30 : 10;
            if (DeviceModelUtils.isLargePadModel() && GDApplication.wideMarginEdition)
                padding = 40;
            if (DeviceModelUtils.isMiniModel())
                padding = 20;

            // In split/multi-window mode the window width is used instead of the screen width
            int screenWidth =0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N&& context instanceof BaseActivity){
                final int mos = ((BaseActivity) context).getWindowPercent();
                if (mos != 100) {
                    screenWidth=((BaseActivity) context).getTitleWidth();
                }
            }
            if (screenWidth == 0){
                screenWidth = DensityUtils.getScreenSize((Activity) context)[0];
            }
            // Tiles are square. For example, 1920 px wide, padding 10, spacing 20 and 5 columns
            // gives (1920 - 20 - 80) / 5 = 364 px.
            int itemSize = (screenWidth - padding * 2 - spacing * (numColumns - 1)) / numColumns;

            container.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
            otherBg.setBackgroundResource(AppUtils.getThemeResId(context, R.attr.backgroud_homepage_item));
            otherBg.setLayoutParams(itemLayoutParams);

            if (tipNum != null) {
                if (item.showTip) {
                    ViewGroup.MarginLayoutParams layoutParams = ButtonStyler.createLayoutParams(20, 20, 11, -1);
                    layoutParams.setMargins(0, 10, 10, 0);
                    tipNum.setBackgroundResource(R.drawable.rec);
                    tipNum.setLayoutParams(layoutParams);
                    tipNum.setVisibility(View.VISIBLE);
                } else {
                    tipNum.setVisibility(View.GONE);
                }
            }
            newRePrice.setVisibility(View.GONE);

            // iconType 0 means icon-only. Any other value is used as a string resource id for the
            // label.
            if (item.iconType == 0) {
                onlyIcon.setImageResource(item.iconRes);
                onlyIconArea.setVisibility(View.VISIBLE);
                iconArea.setVisibility(View.GONE);
            } else {
                onlyIconArea.setVisibility(View.GONE);
                iconArea.setVisibility(View.VISIBLE);
            }

            if (item.iconRes == R.drawable.home_page_personal_euro
                    || item.iconRes == R.drawable.tools_file_manager_euro) {
                icon.clearColorFilter();
            } else if (GDApplication.europadvProject || GDApplication.europro5
                    || AppUtils.isEuroTheme(context) || AppUtils.isEuroLightTheme(context)) {
                if (item.iconRes == com.launch.core.R.drawable.home_page_report_euro) {
                    icon.clearColorFilter();
                } else {
                    icon.setColorFilter(Color.parseColor("#3a3b3d"));
                }
            } else if (AppUtils.isDarkTheme(context)) {
                icon.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            if (GDApplication.pros2ChinaEdition) {
                text.setTextSize(18.0f);
            }

            // On this edition, type 1 items load their icon from picURL instead of a bundled
            // resource.
            if (GDApplication.hdProProject && item.type == 1) {
                kz.d_2.i().e(item.picURL, icon);
                if (item.iconType != 0) {
                    text.setText(item.sName);
                }
            } else {
                icon.setImageResource(item.iconRes);
                if (item.iconType != 0) {
                    if (GDApplication.eurodiagV3) {
                        text.setText(context.getString(item.iconType).toUpperCase());
                        text.setTypeface(Typeface.DEFAULT);
                    } else {
                        text.setText(context.getString(item.iconType));
                    }
                }
            }

            if (GDApplication.proMini && text.getText().toString().length() > 25) {
                text.setTextSize(17.0f);
            }

            text.setTextSize(ResourceUtils.getDimension(context, R.dimen.home_page_item_text_sp));

            return convertView;
        }
    }

    // Shows the no-network reminder for the elapsed period; returns true once past 30 days
    public final boolean checkNetworkExpiry(Long dueData, Long mSysTimestamp) {
        if ((dueData - mSysTimestamp) <= FOURTEEN_DAYS && (dueData - mSysTimestamp) > SEVEN_DAYS) {
            if ("0".equals(PreferenceHelper.getInstance(context).getString("day5_notice", "0"))) {
                // Any dialog already showing is dismissed before currentDialog is replaced, so it
                // does not stay on screen without a reference.
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new MessageDialog(context, R.string.no_network_7_day);
                currentDialog.setSecondButton(R.string.common_cancel, true, null);
                currentDialog.setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (GDApplication.isLauncherVisible()) {
                            openPadSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                currentDialog.setCancelable(false);
                if (!currentDialog.isShowing()) {
                    currentDialog.show();
                }
                // Setting the flag to "1" stops this reminder from appearing again.
                PreferenceHelper.getInstance(context).putString("day5_notice", "1");
            }
        } else if ((dueData - mSysTimestamp) <= TWENTY_ONE_DAYS && (dueData - mSysTimestamp) > FOURTEEN_DAYS) {
            if ("0".equals(PreferenceHelper.getInstance(context).getString("day10_notice", "0"))) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new MessageDialog(context, R.string.no_network_14_day);
                currentDialog.setSecondButton(R.string.common_cancel, true, null);
                currentDialog.setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (GDApplication.isLauncherVisible()) {
                            openPadSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                currentDialog.setCancelable(false);
                if (!currentDialog.isShowing()) {
                    currentDialog.show();
                }
                PreferenceHelper.getInstance(context).putString("day10_notice", "1");
            }
        } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > TWENTY_ONE_DAYS) {
            // This holds the millisecond time of the last daily reminder as a decimal string.
            // Long.parseLong requires that format, and an empty value means no reminder has been
            // shown yet.
            String pre_time = PreferenceHelper.getInstance(context).getString("close_dialog_time_15day", "");
            if (StringUtils.isEmpty(pre_time) || (System.currentTimeMillis() - Long.parseLong(pre_time)) > 24 * 60 * 60 * 1000) {
                // The day shown counts whole days elapsed, with one 86,400,000 ms band per day,
                // e.g. 1,900,800,000 = 22 days. An elapsed time of 23.5 days = 2,030,400,000 falls
                // in the 23 band.
                int day = 21;
                if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > TWENTY_ONE_DAYS && (dueData - mSysTimestamp) < 1900800000L) {
                    day = 21;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 1900800000L && (dueData - mSysTimestamp) < 1987200000L) {
                    day = 22;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 1987200000L && (dueData - mSysTimestamp) < 2073600000L) {
                    day = 23;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2073600000L && (dueData - mSysTimestamp) < 2160000000L) {
                    day = 24;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2160000000L && (dueData - mSysTimestamp) < 2246400000L) {
                    day = 25;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2246400000L && (dueData - mSysTimestamp) < 2332800000L) {
                    day = 26;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2332800000L && (dueData - mSysTimestamp) < 2419200000L) {
                    day = 27;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2419200000L && (dueData - mSysTimestamp) < 2505600000L) {
                    day = 28;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2505600000L && (dueData - mSysTimestamp) < THIRTY_DAYS) {
                    day = 29;
                }

                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new MessageDialog(context, String.format(context.getString(R.string.no_network_21_everyday), day + ""));
                currentDialog.setSecondButton(R.string.common_cancel, true, null);
                currentDialog.setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (GDApplication.isLauncherVisible()) {
                            openPadSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                currentDialog.setCancelable(false);
                if (!currentDialog.isShowing()) {
                    currentDialog.show();
                }
                // Storing the current time here starts the 24-hour wait before this reminder shows
                // again.
                PreferenceHelper.getInstance(context).putString("close_dialog_time_15day", String.valueOf(System.currentTimeMillis()));
            }
        } else if ((dueData - mSysTimestamp) > THIRTY_DAYS) {
            // This marks the 30-day state in the config directory before the dialog is shown.
            FileUtils.writeFile("true".getBytes(), PathUtils.getConfigPath(), "close_dialog_time_30day");
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = new MessageDialog(context, R.string.no_network_30_day);
            // Cancelling from the vehicle icon screen closes that child activity and returns to
            // the main page. The cast requires its parent to be MainActivity.
            currentDialog.setSecondButton(R.string.common_cancel, true, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (context instanceof CarIconActivity) {
                        ((MainActivity) ((CarIconActivity) context).getParent())
                                .closeChildActivity(CarIconActivity.class);
                        ((MainActivity) ((CarIconActivity) context).getParent()).showMainPage();
                    }

                }
            });
            currentDialog.setFirstButton(
                    R.string.common_confirm,
                    true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (GDApplication.isLauncherVisible()) {
                                openPadSettings();
                            } else {
                                context.startActivity(
                                        new Intent(Settings.ACTION_WIFI_SETTINGS));
                            }
                        }
                    });
            // Non-cancellable, so only the two buttons can close the dialog.
            currentDialog.setCancelable(false);
            if (!currentDialog.isShowing()) {
                currentDialog.show();
            }

            // True tells the caller that the 30-day limit has passed.
            return true;
        }
        return false;
    }

    public final void startSession() {
        // Nothing is started once the trial has expired.
        if (this.isTrialExpired()) return;

        if (DeviceUtils.hasFeature(6)) {
            DeviceUtils.hasFeature(9);
        }
        // The flag is set before the controller instance is obtained and the session is launched.
        DiagnoseFlags.useXWalk = true;
        DiagnoseController.getInstance();
        launchSession(true, 30);
    }

    /**
     * This passes the flags straight through to startDiagnose with the owning activity and returns
     * its result.
     */
    public final int launchSession(boolean b, int f) {
        return this.startDiagnose(this.activity, b, f);
    }

}
