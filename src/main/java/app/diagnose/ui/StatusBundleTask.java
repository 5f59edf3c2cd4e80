/*
 * Turns one system status report into a Bundle and posts it to the diagnose panel. In mode 2 the
 * bundle also carries odometer, VIN and ECU info. In other modes the task moves the panel's
 * progress bar and sets its completion flags once the adjusted count reaches the total. The offset
 * set here stays on the panel for later tasks.
 */
package app.diagnose.ui;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.ArrayList;

public final class StatusBundleTask implements Runnable {
    public final DiagnosePanel owner;
    public final BasicSystemStatusBean status;
    public final int mode;

    public StatusBundleTask(DiagnosePanel diagnosePanel, BasicSystemStatusBean basicSystemStatusBean, int mode) {
        this.owner = diagnosePanel;
        this.status = basicSystemStatusBean;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // A zero-based current number shifts the progress count by one
        if (this.status.getCurrentNum() == 0) {
            this.owner.numOffset = 1;
        }
        Bundle bundle = new Bundle();
        bundle.putString("systemName", this.status.getSystemName());
        bundle.putString("systemID", new StringBuilder().append(this.status.getSystemID()).toString());
        if (this.mode == 2) {
            ArrayList<Integer> odoList = this.status.getArrayListODO();
            if (odoList != null && odoList.size() > 0) {
                StringBuilder odoStr = new StringBuilder();
                for (int i = 0; i < odoList.size(); i++) {
                    // Readings are joined with "; " and get " km" only when the odometer type is
                    // 0, e.g. [1200, 1300] gives "1200 km; 1300 km".
                    odoStr.append(new StringBuilder(String.valueOf(i > 0 ? "; " : "")).append(odoList.get(i)).append(this.status.getOdoType() == 0 ? " km" : "").toString());
                }
                bundle.putString("odo", odoStr.toString());
                bundle.putString("odo_type", new StringBuilder().append(this.status.getOdoType()).toString());
                bundle.putIntegerArrayList("odo_list", odoList);
            }
            bundle.putString("vin", this.status.getCurrVIN());
            ArrayList<BasicECUInfoBean> arrayListODOStream = this.status.getSystemECUInfoBean();
            if (arrayListODOStream != null && arrayListODOStream.size() > 0) {
                bundle.putSerializable("odo_stream_list", arrayListODOStream);
            }
        } else {
            // Integer percentage: with a zero-based count and offset 1, item 4 of 10 gives
            // (4+1)*100/10 = 50.
            this.owner.progressBar.setProgress(((this.status.getCurrentNum() + this.owner.numOffset) * 100) / this.status.getTotleCount());
            if (this.status.getCurrentNum() + this.owner.numOffset == this.status.getTotleCount()) {
                DiagnosePanel panel = this.owner;
                panel.scanState.done = true;
                panel.scanComplete = true;
            }
        }
        // The bundle is posted in both branches, so in progress mode it holds only the system name
        // and ID.
        DiagnosePanel.postStatus(this.owner, bundle);
    }
}
