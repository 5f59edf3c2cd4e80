/*
 * Passes download results on to PdfViewerFragment. On success it hides the progress overlay and
 * opens the saved file; on failure it hides the spinner and shows the failure text.
 */
package app.help2;

import android.view.View;

import com.renvenix.x431.R;

import app.util5.FileDownloader;

public final class PdfDownloadCallback implements FileDownloader.DownloadListener2 {
    public final PdfViewerFragment pdfFragment;

    public PdfDownloadCallback(PdfViewerFragment fragment) {
        pdfFragment = fragment;
    }

    @Override
    public void onSuccess(String savePath) {
        // Results that arrive after the fragment has left its activity are dropped, so its views
        // are not touched then.
        if (!pdfFragment.isAdded()) return;
        pdfFragment.progressView.setVisibility(View.GONE);
        pdfFragment.loadPdf(savePath);
    }

    @Override
    public void onFailure() {
        if (!pdfFragment.isAdded()) return;
        pdfFragment.progressBar.setVisibility(View.GONE);
        pdfFragment.progressTextView.setText(R.string.down_state_3);
    }

    @Override
    public void onProgress(int curLength) {
        pdfFragment.isAdded();
    }
}
