/*
 * Shows the first step of an ADAS calibration: two live JPEG camera previews, the current target
 * distance and an HTML instruction page taken from the fragment arguments. Left and right frame
 * bytes and distance updates arrive through the overridden callbacks and are pushed straight into
 * the views that onViewCreated looks up. The middle container's orientation follows the screen,
 * being set in onResume and again on every configuration change. The bottom bar offers previous
 * and next buttons, with the print button kept disabled.
 */
package app.diagnose.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.appDisp.AdasAx200Page;
import com.renvenix.diagnosemodule.bean.appDisp.AppDisplayData;
import com.renvenix.x431.R;
import com.renvenix.x431pro.module.v3d.JpegView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import device.DeviceUtils;
import app.adas.ConnectorStartTask;
import model.V3DModel;

import java.util.List;
import java.util.Locale;

public class AdasCalibrationStep1Fragment extends AdasWifiFragment {
    public JpegView leftJpegView, rightJpegView;
    public TextView distanceText;
    public LinearLayout middleContainer;

    @Override
    public final void onRightFrameData(final byte[] bytes) {
        rightJpegView.setJpeg(bytes);
    }

    @Override
    public final void onDistanceChanged(final V3DModel v3DModel) {
        if (!isAdded()) return;
        // The distance is truncated to an int before formatting, so 152.8 is shown as 152; the
        // isAdded check above keeps getString from running on a detached fragment.
        String string = String.format(Locale.getDefault(), getString(R.string.adas_cur_distance), (int) v3DModel.Value_ADAS_Distance_Targeter);
        distanceText.setText(string);
    }

    @Override
    public final void onLeftFrameData(final byte[] bytes) {
        leftJpegView.setJpeg(bytes);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leftJpegView = view.findViewById(R.id.adas_jpeg_lf);
        rightJpegView = view.findViewById(R.id.adas_jpeg_rf);
        distanceText = view.findViewById(R.id.adas_calibration_distance);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Only the first page of the list is used, for both the title and the HTML body; a
            // missing argument, null data or an empty page list leaves the title and web view
            // untouched.
            AppDisplayData appDisplayData = (AppDisplayData) arguments.getSerializable("appDisplayData");
            if (appDisplayData != null) {
                List<AdasAx200Page> listPage = appDisplayData.getListPage();
                if (listPage != null && listPage.size() > 0) {
                    AdasAx200Page adasAx200Page = listPage.get(0);
                    setTitle(adasAx200Page.getP_tlt());
                    WebView webView = view.findViewById(R.id.webView);
                    String content = adasAx200Page.getP_txt();
                    JSHookAop.loadData(webView, content, "text/html; charset=UTF-8", null);webView.loadData(content, "text/html; charset=UTF-8", null);
                }
            }
        }
        // Queued on the connector's content view, so the start task runs on a later pass of the UI
        // thread rather than inside onViewCreated.
        connector.contentView.post(new ConnectorStartTask(connector));
        // This must be set before onResume or onConfigurationChanged run, since both call
        // setOrientation on it without a null check.
        middleContainer = view.findViewById(R.id.adas_calibration_middle_container);
        resetRightEnable(PRINT_BUTTON, false);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBottomView(new String[]{}, R.string.adas_btn_previous, R.string.adas_btn_next);
        // Disabled again after initBottomView builds the bottom bar, so the print button stays
        // disabled whatever state that setup leaves it in.
        resetRightEnable(PRINT_BUTTON, false);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceUtils.isLandscape(mContext)) {
            middleContainer.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            middleContainer.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public final View onCreateFragmentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adas_calibration_step1, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DeviceUtils.isLandscape(mContext)) {
            middleContainer.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            middleContainer.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public final void rightBottomClickEvent(final int id, final View v) {
        super.rightBottomClickEvent(id, v);
        // Id 0 cancels through the callback and id 1 opens an ExitConfirmDialog; any other id gets
        // only the base handling.
        switch (id) {
            case 0:
                getCallback().cancel();
                break;
            case 1:
                getCallback().showFragment(new ExitConfirmDialog(), true);
                break;
        }
    }
}
