/*
 * Thread that renders the owner's dataView into a bitmap, writes it to filePath and then notifies
 * the owner's reportHandler.
 */
package app.diagnose.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

    // 截图线程：将 dataView 渲染为 PNG 文件
    // 截图保存到指定路径，完成后发送 msgId=2 到 mHandler
    public final class ViewScreenshotThread extends Thread {
        public final String filePath;
        public final EmissionCheckResultFragment owner;

        public ViewScreenshotThread(EmissionCheckResultFragment owner, String filePath) {
            this.owner = owner;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            super.run();
            // RGB_565 has no alpha, and drawColor(-1) fills the bitmap white first, so transparent
            // parts of the view come out white. A width or height of 0 makes createBitmap throw.
            Bitmap cacheBmp = Bitmap.createBitmap(this.owner.dataView.getWidth(), this.owner.dataView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(cacheBmp);
            canvas.drawColor(-1);
            this.owner.dataView.draw(canvas);
            File file = new File(this.filePath);
            // An existing file is deleted and created again, so the output starts empty.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 90 is ignored.
                    if (cacheBmp.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                        out.flush();
                    }
                } finally {
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The message is sent even when writing failed, because the catch blocks only print
            // the stack trace; arg1 and arg2 are both 0.
            this.owner.reportHandler.obtainMessage(2, 0, 0).sendToTarget();
        }
    }
