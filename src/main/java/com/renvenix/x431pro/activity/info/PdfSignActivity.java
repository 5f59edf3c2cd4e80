/*
 * Captures a handwritten signature in a SignView and stamps it onto a PDF. The first bottom-menu
 * button clears the strokes. The second runs SaveSignTask on a new thread, and its callback, on
 * success, places the saved image on page 1 of signdoc.pdf. The result is written to signdoc4.pdf;
 * both files sit in one directory built from PathUtils.getRootPath().
 */
package com.renvenix.x431pro.activity.info;

import android.graphics.Path;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.panelview.SaveSignTask;
import com.renvenix.x431pro.widget.panelview.SignView;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import logging.Logger2;
import app.util5.PathUtils;

public class PdfSignActivity extends BaseActivity {

	public SignView signView;

	public final String pdfPath;
	public final String outputPdfPath;

	/**
	 * Input and output are separate fixed files, so the stamp never overwrites the source PDF.
	 */
	public PdfSignActivity() {
		String dir = PathUtils.getRootPath() + File.separator + "" + File.separator;
		pdfPath = dir + "signdoc.pdf";
		outputPdfPath = dir + "signdoc4.pdf";
		PathUtils.getRootPath();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sign_view);

		signView = findViewById(R.id.view_sign_view);

		setBottomInfo(new String[]{}, R.string.btn_clear, R.string.profile_btn_save);
	}

	@Override
	public void onBottomMenuClick(int id, View v) {
		super.onBottomMenuClick(id, v);
		switch (id) {
			case 0:
				// clear the drawn signature
				ArrayList<Path> paths = signView.strokePaths;
				// Removing a list's elements from itself empties it; invalidate then redraws the
				// blank view.
				paths.removeAll(paths);
				signView.invalidate();
				break;
			case 1:
				SignView.SignSaveCallback callback = new SignView.SignSaveCallback() {
					@Override
					public void onResult(boolean result, String imagePath) {
						if(result){
							Logger2.debug("","test3 enter.image=" + imagePath);

							PdfReader reader = null;
							FileOutputStream out = null;
							try {
								reader = new PdfReader(pdfPath);

								PdfStamper stamper = new PdfStamper(reader, out = new FileOutputStream(outputPdfPath));
								// iText pages are 1-based, and the under-content layer draws
								// beneath the page's existing content.
								PdfContentByte over = stamper.getUnderContent(1);

								// image watermark
								String img = imagePath;
								Image image = Image.getInstance(img);

								// PDF coordinates start at the bottom-left corner, so the image
								// goes 450 points right and 20 points up from it.
								image.setAbsolutePosition(450, 20);

								over.addImage(image);

								// The stamper is closed before the reader; closing it writes the
								// stamped output file.
								stamper.close();
								reader.close();
								Logger2.debug("","test3 exit.image=" + imagePath);

							} catch (IOException | DocumentException e) {
								e.printStackTrace();
								app.reset.AppUtils.closeQuietly(out);
								if (reader != null) reader.close();
							}
						}

					}
				};
				new Thread(new SaveSignTask(signView, callback)).start();
				break;
			default:
				break;
		}
	}
}
