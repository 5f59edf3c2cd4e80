/*
 * Maps download-progress message codes arriving on the handler's thread to display states of the
 * owning EcuDownloadDialog; code 6 also puts a failure tip into the dialog's message view.
 */
package app.ecu.download;

import abbi.io.abbisdk.r0_2;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.renvenix.x431.R;

public final class ProgramHandler extends Handler
{
    public final EcuDownloadDialog activity;

    @Override
    public final void handleMessage(Message msg)
    {
        // Codes 7, 8 and 9 only switch the dialog state, and any other code is ignored.
        switch (msg.what) {
            case 6:
                activity.showState(8);
                TextView view = activity.messageView;
                r0_2.setTextRes(activity.context, R.string.onlineprograming_tip_network_or_server_downfail, view);
                return;
            case 7:
                activity.showState(10);
                break;
            case 8:
                activity.showState(9);
                break;
            case 9:
                activity.showState(11);
            default:
                return;
        }
    }

    public ProgramHandler(EcuDownloadDialog activity)
    {
        super();
        this.activity = activity;
    }
}
