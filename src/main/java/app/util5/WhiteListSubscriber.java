/*
 * Receives a list of package entries from an RxJava stream and pushes them to the system
 * whitelist, one "cn.launch.whitelist" broadcast per entry. The comma-joined list is then saved
 * under "white_list" in preferences, and the constructor's savedWhiteList decides which entries
 * still need sending. onSubscribe, onComplete and onError do nothing, so a stream error ends
 * silently.
 */
package app.util5;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.Arrays;
import java.util.List;

import device.DeviceUtils;
import prefs.PreferenceHelper;

public final class WhiteListSubscriber implements io.reactivex.Observer {
    public final Context context;
    public final String productName;
    public final String whiteList;

    @Override
    public final void onComplete() {
    }

    public WhiteListSubscriber(String savedWhiteList, Context context) {
        this.productName = "X431PADVII";
        this.whiteList = savedWhiteList;
        this.context = context;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public final void onNext(Object items) {
        List list = (List) items;
        // Example: ["a","b","c"] is joined as "a,b,c", with no trailing comma.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                stringBuffer.append((String) list.get(i));
            } else {
                stringBuffer.append((String) list.get(i));
                stringBuffer.append(",");
            }
        }
        if ("PRO_V4".equals(this.productName) && !AppUtils.isNewSystem()) {
            PreferenceHelper.getInstance(this.context).putString("white_list", "");
            for (int i = 0; i < list.size(); i++) {
                Intent intent = new Intent("cn.launch.whitelist");
                if (GDApplication.isFifthGenProduct) {
                    intent.setComponent(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.WhiteListReceiver"));
                }
                intent.putExtra("whitelist", (String) list.get(i));
                intent.putExtra("isDelete", true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DeviceUtils.isCustomRom()) {
                    intent.setPackage("com.android.settings");
                }
                this.context.sendBroadcast(intent);
            }
        } else if (StringUtils.isListEmpty(list)) {
        } else {
            // Reached only with a non-empty list; with no saved list every entry is sent, with
            // isDelete false and isAppend set when NetworkUtils.isAppendWhitelist says so.
            if (StringUtils.isEmpty(this.whiteList)) {
                for (int i = 0; i < list.size(); i++) {
                    Intent intent = new Intent("cn.launch.whitelist");
                    intent.putExtra("whitelist", (String) list.get(i));
                    if (GDApplication.isFifthGenProduct) {
                        // On fifth-generation products the intent is addressed to the package
                        // installer's WhiteListReceiver by component.
                        intent.setComponent(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.WhiteListReceiver"));
                    }
                    if (NetworkUtils.isAppendWhitelist(this.context)) {
                        intent.putExtra("isAppend", true);
                    }
                    intent.putExtra("isDelete", false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DeviceUtils.isCustomRom()) {
                        // From Android 8.0 implicit broadcasts don't reach manifest-declared
                        // receivers, so outside custom ROMs the intent is limited to the settings
                        // package.
                        intent.setPackage("com.android.settings");
                    }
                    this.context.sendBroadcast(intent);
                }
            } else {
                // Example: saved "a,b" and new list [b,c] send only c, then "b,c" is saved; a is
                // not sent as a deletion.
                List previousEntries = Arrays.asList(this.whiteList.split(","));
                for (int i = 0; i < list.size(); i++) {
                    if (!previousEntries.contains(list.get(i))) {
                        Intent intent = new Intent("cn.launch.whitelist");
                        if (GDApplication.isFifthGenProduct) {
                            intent.setComponent(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.WhiteListReceiver"));
                        }
                        intent.putExtra("whitelist", (String) list.get(i));
                        if (NetworkUtils.isAppendWhitelist(this.context)) {
                            intent.putExtra("isAppend", true);
                        }
                        intent.putExtra("isDelete", false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DeviceUtils.isCustomRom()) {
                            intent.setPackage("com.android.settings");
                        }
                        this.context.sendBroadcast(intent);
                    }
                }
            }
            // Saved after the broadcasts, so a later subscriber built with this value skips
            // entries already sent.
            PreferenceHelper.getInstance(this.context).putString("white_list", stringBuffer.toString());
        }
    }

    @Override
    public final void onError(Throwable th) {
    }
}
