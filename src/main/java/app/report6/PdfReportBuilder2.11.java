package app.report6;

import android.content.Context;
import android.text.TextUtils;
import com.renvenix.x431.R;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import obd.report.EmissionLampStatus;
import obd.report.EmissionReportInfo;
import obd.report.ReportData;

public class PdfReportBuilder2 extends PdfReportBuilder {

    /**
     * Writes the header, then the engine-off reading, then the two engine-on readings, in that
     * fixed order.
     */
    public final void addLampStatusSection(final Context context, final ReportData data) throws DocumentException {
        //  Lamp		light test
        currentTable = createBlackHeader(context.getString(R.string.lamp_engine_test));
        currentTable.setSpacingAfter(5);

        currentTable.setSpacingAfter(5);
        // The header goes into the document first, so it sits above the lamp table.
        document.add(currentTable);

        EmissionLampStatus lampStatus = data.getLampStatus();
        // Without lamp status, the section ends after the header and no lamp table is written.
        if(lampStatus != null) {
            //  Lamp light test
            currentTable = createTableWithColumns(1);

            //  Off the engine
            currentTable.addCell(createPlainCell(context.getString(R.string.show_lamp_close), bodyFont));
            //  Actual MIL: ON/OFF
            String actualMilStatus = "";
            if (lampStatus != null) {
                // A status of 0 reads as off; any other value, including negatives, reads as on.
                actualMilStatus += lampStatus.getStillActualStatus() == 0 ? context.getString(R.string.lamp_off) : context.getString(R.string.lamp_on);
            }
            currentTable.addCell(createPlainCell(context.getString(R.string.actual_mil) + actualMilStatus, bodyFont));

            //  Open engine
            currentTable.addCell(createPlainCell(context.getString(R.string.show_lamp_open), bodyFont));
            //  Read MIL status: ON/OFF
            String milStatus = "";
            if (lampStatus != null) {
                milStatus += lampStatus.getIgnitionReadStatus() == 0 ? context.getString(R.string.lamp_off) : context.getString(R.string.lamp_on);
            }
            currentTable.addCell(createPlainCell(context.getString(R.string.read_mil_status) + milStatus, bodyFont));
            //  Actual MIL: ON/OFF
            String actualMilStatus2 = "";
            if (lampStatus != null) {
                actualMilStatus2 += lampStatus.getIgnitionActualStatus() == 0 ? context.getString(R.string.lamp_off) : context.getString(R.string.lamp_on);
            }
            currentTable.addCell(createPlainCell(context.getString(R.string.actual_mil) + actualMilStatus2, bodyFont));

            document.add(currentTable);
        }
    }

    public final void addReportInfoSection(final Context context, final ReportData data) throws DocumentException {
        // The emission report info must be non-null here; it is dereferenced below without a
        // check, so a missing one throws NullPointerException.
        EmissionReportInfo emissionReportInfo = data.getAdiliEmissionReportInfo();

        // 测试设备
        currentTable = createBlackHeader(context.getString(R.string.obd_equipment));
        currentTable.setSpacingAfter(5);

        currentTable.setSpacingAfter(5);
        document.add(currentTable);

        //  OBD company
        currentTable = createTableWithColumns(1);
        currentTable.addCell(createPlainCell((context.getString(R.string.obd_compary) + "ExampleTech"), bodyFont));
        //  OBD model
        currentTable.addCell(createPlainCell((context.getString(R.string.obd_model) + emissionReportInfo.getAppName(context)), bodyFont));
        //  OBD SN
        currentTable.addCell(createPlainCell((context.getString(R.string.obd_sn) + data.getStrSerialNo()), bodyFont));
        //  OBD version
        currentTable.addCell(createPlainCell((context.getString(R.string.obd_firmware_version) + emissionReportInfo.getFirmwareVersion(context, data.getStrSerialNo())), bodyFont));

        document.add(currentTable);

        // default separator
        addDefaultSeparator(context);

        //  Diagnostic report information
        currentTable = createBlackHeader(context.getString(R.string.diagloghistory_inputContent));

        currentTable.setSpacingAfter(5);
        currentTable.setSpacingAfter(5);
        document.add(currentTable);

        //  Remark information
        currentTable = createTableWithColumns(1);
        // A null remark prints the label alone instead of the text "null".
        currentTable.addCell(createPlainCell((context.getString(R.string.diagloghistorydetail_remark) + (data.getStrRemark() == null ? "" : data.getStrRemark())), bodyFont));

        document.add(currentTable);

        // default separator
        addDefaultSeparator(context);

        //  Test results
        currentTable = createBlackHeader(context.getString(R.string.result2));

        currentTable.setSpacingAfter(5);
        currentTable.setSpacingAfter(5);
        document.add(currentTable);

        currentTable = createTableWithColumns(1);

        String result = "";
        // Codes outside 0 to 2 leave result empty, so the bold chunk adds nothing and the line
        // shows only the label.
        switch (emissionReportInfo.getReportResult()) {
            case 0:// pass
                result = context.getString(R.string.str_pass);
                break;
            case 1:// not passed
                result = context.getString(R.string.str_unpass);
                break;
            case 2:// unrated
                result = context.getString(R.string.str_unrated);
                break;
        }

        // The label and the value go into one paragraph so they share a cell but use different
        // fonts: body for the label, bold for the result.
        Paragraph p = new Paragraph();
        p.add(new Chunk(context.getString(R.string.result), bodyFont));
        p.add(new Chunk(result, boldFont));
        currentCell = createParagraphCell(p);

        currentTable.addCell(currentCell);

        document.add(currentTable);

        // default separator
        addDefaultSeparator(context);

        // Closing block: tester, inspection date, report number, then the signature label last.
        currentTable = createTableWithColumns(1);
        //  Tester
        currentTable.addCell(createPlainCell(context.getString(R.string.obd_tester) + (data.getStrTester() == null ? "" : data.getStrTester()), bodyFont));
        //  Inspection date
        currentTable.addCell(createPlainCell(context.getString(R.string.my_customer_car_date) + emissionReportInfo.getReportTime(), bodyFont));
        //  Report number
        String reportNum = context.getString(R.string.report_number);
        // A null or empty report number leaves only the label.
        if (!TextUtils.isEmpty(data.getReportNo()))
            reportNum += data.getReportNo();
        else
            reportNum += "";
        currentTable.addCell(createPlainCell(reportNum, bodyFont));
        //  signature
        currentTable.addCell(createPlainCell(context.getString(R.string.obd_signature),bodyFont));

        document.add(currentTable);
    }


    /**
     * Always true, so this builder's sections are shown for every report.
     */
    public boolean isVisible(final Context context, final ReportData data) {
        return true;
    }
}
