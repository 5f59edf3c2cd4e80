package dialog;

import app.report6.PdfUtils;

/** Receives the result of stamping a picture into a PDF: 0 on success, -3 on failure. */
public interface StampResultHandler extends PdfUtils.StampCallback {
    void onStampResult(int result);
}
