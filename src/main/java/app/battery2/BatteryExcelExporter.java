/*
 * Builds a battery test summary on an Excel sheet using jxl, then uploads it. writeReport writes
 * label/value pairs in columns 4 and 5, one pair per row starting at currentRow. It then writes
 * and closes the workbook, shows a loading dialog and starts an upload of filePath; ExportCallback
 * dismisses the dialog and shows the outcome. The workbook and sheet fields must already be open,
 * and startTime must be set in seconds, before writeReport runs.
 */
package app.battery2;

import android.content.Context;
import android.os.Environment;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.x431.R;

import java.io.File;
import java.util.ArrayList;

import util.runtime.CarInfo;

import app.dialog.LoadingDialog;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import logging.Logger2;

import app.net2.HttpHelper;

import app.util5.AppUtils;

public final class BatteryExcelExporter {

    /**
     * The workbook path is the external storage root plus "testDemo". filePath is the path that is
     * logged and handed to the upload.
     */
    public final String dirPath = Environment.getExternalStorageDirectory() + File.separator + "testDemo";
    public String filePath = dirPath + File.separator + "example.xls";

    public WritableWorkbook workbook;
    public WritableSheet sheet;
    public WritableSheet infoSheet;

    public int rowStart = 0;
    public int rowHeight = 10;
    public long startTime;
    public long lastTimestamp = 0;
    public long sampleInterval = 0;
    /**
     * This is the first row that writeReport fills, and each pair moves it down by one.
     * writeReport never resets it, so a second call would continue below the earlier rows.
     */
    public int currentRow = 6;

    public boolean exporting = false;
    public boolean saved = false;

    public final void writeReport(Context context, CarInfo carInfo, FunctionBatterySpecialInfo battery_specialInfo,
                                  ArrayList<FunctionInfoDataBean> functionDatas, ArrayList<FunctionBatteryInfoBean> battery_special) {
        saved = false;
        // endTime is in whole seconds (milliseconds / 1000). The "Test Time" row subtracts
        // startTime from it, so startTime must use the same unit.
        long endTime = System.currentTimeMillis() / 1000;

        try {
            sheet.addCell(new Label(4, currentRow, "Battery Name"));
            sheet.addCell(new Label(5, currentRow, carInfo.getBattery_type()));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Start Time:"));
            sheet.addCell(new Label(5, currentRow, AppUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss")));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "End Time:"));
            sheet.addCell(new Label(5, currentRow, AppUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss")));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Data Type::"));
            String status = "";
            int charge_level_status = battery_specialInfo.getChargeStatus();
            // A status of -1 maps to the discharge text and 1 to the charge text. A status of 0,
            // or any other value, leaves the cell as an empty string.
            switch (charge_level_status) {
                case 0:
                    break;
                case -1:
                    status = context.getString(R.string.discharge_status);
                    break;
                case 1:
                    status = context.getString(R.string.charge_status);
                    break;
            }
            sheet.addCell(new Label(5, currentRow, status));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Stop Reason:"));
            sheet.addCell(new Label(5, currentRow, "Mannual Stop"));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Test Current (A):"));
            sheet.addCell(new Label(5, currentRow, "-"));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Test Time (H:M:S):"));
            sheet.addCell(new Label(5, currentRow, formatDuration(endTime - startTime)));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Cell Up Limit :"));
            sheet.addCell(new Label(5, currentRow, "" + charge_level_status));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "End Current (A):"));
            sheet.addCell(new Label(5, currentRow, "-"));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Cell Qty:"));
            // The cell count is simply the number of entries in battery_special.
            sheet.addCell(new Label(5, currentRow, "" + battery_special.size()));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Charge Voltage (V):"));
            // Each measurement row looks up its value by a numeric function type through
            // findFunctionValue. A type that is missing from functionDatas produces an empty cell
            // rather than an error.
            sheet.addCell(new Label(5, currentRow, findFunctionValue(2, functionDatas)));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Charge Current (A):"));
            sheet.addCell(new Label(5, currentRow, findFunctionValue(5, functionDatas)));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Max Temp (C\u00b0):"));
            sheet.addCell(new Label(5, currentRow, findFunctionValue(4096, functionDatas)));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Min Temp (C\u00b0):"));
            sheet.addCell(new Label(5, currentRow, findFunctionValue(4098, functionDatas)));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "SOC:"));
            sheet.addCell(new Label(5, currentRow, findFunctionValue(3, functionDatas)));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "SOH:"));
            sheet.addCell(new Label(5, currentRow, findFunctionValue(6, functionDatas)));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "SOE:"));
            sheet.addCell(new Label(5, currentRow, findFunctionValue(7, functionDatas)));
            currentRow++;
            sheet.addCell(new Label(4, currentRow, "Sampling Interval (s):"));
            sheet.addCell(new Label(5, currentRow, sampleInterval + ""));
            // write must come before close, because cells added after close are not saved. The
            // upload below only starts if both calls succeed.
            workbook.write();
            workbook.close();

            Logger2.info("BatteryExcel", "已经创建Excel：" + filePath);
            //exec upload exel
            LoadingDialog.showLoading(context);
            new HttpHelper(context).uploadFile(
                    filePath,
                    new ExportCallback(context));
        } catch (Exception e) {
            // Any failure in writing, closing or starting the upload ends up here. The nested
            // close is attempted and its own failure is ignored, because the workbook may already
            // be closed or null.
            Logger2.error("BatteryExcel", "Excel err：" + e);
            e.printStackTrace();
            try {
                workbook.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, each padded to at least two
     * digits. For example, 3725 gives 1 h, 2 min, 5 s and returns "01:02:05". Hours above 99 are
     * not cut, so 360000 gives "100:00:00".
     */
    public final String formatDuration(long l) {
        int totalSeconds = (int) l;
        int secs = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int mins = totalMinutes % 60;
        int hours = totalMinutes / 60;

        String min = "";
        if (mins > 9) {
            min += mins;
        } else {
            min += "0" + mins;
        }

        String s = "";
        if (secs > 9) {
            s += secs;
        } else {
            s += "0" + secs;
        }

        String h = "";
        if (hours > 9) {
            h += hours;
        } else {
            h += "0" + hours;
        }

        return h + ":" + min + ":" + s;
    }

    /**
     * Scans the list in order and returns the value of the first entry whose funType matches. It
     * returns an empty string when nothing matches or the list is empty.
     */
    public final String findFunctionValue(int funType, ArrayList<FunctionInfoDataBean> functionDatas) {
        for (FunctionInfoDataBean func : functionDatas) {
            if (func.getFunType() == funType) {
                return func.getValue();
            }
        }
        return "";
    }


}
