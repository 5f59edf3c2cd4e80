/*
 * Base activity that runs a runtime-permission round trip and reports the outcome to a callback.
 * checkAndRequestPermissions drops permissions already granted, then either reports success at
 * once or asks the system for the rest. onRequestPermissionsResult matches the stored request
 * code, collects refused permissions and either reports success or shows the welcome screen's
 * permission dialog. From showPermissionDialog the user can open system settings; on return,
 * request code 199 runs the check again on the refused list. The callback must be a
 * WelcomeActivity.WelcomeCallback, since every use casts it to that type.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mobstat.StatService;
import com.renvenix.x431.WelcomeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.util5.ProductNameUtil;

public class PermissionBaseActivity extends SuperActivity {
    /**
     * Saved by checkAndRequestPermissions so the system result and the return from settings can
     * reach the same caller.
     */
    public PermissionCallback callback;
    /**
     * Permissions refused in the latest matching result; rebuilt on each such result and
     * re-checked after returning from settings.
     */
    public ArrayList deniedPermissions;
    public int requestCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is applied unless GDApplication.padiii2018 is set. StatService.start then
        // begins statistics tracking for this activity.
        if (!GDApplication.padiii2018) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatService.start(this);
    }

    /**
     * 权限回调
     */
    public interface PermissionCallback {
    }

    /**
     * allPermissions must be mutable, because granted entries are removed from it in place. Below
     * Android 6.0 (API 23) permissions are granted at install time, so success is reported
     * straight away. A null or empty list also counts as success.
     */
    public final void checkAndRequestPermissions(int requestCode, PermissionCallback callback, List<String> allPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (allPermissions == null || allPermissions.isEmpty()) {
                if (callback != null) {
                    ((WelcomeActivity.WelcomeCallback) callback).onPermissionGranted();
                }
                return;
            }
            // 筛选出暂时没有的权限，防止重复请求已有的
            for (Iterator<String> iterator = allPermissions.iterator(); iterator.hasNext(); ) {
                String permission = iterator.next();
                if (ContextCompat.checkSelfPermission(this, permission)
                        == PackageManager.PERMISSION_GRANTED) {
                    iterator.remove();
                }
            }
            if (allPermissions.isEmpty()) {
                if (callback != null) {
                    ((WelcomeActivity.WelcomeCallback) callback).onPermissionGranted();
                }
            } else {
                // The code and callback are stored before the request so the reply can be matched.
                // For example, asking for camera and storage with storage already granted sends
                // only camera.
                this.requestCode = requestCode;
                this.callback = callback;
                ActivityCompat.requestPermissions(this, allPermissions.toArray(new String[allPermissions.size()]), requestCode);
            }
        } else {
            if (callback != null) {
                ((WelcomeActivity.WelcomeCallback) callback).onPermissionGranted();
            }
        }
    }

    /**
     * 用户操作申请的权限提示框结果回调。
     *
     * @param requestCode  请求授权码
     * @param permissions  所有的权限
     * @param grantResults 授权结果
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying any other request code go to the superclass untouched.
        if (requestCode == this.requestCode) {
            int length = grantResults.length;
            final ArrayList<String> deniedForeverPsList = new ArrayList<>();
            this.deniedPermissions = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                boolean shouldShowPermissionRationale = false;
                String permission = permissions[i];
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 本次申请就被拒绝
                    deniedPermissions.add(permission);
                    // After a denial this returns false when the user chose not to be asked again.
                    shouldShowPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (!shouldShowPermissionRationale) {
                        // 默认勾选了不再询问
                        deniedForeverPsList.add(permission);
                    }
                }
            }
            if (!deniedPermissions.isEmpty()) {
                // Both branches show the same dialog. It lists the welcome screen's
                // permissionLabels, not the refused permission names.
                if (deniedForeverPsList.size() == deniedPermissions.size()) {
                    // 全部被永久拒绝权限
                    if (callback != null) {
                        ((WelcomeActivity.WelcomeCallback) callback).welcomeActivity.showPermissionDialog(((WelcomeActivity.WelcomeCallback) callback).welcomeActivity.permissionLabels);
                    }
                } else {
                    // 有一个或部分权限被拒绝
                    if (callback != null) {
                        ((WelcomeActivity.WelcomeCallback) callback).welcomeActivity.showPermissionDialog(((WelcomeActivity.WelcomeCallback) callback).welcomeActivity.permissionLabels);
                    }
                }
            } else {
                if (callback != null) {
                    ((WelcomeActivity.WelcomeCallback) callback).onPermissionGranted();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Joins the labels with line breaks and no trailing break, so "A", "B" becomes "A\nB", and
     * places them under a message built around the product name. The dialog cannot be cancelled by
     * back or an outside tap. Cancel finishes the welcome activity, and the positive button opens
     * this app's details page in system settings.
     */
    public final void showPermissionDialog(String... deniedPermissions) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < deniedPermissions.length; i++) {
            if (i != deniedPermissions.length - 1) {
                sb.append(deniedPermissions[i]).append("\n");
            } else {
                sb.append(deniedPermissions[i]);
            }
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.backgroundColor(getResources().getColor(android.R.color.white));
        builder.titleColor(getResources().getColor(android.R.color.black));
        builder.contentColor(getResources().getColor(android.R.color.black));
        builder.title(getResources().getString(com.renvenix.x431.R.string.permission_setting));
        builder.content(getResources().getString(com.renvenix.x431.R.string.permission_str1) + ProductNameUtil.getProductName(this) + getResources().getString(com.renvenix.x431.R.string.permission_str2) + "\n" + sb);
        builder.negativeText(getResources().getString(com.renvenix.x431.R.string.cancel));
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (callback != null) {
                    ((WelcomeActivity.WelcomeCallback) callback).welcomeActivity.finish();
                }
            }
        });
        builder.positiveText(getResources().getString(com.renvenix.x431.R.string.home_setting_text));
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                // Request code 199 ties the settings screen to onActivityResult, which re-runs the
                // permission check when the user comes back.
                startActivityForResult(intent, 199);
            }
        });
        builder.cancelable(false);
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 199) {
            // Re-checks only the permissions refused last time, with the saved code and callback.
            // Any the user granted in settings are dropped, and if none remain the callback
            // reports success.
            checkAndRequestPermissions(this.requestCode, callback, deniedPermissions);
        }
    }

}
