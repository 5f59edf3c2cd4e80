/*
 * Blocking loading dialog with five constructor variants. Each variant sets a device dialog theme,
 * loads one of two layouts and clears the window background alpha. Only some variants set
 * messageView6 or progressBar, so setSubMessage and setProgressValue do nothing unless the variant
 * that fills those fields was used. show and dismiss keep the AppUtils loading flag in step with
 * the dialog's visibility.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

import app.util5.AppUtils;
import app.util5.StringUtils;

public class LoadingDialog4 extends BaseDialog {
    public TextView messageView6; // 加载子信息显示
    public ProgressBar progressBar;

    public LoadingDialog4(Context context, int stringId) {
        super(context);
        // The theme is set on the context before setContentView so the inflated views pick it up.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        TextView message = findViewById(android.R.id.message);
        message.setText(stringId);
        getWindow().getDecorView().getBackground().setAlpha(0);//防止阴影
    }

    public LoadingDialog4(Context context, String strMessage) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        TextView message = findViewById(android.R.id.message);
        // An empty message keeps whatever text the layout defines.
        if (!StringUtils.isEmpty(strMessage)) {
            message.setText(strMessage);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);//防止阴影
    }

    public LoadingDialog4(Context context, String title, String strMessage) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

        // The only variant that uses the progress layout and sets messageView6, which makes
        // setSubMessage work.
        setContentView(R.layout.layout_diaglog_loading_progress);
        TextView title_view = findViewById(R.id.tv_title);
        title_view.setText(title);
        messageView6 = findViewById(R.id.tv_show_message_new);
        messageView6.setText(strMessage);
        progressBar = findViewById(R.id.horizontal_progress_new);
        getWindow().getDecorView().getBackground().setAlpha(0);//防止阴影
    }

    public LoadingDialog4(Context context, boolean hasResult, String strMessage, boolean isDealShare) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        TextView message = findViewById(android.R.id.message);
        // hasResult controls whether Back or an outside tap can cancel the dialog.
        setCancelable(hasResult);
        message.setText(strMessage);
        // In share mode the circular spinner is hidden and the horizontal bar is shown in its
        // place, which makes setProgressValue work.
        if(isDealShare){
            progressBar = findViewById(R.id.horizontal_progress);
            progressBar.setVisibility(View.VISIBLE);
            ProgressBarCircularIndeterminate imageViewCircular = findViewById(com.chad.library.R.id.loading_progress);
            imageViewCircular.setVisibility(View.GONE);
        }

        getWindow().getDecorView().getBackground().setAlpha(0);//防止阴影
    }

    public LoadingDialog4(Context context, String title, String strMessage, boolean isDealShare) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        TextView title_view = findViewById(R.id.tv_title);
        title_view.setText(title);
        TextView message = findViewById(android.R.id.message);
        message.setText(strMessage);
        if(isDealShare){
            progressBar = findViewById(R.id.horizontal_progress);
            progressBar.setVisibility(View.VISIBLE);
            ProgressBarCircularIndeterminate imageViewCircular = findViewById(com.chad.library.R.id.loading_progress);
            imageViewCircular.setVisibility(View.GONE);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);//防止阴影
    }

    /**
     * 设置子信息
     */
    public final void setSubMessage(String subMessage){
        // Does nothing unless the title-and-message progress variant was used.
        if(messageView6!=null)
            messageView6.setText(subMessage);
    }

    /**
     * 设置上传百分比
     */
    public final void setProgressValue(int index){
        if(progressBar!=null){
            // Values outside 0 to 100 are ignored rather than clamped; for example 150 leaves the
            // bar where it was.
            if(index >= 0 && index <=100)
                progressBar.setProgress(index);;
        }
    }



    /**
     * 设置信息
     */
    public final void setMessageText(String message) {
        // Looked up on each call; the null check skips layouts without this id.
        TextView messageTextView = findViewById(android.R.id.message);
        if(messageTextView!=null)
            messageTextView.setText(message);
    }

    @Override
    public void dismiss() {
        // The flag is cleared only on a real showing-to-hidden change, so a second dismiss leaves
        // it alone.
        if(isShowing())
            AppUtils.setLoadingShown(getContext(), false);
        super.dismiss();
    }

    @Override
    public void show() {
        // The flag is set only when the dialog was not already visible.
        if(!isShowing())
            AppUtils.setLoadingShown(getContext(), true);
        super.show();
    }

    @Override
    public View getCustomView() {
        // Returns null because every variant supplies its whole content through setContentView.
        return null;
    }
}
