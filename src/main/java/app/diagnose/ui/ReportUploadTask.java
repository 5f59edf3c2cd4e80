/*
 * Writes a DTC record's metadata as JSON into the data stream directory, then copies that file
 * into the temp directory. The file name is settled first: it is generated from the current time
 * when blank and then written back to the record, so the write and the copy use the same name.
 */
package app.diagnose.ui;

import android.text.TextUtils;

import app.date.DateFormatter;
import app.diagnose.stats.FileUtils;
import app.util.StringJoiner;
import app.util5.DtcDataStreamCache;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.CopyFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON metadata for a DtcRecord and copies its stream file to the
 * temp directory.
 */
public final class ReportUploadTask implements Runnable {
    public final DtcDataStreamCache.DtcRecord report;

    public ReportUploadTask(DtcDataStreamCache.DtcRecord report) {
        this.report = report;
    }

    @Override
    public final void run() {
        if (report != null) {
            String fileName = report.getFile_name();
            if (TextUtils.isEmpty(fileName)) {
                // Removing dashes, colons and spaces turns the formatted time into one unbroken
                // token for the file name.
                fileName = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss").replace("-", "").replace(":", "").replace(" ", "");
            }
            // The name is stored back even when it did not change, so later calls to getFile_name
            // return the name used on disk.
            report.setFile_name(fileName);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("", report.getSn());
                jsonObject.put("soft_id", report.getSoft_id());
                jsonObject.put("file_name", report.getFile_name());
                jsonObject.put("additional_info", report.getAdditional_info());
                jsonObject.put("fault_code", report.getFault_code());
                jsonObject.put("system_uid", report.getSystem_uid());
                jsonObject.put("system_text_id", report.getSystem_text_id());
                jsonObject.put("language", report.getLanguage());
                JSONArray flowList = new JSONArray();
                // Each data stream bean adds one object holding its id, title and source unit.
                // getArrDS is read on each pass and must not be null.
                for (int i = 0; i < report.getArrDS().size(); i++) {
                    BasicDataStreamBean basicDataStreamBean = report.getArrDS().get(i);
                    JSONObject flowItem = new JSONObject();
                    flowItem.put("flow_text_id", basicDataStreamBean.getId());
                    flowItem.put("flow_name", basicDataStreamBean.getTitle());
                    flowItem.put("flow_unit", basicDataStreamBean.getSrcUnit());
                    flowList.put(flowItem);
                }
                jsonObject.put("flow_list", flowList);
                FileUtils.writeText(jsonObject.toString(), DtcDataStreamCache.dtcDataStreamDir + fileName + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The name is read back from the record, which holds the value set above. The source
            // and target paths differ only in their directory.
            String fileName2 = report.getFile_name();
            CopyFile.CopySdcardFile(StringJoiner.join(new StringBuilder(),
                            DtcDataStreamCache.dtcDataStreamDir,
                            fileName2, ""),
                    DtcDataStreamCache.tempDir + fileName2 + "");
        }
    }
}
