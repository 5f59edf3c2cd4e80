package app.dialog;

import android.content.Context;

import app.common.cache.SoftwareListManager;
import app.data.db.DatabaseHelper;
import tpms.SyteVexManager;

/**
 * A message dialog that keeps the context it was made with as mContext, for subclasses that
 * broadcast or start screens when they close.
 */
public class CommonDialog extends MessageDialog {
    public final Context mContext;

    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommonDialog(Context context, int titleId, int messageId, boolean cancelable) {
        super(context, titleId, messageId, cancelable);
        this.mContext = context;
    }

    public CommonDialog(Context context, String title, String message, boolean cancelable) {
        super(context, title, message, cancelable);
        this.mContext = context;
    }

    /** The version in the TPMS gun's download ini of serialNo; null when it is not installed. */
    public static String getTpmsVersion(Context context, String serialNo) {
        return new SoftwareListManager(context, DatabaseHelper.getInstance(context))
                .readIniVersion(SyteVexManager.getInstance(context).getDownloadBinPath(serialNo));
    }
}
