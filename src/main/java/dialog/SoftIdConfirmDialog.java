package dialog;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.dialog.BaseDialog;

/**
 * Shows the vehicle software the software ids it reported for the connector (serial number) and
 * software package, for the user to confirm. Type "96" ids carry a two-character suffix, shown
 * after each id.
 */
public class SoftIdConfirmDialog extends BaseDialog {
    public final String serialNo;
    public final String softPackageId;
    public final List<String> softIds;
    public String softIdSuffix = "";

    public SoftIdConfirmDialog(Context context, String serialNo, String softPackageId, List<String> softIds) {
        super(context);
        this.serialNo = serialNo;
        this.softPackageId = softPackageId;
        this.softIds = softIds;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void show() {
        setTitleText(softPackageId);
        StringBuilder text = new StringBuilder(serialNo == null ? "" : serialNo);
        for (String id : softIds) {
            text.append('\n').append(id).append(softIdSuffix);
        }
        setMessage(text);
        super.show();
    }
}
