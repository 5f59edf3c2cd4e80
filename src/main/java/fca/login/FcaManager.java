/*
 * Holds the state that the signing and tracking tasks share: the certificate client, the pending
 * certificate request, the current dialog, a Handler and the Android context. Tasks such as
 * CertificateSignTask read certClient and certRequest, then post results and dialogs back through
 * the handler, so callbacks run on the handler's thread. The nested interfaces are the result
 * channels those tasks report through.
 */
package fca.login;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import abbi.io.abbisdk.d0_2;
import logging.Logger2;
import app.cyber.soap.CertificateClient;
import app.cyber.soap.SecurityState;
import app.util.StringJoiner;
import app.util5.DialogManager;
import app.util5.PathUtils;

public final class FcaManager
{
    public static final String LOG_DIR;
    public static final String LOG_FILE;

    static
    {
        // LOG_DIR is derived from PathUtils.getBasePath(), File.separator and the folder name
        // FCA_TEST_LOG; LOG_FILE adds a text file name under it.
        StringBuilder builder = new StringBuilder().append(PathUtils.getBasePath());
        String separator = File.separator;
        LOG_DIR = StringJoiner.join(builder, separator, "FCA_TEST_LOG", separator);
        LOG_FILE = d0_2.concat(LOG_DIR, "FCA_TEST_LOG.txt");
    }

    public void log(final String message)
    {
        Logger2.debug("devuser", d0_2.concat("writeLog:", message));
    }

    public FcaManager(Context ctx)
    {
        // The no-argument Handler binds to the constructing thread's Looper. Construct this on a
        // thread with a Looper, normally the main thread, where posted results will then run.
        handler = new Handler();
        context = ctx;

        File dir = new File(LOG_DIR);
        if(!dir.exists())
            dir.mkdirs();

        // Any log file left from before is deleted, so each new manager starts without one.
        File log = new File(LOG_FILE);
        if(log.exists())
            log.delete();

    }
    /**
     * Must be set before CertificateSignTask, SignatureRequestTask or TrackResponseTask runs,
     * because each of them calls it directly.
     */
    public CertificateClient certClient;
    public SecurityState certRequest;
    public DialogManager dialog;
    public Handler handler;
    public Context context;

    public static interface SignatureCallback
    {
        public abstract void onSigned(byte rspData[]);
    }

    public static interface SessionMarker
    {
    }

    public static interface TrackResultCallback
    {
        public abstract void onResult(boolean flag);
    }

}
