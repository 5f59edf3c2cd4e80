package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import app.util5.UrlUtils;
import app.common.toast.ToastUtils;

public final class OpenUrlClickListener implements View.OnClickListener {

    public final Context context;
    public final FavouriteInputDialog dialog;


    public OpenUrlClickListener(FavouriteInputDialog favouriteInputDialog, Context context) {
        this.dialog = favouriteInputDialog;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        String inputText = this.dialog.inputEdit.getText().toString();
        if (TextUtils.isEmpty(inputText) || inputText.equals("https://")) {
            ToastUtils.showTextToast(this.context, b0_2.builderOf("URL").append(this.context.getString(R.string.content_can_not_null)).toString());
            // Tracking is repeated before the early return so that rejected clicks are reported
            // too.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        UrlUtils.openUrlInTab(this.context, inputText);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
