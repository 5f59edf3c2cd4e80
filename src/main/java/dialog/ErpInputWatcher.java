package dialog;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.dialog.BaseDialog;

/**
 * Shows the lines the vehicle software sent with its input request, under the connector (serial
 * number) and software package; for type "96" requests the extra value is shown after them.
 */
public class ErpInputWatcher extends BaseDialog {
    public final String serialNo;
    public final String softPackageId;
    public final List dataList;
    public String extraValue;

    public ErpInputWatcher(Context context, String serialNo, String softPackageId, List dataList) {
        super(context);
        this.serialNo = serialNo;
        this.softPackageId = softPackageId;
        this.dataList = dataList;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void show() {
        setTitleText(softPackageId);
        StringBuilder text = new StringBuilder(serialNo == null ? "" : serialNo);
        if (dataList != null) {
            for (Object line : dataList) {
                text.append('\n').append(line);
            }
        }
        if (extraValue != null) {
            text.append('\n').append(extraValue);
        }
        setMessage(text);
        super.show();
    }
}
