/*
 * Bottom-sheet style dialog that offers the camera, a file or cancel. The constructor inflates
 * layout_chery_file_select, makes the window background transparent, stretches the window to full
 * width pinned to the bottom, and turns off back-press cancelling. Each button passes a fixed code
 * to the public listener field, which callers set after construction. None of the handlers
 * dismisses the dialog, so closing it is left to whatever the listener does.
 */
package app.chery.register;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;

public final class FileSelectDialog extends BaseDialog {
    public FileSelectListener listener;

    @Override
    public final View getCustomView() {
        return null;
    }

    public FileSelectDialog(Context context) {
        super(context);
        setContentView(R.layout.layout_chery_file_select);
        //修改窗口属性，采用宽满屏方式
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(0);
        // The window attributes are changed on this object and then written back with
        // setAttributes so the window applies the new width and gravity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        // The back key does not close this dialog, so cancelling goes through the cancel button,
        // which reports code 2 to the listener.
        setCancelable(false);
        Button btOpenCamera = findViewById(R.id.bt_open_camera);
        Button btOpenFile = findViewById(R.id.bt_open_file);
        Button btCancel = findViewById(R.id.btn_cancel);
        //打开相机拍摄照片
        btOpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Choices reach the listener as 0 for camera, 1 for file and 2 for cancel. With no
                // listener the click is only tracked.
                if (listener != null) {
                    listener.onChoice(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //打开手机文件系统
        btOpenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChoice(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoice(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Receives the chosen button code; the camera handler's comment lists the values.
     */
    public interface FileSelectListener {
        void onChoice(int choice);
    }
}
