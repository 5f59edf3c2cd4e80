/*
 * Popup window that shows one kind of device detail under an anchor view: device info, software
 * version, activation time, download version or authorization state. The constructor inflates the
 * content once, keeps the text views, and shows the ADAS and ADAS HD lines when matching marker
 * files exist in the serial number's directory. Each show method fills its own text view, measures
 * the content and calls showAsDropDown with a y offset that moves the popup above the anchor when
 * it would pass the screen bottom. All of them share one window, so text set by earlier calls
 * stays in the content.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.io.File;

import app.account2.ProductQueryTask;
import app.cardata.SerialEntry;
import bean.DeviceInfo;
import bean.SoftInfoBean;
import device.DeviceProfileStore;
import app.util5.PathUtils;

/**
 * <默认主页serailno弹出框及逻辑处理>
 */

public final class SerialInfoPopup {
    public final TextView popText;
    public final PopupWindow popupWindow;
    public final Context context;
    public final TextView deviceInfoText;
    public final TextView softInfoText;
    public final TextView serialStateText;
    public final View contentView;

    public SerialInfoPopup(final Context context, SerialEntry entry) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.mine_serial_info_pop, null);
        // 设置PopupWindow的View
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popText = contentView.findViewById(R.id.tv_poptext);
        deviceInfoText = contentView.findViewById(R.id.tv_deviceInfo);
        softInfoText = contentView.findViewById(R.id.tv_softInfo);
        serialStateText = contentView.findViewById(R.id.tv_serialno_state);
        TextView tv_adas_state = contentView.findViewById(R.id.tv_adas_state);
        TextView tvAdasHdState = contentView.findViewById(R.id.tv_adas_hd_status);
        ImageView iv_qrcode = contentView.findViewById(R.id.iv_qrcode);
        LinearLayout ll_qrcode = contentView.findViewById(R.id.ll_qrcode);
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A background is set below as well, so a touch outside the window dismisses it.
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        Bitmap dw = null;
        // The drawable wraps a null bitmap, so nothing is painted behind the content, but the
        // window still has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), dw));

        // A null entry or an empty serial number leaves both ADAS lines at their layout
        // visibility.
        if (entry != null) {
            if (!TextUtils.isEmpty(entry.serialNo)) {
                String serialFilepath = PathUtils.getSerialDirPath(context, entry.serialNo);
                // Collapses doubled slashes, so "/a//b/adasinfo" becomes "/a/b/adasinfo".
                String formatSerialPath = (serialFilepath + "adasinfo").replace("//", "/");
                File file = new File(formatSerialPath);
                if (file.exists()) {
                    tv_adas_state.setVisibility(View.VISIBLE);
                    tv_adas_state.setText(context.getString(R.string.adas_title) + context.getString(R.string.adas_active_already));
                }
                // The HD marker is checked on its own, so either line, both lines or neither line
                // can show.
                String formatSerialHDPath = (PathUtils.getSerialDirPath(context, entry.serialNo) + "adasinfo_hd").replace("//", "/");
                File hdFile = new File(formatSerialHDPath);
                if (hdFile.exists()) {
                    tvAdasHdState.setVisibility(View.VISIBLE);
                    tvAdasHdState.setText(context.getString(R.string.adas_hd) + context.getString(R.string.adas_active_already));
                }
            }
        }

        new ProductQueryTask(context);
    }

    /**
     * 设备信息显示内容框
     */
    public final void showDeviceInfo(View v, DeviceInfo infoBean) {
        if (v != null) {
            int offsetY = 0;
            StringBuilder deviceStringBuilder = new StringBuilder();
            // infoBean must be non-null because only the anchor is checked. A null serial number
            // or device type is appended as the text null.
            deviceStringBuilder.append(context.getResources().getString(R.string.mine_tv_snkey)).append(infoBean.serialNo).append("\n")
                    .append(context.getResources().getString(R.string.mine_decice_type)).append(infoBean.deviceType).append("\n")
                    .append(context.getResources().getString(R.string.mine_pcb_version));
            abbi.io.abbisdk.m0_2.appendAndSetText(deviceStringBuilder, infoBean.pcbVersion, deviceInfoText);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Measuring with 0, 0 (unspecified specs) gives the content's natural height before
            // the window is shown.
            this.popupWindow.getContentView().measure(0, 0);
            int offset = this.popupWindow.getContentView().getMeasuredHeight();
            int top = location[1] + v.getHeight();
            // Example: an anchor at y 1650 that is 50 high on an 1800-pixel screen, with 300
            // pixels of content, gives 1700 + 300 > 1800. offsetY is then -50 - 2 - 300 = -352, so
            // the popup covers 1348 to 1648, leaving a 2-pixel gap above the anchor.
            if (top + offset > getScreenHeight(context)) offsetY = -v.getHeight() - 2 - offset;
            popupWindow.showAsDropDown(v, 0, offsetY);
        }
    }

    /**
     * 软件信息显示内容框
     */
    public final void showSoftInfo(View v, SoftInfoBean infoBean) {
        // Unlike showDeviceInfo, a null bean skips the popup entirely.
        if (v != null && infoBean != null) {
            int offsetY = 0;
            abbi.io.abbisdk.m0_2.appendAndSetText(
                    new StringBuilder()
                            .append(context.getResources().getString(R.string.mine_download_version)),
                    infoBean.downloadVersion, softInfoText);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            this.popupWindow.getContentView().measure(0, 0);
            int offset = this.popupWindow.getContentView().getMeasuredHeight();
            int top = location[1] + v.getHeight();
            // This is the same flip as in showDeviceInfo without the 2-pixel gap, so the popup's
            // bottom meets the anchor's top.
            if (top + offset > getScreenHeight(context)) offsetY = -v.getHeight() - offset;
            popupWindow.showAsDropDown(v, 0, offsetY);
        }
    }

    // 隐藏
    public final void dismissPopup() {
        try {
            // A failure while dismissing is caught and printed, so callers can call this in any
            // window state.
            popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕的高度 px
     *
     * @return 屏幕高度
     */
    public final int getScreenHeight(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metric);
        return metric.heightPixels;
    }

    public final boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 激活时间显示内容框
     */
    public final void showActivateTime(View v, String activateTime) {
        if (v != null) {

            int offsetY = 0;
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            this.popupWindow.getContentView().measure(0, 0);
            int offset = this.popupWindow.getContentView().getMeasuredHeight();
            int top = location[1] + v.getHeight();
            if (top + offset > getScreenHeight(context)) offsetY = -v.getHeight() - offset;

            // activateTime is appended as given, so null shows as the text null.
            popText.setText(context.getResources().getString(R.string.mine_activate_time)
                    + activateTime);
            popupWindow.showAsDropDown(v, 0, offsetY);

        }
    }

    /**
     * 下载版本显示内容框
     */
    public final void showDownloadVersion(View v, String verion) {
        if (v != null) {
            int offsetY = 0;
            // This writes the same softInfoText as showSoftInfo, but from a plain string that is
            // not checked for null.
            softInfoText.setText(context.getResources().getString(R.string.mine_download_version)
                    + verion);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            this.popupWindow.getContentView().measure(0, 0);
            int offset = this.popupWindow.getContentView().getMeasuredHeight();
            int top = location[1] + v.getHeight();
            if (top + offset > getScreenHeight(context)) offsetY = -v.getHeight() - offset;

            popupWindow.showAsDropDown(v, 0, offsetY);
        }
    }

    /**
     * 授权状态显示内容框
     */
    public final void showSerialState(View v, String authstatus, String sn) {
        // Nothing shows for a null anchor or an empty status.
        if (v != null && !TextUtils.isEmpty(authstatus)) {
            String content = "";
            // Status "1" maps to not forbidden and "2" maps to forbidden. Any other non-empty
            // status starts as normal.
            if ("1".equals(authstatus)) {
                content = context.getResources().getString(R.string.state_unforbidden);
            } else if ("2".equals(authstatus)) {
                content = context.getResources().getString(R.string.state_forbidden);
            } else {
                // 获取到正规中，去查找是否临时禁用
                content = context.getResources().getString(R.string.state_normal);
                // The stored stop state is read only on this branch, so statuses "1" and "2" are
                // never replaced by the temporary-disable text.
                String temState = DeviceProfileStore.getInstance().getStopState(sn);
                if (!TextUtils.isEmpty(temState)) {
                    // 是临时禁用状态
                    if ("1".equals(temState)) {
                        content = context.getResources().getString(R.string.state_temp_disable);
                    }
                }
            }
            // Every branch above assigns a string resource, so this check fails only if that
            // resource is empty.
            if (!TextUtils.isEmpty(content)) {
                int offsetY = 0;
                serialStateText.setText(context.getResources().getString(R.string.mine_serialno_state) + content);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                this.popupWindow.getContentView().measure(0, 0);
                int offset = this.popupWindow.getContentView().getMeasuredHeight();
                int top = location[1] + v.getHeight();
                if (top + offset > getScreenHeight(context)) offsetY = -v.getHeight() - offset;

                popupWindow.showAsDropDown(v, 0, offsetY);
            }
        }
    }
}
