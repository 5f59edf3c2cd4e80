/*
 * Saves what a SignView currently shows as a PNG and reports the outcome through a
 * SignSaveCallback posted to the view's uiHandler. The callback therefore runs on the thread that
 * built the view, not on the one running this task. The bitmap is captured, written at quality 100
 * to signFilePath (replacing any earlier file) and then recycled.
 */
package com.renvenix.x431pro.widget.panelview;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveSignTask implements Runnable {
    
    public final SignView signView;
    
    public final SignView.SignSaveCallback callback;
    
    public SaveSignTask(SignView signView, SignView.SignSaveCallback callback) {
        this.signView = signView;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        try {
            File dataPath = new File(signView.signDirectory);
            if(!dataPath.exists()) {
                dataPath.mkdirs();
            }
            
            File file = new File(signView.signFilePath);
            Bitmap bitmap = SignView.captureBitmap(signView);
            FileOutputStream foutput = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, foutput);
                foutput.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws; that
                // IOException then reaches the catch below and the callback gets false.
                foutput.close();
            }
            bitmap.recycle();
            signView.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(true, signView.signFilePath);
                }
            });
        }
        catch (IOException e)
        {
            // A failed write reports false with an empty path, so callers must check the flag
            // before using the path.
            e.printStackTrace();
            Log.e("rwalden", "save err:" + e);
            signView.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(false,"");
                }
            });
        }
    }
}
