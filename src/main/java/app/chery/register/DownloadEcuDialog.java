/*
 * Builds a dialog from the layout_dialog_download_ecu layout and keeps its buttons, message, icon
 * and progress views in public fields for other code to drive. It also creates an EcuDownloadTask
 * for the same context. Both buttons use the dialog itself as their click listener. getCustomView
 * returns null, so the content comes only from setContentView.
 */
package app.chery.register;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.diagnose.report.DiagnoseView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

/**
 * 拉取、下载ECU升级数据对话框
 */
public class DownloadEcuDialog extends BaseDialog {

    public Button firstButton;
    public Button secondButton;
    public RelativeLayout circleProgressLayout;
    public TextView messageView;
    public ImageView iconView;
    public ProgressBarCircularIndeterminate loadingProgress;
    public LinearLayout horizontalProgressLayout;
    public EcuDownloadTask downloadTask;
    public Context mContext;
    public DiagnoseView ecuDevice;
    public String message;
    public String statusText;
    public int downloadProgress;

    public DownloadEcuDialog(Context context) {
        super(context);
        this.mContext = context;
        downloadTask = new EcuDownloadTask(context);
        setContentView(R.layout.layout_dialog_download_ecu);
        setCanceledOnTouchOutside(false);
        firstButton = findViewById(R.id.buttona);
        secondButton = findViewById(R.id.buttonb);
        circleProgressLayout = findViewById(R.id.layout_circle_progress);
        messageView = findViewById(R.id.message);
        iconView = findViewById(R.id.iv);
        loadingProgress = findViewById(R.id.loading_progress);
        horizontalProgressLayout = findViewById(R.id.layout_horizontal_progress);
        // The horizontal bar and its text are held only in locals, so no field keeps them once the
        // constructor returns.
        ProgressBar horizontalProgressbar = findViewById(R.id.progress_loading_horizontal);
        TextView horizontalProgressText = findViewById(R.id.tv_loading_horizontal);
        // Together with the outside-touch setting above, this means neither back presses nor taps
        // outside the window close the dialog.
        setCancelable(false);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    @Override
    public View getCustomView() {
        return null;
    }

}
