package app.util5;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.x431pro.activity.GDApplication;

import abbi.io.abbisdk.d0_2;
import logging.Logger2;

public final class ResourceHelper {
    public static int getDrawableId(Context context, String name) {
        Logger2.debug(d0_2.concat("cycode：", name));
        int id = 0;

        try {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                id = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
            }
        } catch (Exception e) {
            id = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
        }

        return id;
    }

    /** The drawable named prefix + name in the app's resources; null when there is none. */
    public static android.graphics.drawable.Drawable getDrawableByName(Context context, String prefix, String name) {
        int id = context.getResources().getIdentifier(prefix + name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static int getDrawableIdWithFallback(Context context, String name, String fallbackName) {
        Logger2.debug(d0_2.concat("cycode：getImageID ", name));
        int id = 0;

        try {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                id = context.getResources().getIdentifier(fallbackName, "drawable", context.getPackageName());
            }
        } catch (Exception e) {
            id = context.getResources().getIdentifier(fallbackName, "drawable", context.getPackageName());
        }

        return id;
    }

    public static String getAppString(Context context, String softpackageId, String defaultValue) {
        if (context != null && !TextUtils.isEmpty(softpackageId)) {
            String keyname = d0_2.concat(softpackageId, "_APP");
            int id = context.getResources().getIdentifier(keyname, "string", context.getPackageName());
            if (id == '\u0000') {
                softpackageId = defaultValue;
            } else {
                try {
                    String resetName = context.getResources().getString(id);
                    Logger2.log("ResetHelper", "softpackageId:" + softpackageId + " resetName:" + resetName);
                    softpackageId = TextUtils.isEmpty(resetName) ? defaultValue : resetName;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log("ResetHelper", e.getMessage());
                    softpackageId = defaultValue;
                }
            }

            return softpackageId;

        } else {
            return defaultValue;
        }
    }

    public static boolean isResetCommand(String cmd) {
        return AppUtils.isResetSupported(GDApplication.infoApp) && ("RESETHVOLBAT".equalsIgnoreCase(cmd) || "RESETMOTANG".equalsIgnoreCase(cmd));
    }

    public static void setViewMargins(View view, int left, int top, int right) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(left, top, right, 10);
        view.setLayoutParams(layoutParams);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width != 0) {
            layoutParams.width = width;
        }

        if (height != 0) {
            layoutParams.height = height;
        }

        view.setLayoutParams(layoutParams);
    }

    /** A range-extender electric vehicle software (package ids "RF_..."), labelled as new energy. */
    public static boolean isRFSoftPackageId(String softPackageId) {
        return softPackageId != null && softPackageId.startsWith("RF_");
    }
}
