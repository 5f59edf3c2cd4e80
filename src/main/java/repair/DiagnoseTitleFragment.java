/*
 * Fills in the header title each time the fragment starts, using the current vehicle config and
 * report from DiagnoseController. The header title view is made visible and a study-diagnosis
 * suggestion bar may be shown. The text is then chosen by diagnose status: status 1 combines car
 * name and title, and any other status shows the plain title and may request vehicle info.
 */
package repair;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.m0_2;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.diagnose4.DiagnoseController;

import chat.download.CarPrefs;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.renvenix.x431pro.activity.MainActivity;

import device.DeviceUtils;

import util.runtime.CarInfo;

public class DiagnoseTitleFragment extends WebViewFragment {
    @Override
    public final void onStart() {
        super.onStart();
        // super.onStart() runs first, and views are looked up in the host activity's layout;
        // without head_title the rest is skipped.
        View centreTitle = getActivity().findViewById(R.id.head_title);

        if (centreTitle != null) {
            centreTitle.setVisibility(View.VISIBLE);
            String allTitle = DiagnoseController.getInstance().getCurrentVehicleConfig().getAllTitle();
            LinearLayout ll_suggest = getActivity().findViewById(R.id.ll_suggest);
            TextView tv_suggest_path = getActivity().findViewById(R.id.tv_suggest_path);
            // 学习诊断处理
            if (DiagnoseConstants.isStudyDiag && !TextUtils.isEmpty(DiagnoseConstants.studyDiag_path) &&
                    (TextUtils.isEmpty(DiagnoseConstants.DIAGNOSE_CURRENT_PATH) || !DiagnoseConstants.DIAGNOSE_CURRENT_PATH.startsWith(DiagnoseConstants.studyDiag_path))) {
                // Shown only in study mode with a study path set, when the current path is empty
                // or not under it: study path A/B with current path A/C shows the bar, while A/B/C
                // does not.
                ll_suggest.setVisibility(View.VISIBLE);
                tv_suggest_path.setText(DiagnoseConstants.studyDiag_path);
            }

            TextView center_text = getActivity().findViewById(R.id.tv_head_title);

            if ((DiagnoseController.getInstance().getCurrentVehicleConfig().getDiagnoseStatue() == 1)) {
                String carName = "";
                String softVersion = "";
                CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
                if (carInfo != null) {
                    carName = carInfo.getCar_series();
                    softVersion = carInfo.getSoftVersion();
                }
                // A non-blank soft version is merged into allTitle through d0_2.concat before the
                // car name is applied.
                if (!DeviceUtils.isBlank(softVersion)) {
                    allTitle = d0_2.concat(softVersion, allTitle);
                }

                if (!DeviceUtils.isBlank(carName)) {

                    center_text.setText(m0_2.appendToString(new StringBuilder(),carName, allTitle));
                } else {

                    // Without a car series, the name saved under carName in CarPrefs is used, and
                    // failing that the remote_dialog_title string is prefixed.
                    String carName_fromdownload = CarPrefs.getInstance().prefs.getString("carName", "");
                    if (!TextUtils.isEmpty(carName_fromdownload)) {
                        center_text.setText(m0_2.appendToString(new StringBuilder(),carName_fromdownload, allTitle));
                    } else {
                        center_text.setText(getString(R.string.remote_dialog_title) + allTitle);
                    }
                }

            } else {
                // Status 0, or the MainActivity.requestVehicleInfo flag, triggers sendVehicleInfo;
                // an empty title falls back to getCarSoftName.
                if ((DiagnoseController.getInstance().getCurrentVehicleConfig().getDiagnoseStatue() == 0) || (MainActivity.requestVehicleInfo)) {
                    DiagnoseController.getInstance().sendVehicleInfo();
                }
                if (allTitle == null || allTitle.equals("")) {
                    allTitle = DiagnoseController.getInstance().getCurrentVehicleConfig().getCarSoftName();
                }
                center_text.setText(allTitle);
            }
        }
    }
}
