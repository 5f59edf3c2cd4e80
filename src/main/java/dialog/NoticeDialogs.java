package dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.OpenMessageDetailAction;

import prefs.PreferenceHelper;

/**
 * The latest message the server sent (SerialStateTask keeps its title and detail id in the
 * preferences): shown on the home page in a dialog that opens its details.
 */
public final class NoticeDialogs {
    private NoticeDialogs() {
    }

    public static void showLatestNotice(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        HomeFragment2 home = HomeFragment2.sInstance;
        if (home == null) {
            return;
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String title = prefs.getString("latest_message_title");
        String detailId = prefs.getString("latest_message_detail_id");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detailId)) {
            return;
        }
        home.dialogHelper = new OpenMessageDetailAction(home, context, title, detailId);
        home.dialogHelper.showMessage(title);
    }
}
