/*
 * Displays a PDF, given as a local path or a web address in the "path" argument, with page arrows
 * and a page counter. onActivityCreated only reads the arguments. onResume looks up the views and
 * then loads a local file, reuses a cached download, or starts a download whose callback calls
 * loadPdf. loadPdf sets up the viewer with three listeners that share pageTotal and currentPage to
 * decide which arrows are visible. Since the views are assigned in onResume, loadPdf and the
 * download callback both depend on onResume having run first.
 */
package app.help2;

import abbi.io.abbisdk.a0_2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MutiActivity;
import com.github.barteksc.pdfviewer.PDFView;

import app.common.toast.ToastUtils;

import device.DeviceUtils;

import prefs.PreferenceHelper;

import java.io.File;

import app.util5.AppUtils;
import app.util5.FileDownloader;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

public class PdfViewerFragment extends BaseFragment implements View.OnClickListener {
    public PDFView pdfView;
    public String path;
    /**
     * pageTotal is set when loading completes and currentPage on each page change; the page
     * listener compares currentPage with 1 and with pageTotal, so it is held as a 1-based page
     * number.
     */
    public int pageTotal, currentPage;
    public TextView pageCurrentView, pageCountView;
    public ImageView moveLeftView, moveRightView;
    public String title;
    public int selectItem;
    /**
     * Optional cache file name; when set it takes the place of the name derived from the address.
     */
    public String cacheName;
    public View progressView;
    public ProgressBar progressBar;
    public TextView progressTextView;
    /**
     * Assigned in onResume; downloaded PDFs are stored and looked up in this directory.
     */
    public String cacheDir;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdf_viewer, container, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments take priority, and getBundle is only a fallback. Missing keys leave path,
        // title and cacheName null and selectItem at -1.
        bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            path = bundle.getString("path");
            title = bundle.getString("title");
            selectItem = bundle.getInt("selectItem", -1);
            cacheName = bundle.getString("cache_name");
        }
        // An empty or null path only shows the unsupported-feature toast; for a null path onResume
        // also stops before loading anything.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mContext, R.string.feature_nonsupport);
            return;
        }

        // Only hosts other than MutiActivity have the title set here; getFragmentTitle also
        // returns a non-empty title.
        if (!(getActivity() instanceof MutiActivity)) {
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (pdfView != null) {
            // pdfView is assigned only in onResume, so it is null if that never ran.
            pdfView.recycle();
        }
    }

    @Override
    public final String getFragmentTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        // Without a title argument the base class title is used.
        return super.getFragmentTitle();
    }

    @Override
    public final int getSelectItem() {
        // -1 when no selectItem argument was passed.
        return selectItem;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MutiActivity) {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }
        // Views are looked up on every resume, so loadPdf and PdfDownloadCallback can use them
        // only after the first onResume.
        cacheDir = PathUtils.getCachePath();
        pdfView = mContentView.findViewById(R.id.pdfView);
        pageCurrentView = mContentView.findViewById(R.id.page_current);
        pageCountView = mContentView.findViewById(R.id.page_count);
        moveLeftView = mContentView.findViewById(R.id.move_left);
        moveLeftView.setOnClickListener(this);
        moveRightView = mContentView.findViewById(R.id.move_right);
        moveRightView.setOnClickListener(this);
        progressView = mContentView.findViewById(R.id.progress_view);
        progressBar = mContentView.findViewById(R.id.progress_bar);
        progressTextView = mContentView.findViewById(R.id.tv_progress);
        if (path == null) {
            return;
        }
        // Addresses starting with "http" go through the cache; any other value is opened directly
        // as a local file path.
        if (path.startsWith("http")) {
            // The default name is the address's hash code plus ".pdf", e.g. a hash of -42 gives
            // "-42.pdf". A cache_name argument replaces it; otherwise an address containing
            // "outLink" uses the text from "outLink" onward with slashes turned into underscores,
            // e.g. ".../outLink/a/b.pdf" gives "outLink_a_b.pdf".
            String filePath = path.hashCode() + ".pdf";
            try {
                if (!TextUtils.isEmpty(cacheName)) {
                    filePath = cacheName;
                } else if (path.indexOf("outLink") != -1) {
                    filePath = path.substring(path.indexOf("outLink")).replace("/", "_");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            File file = new File(cacheDir, filePath);
            // a cached pdf older than a week is downloaded again when the network is available
            if (file.exists() && ((System.currentTimeMillis() - file.lastModified()) < 7L
                    * 24 * 3600 * 1000 || !NetworkUtils.isNetworkAvailable(mContext))) {
                // The age limit is 604,800,000 ms; when offline, an existing copy is used whatever
                // its age, e.g. a ten-day-old file still opens.
                loadPdf(file.getPath());
            } else {
                try {
                    // The overlay is shown before the network check so the offline message has a
                    // place to appear; with no network and no cached file nothing is loaded.
                    progressView.setVisibility(View.VISIBLE);
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        progressBar.setVisibility(View.GONE);
                        progressTextView
                                .setText(R.string.common_network_unavailable);
                        return;
                    }
                    // The download target is the same cache file checked above, so a later visit
                    // within the week can open it without downloading.
                    new FileDownloader().download(path, file.getPath(),
                            new PdfDownloadCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            loadPdf(path);
        }
    }

    /**
     * Needs pdfView and the arrow views from onResume. All three listeners are attached before
     * load() so they apply to this document.
     */
    public final void loadPdf(String pdfPath) {
        PDFView.Configurator configurator = pdfView.fromFile(new File(pdfPath));
        configurator.onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                pageTotal = pdfView.getPageCount();
                // Any page count other than 1 reveals the right arrow once loading completes;
                // after that the page listener manages both arrows.
                if (pageTotal != 1) {
                    moveRightView.setVisibility(View.VISIBLE);
                }
            }
        });
        configurator.onRender(new OnRenderListener() {
            @Override
            public void onInitiallyRendered(int nbPages) {
                // The served viewer hands over only the page count; the fitted page width the
                // listener used to receive is read from the view.
                float zoom = pdfView.getPageSize(pdfView.getCurrentPage()).getWidth();
                // Only on tablets in landscape without is_screen_switch, the zoom is scaled by
                // 1.6. Example: 800 becomes 1280. The result must lie between the optimal page
                // width and the view's measured width, otherwise pdfView.fitToWidth runs. Within range,
                // the stored ratio is zoom over optimal width, e.g. 1280 / 1000 = 1.28.
                if (AppUtils.isTablet(mContext) && DeviceUtils.isLandscape(mContext) && !PreferenceHelper.getInstance(mContext)
                        .getBoolean("is_screen_switch", false)) {
                    zoom *= 1.6f;
                    if (zoom > pdfView.getMeasuredWidth()) {
                        pdfView.fitToWidth(pdfView.getCurrentPage());
                        return;
                    } else if (zoom < pdfView.getPageSize(pdfView.getCurrentPage()).getWidth()) {
                        pdfView.fitToWidth(pdfView.getCurrentPage());
                        return;
                    }
                    pdfView.zoomTo(zoom / pdfView.getPageSize(pdfView.getCurrentPage()).getWidth());
                    // Zooming can move the view, so the position is reset to the start of the
                    // document.
                    pdfView.setPositionOffset(0);
                } else {
                    // Phones, portrait tablets and tablets with is_screen_switch set simply fit
                    // the current page to the view width.
                    pdfView.fitToWidth(pdfView.getCurrentPage());
                }
            }
        });
        // show current page/total pages
        configurator.onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                StringBuilder builder = new StringBuilder();
                int current = a0_2.appendSumAndGet(page, 1, builder, "/");
                pageCurrentView.setText(builder.toString());
                currentPage = current;
                pageCountView.setText(String.valueOf(pageCount));
                // For a 5-page file, page 1 shows only the right arrow, pages 2 to 4 show both,
                // and page 5 only the left; a one-page file shows neither.
                if (currentPage == pageTotal) {
                    if (pageTotal == 1) {
                        moveRightView.setVisibility(View.GONE);
                        moveLeftView.setVisibility(View.GONE);
                        return;
                    }
                    moveRightView.setVisibility(View.GONE);
                    moveLeftView.setVisibility(View.VISIBLE);
                } else if (currentPage == 1) {
                    moveLeftView.setVisibility(View.GONE);
                    moveRightView.setVisibility(View.VISIBLE);
                } else {
                    moveRightView.setVisibility(View.VISIBLE);
                    moveLeftView.setVisibility(View.VISIBLE);
                }
            }
        });
        configurator.load();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.move_right: {
                // Taps that isFastClick(700L) reports as too quick are ignored, so a burst of taps
                // does not skip several pages.
                if (!AppUtils.isFastClick(700L)) {
                    pdfView.jumpTo(pdfView.getCurrentPage() + 1);
                }
                break;
            }
            case R.id.move_left: {
                if (!AppUtils.isFastClick(700L)) {
                    pdfView.jumpTo(pdfView.getCurrentPage() - 1);
                }
                break;
            }
        }
    }
}
