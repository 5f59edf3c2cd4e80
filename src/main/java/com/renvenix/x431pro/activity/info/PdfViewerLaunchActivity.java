/*
 * Shows the PDF named by the "path" extra in a barteksc PDFView, with a page counter and left and
 * right arrow buttons. When a skin is active, onCreate first swaps the path for a skin copy,
 * copying it from the skin's assets if it is not on disk yet. The load listener stores the page
 * count, and the page-change listener uses it to update the counter and arrow visibility. The
 * arrows jump one page, and a configuration change rezooms from the page size read by reflection.
 * onDestroy recycles the view.
 */
package com.renvenix.x431pro.activity.info;

import abbi.io.abbisdk.s0_2;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.github.barteksc.pdfviewer.PDFView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import resource.SkinResources;
import skin.SkinManager;
import app.util5.AppUtils;

public class PdfViewerLaunchActivity extends BaseActivity {
    public PDFView pdfView;
    public TextView currentPageText;
    public TextView pageCountText;
    public ImageView moveLeftButton;
    public ImageView moveRightButton;
    /**
     * The 1-based number of the page shown, set by the page-change listener.
     */
    public int currentPage;
    /**
     * Total number of pages, set once loading completes; the page-change listener compares
     * currentPage against it.
     */
    public int pageCount;

    public String pdfPath;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.move_left:
                // Taps that AppUtils.isFastClick(700) flags are ignored; otherwise the view jumps
                // to the previous 0-based page.
                if (!AppUtils.isFastClick(700)) {
                    pdfView.jumpTo(pdfView.getCurrentPage() - 1);
                }
                break;
            case R.id.move_right:
                if (!AppUtils.isFastClick(700)) {
                    pdfView.jumpTo(pdfView.getCurrentPage() + 1);
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int width = pdfView.getWidth();
        try {
            // pageWidth and pageHeight are private to PDFView, so they are read by reflection; if
            // either field is missing, the exception is caught and the zoom stays unchanged.
            Field pageWidthField=pdfView.getClass().getDeclaredField("pageWidth");
            pageWidthField.setAccessible(true);
            int pageWidth= (int) pageWidthField.get(pdfView);

            Field pageHeightField = pdfView.getClass().getDeclaredField("pageHeight");
            pageHeightField.setAccessible(true);
            int pageHeight= (int) pageHeightField.get(pdfView);
            // Page aspect ratio, width divided by height.
            float ratio= (float) pageWidth/pageHeight;

            // Example: widthPixels 1080, view width 1000 and a 600 by 800 page give ratio 0.75.
            // floor(1080 / 0.75) = 1440 exceeds 1000, so widthRatio = floor(1000 * 0.75) = 750 and
            // the zoom is 1080 / 750 = 1.44. Otherwise widthRatio equals widthPixels and the zoom
            // is 1.
            float widthRatio=(float)Math.floor(widthPixels/ratio)>width?(float)Math.floor(width*ratio):widthPixels;

            pdfView.zoomTo(widthPixels/widthRatio);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pdfView != null) {
            // Releases the document and the cached page renders that the view holds.
            pdfView.recycle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_viewer);
        clearContainerMargin(true);
        pdfView = findViewById(R.id.pdfView);
        currentPageText = findViewById(R.id.page_current);
        pageCountText = findViewById(R.id.page_count);
        moveLeftButton = findViewById(R.id.move_left);
        moveLeftButton.setOnClickListener(this);
        moveRightButton = findViewById(R.id.move_right);
        moveRightButton.setOnClickListener(this);

        this.pdfPath = getIntent().getStringExtra("path");
        if (pdfPath != null) {
            // with an active skin, use the skin's copy of the pdf (copied from the skin assets if missing)
            SkinManager skinManager = SkinManager.Holder.INSTANCE;
            SkinResources skinResources = skinManager.skinResources;
            // Applies only when a skin is loaded and enabled. newPdfPath stays null, and the
            // original path is kept, unless a skin copy already exists or is copied successfully.
            if (skinResources != null && skinResources.isEnabled()) {
                String path = pdfPath;
                SkinResources currentResources = skinManager.skinResources;
                String newPdfPath = null;
                if (currentResources != null) {
                    Resources resources = currentResources.getResources();
                    if (skinManager.skinResources != null) {
                        // A path with no slash, or with only a leading one, is left unchanged.
                        int lastIndexOf = path.lastIndexOf("/");
                        if (lastIndexOf > 0) {
                            String fileName = path.substring(lastIndexOf + 1);
                            String parentPath = path.substring(0, lastIndexOf - 1);
                            String skinFilePath = parentPath + "skin/" + fileName;
                            // The skin copy is looked up in a "skin/" directory built from the
                            // parent part of the path; when it is absent, it is copied from the
                            // skin's asset with the same file name.
                            if (!s0_2.fileExists(skinFilePath)) {
                                String skinDir = parentPath + "skin/";
                                try {
                                    InputStream input = resources.getAssets().open(fileName);
                                    if (input != null) {
                                        new File(skinDir).mkdirs();
                                        OutputStream output = new FileOutputStream(skinFilePath);
                                        // Copies in 1024-byte chunks until read returns -1 at the
                                        // end of the stream.
                                        byte[] buffer = new byte[1024];
                                        while (true) {
                                            int read = input.read(buffer);
                                            if (read == -1) {
                                                break;
                                            }
                                            output.write(buffer, 0, read);
                                        }
                                        output.close();
                                        input.close();
                                        // Set only after the whole copy is written; an IOException
                                        // leaves it null.
                                        newPdfPath = skinFilePath;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                newPdfPath = skinFilePath;
                            }
                        }
                    }
                }
                if (newPdfPath != null) {
                    pdfPath = newPdfPath;
                }
            }
        }
        // isNeedTitleGone hides the whole header and takes precedence over any "title" extra.
        if (getIntent().getBooleanExtra("isNeedTitleGone", false)) {
            setHeadVisibility(View.GONE);
        } else if (getIntent().hasExtra("title")) {
            setTitleMiddle(getIntent().getStringExtra("title"));
        }

        PDFView.Configurator pdfViewBuilder = pdfView.fromFile(new File(pdfPath));

        pdfViewBuilder.onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {

                pageCount = pdfView.getPageCount();
                // The right arrow is shown here only for documents with more than one page; the
                // left arrow's visibility is set by the page-change listener.
                if (pageCount != 1) {
                    moveRightButton.setVisibility(View.VISIBLE);
                }
            }
        });

        pdfViewBuilder.onRender(new OnRenderListener() {
            @Override
            public void onInitiallyRendered(int nbPages) {
                // After the first render, the current page is fitted to the view width.
                pdfView.fitToWidth(pdfView.getCurrentPage());
            }
        });

        pdfViewBuilder.onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                // page arrives 0-based. Example: the first page of 3 shows "1/" and "3" and sets
                // currentPage to 1. That reaches the currentPage == 1 branch, which hides the left
                // arrow and shows the right one.
                currentPageText.setText((page + 1) + "/");
                currentPage = page + 1;
                pageCountText.setText(String.valueOf(pageCount));
                // Compares against the field set on load, not the listener's pageCount argument.
                // On the last page the right arrow is hidden, and a single-page document hides
                // both arrows.
                if (currentPage == PdfViewerLaunchActivity.this.pageCount) {
                    if (PdfViewerLaunchActivity.this.pageCount == 1) {
                        moveRightButton.setVisibility(View.GONE);
                        moveLeftButton.setVisibility(View.GONE);
                    } else {
                        moveRightButton.setVisibility(View.GONE);
                        moveLeftButton.setVisibility(View.VISIBLE);
                    }
                } else if (currentPage == 1) {
                    moveLeftButton.setVisibility(View.GONE);
                    moveRightButton.setVisibility(View.VISIBLE);
                } else {
                    moveRightButton.setVisibility(View.VISIBLE);
                    moveLeftButton.setVisibility(View.VISIBLE);
                }
            }
        });

        pdfViewBuilder.load();
        // When GDApplication.throttle is set, the title bar's left button is hidden.
        if (GDApplication.throttle) {
            setTitleLeftVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
