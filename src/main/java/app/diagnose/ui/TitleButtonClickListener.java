/*
 * Turns a tap on a title button into a command: the view's R.id.view_tag_menu tag must hold a
 * TitleButtonBean, whose butIndex is wrapped in JSON and sent through DiagnoseCommandSender.
 */
package app.diagnose.ui;

import android.util.Log;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

import app.adas.DiagnoseCommandSender;
import businessinfo.TitleButtonBean;

public class TitleButtonClickListener implements View.OnClickListener {
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if(v.getTag(R.id.view_tag_menu) instanceof TitleButtonBean){
            TitleButtonBean bean = (TitleButtonBean) v.getTag(R.id.view_tag_menu);
            Log.e("msp", "TitleButtonBean:" + bean);
            DiagnoseCommandSender sender = DiagnoseCommandSender.getInstance();
            int butIndex = bean.butIndex;
            try {
                // The inner object is added as a string, so for butIndex 2 the message is
                // {"data_type":7,"data":"{\"but_index\":2}"}, not a nested object.
                JSONObject message = new JSONObject();
                message.put("data_type", 7);
                JSONObject data = new JSONObject();
                data.put("but_index", butIndex);
                message.put("data", data.toString());
                sender.sendCommand(message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
