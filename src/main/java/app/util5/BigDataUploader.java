package app.util5;

import com.renvenix.x431pro.module.bigData.BigDataUploadWorker;

import java.util.Collections;

public final class BigDataUploader {
    public static int lastRequestType = -1;
    public static long lastRequestTime;

    public static void uploadBigData(final int type, final String serialNo) {
        eq.a_2.b().a(new Runnable() {
            @Override
            public final void run() {
                // the same type is uploaded at most once every 10 seconds
                if (type != BigDataUploader.lastRequestType || System.currentTimeMillis() - BigDataUploader.lastRequestTime >= 10000L) {
                    // The type and time are recorded before enqueuing, so a different type resets
                    // the window. For example, type 3 at 0 s and type 3 at 5 s sends only the
                    // first. Type 3 at 0 s, then type 4 at 6 s, then type 3 at 7 s sends all
                    // three.
                    BigDataUploader.lastRequestType = type;
                    BigDataUploader.lastRequestTime = System.currentTimeMillis();
                    androidx.work.a_2.a_3 dataBuilder = new androidx.work.a_2.a_3();
                    dataBuilder.a.put("type", type);
                    dataBuilder.b("serialNo", serialNo);
                    androidx.work.a_2 inputData = dataBuilder.a();
                    v4.g_2.a_2 requestBuilder = (v4.g_2.a_2) new v4.g_2.a_2(BigDataUploadWorker.class)
                            .a(BigDataUploadWorker.class.getName());
                    requestBuilder = (v4.g_2.a_2) requestBuilder.e(2, 5L);
                    requestBuilder.c.e = inputData;
                    v4.b_2.a_2 constraintsBuilder = new v4.b_2.a_2();
                    // The work request carries the CONNECTED network constraint.
                    constraintsBuilder.a = v4.f_2.CONNECTED;
                    v4.g_2 workRequest = (v4.g_2) ((v4.g_2.a_2) requestBuilder.f(new v4.b_2(constraintsBuilder))).b();
                    n.e_2.G().B(Collections.singletonList(workRequest));
                }
            }
        });
    }
}
