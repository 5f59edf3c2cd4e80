/*
 * Lets the user pick two defaults, each from a group of three image toggles that act like radio
 * buttons: the start module, and the diagnostic content item. onCreateFragmentView binds all six
 * views, then paints both groups from the "default_module" and "default_diag_content_item"
 * preferences through updateCheckBoxes. Each click repaints its group and stores the chosen index,
 * so the stored values and the checked boxes stay in step.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.SharedManager;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

/**
 * 默认页面
 * <p/>
 */
public class DefaultPageFragment extends BaseFragment implements View.OnClickListener {
    public ImageView diagnoseCheck;
    public ImageView managementCheck;
    public ImageView applicationsCheck;
    public ImageView newSessionCheck;
    public ImageView maintenanceResetCheck;
    public ImageView perviousSessionsCheck;


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_default_page, container, false);

        /**默认选中*/
        diagnoseCheck = mView.findViewById(R.id.diagnose_check);
        diagnoseCheck.setOnClickListener(this);

        managementCheck = mView.findViewById(R.id.management_check);
        managementCheck.setOnClickListener(this);

        applicationsCheck = mView.findViewById(R.id.applications_check);
        applicationsCheck.setOnClickListener(this);

        /**默认系统内容项*/
        newSessionCheck = mView.findViewById(R.id.new_session_check);
        newSessionCheck.setOnClickListener(this);

        maintenanceResetCheck = mView.findViewById(R.id.maintenance_reset_check);
        maintenanceResetCheck.setOnClickListener(this);

        perviousSessionsCheck = mView.findViewById(R.id.pervious_sessions_check);
        perviousSessionsCheck.setOnClickListener(this);

        //默认选中
        int defaultModule = PreferenceHelper.getInstance(this.getActivity()).getInt("default_module", 1);
        // With no stored "default_module", the default 1 applies, which updateCheckBoxes maps to
        // diagnoseCheck.
        updateCheckBoxes(defaultModule, true);

        //默认系统内容项
        int defaultDiagItem = PreferenceHelper.getInstance(this.getActivity()).getInt("default_diag_content_item", 0);
        // An unset content item falls back to 0, which maps to newSessionCheck. This call must
        // come after the view lookups above, because updateCheckBoxes writes all three views of
        // the group.
        updateCheckBoxes(defaultDiagItem, false);
        return mView;
    }

    /**
     * 更新背景图
     *
     * @param index    选中索引
     * @param isSelect true 更新默认选中项，false 更新默认系统内容项
     */
    public final void updateCheckBoxes(int index, boolean isSelect) {

        // The index order differs between the groups. In the module group, 0 is managementCheck, 1
        // is diagnoseCheck and 2 is applicationsCheck. In the content group, 0 is newSessionCheck,
        // 1 is maintenanceResetCheck and 2 is perviousSessionsCheck. Example: updateCheckBoxes(1,
        // true) checks diagnoseCheck and resets the other two module boxes.
        switch (index) {
            case 0:
                if (isSelect) {
                    diagnoseCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                    // The checked look comes from a themed attribute resolved through
                    // AppUtils.getAttrResId, while the unchecked look always uses the fixed
                    // lanvoria_check_box_normal drawable.
                    managementCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked));
                    applicationsCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                } else {
                    newSessionCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked));
                    maintenanceResetCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                    perviousSessionsCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                }

                break;
            case 1:
                if (isSelect) {
                    diagnoseCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked));
                    managementCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                    applicationsCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                } else {
                    newSessionCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                    maintenanceResetCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked));
                    perviousSessionsCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                }

                break;
            case 2:
                if (isSelect) {
                    diagnoseCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                    managementCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                    applicationsCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked));
                } else {
                    newSessionCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                    maintenanceResetCheck.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                    perviousSessionsCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked));
                }

                break;
            // Any other index, such as an out-of-range stored value, changes nothing and leaves
            // the group as the layout drew it.
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the shared value is set again each time the
        // user returns to this page.
        SharedManager.getSharedInstance().setValue(26);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Each branch repaints before it persists. The index passed to updateCheckBoxes always
        // equals the stored value, so the next creation of this view redraws the same choice.
        switch (v.getId()) {
            case R.id.diagnose_check: //默认选中>诊断
                updateCheckBoxes(1, true);
                PreferenceHelper.getInstance(this.getActivity()).putInt("default_module", 1);
                break;
            case R.id.management_check: //默认选中>管理
                updateCheckBoxes(0, true);
                PreferenceHelper.getInstance(this.getActivity()).putInt("default_module", 0);
                break;
            case R.id.applications_check://默认选中>应用
                updateCheckBoxes(2, true);
                PreferenceHelper.getInstance(this.getActivity()).putInt("default_module", 2);
                break;
            case R.id.new_session_check://默认系统内容项>新对话
                updateCheckBoxes(0, false);
                PreferenceHelper.getInstance(this.getActivity()).putInt("default_diag_content_item", 0);
                break;
            case R.id.maintenance_reset_check://默认系统内容项>保养重置
                updateCheckBoxes(1, false);
                PreferenceHelper.getInstance(this.getActivity()).putInt("default_diag_content_item", 1);
                break;
            case R.id.pervious_sessions_check://默认系统内容项>上一次对话
                updateCheckBoxes(2, false);
                PreferenceHelper.getInstance(this.getActivity()).putInt("default_diag_content_item", 2);
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
