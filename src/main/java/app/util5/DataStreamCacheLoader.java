/*
 * Loads a list of data-stream bean lists from the file datastream, in the temp subdirectory of
 * PathUtils' root directory. The list was stored with Java object serialization, and it is handed
 * to an RxJava emitter as a single onNext. A missing file, a read failure or a cast failure is
 * reported through onError instead. The stream is closed after reading or after a failure.
 */
package app.util5;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import logging.Logger2;

public final class DataStreamCacheLoader implements ObservableOnSubscribe<ArrayList<ArrayList<BasicDataStreamBean>>> {
    public final Context context;
    @Override
    public final void subscribe(ObservableEmitter<ArrayList<ArrayList<BasicDataStreamBean>>> emitter) throws Exception {
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        String file_cache;
        file_cache = PathUtils.getSubDir(PathUtils.getRootDir(),"temp");
        File file = new File(file_cache,"datastream");
        // Checked before opening, so a missing cache reaches subscribers as a NullPointerException
        // error rather than as a FileNotFoundException.
        if (!file.exists()) {
            emitter.onError(new NullPointerException("file not Found"));
            return;
        }
        try {
            try {
                fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(new BufferedInputStream(fileInputStream));
                // The raw ArrayList cast is unchecked; an object of another class throws
                // ClassCastException, which the catch below turns into onError.
                emitter.onNext((ArrayList) objectInputStream.readObject());
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.log("msp", e.getMessage());
                emitter.onError(e);
                // Closing the ObjectInputStream also closes the wrapped file stream. The file
                // stream is closed on its own only when the ObjectInputStream constructor failed.
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                } else if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                return;
            }
        } catch (Throwable error) {
            // Throwables that are not Exceptions skip onError: the stream is closed and the
            // throwable is rethrown to the caller of subscribe.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            throw error;
        }
        // Reached only after a successful onNext, since the catch above returns.
        try {
            objectInputStream.close();
        } catch (Exception closeError) {
            closeError.printStackTrace();
        }
    }

    public DataStreamCacheLoader(Context context) {
        this.context = context;
    }
}
