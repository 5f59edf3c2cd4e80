package app.report6;

import android.content.Context;
import android.text.TextUtils;

import app.report2.CheryEcuListInfo;
import app.report2.ConfigureTaskInfo;
import app.report2.ConfigureTaskResponse;
import app.report2.EcuFileInfo;
import app.report2.EcuFileList;
import app.report2.EcuUpgradeItem;
import app.report2.EcuVersionInfo;
import app.report2.FlashProcess;
import app.report2.SoftDownloadBean;
import app.report2.SoftDownloadResponse;
import app.report2.VehicleDetailInfo;
import com.renvenix.x431.R;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds one flash-process section to the inherited document, using the inherited baseFont,
 * document, currentTable and currentCell fields.
 */
public class PdfReportBuilder2 extends PdfReportBuilder {

    /**
     * Returns true when the section is written or skipped, and false when any exception is thrown.
     */
    public final boolean addProcessSection(Context context, FlashProcess process) {
        try {
            final Font font = new Font(baseFont, 12, Font.BOLD);
            font.setColor(0, 0, 0);
            // currentTable and currentCell are shared fields that are reassigned for every table.
            // Each table is added to the document before the field is replaced, so moving a
            // document.add call changes what ends up in the PDF.
            currentTable = new PdfPTable(1);
            currentTable.setSpacingBefore(15);
            currentTable.setWidthPercentage(100.0f);
            Paragraph paragraph = new Paragraph();
            // An empty or null title returns true before anything is added to the document. The
            // table and paragraph built above are then discarded.
            if (TextUtils.isEmpty(process.getProcessTitle())) {
                return true;
            }
            Chunk chunk = new Chunk(process.getProcessTitle(), font);
            // The rule image fills the rest of the line after the title, less a 70-point margin.
            // For example, a 595-point page with a 120-point title gives a 405-point image.
            int width = (int) (document.getPageSize().getWidth() - chunk.getWidthPoint()) - 70;
            paragraph.add(chunk);
            // The image chunk sits 10 points to the right of the title text, on the same baseline.
            paragraph.add(new Chunk(createScaledImage(context, R.drawable.report_line, width), 10, 0));
            currentCell = createParagraphCell(paragraph);
            currentTable.addCell(currentCell);
            document.add(currentTable);
            // The upload and offline ECU-info titles both get the ECU version table. Only the
            // upload title also gets the subheading below.
            if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_upload_ecu_info))
            || process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_offline_process_ecu_info))){
                // For these two titles getOntherInfo() must be a VehicleDetailInfo or null. Null
                // or an empty detail list skips the table and goes on to the request/response
                // block.
                VehicleDetailInfo detailInfo = (VehicleDetailInfo) process.getOntherInfo();
                if(detailInfo != null && detailInfo.getDetail() != null && detailInfo.getDetail().size() > 0){
                    if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_upload_ecu_info))){
                        currentTable = new PdfPTable(1);
                        currentTable.setSpacingBefore(10);
                        currentTable.setWidthPercentage(100.0f);
                        Paragraph paragraph2 = new Paragraph();
                        Font font2 = new Font(baseFont, 10, Font.BOLD);
                        font2.setColor(0, 0, 0);
                        paragraph2.add(new Chunk(context.getResources().getString(R.string.chery_report_ecu_info_tables), font2));
                        currentCell = createParagraphCell(paragraph2);
                        currentTable.addCell(currentCell);
                        document.add(currentTable);
                    }
                    // The widths array must have exactly as many entries as the table has columns,
                    // or setWidths throws DocumentException.
                    currentTable = new PdfPTable(9);
                    currentTable.setSpacingBefore(5);
                    currentTable.setWidthPercentage(100.0f);
                    // Widths are relative. They total 25.2, so the first column gets 1.2/25.2,
                    // about 4.8% of the page width, and each of the other eight gets about 11.9%.
                    currentTable.setWidths(new float[] { 1.2f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f});
                    final Font _font = new Font(baseFont, 8, Font.BOLD);
                    // These header labels are fixed text and are not taken from resources, so they
                    // are not localized.
                    String[] detailHead = new String[]{"Ecu","HardWare1","PartNumber","SoftWare1","SupplierCode","Asm","SwPn","CalPn","CalVer"};
                    // The loop bound, the header array length and the column count must all be 9.
                    // Cells fill the table left to right, so a missing or extra cell shifts every
                    // later row.
                    for (int i = 0; i < 9; i++) {
                        currentCell = createCenterAlignedCell(detailHead[i], _font);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                    final Font textFont = new Font(baseFont, 8, Font.NORMAL);
                    for (int i = 0; i < detailInfo.getDetail().size(); i++) {
                        // Empty or null values are written as "/" so that every row always adds
                        // all nine cells and the columns stay aligned.
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuVersionInfo) detailInfo.getDetail().get(i)).getEcu()) ? "/" : ((EcuVersionInfo) detailInfo.getDetail().get(i)).getEcu(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuVersionInfo) detailInfo.getDetail().get(i)).getHardWare1()) ? "/" : ((EcuVersionInfo) detailInfo.getDetail().get(i)).getHardWare1(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuVersionInfo) detailInfo.getDetail().get(i)).getPartNumber()) ? "/" : ((EcuVersionInfo) detailInfo.getDetail().get(i)).getPartNumber(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuVersionInfo) detailInfo.getDetail().get(i)).getSoftWare1()) ? "/" : ((EcuVersionInfo) detailInfo.getDetail().get(i)).getSoftWare1(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuVersionInfo) detailInfo.getDetail().get(i)).getSupplierCode()) ? "/" : ((EcuVersionInfo) detailInfo.getDetail().get(i)).getSupplierCode(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuVersionInfo) detailInfo.getDetail().get(i)).getAsm()) ? "/" : ((EcuVersionInfo) detailInfo.getDetail().get(i)).getAsm(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuVersionInfo) detailInfo.getDetail().get(i)).getSwPn()) ? "/" : ((EcuVersionInfo) detailInfo.getDetail().get(i)).getSwPn(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuVersionInfo) detailInfo.getDetail().get(i)).getCalPn()) ? "/" : ((EcuVersionInfo) detailInfo.getDetail().get(i)).getCalPn(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuVersionInfo) detailInfo.getDetail().get(i)).getCalVer()) ? "/" : ((EcuVersionInfo) detailInfo.getDetail().get(i)).getCalVer(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                    document.add(currentTable);
                }
            }

            // This request/params/response/result block is written for every process that has a
            // title, whatever its kind. If all three strings are empty, an empty borderless cell
            // is still added.
            String content;
            final Font font2 = new Font(baseFont, 10, Font.NORMAL);
            font2.setColor(0, 0, 0);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100.0f);
            // The text lines are collected in an inner table, which is wrapped in one borderless
            // cell with 5 points of top padding. They therefore appear as a single padded block
            // under the title.
            PdfPTable table = new PdfPTable(1);
            if (!TextUtils.isEmpty(process.getRequestParams())) {
                content = context.getResources().getString(R.string.chery_report_process_request_params, process.getRequestParams());
                currentCell = createTextCell(content, font2);
                table.addCell(currentCell);
            }
            // When isNotNeedShowResponseBody() is true, the response body is left out even if it
            // is not empty.
            if(!process.isNotNeedShowResponseBody()){
                if (!TextUtils.isEmpty(process.getResponseBody())) {
                    content = context.getResources().getString(R.string.chery_report_process_response_body, process.getResponseBody());
                    currentCell = createTextCell(content, font2);
                    table.addCell(currentCell);
                }
            }
            if (!TextUtils.isEmpty(process.getRequestResult())) {
                content = context.getResources().getString(R.string.chery_report_process_request_result, process.getRequestResult());
                currentCell = createTextCell(content, font2);
                table.addCell(currentCell);
            }
            currentCell = new PdfPCell(table);
            currentCell.setPaddingTop(5);
            currentCell.setBorder(Rectangle.NO_BORDER);
            currentTable.addCell(currentCell);
            document.add(currentTable);
            // Exactly one of the branches below can match a title, so a process gets at most one
            // attachment table. Returns inside these branches happen after the text block has
            // already been written.
            if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_request_upgrade_task))){
                CheryEcuListInfo cheryEcuListInfo = (CheryEcuListInfo) process.getOntherInfo();
                // A null or empty upgrade list returns true. In that case only the title and the
                // text block have been written.
                if(cheryEcuListInfo == null || cheryEcuListInfo.getCheryEcuList() == null || cheryEcuListInfo.getCheryEcuList().size() <= 0) return true;
                List<EcuUpgradeItem> upgradeItems = cheryEcuListInfo.getCheryEcuList();
                currentTable = new PdfPTable(1);
                currentTable.setSpacingBefore(10);
                currentTable.setWidthPercentage(100.0f);
                Paragraph paragraph2 = new Paragraph();
                Font font3 = new Font(baseFont, 10, Font.BOLD);
                font3.setColor(0, 0, 0);
                paragraph2.add(new Chunk(context.getResources().getString(R.string.chery_ecu_upgrade_dialog_title), font3));
                currentCell = createParagraphCell(paragraph2);
                currentTable.addCell(currentCell);
                document.add(currentTable);

                currentTable = new PdfPTable(9);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                // Relative widths total 25. The force-upgrade flag and ECU columns get 2/25 each,
                // and the other columns get 3/25 each.
                currentTable.setWidths(new float[] { 3.0f, 3.0f, 2.0f, 2.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f});
                final Font titleFont = new Font(baseFont, 8, Font.BOLD);
                String[] titles = new String[]{context.getResources().getString(R.string.chery_vds_task_type),
                        context.getResources().getString(R.string.chery_vds_task_upgrade_code),context.getResources().getString(R.string.chery_vds_task_force_upgrade),
                        context.getResources().getString(R.string.chery_vds_ecu_name),context.getResources().getString(R.string.chery_vds_partnumber),
                        context.getResources().getString(R.string.chery_vds_current_app_ver),context.getResources().getString(R.string.chery_vds_expected_app_ver),
                        context.getResources().getString(R.string.chery_vds_current_cal_ver),context.getResources().getString(R.string.chery_vds_expected_cal_ver)
                };
                for (int i = 0; i < 9; i++) {
                    currentCell = createCenterAlignedCell(titles[i], titleFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font titleTextFont = new Font(baseFont, 9, Font.NORMAL);
                for(int i = 0; i < upgradeItems.size(); i++){
                    // An upgrade type of 0 shows the factory label; every other value shows the
                    // custom label.
                    currentCell = createCenterAlignedCell(upgradeItems.get(i).getUpgradeType() == 0 ? context.getResources().getString(R.string.chery_vds_upgrade_type_factory) : context.getResources().getString(R.string.chery_vds_upgrade_type_custom), titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getTaskCode())?"/":upgradeItems.get(i).getTaskCode(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    // The force flag is shown with the localized yes/no strings.
                    currentCell = createCenterAlignedCell(upgradeItems.get(i).isForceUpdate()?context.getResources().getString(R.string.yes):context.getResources().getString(R.string.no),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getEcu())?"/":upgradeItems.get(i).getEcu(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getPartNumber())?"/":upgradeItems.get(i).getPartNumber(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getCurrentAppVer())?"/":upgradeItems.get(i).getCurrentAppVer(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getUpdateAppVer())?"/":upgradeItems.get(i).getUpdateAppVer(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getCurrentCalVer())?"/":upgradeItems.get(i).getCurrentCalVer(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getUpdateCalVer())?"/":upgradeItems.get(i).getUpdateCalVer(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_upgrade_result))){
                CheryEcuListInfo cheryEcuListInfo = (CheryEcuListInfo) process.getOntherInfo();
                // A null or empty list returns true without writing a results table. This branch
                // adds no subheading.
                if(cheryEcuListInfo == null || cheryEcuListInfo.getCheryEcuList() == null || cheryEcuListInfo.getCheryEcuList().size() <= 0) return true;
                List<EcuUpgradeItem> upgradeItems = cheryEcuListInfo.getCheryEcuList();
                currentTable = new PdfPTable(3);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                // Relative widths total 11, so the info column takes 8/11, about 73% of the width.
                currentTable.setWidths(new float[] { 1.0f, 2.0f, 8.0f});
                final Font titleFont = new Font(baseFont, 8, Font.BOLD);
                String[] titles = new String[]{context.getResources().getString(R.string.chery_vds_ecu_name),
                        context.getResources().getString(R.string.chery_vds_upgrade_state),
                        context.getResources().getString(R.string.chery_vds_task_upgrade_info)
                };
                for (int i = 0; i < 3; i++) {
                    currentCell = createCenterAlignedCell(titles[i], titleFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font titleTextFont = new Font(baseFont, 8, Font.NORMAL);
                // Each row is the ECU cell plus exactly two cells from the switch below. Every
                // case must add both cells, or the columns shift.
                for(int i = 0; i < upgradeItems.size(); i++){
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getEcu())?"/":upgradeItems.get(i).getEcu(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    // State codes map as follows. 1, 2 and 13 show failed with the download-failed
                    // text. 0 shows not-upgraded. 14 shows failed with the item remarks. 12 shows
                    // succeeded. Any other value shows failed.
                    switch (upgradeItems.get(i).getState()){
                        case 2:
                        case 1:
                        case 13: //刷写失败
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_flash_failed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_task_upgrade_failed_download_failed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                        case 0: //未刷写
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_task_upgrade_failed_not_upgrade),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            currentCell = createCenterAlignedCell("/",titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                        case 14: //刷写失败
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_flash_failed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            // Only state 14 shows the item's own remarks; the other states show a
                            // fixed text or "/".
                            currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getRemarks())?"/":upgradeItems.get(i).getRemarks(),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                        case 12: //刷写成功
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_flash_succeed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            currentCell = createCenterAlignedCell("/",titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                        default://刷写失败
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_flash_failed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            currentCell = createCenterAlignedCell("/",titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                    }
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_request_soft_download_address)) ||
                    process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_request_initial_soft_download_address))){
                SoftDownloadResponse softDownloadBeanResponse = (SoftDownloadResponse) process.getOntherInfo();
                // Only a null response is checked here. The heading is written before the rows are
                // read.
                if(softDownloadBeanResponse == null) return true;
                List<SoftDownloadBean> softDownloadBeans = softDownloadBeanResponse.getCherySoftDownloadBeanList();
                currentTable = new PdfPTable(1);
                currentTable.setSpacingBefore(10);
                currentTable.setWidthPercentage(100.0f);
                Paragraph paragraph2 = new Paragraph();
                Font font4 = new Font(baseFont, 10, Font.BOLD);
                font4.setColor(0, 0, 0);
                // The heading depends on which of the two download-address titles matched. The
                // request title gets the custom-file heading and the initial title gets the
                // initial-file heading.
                String title = process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_request_soft_download_address)) ?
                        context.getResources().getString(R.string.chery_report_custom_file_address_tables) : context.getResources().getString(R.string.chery_report_initial_file_address_tables);
                paragraph2.add(new Chunk(title, font4));
                currentCell = createParagraphCell(paragraph2);
                currentTable.addCell(currentCell);
                document.add(currentTable);

                currentTable = new PdfPTable(3);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                // Relative widths 0.5, 1 and 1 give the ECU column 20% of the width and each of
                // the other two columns 40%.
                currentTable.setWidths(new float[] { 0.5f, 1.0f, 1.0f});
                final Font _font = new Font(baseFont, 8, Font.BOLD);
                String[] detailHead = new String[]{context.getResources().getString(R.string.chery_vds_ecu_name),
                        context.getResources().getString(R.string.chery_report_file_name),
                        context.getResources().getString(R.string.chery_report_file_address)};
                for (int i = 0; i < 3; i++) {
                    currentCell = createCenterAlignedCell(detailHead[i], _font);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont = new Font(baseFont, 9, Font.NORMAL);
                for (int i = 0; i < softDownloadBeans.size(); i++) {
                    // The ECU name is read once per bean and repeated on every URL row for that
                    // bean.
                    String ecu = softDownloadBeans.get(i).getEcu();
                    List<SoftDownloadBean.UrlBean> urlBeans = softDownloadBeans.get(i).getUrlBeans();
                    // A bean with no URLs adds no rows, so its ECU does not appear in the table.
                    if(urlBeans == null || urlBeans.size() <= 0) continue;
                    // One row is written per URL. For example, an ECU with three URLs produces
                    // three rows that all carry the same ECU name.
                    for (int j = 0; j < urlBeans.size(); j++){
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(ecu) ? "/" : ecu, textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);

                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(urlBeans.get(j).getFileName()) ? "/" : urlBeans.get(j).getFileName(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);

                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(urlBeans.get(j).getUrl()) ? "/" : urlBeans.get(j).getUrl(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_offline_process_file_info))){
                EcuFileList fileInfoList = (EcuFileList) process.getOntherInfo();
                // For the offline file-info title, getOntherInfo() must be an EcuFileList. A null
                // or empty file list returns true without a table.
                if(fileInfoList == null || fileInfoList.getFileInfo() == null || fileInfoList.getFileInfo().size() <= 0) return true;
                currentTable = new PdfPTable(4);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                // Relative widths total 7.4, so the path column takes 3/7.4, about 41% of the
                // width.
                currentTable.setWidths(new float[] { 1.2f, 2.0f, 1.2f, 3.0f});
                final Font _font2 = new Font(baseFont, 8, Font.BOLD);
                // context.getString returns the same text as context.getResources().getString.
                String[] heads = new String[]{context.getString(R.string.chery_vds_ecu_name), context.getString(R.string.chery_report_offline_flash_file_name), context.getString(R.string.chery_report_flash_file_type), context.getString(R.string.chery_report_offline_flash_file_path)};
                for (int i = 0; i < 4; i++) {
                    currentCell = createCenterAlignedCell(heads[i], _font2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont2 = new Font(baseFont, 8, Font.NORMAL);
                for (int i = 0; i < fileInfoList.getFileInfo().size(); i++) {
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuFileInfo) fileInfoList.getFileInfo().get(i)).getEcu()) ? "/" : ((EcuFileInfo) fileInfoList.getFileInfo().get(i)).getEcu(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuFileInfo) fileInfoList.getFileInfo().get(i)).getFileName()) ? "/" : ((EcuFileInfo) fileInfoList.getFileInfo().get(i)).getFileName(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuFileInfo) fileInfoList.getFileInfo().get(i)).getFileType()) ? "/" : ((EcuFileInfo) fileInfoList.getFileInfo().get(i)).getFileType(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(((EcuFileInfo) fileInfoList.getFileInfo().get(i)).getFilePath()) ? "/" : ((EcuFileInfo) fileInfoList.getFileInfo().get(i)).getFilePath(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_configure_upgrade_info))){
                ConfigureTaskResponse response = (ConfigureTaskResponse) process.getOntherInfo();
                // For the configure-info title, getOntherInfo() must be a ConfigureTaskResponse. A
                // null or empty task list returns true without a table.
                if(response == null || response.getConfigureTaskInfoList() == null || response.getConfigureTaskInfoList().size() <= 0)return true;
                currentTable = new PdfPTable(5);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                // Relative widths total 11.2; the two configure-code columns take 4/11.2 each,
                // about 36%.
                currentTable.setWidths(new float[] { 1.0f, 1.0f, 1.2f, 4.0f,4.0f});
                final Font _font2 = new Font(baseFont, 8, Font.BOLD);
                String[] heads = new String[]{context.getString(R.string.chery_vds_ecu_name),context.getString(R.string.chery_vds_task_force_upgrade),
                        context.getString(R.string.chery_vds_partnumber),context.getString(R.string.chery_flash_report_original_configure_code),
                        context.getString(R.string.chery_flash_report_target_configure_code)
                };
                for (int i = 0; i < 5; i++) {
                    currentCell = createCenterAlignedCell(heads[i], _font2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont2 = new Font(baseFont, 8, Font.NORMAL);
                for (int i = 0; i < response.getConfigureTaskInfoList().size(); i++) {
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(((ConfigureTaskInfo) response.getConfigureTaskInfoList().get(i)).getEcu()) ? "/" : ((ConfigureTaskInfo) response.getConfigureTaskInfoList().get(i)).getEcu(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    // The force flag is shown with the localized yes/no strings rather than "/",
                    // because a boolean is never empty.
                    String temp = ((ConfigureTaskInfo) response.getConfigureTaskInfoList().get(i)).isForceUpdate() ?
                            context.getResources().getString(R.string.yes) : context.getResources().getString(R.string.no);
                    currentCell = createCenterAlignedCell(temp, textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(((ConfigureTaskInfo) response.getConfigureTaskInfoList().get(i)).getPartNumber()) ? "/" : ((ConfigureTaskInfo) response.getConfigureTaskInfoList().get(i)).getPartNumber(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(((ConfigureTaskInfo) response.getConfigureTaskInfoList().get(i)).getOraginalSoftWaveConfigCode()) ? "/" : ((ConfigureTaskInfo) response.getConfigureTaskInfoList().get(i)).getOraginalSoftWaveConfigCode(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(((ConfigureTaskInfo) response.getConfigureTaskInfoList().get(i)).getSoftWaveConfigCode()) ? "/" : ((ConfigureTaskInfo) response.getConfigureTaskInfoList().get(i)).getSoftWaveConfigCode(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_configure_upgrade_result))){
                // For the configure-result title, getOntherInfo() must be JSON array text. Text
                // that does not parse throws JSONException, which the generic catch turns into
                // false.
                String json = (String) process.getOntherInfo();
                JSONArray jsonArray = new JSONArray(json);
                // An empty array returns true without a table.
                if(jsonArray.length() <= 0)return true;
                currentTable = new PdfPTable(5);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                // Relative widths total 10, so the target-code column takes half the width.
                currentTable.setWidths(new float[] { 1.0f, 2.0f, 5.0f,1f,1.0f});
                final Font _font2 = new Font(baseFont, 8, Font.BOLD);
                String[] heads = new String[]{context.getString(R.string.chery_vds_ecu_name),
                        context.getString(R.string.chery_vds_partnumber),context.getString(R.string.chery_flash_report_target_configure_code),
                        context.getString(R.string.chery_vds_upgrade_state),context.getString(R.string.chery_vds_task_upgrade_info)
                };
                for (int i = 0; i < 5; i++) {
                    currentCell = createCenterAlignedCell(heads[i], _font2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont2 = new Font(baseFont, 8, Font.NORMAL);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString throws when a key is missing. A single incomplete object therefore
                    // makes the method return false, with the table up to that point not added to
                    // the document.
                    JSONObject json_ = jsonArray.getJSONObject(i);
                    // Android's org.json getString converts numbers to text, so numeric and string
                    // values are handled the same way.
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("EcuCode"))?"/":json_.getString("EcuCode"),textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("PartNumber"))?"/":json_.getString("PartNumber"),textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("TargetCode"))?"/":json_.getString("TargetCode"),textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    // UpdateResult "1" shows succeeded, "4" shows not-upgraded, and any other
                    // value shows failed.
                    if ("1".equals(json_.getString("UpdateResult"))) {//更新成功
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_flash_succeed),textFont2);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    } else if ("4".equals(json_.getString("UpdateResult"))) {//未刷写
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_task_upgrade_failed_not_upgrade),textFont2);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    } else {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_flash_failed),textFont2);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("Remarks"))?"/":json_.getString("Remarks"),textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_offline_upgrade_result))){
                // For the offline-result title, getOntherInfo() is likewise JSON array text, and
                // the same parse and missing-key rules apply as for the configure result.
                String json = (String) process.getOntherInfo();
                JSONArray jsonArray = new JSONArray(json);
                if(jsonArray.length() <= 0) return true;
                currentTable = new PdfPTable(8);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                // Relative widths total 22. The ECU and part-number columns get 2/22 each; the
                // other six columns get 3/22 each.
                currentTable.setWidths(new float[] { 2.0f, 2.0f, 3.0f, 3.0f, 3.0f,3.0f,3.0f,3.0f});
                final Font titleFont = new Font(baseFont, 8, Font.BOLD);
                String[] titles = new String[]{context.getString(R.string.chery_vds_ecu_name),
                        context.getString(R.string.chery_vds_partnumber),context.getString(R.string.chery_vds_before_flash_app_ver),
                        context.getString(R.string.chery_vds_after_flash_app_ver),
                        context.getString(R.string.chery_vds_before_flash_cal_ver),context.getString(R.string.chery_vds_after_flash_cal_ver),
                        context.getString(R.string.chery_vds_upgrade_state),context.getString(R.string.chery_vds_task_upgrade_info)
                };
                for (int i = 0; i < 8; i++) {
                    currentCell = createCenterAlignedCell(titles[i], titleFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont3 = new Font(baseFont, 8, Font.NORMAL);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_ = jsonArray.getJSONObject(i);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("EcuCode"))?"/":json_.getString("EcuCode"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("PartNumber"))?"/":json_.getString("PartNumber"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("AppSoftWareVer"))?"/":json_.getString("AppSoftWareVer"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("TargetAppVer"))?"/":json_.getString("TargetAppVer"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("CalSoftWareVer"))?"/":json_.getString("CalSoftWareVer"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("TargetCalVer"))?"/":json_.getString("TargetCalVer"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    // Here only "1" counts as succeeded. Every other value, including "4", shows
                    // failed, unlike the configure result above.
                    if ("1".equals(json_.getString("UpdateResult"))) {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_flash_succeed), textFont3);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    } else {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_flash_failed), textFont3);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("Remarks"))?"/":json_.getString("Remarks"), textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }
        } catch (DocumentException e) {
            // DocumentException comes from setWidths or document.add. Content added before the
            // failure is not removed.
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            // This catch also covers ClassCastException from a mismatched attachment,
            // JSONException, and null values read through getOntherInfo().
            e.printStackTrace();
            return false;
        }

        // Reached after the text block and the matching table, or directly when no table title
        // matched.
        return true;
    }
}
