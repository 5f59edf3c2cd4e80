package com.renvenix.x431pro.activity.pdf;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.info.PdfViewerFragment;
import com.renvenix.x431pro.widget.panelview.SignView;

import java.io.File;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.data.ReportActivityTest;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A saved diagnosis report opened from the report list (More, My reports) in the report viewer (PdfSearchActivity,
 * PdfViewerFragment) and signed there: the signature pad's picture is stamped onto the report's
 * first page and the report keeps its text. The viewer's page rendering is pdfium's native code
 * (Android libraries only), so no page is drawn on this host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReportSignTest {

    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void reportOpenedFromTheListIsSigned() throws Exception {
        home = HomeSession.start("DEMO");
        File pdf = ReportActivityTest.saveReport(home.app);
        int imagesBefore = imagesOnFirstPage(pdf);

        ReportActivityTest.openReports(home, pdf);
        GDApplication.supportSignature = true; // an edition whose report viewer offers signing
        home.tap("Golf_20261215120000");
        PdfSearchActivity viewer = (PdfSearchActivity) home.page();
        PdfViewerFragment page = (PdfViewerFragment) viewer.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        assertEquals(pdf.getPath(), page.filePath);
        idle(500); // the viewer's load ends (pdfium's native library is not on this host)

        menuButton(page.bottomLayout, R.string.electronic_signature).performClick();
        idle(200);
        SignView pad = page.signaturePopup.signView;
        assertTrue("the signature pad has no size", pad.getWidth() > 0 && pad.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 160, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 160, 0));
        pad.getRootView().findViewById(R.id.btn_sign_save).performClick();

        assertTrue("the signature was not stamped", waitFor(() -> imagesOnFirstPage(pdf) > imagesBefore));
        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("WVWZZZ1KZAW000001"));
        } finally {
            reader.close();
        }
    }

    private static int imagesOnFirstPage(File pdf) {
        try {
            PdfReader reader = new PdfReader(pdf.getPath());
            try {
                PdfDictionary resources = reader.getPageN(1).getAsDict(PdfName.RESOURCES);
                PdfDictionary images = resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
                return images == null ? 0 : images.size();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return -1; // being rewritten
        }
    }

    private static View menuButton(ViewGroup bottomLayout, int label) {
        ViewGroup bar = bottomLayout.findViewById(R.id.bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (Integer.valueOf(label).equals(bar.getChildAt(i).getTag(R.id.view_tag_menu))) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no menu button " + label);
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
