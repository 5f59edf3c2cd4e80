/*
 * Shared click handler for the special function buttons: it reads the BasicButtonBean stored as
 * the view's tag, sends its cnts and task_id through FuncMultiProgressUtil under "0x0500", and
 * then tracks the click.
 */
package ui.specialfunction;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ButtonClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        BasicButtonBean bean = (BasicButtonBean) view.getTag();
        FuncMultiProgressUtil.getInstance().feedBackSpecilFunctionJson("0x0500", bean.getCnts(), bean.getTask_id());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
