package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.FavouriteFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;

public final class UrlConfirmClickListener implements View.OnClickListener {
    public final FavouriteInputDialog dialog;
    public final Context context;

    public UrlConfirmClickListener(FavouriteInputDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        String content = dialog.inputEdit.getText().toString();// 获取所输入的内容
        if (TextUtils.isEmpty(content) || content.equals("https://")) {
            ToastUtils.show(context, "URL" + context.getString(R.string.content_can_not_null));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The dialog must be a FavouriteFragment.InputAction.UrlInputDialog, or the casts that
        // follow throw ClassCastException once it has been dismissed. The URL is stored before the
        // thread is started.
        dialog.dismiss();
        ((FavouriteFragment.InputAction.UrlInputDialog) dialog).parent.owner.url = content;
        ((FavouriteFragment.InputAction.UrlInputDialog) dialog).parent.owner.new FetchThread().start();
        // The keyboard is hidden with the input field's window token, after the dialog has been
        // dismissed.
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.inputEdit.getWindowToken(), 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
