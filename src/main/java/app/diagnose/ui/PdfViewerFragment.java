/*
 * Shows a PDF file, whose path comes from the "pdf_path" fragment argument, with previous and next
 * page buttons and a page counter. onActivityCreated sets up loading through the viewer's
 * configurator. The load callback stores the page count, and the render callback fits the page to
 * width. The page-change callback updates the counter and shows only the buttons that have a
 * neighbouring page. Clicks jump one page, a configuration change recomputes zoom, back sends a
 * command instead of leaving, and the viewer is recycled on destroy.
 */
package app.diagnose.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;
import app.util5.AppUtils;

import java.io.File;
import java.lang.reflect.Field;

public class PdfViewerFragment
        extends DiagnoseBaseFragment {
    public String pdfPath;
    /**
     * currentPage is 1-based and set by the page-change callback; pageCount is set once loading
     * completes.
     */
    public int currentPage, pageCount;
    public PDFView pdfView;
    public TextView currentPageView, pageCountView;
    public ImageView prevButton, nextButton;

    @Override
    public final View onCreateFragmentView(LayoutInflater paramLayoutInflater, ViewGroup container, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.pdf_viewer, container, false);
        this.pdfView = ((PDFView) view.findViewById(R.id.pdfView));
        this.currentPageView = ((TextView) view.findViewById(R.id.page_current));
        this.pageCountView = ((TextView) view.findViewById(R.id.page_count));
        this.prevButton = ((ImageView) view.findViewById(R.id.move_left));
        // Both buttons report to this fragment's onClick.
        this.prevButton.setOnClickListener(this);
        this.nextButton = ((ImageView) view.findViewById(R.id.move_right));
        this.nextButton.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // With no path nothing is loaded and the buttons keep their layout visibility.
        if (!TextUtils.isEmpty(args.getString("pdf_path"))) {
            this.pdfPath = args.getString("pdf_path");
            PDFView.Configurator configurator = this.pdfView.fromFile(new File(this.pdfPath));
            configurator.onLoad(new com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener() {
                @Override
                public void loadComplete(int nbPages) {
                    PdfViewerFragment.this.pageCount = PdfViewerFragment.this.pdfView.getPageCount();
                    // Only a multi-page document has its next button shown here; onPageChanged
                    // later adjusts both buttons.
                    if (PdfViewerFragment.this.pageCount != 1) {
                        PdfViewerFragment.this.nextButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            configurator.onRender(new com.github.barteksc.pdfviewer.listener.OnRenderListener() {
                @Override
                public void onInitiallyRendered(int nbPages) {
                    PdfViewerFragment.this.pdfView.fitToWidth(PdfViewerFragment.this.pdfView.getCurrentPage());
                }
            });
            configurator.onPageChange(new com.github.barteksc.pdfviewer.listener.OnPageChangeListener() {
                @Override
                public void onPageChanged(int paramAnonymousInt1, int paramAnonymousInt2) {
                    // The listener's page index is 0-based; it is shown 1-based, as "n/" beside
                    // the separately set total.
                    int i = paramAnonymousInt1 + 1;
                    PdfViewerFragment.this.currentPageView.setText(new StringBuilder().append(i).append("/").toString());
                    PdfViewerFragment.this.currentPage = i;
                    PdfViewerFragment.this.pageCountView.setText(String.valueOf(paramAnonymousInt2));
                    // E.g. with 5 pages: page 1 shows only next, pages 2 to 4 show both, page 5
                    // shows only prev, and a single page shows neither.
                    if (PdfViewerFragment.this.currentPage == PdfViewerFragment.this.pageCount) {
                        if (PdfViewerFragment.this.pageCount == 1) {
                            PdfViewerFragment.this.nextButton.setVisibility(View.GONE);
                            PdfViewerFragment.this.prevButton.setVisibility(View.GONE);
                        } else {
                            PdfViewerFragment.this.nextButton.setVisibility(View.GONE);
                            PdfViewerFragment.this.prevButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (PdfViewerFragment.this.currentPage == 1) {
                            PdfViewerFragment.this.prevButton.setVisibility(View.GONE);
                            PdfViewerFragment.this.nextButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        PdfViewerFragment.this.nextButton.setVisibility(View.VISIBLE);
                        PdfViewerFragment.this.prevButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            configurator.load();
        }
        // A preference flag makes the title bar's right-hand menu use a different set of four
        // drawables.
        if (PreferenceHelper.getInstance(this.mContext).getBoolean("is_pro3s_nanjun", false)) {
            resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_beimai, R.drawable.select_right_top_btn_immediate_im, R.drawable.select_right_top_btn_exit_diag);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.move_left:
                // Rapid repeated taps are ignored; the buttons are hidden where no neighbouring
                // page exists.
                if (!AppUtils.isFastDoubleClick()) {
                    this.pdfView.jumpTo(this.pdfView.getCurrentPage() - 1);
                }
                break;
            case R.id.move_right:
                if (!AppUtils.isFastDoubleClick()) {
                    this.pdfView.jumpTo(1 + this.pdfView.getCurrentPage());
                }
                break;
            default:
                break;
        }
        // Runs for every click, whichever case matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        int pdfViewWidth = this.pdfView.getWidth();
        // Recompute the view's scale from the page aspect ratio read from PDFView's private fields
        try {
            // Reads the private page size fields by reflection; getDeclaredField looks only at the
            // runtime class, and a lookup failure just prints the trace and leaves zoom unchanged.
            Field fieldWidth = this.pdfView.getClass().getDeclaredField("pageWidth");
            fieldWidth.setAccessible(true);
            int pageWidth = ((Integer) fieldWidth.get(this.pdfView)).intValue();
            Field fieldHeight = this.pdfView.getClass().getDeclaredField("pageHeight");
            fieldHeight.setAccessible(true);
            int pageHeight = ((Integer) fieldHeight.get(this.pdfView)).intValue();
            // Zoom is screenWidth divided by floor(pdfViewWidth * ratio) when floor(screenWidth /
            // ratio) exceeds pdfViewWidth, else by screenWidth. E.g. screen 1080, page 600x800
            // (ratio 0.75): floor 1440 against view width 1000 gives 1080 / 750 = 1.44; with view
            // width 1920 the zoom is 1.
            this.pdfView.zoomTo(screenWidth / ((float) Math.floor(screenWidth / ((float) pageWidth / pageHeight)) > pdfViewWidth ? (float) Math.floor(pdfViewWidth * ((float) pageWidth / pageHeight)) : screenWidth));
            return;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends command "82" with four zero bytes and consumes the event, so the base
            // fragment's back handling does not run.
            CommandSender.send("82", new byte[]{0, 0, 0, 0});
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the viewer's resources; the null check covers a destroy before the view was
        // created.
        if (this.pdfView != null) {
            this.pdfView.recycle();
        }
    }
}
