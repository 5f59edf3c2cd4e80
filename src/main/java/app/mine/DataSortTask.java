/*
 * Parses the four arrays held on BatteryReportFragment into lists, sorts two of them and then
 * notifies the caller through the fragment's handler. Voltage records are ordered by total spacing
 * and temperature records by average, both highest first, so their elements must be CellStatistic.
 * The two error-array lists keep their parsed order. All fragment fields are written before the
 * post, so code run by the callback sees all four lists.
 */
package app.mine;

import app.evralix.BatteryReportUploader;
import http.ResponseCallback;

import java.util.Collections;

public final class DataSortTask implements Runnable {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final BatteryReportFragment data;
    public final ResponseCallback callback;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public DataSortTask(BatteryReportFragment data, ResponseCallback callback) {
        this.data = data;
        this.callback = callback;
    }
    @Override
    public void run() {
        data.voltageRecords = BatteryReportUploader.parseBatteryInfoList(data.voltageArray);
        data.temperatureRecords = BatteryReportUploader.parseBatteryInfoList(data.temperatureArray);
        // The summary lists come from the error arrays and are not sorted below.
        data.voltageSummaries = BatteryReportUploader.parseBatteryInfoList(data.voltageErrArray);
        data.temperatureSummaries = BatteryReportUploader.parseBatteryInfoList(data.temperatureErrArray);
        // Sort in descending order
        Collections.sort(data.voltageRecords, new TotalSpacingComparator());
        Collections.sort(data.temperatureRecords, new AverageComparator());
        // Posting runs the callback on the handler's thread. onResult gets -1 and null because the
        // results are read from the fragment, not passed in.
        data.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(-1, null);
            }
        });
    }
}
