package app.json;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import logging.Logger2;

/**
 * Load listener of the TPMS tips PDF: notes how many pages the document has.
 */
public final class JsonUtils2 implements OnLoadCompleteListener {
    public int pageCount;
    /** Class name of the screen the CAN analyser was opened from (CanAnalyzerHelpActivity). */
    public static String lastActivityClass;

    @Override
    public void loadComplete(int nbPages) {
        pageCount = nbPages;
        Logger2.debug("SytevexTips", "pdf pages: " + nbPages);
    }
}
