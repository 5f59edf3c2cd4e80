/*
 * Timer task that polls PrintManager for jobs whose label equals jobLabel. It stops the shared
 * PrintHelper.timer once such a job leaves the created state. It also posts a
 * GridItemClickListener to PrintHelper.handler, unless the job failed or was cancelled.
 */
package app.util5;

import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import java.util.TimerTask;

import abbi.io.abbisdk.b0_2;

public final class PrintJobPoller extends TimerTask {
    public final String jobLabel;
    public final android.print.PrintManager printManager;

    @Override
    public final void run() {
        java.util.List<android.print.PrintJob> printJobs = printManager.getPrintJobs();
        if (printJobs == null) {
            return;
        }
        String label = "";
        for (PrintJob job : printJobs) {
            PrintJobInfo info = job.getInfo();
            label = b0_2.builderOf(label, "\nlabel=").append(info.getLabel()).append(", state=")
                    .append(info.getState()).toString();
            if (info.getLabel().equals(jobLabel)) {
                // States are PrintJobInfo constants: 1 is STATE_CREATED, so polling goes on; 6 and
                // 7 are STATE_FAILED and STATE_CANCELED.
                switch (info.getState()) {
                    case 1:
                        break;
                    case 6:
                    case 7:
                        // The null check and the clearing of the static field keep a later run
                        // from cancelling the timer twice.
                        if (PrintHelper.timer != null) {
                            PrintHelper.timer.cancel();
                            PrintHelper.timer = null;
                        }
                        break;
                    // Queued, started, blocked and completed jobs all land here.
                    default:
                        if (PrintHelper.timer != null) {
                            PrintHelper.timer.cancel();
                            PrintHelper.timer = null;
                        }
                        PrintHelper.handler.post(new GridItemClickListener());
                        break;
                }
            }
        }
        String dataStreamCacheDir = PrintHelper.printCacheDir;
    }

    public PrintJobPoller(PrintManager printManager, String label) {
        super();
        this.printManager = printManager;
        this.jobLabel = label;
    }
}
