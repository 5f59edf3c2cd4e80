/*
 * Sends report content to the Android print framework by three routes: a bitmap printed through
 * the androidx PrintHelper, an existing PDF re-rendered page by page into a new print document, or
 * a WebView's own print adapter. captureViewToPdf starts the report flow. It saves a snapshot of
 * the view to a cached PNG and hands a ReportSaveStep to WaterMarkUtils. SaveResultReceiver later
 * routes the save result into printDocument on success, or into saveComposedBitmap on failure.
 * Bitmap and PDF jobs call startPrintPolling with their job name first, and every poller shares
 * the one static timer.
 */
package app.util5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;

import app.common.toast.PrintErrorUtils;
import logging.Logger2;
import obd.report.CarSoftInfo;
import prefs.PreferenceHelper;
import print.ReceiptBitmapBuilder;

public final class PrintHelper {
	/**
	 * Null is accepted wherever a listener is taken. PrintAdapter.onFinish calls it directly, and
	 * bitmap jobs wrap it in LoaderPrintListener.
	 */
	public interface FinishListener {
		void onFinish();
	}
	/**
	 * One folder holds both the snapshot PNG and the generated report PDF. Both file names are
	 * fixed, so each new report overwrites the previous one.
	 */
	public static final String printCacheDir = PathUtils.appendPath(PathUtils.getBasePath(), "printCache");

	/**
	 * Holds the single active poller. startPrintPolling cancels it before making a new one, so
	 * starting a job stops polling for the job before it.
	 */
	public static Timer timer;
	public static final Handler handler = new Handler();

	public static void startPrintPolling(final Context context, final String targetJobName) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		final PrintManager printManager = (PrintManager)context.getSystemService(Context.PRINT_SERVICE);

		timer = new Timer();
		// Runs PrintJobPoller at once and then every 1000 ms for this job name, until the timer is
		// cancelled.
		timer.schedule(new PrintJobPoller(printManager, targetJobName), 0, 1000);

	}

	public static void saveBitmapAndPrint(Context context, Bitmap bitmap, final FinishListener listener) {
		// The job name is also the key the poller watches for, so the same string must go to both
		// startPrintPolling and printBitmap.
		String name = abbi.io.abbisdk.b0_2.builderOf("bitmap-").append(
				new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis())).toString();
		androidx.print.PrintHelper printHelper = new androidx.print.PrintHelper(context);
		// Fit mode shrinks the whole bitmap to fit on the page, so a tall receipt is scaled down
		// rather than cropped.
		printHelper.setScaleMode(androidx.print.PrintHelper.SCALE_MODE_FIT);

		// Polling starts before the job is queued, so the poller is already running when the job
		// appears.
		startPrintPolling(context, name);

		// With no listener, no completion callback is registered at all. Otherwise
		// LoaderPrintListener wraps the listener.
		if (listener == null) {
			printHelper.printBitmap(name, bitmap, null);
		} else {
			printHelper.printBitmap(name, bitmap, new LoaderPrintListener(listener));
		}
	}

	public static void saveComposedBitmap(Context context, String strContent, String strPic, CarSoftInfo carSoftInfo, final FinishListener listener) {
		// The logo is merged with the receipt first. The photo is merged into that result only
		// when its path is set, the file exists and it decodes to a bitmap.
		Bitmap result = ReceiptBitmapBuilder.buildPrintBitmap(context, strContent, carSoftInfo);
		Bitmap logoBitmap = PrintErrorUtils.getLogoBitmap(context);
		result = PrintErrorUtils.mergeBitmaps(logoBitmap, result);

		if (strPic != null && abbi.io.abbisdk.s0_2.fileExists(strPic)) {
			Bitmap photo = BitmapFactory.decodeFile(strPic);
			if (photo != null) {
				result = PrintErrorUtils.mergeBitmaps(result, photo);
			}
		}

		saveBitmapAndPrint(context, result, listener);
	}

	public static void captureViewToPdf(final Activity activity, final String strContent, View printView, final CarSoftInfo carSoftInfo, final FinishListener listener) {
		final String strPicturePath = abbi.io.abbisdk.m0_2.appendToString(new StringBuilder().append(printCacheDir), File.separator, "cache_web_picture.png");
		File file = new File(strPicturePath);
		// The old snapshot is deleted first. If the capture below fails or the view is null,
		// ReportSaveStep then gets a path to a missing file instead of a stale image from an
		// earlier report.
		if (file.exists()) {
			file.delete();
		}
		if (printView != null) {
			if (printView instanceof WebView) {
				WebView webView = (WebView)printView;
				int hei = webView.getHeight();
				int contentHei = webView.getContentHeight();
				Logger2.log("msp", abbi.io.abbisdk.d0_2.concat("hei:", hei, "   contentHei:", contentHei));
				// The drawing cache holds only the visible area, so a WebView whose content is
				// taller than its view is printed through its own adapter. For example, hei 800
				// and contentHei 1500 takes this branch, and the report flow and listener are
				// skipped.
				if (contentHei > hei) {
					PrintHelper.printWebView(activity, webView);
					return;
				}
			}
			// The cache is enabled just for this capture and torn down in finally, whether or not
			// the PNG write succeeds.
			printView.setDrawingCacheEnabled(true);
			Bitmap bitmap = printView.getDrawingCache();
			if (bitmap != null) {
				try {
					FileOutputStream fos = new FileOutputStream(strPicturePath);
					// PNG is lossless, so the quality value 90 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					printView.setDrawingCacheEnabled(false);
					printView.destroyDrawingCache();
				}
			}
		}

		// The flow reaches the report step even when no snapshot was written. ReportSaveStep
		// always receives the picture path.
		WaterMarkUtils.proceedAfterFormatCheck(activity, new ReportSaveStep(activity, listener, strContent, strPicturePath, carSoftInfo));
	}

	/**
	 * Returns false whenever the system printer is unavailable, even if the user chose it as
	 * default. Otherwise it returns the stored choice, which defaults to false.
	 */
	public static boolean shouldUseSystemPrinter(Context context) {
		if (AppUtils.isSystemPrinterUnavailable(context)) {
			return false;
		}
		return PreferenceHelper.getInstance(context).getBoolean("default_printer_is_system", false);
	}

	/**
	 * Reads the same preference as shouldUseSystemPrinter, but with no availability check and with
	 * a default supplied by the caller.
	 */
	public static boolean isSystemPrinterDefault(Context context, boolean defaultValue) {
		return PreferenceHelper.getInstance(context).getBoolean("default_printer_is_system", defaultValue);
	}

	/**
	 * Both AppUtils checks must be false before the stored flag is read, and that flag defaults to
	 * false.
	 */
	public static boolean isSettingDefaultPrinterSupported(Context context) {
		if (AppUtils.isDefaultPrinterSettingBlocked() || AppUtils.isDefaultPrinterSettingHidden()) {
			return false;
		}
		return PreferenceHelper.getInstance(context).getBoolean("support_setting_default_printer", false);
	}

	/**
	 * Collects the text of visible TextViews depth-first, each followed by a space. For example,
	 * visible TextViews A and B give "A B ". The root's visibility is checked only when the root
	 * is itself a TextView. Child groups are entered only when visible, and other view types add
	 * nothing.
	 */
	public static String collectViewText(View rootView) {
		StringBuilder sb = new StringBuilder();
		if (rootView instanceof TextView && rootView.getVisibility() == View.VISIBLE) {
			sb.append(((TextView)rootView).getText());
			sb.append(" ");
		} else if (rootView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)rootView).getChildCount(); i++) {
				View child = ((ViewGroup)rootView).getChildAt(i);
				if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
					sb.append(((TextView)child).getText());
					sb.append(" ");
				} else if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE) {
					sb.append(collectViewText(child));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * The PDF path doubles as the print job name and the polling key. Colour mode is requested,
	 * and PrintAdapter does the page work.
	 */
	public static void printDocument(Context context, String strPdfPath, final FinishListener listener) {
		PrintManager printManager = (PrintManager)context.getSystemService(Context.PRINT_SERVICE);
		PrintAttributes.Builder builder = new PrintAttributes.Builder();
		builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
		PrintAdapter adapter = new PrintAdapter(context, strPdfPath, listener);
		startPrintPolling(context, strPdfPath);
		printManager.print(strPdfPath, adapter, builder.build());
	}

	public static void printWebView(Activity activity, WebView webview) {
		// Needs API 19, where the WebView print adapter and PrintManager exist. Below that, or
		// with a null argument, no job is started.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || activity == null || webview == null) {
			return;
		}

		// Get a PrintManager instance
		PrintManager printManager = (PrintManager)activity.getSystemService(Context.PRINT_SERVICE);

		// Get a print adapter instance
		PrintDocumentAdapter printAdapter = webview.createPrintDocumentAdapter();

		// The job name is the product name, a path separator and the current time in milliseconds,
		// so each call gets its own name. This route starts no polling.
		String jobName = new StringBuilder().append(ProductNameUtil.getProductName(activity)).append(File.separator).append(System.currentTimeMillis()).toString();

		// Create a print job with name and adapter instance
		PrintAttributes.Builder builder = new PrintAttributes.Builder();
		printManager.print(jobName, printAdapter, builder.build());
	}

	/**
	 * Works like printWebView for the com.tencent.smtt.sdk WebView, whose adapter takes the job
	 * name and is cast to the framework type. Any exception, including a failed cast, is printed
	 * and no job is started.
	 */
	public static void printTbsWebView(Activity activity, com.tencent.smtt.sdk.WebView webview) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || activity == null || webview == null) {
			return;
		}
		try {
			String jobName = new StringBuilder().append(ProductNameUtil.getProductName(activity)).append(File.separator).append(System.currentTimeMillis()).toString();

			PrintDocumentAdapter printAdapter = (PrintDocumentAdapter)webview.createPrintDocumentAdapter(jobName);
			// Get a PrintManager instance
			PrintManager printManager = (PrintManager)activity.getSystemService(Context.PRINT_SERVICE);
			// Create a print job with name and adapter instance
			PrintAttributes.Builder builder = new PrintAttributes.Builder();
			printManager.print(jobName, printAdapter, builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Re-prints an existing PDF in three steps. onLayout renders each source page to a bitmap,
	 * onWrite draws the requested pages into a fresh A4 PrintedPdfDocument, and onFinish notifies
	 * the listener. onLayout creates the document and every onWrite closes and clears it, so each
	 * write needs a layout before it.
	 */
	public static final class PrintAdapter extends PrintDocumentAdapter {
		public final Context context;
		public PrintedPdfDocument pdfDocument;
		public ArrayList<Bitmap> pageBitmaps;
		public final String filePath;
		/**
		 * Starts at 1 and is replaced by the source's page count when that count is above zero.
		 */
		public int pageCount = 1;
		public int pageWidth;
		public int pageHeight;

		public final FinishListener listener;

		public PrintAdapter(Context context, String path, FinishListener listener) {
			this.context = context;
			this.filePath = path;
			this.listener = listener;
		}

		@Override
		public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
			// Any document left from an earlier layout is closed before one is made for the new
			// attributes.
			if (pdfDocument != null) {
				pdfDocument.close();
			}
			pdfDocument = new PrintedPdfDocument(context, newAttributes);

			newAttributes.getMediaSize();
			// The page size is always A4 in points (mils times 72, divided by 1000, truncated),
			// whatever media was chosen. A4's 8270 by 11690 mils gives 595 by 841.
			pageHeight = (PrintAttributes.MediaSize.ISO_A4.getHeightMils() * 72) / 1000;
			newAttributes.getMediaSize();
			pageWidth = (PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72) / 1000;

			// Cancellation is checked only here, before the source PDF is opened.
			if (cancellationSignal.isCanceled()) {
				callback.onLayoutCancelled();
				return;
			}

			PdfRenderer pageRendener = null;
			ParcelFileDescriptor fileDescriptor = null;
			PdfRenderer.Page page = null;
			try {
				fileDescriptor = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
				if (fileDescriptor != null) {
					pageRendener = new PdfRenderer(fileDescriptor);
				}

				pageBitmaps = new ArrayList<Bitmap>();
				// If opening or rendering throws, layout fails.
				if (pageRendener.getPageCount() > 0) {
					pageCount = pageRendener.getPageCount();
					int max = pageRendener.getPageCount();
					for (int i = 0; i < max; i++) {
						if (page != null) {
							// PdfRenderer allows only one open page at a time, so the previous
							// page is closed before the next one is opened.
							page.close();
						}
						page = pageRendener.openPage(i);
						// Each bitmap is twice the source page's size for sharper output. For
						// example, a 595x842 page gives a 1190x1684 bitmap. All bitmaps are kept
						// in pageBitmaps for onWrite.
						Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
						page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
						pageBitmaps.add(bitmap);
					}
				}
				// Resources are closed and set to null on success, so the finally block does not
				// close them a second time.
				if (page != null) {
					page.close();
					page = null;
				}
				if (fileDescriptor != null) {
					fileDescriptor.close();
					fileDescriptor = null;
				}
				pageRendener.close();
				pageRendener = null;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				callback.onLayoutFailed(e.toString());
				return;
			} catch (IOException e) {
				e.printStackTrace();
				callback.onLayoutFailed(e.toString());
				return;
			} finally {
				if (page != null) {
					page.close();
				}
				if (pageRendener != null) {
					pageRendener.close();
				}
				if (fileDescriptor != null) {
					try {
						fileDescriptor.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (pageCount > 0) {
				File file = new File(filePath);
				PrintDocumentInfo info = new PrintDocumentInfo.Builder(file.getName()).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(pageCount).build();
				// Passing true marks the content as changed, so the framework asks for a fresh
				// write after each layout.
				callback.onLayoutFinished(info, true);
			} else {
				callback.onLayoutFailed("Page count is zero.");
			}
		}

		@Override
		public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
			try {
				// A page is written when its index falls inside any requested range, with both
				// ends inclusive. For example, ranges 0-1 and 3-3 over 4 pages write pages 0, 1
				// and 3, and each keeps its source index as its page number.
				for (int i = 0; i < pageCount; i++) {
					boolean write = false;
					for (int j = 0; j < pages.length; j++) {
						if (i >= pages[j].getStart() && i <= pages[j].getEnd()) {
							write = true;
						}
					}

					if (write) {

						PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();

						PdfDocument.Page page = pdfDocument.startPage(pageInfo);

						// On cancel the document is closed and cleared, and nothing is written to
						// the destination.
						if (cancellationSignal.isCanceled()) {
							callback.onWriteCancelled();
							pdfDocument.close();
							pdfDocument = null;
							return;
						}

						drawBitmapOnPage(page, i);

						pdfDocument.finishPage(page);
					}
				}

				pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
			} catch (IOException e) {
				callback.onWriteFailed(e.toString());
				return;
			} finally {
				// finally closes and clears the document on every exit, which is why each write
				// must follow a fresh onLayout.
				try {
					pdfDocument.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				pdfDocument = null;
			}

			// Reports the requested ranges back as written.
			callback.onWriteFinished(pages);
		}

		/**
		 * Scales the stored bitmap uniformly so its width matches the page width, drawn from the
		 * top-left corner. For example, a 1190-wide bitmap on a 595-point page gets scale 0.5, and
		 * its height shrinks by the same factor. pageIndex must index a page that onLayout
		 * rendered.
		 */
		public void drawBitmapOnPage(PdfDocument.Page page, int pageIndex) {
			Canvas canvas = page.getCanvas();
			if (pageBitmaps != null) {
				Paint mBitPaint = new Paint();
				Bitmap bitmap = pageBitmaps.get(pageIndex);
				int imageWidth = bitmap.getWidth();
				int imageHeight = bitmap.getHeight();
				float scaleWidth = pageWidth / (float)imageWidth;
				float scale = scaleWidth;
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				canvas.drawBitmap(bitmap, matrix, mBitPaint);
			}
		}

		@Override
		public void onFinish() {
			// The framework calls this when it is done with the adapter, and it forwards to the
			// listener if one was given.
			if (listener != null) {
				listener.onFinish();
			}
		}
	}
}
