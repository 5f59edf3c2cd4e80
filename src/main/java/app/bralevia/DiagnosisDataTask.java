/*
 * Serves data requests from a diagnosis view: it runs background queries over the local condition
 * table and encodes replies as byte frames sent with tag "82". Request 6545 collects distinct
 * values from one CONDITIONn column that match a keyword, and 6546 delegates to
 * PathHelper.loadConditions; both hand their result to listener on success and on failure.
 * doInBackground reads packageId, functionType and either conditionColumn with keyword or
 * conditions, so these must be set before a request runs. In every reply frame the second and
 * third bytes hold a big-endian length.
 */
package app.bralevia;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.q0_2;
import abbi.io.abbisdk.s0_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.net2.RequestSender;

import com.renvenix.diagnosemodule.bean.BasicSaveAndQueryWithConditionBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import app.diagnose.report.DiagnoseView;

import app.dialog.LoadingDialog;

import encoding.CharsetUtils;

import app.diagnose.stats.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import logging.Logger2;

import http.RequestException;

public final class DiagnosisDataTask extends RequestSender {
    public final DiagnoseView channel;
    /**
     * Record whose upload flag and file path UploadCallback uses; it must be set before that
     * callback runs.
     */
    public ConditionDataInfo currentRecord;
    public ArrayList<ConditionItem> conditions;
    /**
     * Number appended to "CONDITION" to name the column searched by request 6545; the table
     * defines CONDITION1 to CONDITION8.
     */
    public int conditionColumn;
    public int functionType;
    public String keyword;
    /**
     * Receives the result of requests 6545 and 6546 on both success and failure; when null,
     * results are dropped.
     */
    public ResultListener listener;
    public String packageId;
    /**
     * Built with the same context; the response callbacks use it to download command files.
     */
    public final ConditionDataTask uploader;

    public interface ResultListener {
        void onResult(Object result);
    }

    public final void replyErrorCode(int code) {
        Logger2.debug("jdoe", "******反馈给诊断的数据MESSAGE 为空**********");
        // Six bytes: 0, a length of 3, a 0 byte, then the code high byte first; code 258 gives 00
        // 00 03 00 01 02, and only the low 16 bits of the code are sent.
        byte[] packet = {0, 0, 3, 0, (byte) ((code >> 8) & 255), (byte) (code & 255)};
        int length = packet.length;
        Logger2.debug("jdoe", b0_2.builderOf("******反馈给诊断的数据**********:").append(ByteHexHelper.bytesToHexString(packet)).append(" len:").append(length).toString());
        this.channel.sendBytes("82", packet);
    }

    public final void replyNoData() {
        Logger2.debug("jdoe", "******反馈给诊断的数据MESSAGE 为空**********");
        // Fixed five-byte frame with no payload, sent when there is nothing to return.
        byte[] packet = {0, 0, 1, 0, 0};
        int length = packet.length;
        Logger2.debug("jdoe", b0_2.builderOf("******反馈给诊断的数据**********:").append(ByteHexHelper.bytesToHexString(packet)).append(" len:").append(length).toString());
        this.channel.sendBytes("82", packet);
    }

    public final void replyStatus(int status) {
        // The status is cut to one byte, so 300 is sent as 44.
        this.channel.sendBytes("82", new byte[]{0, 0, 1, (byte) status});
    }

    public final void replyFileContent(String path) {
        // The charset follows the device country; it stays in use when the file is missing or
        // cannot be copied.
        String charsetName = CharsetUtils.getCharset(Locale.getDefault().getCountry());
        File file = new File(path);
        if (file.exists()) {
            String name = file.getName();
            // The copy sits beside the file and keeps its extension: /a/b/report.txt becomes
            // /a/b/condition_data_temp.txt. String.replace changes every occurrence of the name in
            // the path.
            String tempPath = path.replace(name, "condition_data_temp" + name.substring(name.lastIndexOf(".")));
            // The copy under a fixed temporary name is sent with GB2312 encoding
            if (copyFile(path, tempPath)) {
                charsetName = "GB2312";
                path = tempPath;
            }
        }
        byte[] pathBytes = new byte[0];
        try {
            // If the charset is unsupported, pathBytes stays empty and a frame holding only the
            // marker and terminator is still sent.
            pathBytes = path.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger2.debug("jdoe", d0_2.concat("******反馈给诊断的数据MESSAGE**********:", path));
        // Frame: 0, two-byte length, 1, path bytes, terminating 0
        int length = pathBytes.length + 1 + 1;
        byte[] packet = new byte[length + 3];
        packet[0] = 0;
        packet[1] = (byte) ((length >> 8) & 255);
        packet[2] = (byte) (length & 255);
        packet[3] = 1;
        System.arraycopy(pathBytes, 0, packet, 4, pathBytes.length);
        packet[pathBytes.length + 4] = 0;
        int packetLength = packet.length;
        Logger2.debug("jdoe", b0_2.builderOf("******反馈给诊断的数据**********:").append(ByteHexHelper.bytesToHexString(packet)).append(" len:").append(packetLength).toString());
        this.channel.sendBytes("82", packet);
    }

    public final void replyFilePath(String path) {
        String charsetName = CharsetUtils.getCharset(Locale.getDefault().getCountry());
        // Existence is only logged; the path is sent whether or not the file is there.
        if (s0_2.fileExists(path)) {
            Logger2.debug("jdoe", d0_2.concat("******文件存储上传后，反馈给诊断的文件路径:", path));
            Logger2.debug("jdoe", d0_2.concat("******encode:", charsetName));
        } else {
            Logger2.error("jdoe", d0_2.concat("******文件存储上传后,文件异常不存在 ：filePathName:", path));
        }
        byte[] pathBytes = new byte[0];
        try {
            pathBytes = path.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Frame: 0, two-byte length, 1, path bytes, terminating 0
        int length = pathBytes.length + 1 + 1;
        byte[] packet = new byte[length + 3];
        packet[0] = 0;
        packet[1] = (byte) ((length >> 8) & 255);
        packet[2] = (byte) (length & 255);
        packet[3] = 1;
        System.arraycopy(pathBytes, 0, packet, 4, pathBytes.length);
        packet[pathBytes.length + 4] = 0;
        int packetLength = packet.length;
        Logger2.debug("jdoe", b0_2.builderOf("******反馈给诊断的数据**********:").append(ByteHexHelper.bytesToHexString(packet)).append(" len:").append(packetLength).toString());
        this.channel.sendBytes("82", packet);
    }

    public DiagnosisDataTask(Context context, DiagnoseView diagnoseView) {
        super(context);
        this.context = context;
        this.channel = diagnoseView;
        this.uploader = new ConditionDataTask(context);
    }

    @Override // app.net2.RequestSender
    public final Object doInBackground(int requestId) throws RequestException {
        // 6545: distinct values of one condition column that contain the keyword
        if (requestId == 6545) {
            PathHelper pathHelper = PathHelper.getInstance(this.context);
            // SQL LIKE with % on both sides matches the keyword anywhere in the value.
            String pattern = "%" + this.keyword + "%";
            String column = h0_2.concat("CONDITION", this.conditionColumn);
            ArrayList<String> values = new ArrayList<>();
            SQLiteOpenHelper openHelper = pathHelper.openHelper;
            if (openHelper != null) {
                Cursor cursor = null;
                SQLiteDatabase database = null;
                try {
                    database = openHelper.getWritableDatabase();
                    // The column name goes into the SQL text because column names cannot be bound
                    // as parameters; package, function type and pattern are bound.
                    cursor = database.rawQuery("select * from CONDITION_DATA where PACKAGE_ID=? and FUNCTION_TYPE=? and "
                            + column + " like ? order by ID desc", new String[]{this.packageId, "" + this.functionType, pattern});
                    while (cursor.moveToNext()) {
                        String value = cursor.getString(cursor.getColumnIndex(column));
                        // Rows arrive newest ID first, so each distinct value keeps the position
                        // of its newest row.
                        if (!values.contains(value)) {
                            values.add(value);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("jdoe", "查询失败：" + e);
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Runs even after a failure; database is still null here if opening it threw.
                    pathHelper.closeDatabase(database);
                }
            }
            // The list is empty when PathHelper has no open helper.
            return values;
        }
        if (requestId == 6546) {
            return PathHelper.getInstance(this.context).loadConditions(this.packageId, this.functionType, this.conditions);
        }
        // Any other request id succeeds with true.
        return true;
    }

    @Override // app.net2.RequestSender
    public final void onSuccess(int requestId, Object result) {
        if (requestId == 6545 || requestId == 6546) {
            ResultListener resultListener = this.listener;
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        }
    }

    @Override // app.net2.RequestSender
    public final void onFailure(int requestId, int code, Object result) {
        // A failure also closes the loading dialog; a success does not.
        LoadingDialog.dismissCurrent(this.context);
        if (requestId == 6545 || requestId == 6546) {
            ResultListener resultListener = this.listener;
            if (resultListener != null) {
                // The listener gets a failure through the same call as a success, so only the
                // result object tells the two apart.
                resultListener.onResult(result);
            }
        }
    }

    /**
     * Keeps only beans with a non-empty default string, copying sn and the default into a
     * ConditionItem; null or empty input gives an empty list.
     */
    public final ArrayList<ConditionItem> buildConditions(ArrayList<BasicSaveAndQueryWithConditionBean.BasicConditionBean> beans) {
        ArrayList<ConditionItem> items = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                BasicSaveAndQueryWithConditionBean.BasicConditionBean conditionBean = beans.get(i);
                if (!TextUtils.isEmpty(conditionBean.getStrDefault())) {
                    ConditionItem conditionItem = new ConditionItem();
                    conditionItem.sn = conditionBean.getSn();
                    conditionItem.value = conditionBean.getStrDefault();
                    items.add(conditionItem);
                }
            }
        }
        return items;
    }

    public final boolean isTypeTwo(int type) {
        return 2 == type;
    }

    /**
     * Returns FileUtils.copy's result when the source exists, and false without copying when it
     * does not; on false, replyFileContent keeps the original path.
     */
    public final boolean copyFile(String oldPath, String newPath) {
        Logger2.debug("jdoe", q0_2.concat("copyFile old:", oldPath, " newPath:", newPath));
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if (oldFile.exists()) {
            return FileUtils.copy(oldFile, newFile);
        }
        Logger2.error("jdoe", d0_2.concat("诊断软件文件不存在 oldPath:", oldPath));
        return false;
    }
}
