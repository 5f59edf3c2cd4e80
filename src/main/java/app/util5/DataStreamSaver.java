/*
 * Writes the nested list of data stream beans with Java object serialization to a file named
 * datastream, in a temp directory under PathUtils.getRootPath(). The work runs only when the
 * returned Observable is subscribed, on whatever thread the subscriber uses. It emits true after
 * the write and flush, or passes the failure to onError; onComplete is not called.
 */
package app.util5;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import logging.Logger2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class DataStreamSaver {

    public static Observable saveDataStreamAsync(Context context, ArrayList<ArrayList<BasicDataStreamBean>> dataStreamData) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public final void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                String path = PathUtils.buildPath(PathUtils.getRootPath(), "temp");
                File file = new File(path);
                // A plain file named temp is deleted so that the directory can be created in its
                // place.
                if (file.isFile()) {
                    file.delete();
                }
                if (!file.exists()) {
                    file.mkdirs();
                }
                File sFile = new File(file, "datastream");
                // An earlier datastream file is removed so that each save starts from an empty
                // file.
                if (sFile.exists()) {
                    sFile.delete();
                }
                ObjectOutputStream output = null;
                try {
                    long startTime = System.currentTimeMillis();// 毫秒时间戳
                    Logger2.log("msp", "startTime:" + startTime);
                    output = new ObjectOutputStream(new
                            BufferedOutputStream(new FileOutputStream(sFile)));
                    // writeObject walks the whole object graph, so every bean reachable from the
                    // lists has to be Serializable; otherwise the NotSerializableException goes to
                    // onError.
                    output.writeObject(dataStreamData);
                    output.flush();

                    long endTime = System.currentTimeMillis();// 毫秒时间戳
                    Logger2.log("msp", "endTime:" + endTime + "    " + (endTime - startTime));

                    emitter.onNext(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log("PDFReportUtils", e.getMessage());
                    emitter.onError(e);
                }
                // The buffered bytes were flushed above; closing releases the file. Errors here are only printed.
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
