/*
 * Decides whether the graph tab of the owner's data stream screen may be selected, and if so
 * switches the owner into multiple-graph mode and rebuilds its bottom-right button bar. The switch
 * requires "1" among the owner's selected items; otherwise a centred toast asks for one item and
 * the click is refused. All state read and written here lives on the owner fragment.
 */
package app.diagnose.ui;

import android.view.Gravity;
import android.view.View;

import analytics.AnalyticsEvents;
import app.datastream.TabClickHandler;
import prefs.PreferenceHelper;
import app.util2.LocaleUtils;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.DiagStatistics;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;

/**
 * Callback fired when switching to graph mode.
 */
public final class GraphModeSetup extends TabClickHandler.TabItem {

    public final StudyDiagFragment owner;

    public GraphModeSetup(StudyDiagFragment owner, View view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public boolean isClickable() {
        // For the new all-info data stream UI, grid mode is set before the selection check, so it
        // applies even when the click is then refused.
        if(owner.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)){
            owner.graphView.setGridMode(true);
            DiagnoseProcessInfoUtil.getInstance().setTypeGrapDataStreamFor94(DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_GrapGrid);
        }
        // Graph mode opens only when the selected items contain "1"; it then sets graph type 1
        // with the graph_multiple mode.
        if (owner.selectedItems.contains("1")) {
            owner.graphMode = false;
            owner.setGraphMode("graph_multiple");
            owner.graphType = 1;

            // Translation buttons can appear only when the diagnose status is above 1 and the
            // is_provides_translation preference is set; otherwise both are hidden.
            if (owner.session.getDiagnoseProcess().getDiagnoseStatue() > 1
                    && PreferenceHelper.getInstance(owner.getActivity()).getBoolean("is_provides_translation", false)) {
                String langCode = LocaleUtils.getLanguageCode();
                // Translation is hidden for the codes ZH, TW, HK, EN and CN, compared
                // case-insensitively, and shown for any other code, so "de" shows it.
                if (langCode.equalsIgnoreCase("ZH")
                        || langCode.equalsIgnoreCase("TW")
                        || langCode.equalsIgnoreCase("HK")
                        || langCode.equalsIgnoreCase("EN")
                        || langCode.equalsIgnoreCase("CN")) {
                    owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_translation), false);
                } else {
                    owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_translation), true);
                }
                // The correct-translation button follows whether AppUtils accepts correction for
                // the current app language.
                if (AppUtils.isCorrectTranslation(owner.mContext, AppUtils.getLanguage(owner.mContext))) {
                    owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_correct_translation), true);
                } else {
                    owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_correct_translation), false);
                }
            } else {
                owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_translation), false);
                owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_correct_translation), false);
            }
            // An empty or missing data stream list disables translation and hides correct
            // translation; this runs after the checks above and so overrides them.
            if (owner.dataStreamList == null || owner.dataStreamList.size() == 0) {
                owner.resetBottomRightEnableByText(owner.getString(R.string.btn_translation), false);
                owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_correct_translation), false);
            }
            // Fixed button set for graph mode: custom, value, report and record are shown;
            // max-min, graph, both snapshot buttons, help, confirm and back are hidden.
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_set_max_min), false);
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_custom), true);
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_graph), false);
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.fragment_title_sample_ds), false);//Snapshot DS
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.title_select_sample_ds), false);//Select Snapshot DS
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_value), true);
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_report), true);
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_record), true);
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_help), false);
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_confirm), false);
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.common_back), false);
            // The sample button follows an owner flag, and customize is only ever shown here,
            // never hidden.
            owner.resetBottomRightVisibilityByText(owner.getString(R.string.title_sample_ds), owner.sampleVisible);
            if(owner.customizeVisible){
                owner.resetBottomRightVisibilityByText(owner.getString(R.string.btn_customize), true);
            }

            // The graph layout is made visible only when the session is not active.
            if (!owner.session.isSessionActive())
                owner.graphLayout.setVisibility(View.VISIBLE);

            // UI type "810" also shows the mode view.
            if(owner.uiType.equals("810")){
                owner.modeView.setVisibility(View.VISIBLE);
            }

            // The click is counted and tracked as DVB_GRAPH before returning true to accept the
            // tab switch.
            DiagStatistics.getInstance().countClick("DVB_GRAPH");
            AnalyticsEvents.trackDataRecord("DVB_GRAPH","", StudyDiagFragment.MODULE_TAG);
            return true;
        } else {
            ToastUtils.showToast(owner.getActivity(),R.string.toast_need_one_item, Gravity.CENTER);
            return false;
        }
    }

}
