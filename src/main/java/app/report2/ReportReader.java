/*
 * Reads a FlashReport back from the file exportReport wrote under the base temp directory, emits
 * it and then deletes the file, so a second read of that name fails until it is saved again. A
 * missing file is reported through the emitter rather than thrown.
 */
package app.report2;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import logging.Logger2;
import app.util5.PathUtils;

public final class ReportReader implements ObservableOnSubscribe<FlashReport> {
	public final Context context;
	public final String fileName;

	public ReportReader(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	public void subscribe(ObservableEmitter<FlashReport> emitter) throws Exception {
		ObjectInputStream objectInputStream = null;
		FileInputStream fileInputStream = null;
		String tempFile = PathUtils.joinPath(PathUtils.getBasePath(), "temp");
		File file = new File(tempFile, fileName.replace(".pdf", ""));
		if (!file.exists()) {
			emitter.onError(new NullPointerException("file not Found"));
			return;
		}
		try {
			fileInputStream = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(new BufferedInputStream(fileInputStream));
			FlashReport report = (FlashReport) objectInputStream.readObject();
			emitter.onNext(report);
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.log("msp",e.getMessage());
			emitter.onError(e);
		} finally {
			try {
				// Closing the object stream also closes the file stream under it, so the file
				// stream is closed directly only when the object stream was never created.
				if (objectInputStream != null) {
					objectInputStream.close();
				} else if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The file is deleted whether reading succeeded or failed.
			file.delete();
		}
	}
}
