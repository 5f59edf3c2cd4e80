/*
 * Stamps an image onto an existing PDF file and writes the result back under the same path. It
 * uses TextPositionListener to find where the text ends on the last page, and scales the image to
 * at most 400 units wide. The image goes at the right edge, under that text. If the last page has
 * no text, it goes at the top right of that page; if the space below the text is too small, it
 * goes at the top right of a new page. Output is written to a "_merge" file that then replaces the
 * original, and the image file is deleted. A code of 0 for success or -3 for failure is posted to
 * the callback through the owner's handler.
 */
package app.report6;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dialog.StampResultHandler;

import logging.Logger2;

public final class PdfImageStampTask implements Runnable {

    /**
     * On success both files are deleted, and the merged output is renamed to pdfPath.
     */
    public final String pdfPath;
    public final String imagePath;

    public final PdfUtils.StampCallback callback;
    public final PdfUtils owner;

    public PdfImageStampTask(PdfUtils pdfUtils, String pdfPath, String imagePath, PdfUtils.StampCallback stampCallback) {
        this.owner = pdfUtils;
        this.pdfPath = pdfPath;
        this.imagePath = imagePath;
        this.callback = stampCallback;
    }

    @Override
    public final void run() {
        // Result code: it stays -3 unless every step in the try block completes.
        int i = -3;
        // Every ".pdf" in the path is replaced, e.g. "/r/a.pdf" becomes "/r/a_merge.pdf". A path
        // without ".pdf" gets "_merge.pdf" appended instead.
        String destPath = this.pdfPath.replace(".pdf", "_merge.pdf");
        if (destPath.equals(this.pdfPath)) {
            destPath = this.pdfPath + "_merge.pdf";
        }
        PdfReader pdfReader = null;
        FileOutputStream fileOutputStream = null;
        try {
            pdfReader = new PdfReader(this.pdfPath);
            // Page numbers start at 1, so pageNum is the last page.
            int pageNum = pdfReader.getNumberOfPages();
            Rectangle pageSize = pdfReader.getPageSize(pageNum);
            // The Document only reads back the last page's size; nothing is written through it.
            Document document = new Document(pageSize);
            PdfReaderContentParser pdfReaderContentParser = new PdfReaderContentParser(pdfReader);
            TextPositionListener textPositionListener = new TextPositionListener();
            textPositionListener = pdfReaderContentParser.processContent(pageNum, textPositionListener);
            // PDF y coordinates grow upward from the page bottom, so a smaller baseline means text
            // lower on the page.
            float lastRowBottomY = 0.0f;
            final boolean textBlockEmpty = textPositionListener.lastBlock == null;
            if (!textBlockEmpty) {
                lastRowBottomY = textPositionListener.lastBlock.baselineY;
            }
            Image image = Image.getInstance(this.imagePath);
            // Width is capped at 400 and the aspect ratio is kept: 800x600 becomes 400x300, while
            // 200x100 keeps its size.
            float imageWidth = 400.0f;
            if (image.getWidth() < 400.0f) {
                imageWidth = image.getWidth();
            }
            float imageHeight = (image.getHeight() * imageWidth) / image.getWidth();
            image.scaleAbsolute(imageWidth, imageHeight);
            float pageRight = document.getPageSize().getWidth();
            fileOutputStream = new FileOutputStream(destPath);
            // The stamper writes the reader's pages, plus the added image, to destPath.
            PdfStamper pdfStamper = new PdfStamper(pdfReader, fileOutputStream);
            if (textBlockEmpty) {
                // 最后一页没有文本：图片放在页面右上角
                float imageY = document.getPageSize().getHeight() - imageHeight - 36.0f;
                float imageX = pageRight - imageWidth;
                Logger2.info("report_stamp", "--特殊位置--imageX:" + imageX + "  imageY:" + imageY);
                image.setAbsolutePosition(imageX, imageY);
                image.setAlignment(5);
                pdfStamper.getOverContent(pageNum).addImage(image);
            } else {
                // The image's top would sit 30 units below the last baseline. A baseline of 500
                // gives 470, enough room for a 300-high image placed from y 170 to 470. A baseline
                // of 200 gives only 170, which forces a new page.
                float spaceBelowText = lastRowBottomY - 30.0f;
                if (spaceBelowText < imageHeight) {
                    // 文本下方空间不足：新增一页，图片放在新页右上角
                    float pageHeight = document.getPageSize().getHeight();
                    Logger2.info("report_stamp", "新开一页  PDF顶部的高度:" + pageHeight);
                    // The new page goes after the last one and takes page 1's size and rotation,
                    // while the position uses the last page's height.
                    pdfStamper.insertPage(pdfReader.getNumberOfPages() + 1, pdfReader.getPageSizeWithRotation(1));
                    PdfContentByte overContent = pdfStamper.getOverContent(pdfReader.getNumberOfPages());
                    float imageX = pageRight - imageWidth;
                    float imageY = pageHeight - imageHeight - 36.0f;
                    Logger2.info("report_stamp", "--新增PDF页面放置图片位置--- imageX:" + imageX + " imageY:" + imageY);
                    image.setAbsolutePosition(imageX, imageY);
                    image.setAlignment(5);
                    overContent.addImage(image);
                } else {
                    // 图片放在最后一行文本下方
                    float imageY = spaceBelowText - imageHeight;
                    float imageX = pageRight - imageWidth;
                    Logger2.info("report_stamp", "--图片放置PDF底部位置--imageX:" + imageX + "  imageY:" + imageY);
                    image.setAbsolutePosition(imageX, imageY);
                    image.setAlignment(4);
                    pdfStamper.getOverContent(pageNum).addImage(image);
                }
            }
            // Closing the stamper completes destPath; only after that are the source files deleted
            // and the merged file renamed over pdfPath.
            pdfStamper.close();
            document.close();
            fileOutputStream.close();
            pdfReader.close();
            PdfUtils.deleteFile(this.owner, this.imagePath);
            PdfUtils.deleteFile(this.owner, this.pdfPath);
            File mergedFile = new File(destPath);
            File originalFile = new File(this.pdfPath);
            if (mergedFile.exists()) {
                mergedFile.renameTo(originalFile);
            }
            i = 0;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            i = -3;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A partly written merged file is removed only if the output stream had been
                // opened and the run failed.
                if (i != 0) {
                    new File(destPath).delete();
                }
            }
            if (pdfReader != null) {
                pdfReader.close();
            }
        }
        // With no callback the result is dropped; otherwise it is delivered through the owner's
        // Handler, on that Handler's thread.
        if (this.callback != null) {
            final int result = i;
            this.owner.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((StampResultHandler) PdfImageStampTask.this.callback).onStampResult(result);
                }
            });
        }
    }
}
