package scpupload;

import android.os.AsyncTask;
import android.os.Handler;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * Copies an update package onto the connector's own computer (the smartbox, reached at its Wi-Fi
 * gateway address) with the SCP protocol over SSH, into /tmp under the same name. Reports to the
 * update handler: 41 with the percentage while sending, then 37 when the file is there or 38 when
 * it is not. The SSH account is the one set under "smartbox_ssh_user" / "smartbox_ssh_password".
 */
public final class ScpUploadTask extends AsyncTask<String, Integer, Boolean> {
    private static final int MSG_UPLOAD_PROGRESS = 41;
    private static final int MSG_FILE_SATISFIED = 37;
    private static final int MSG_NEW_FILE_FAILED = 38;
    private static final String TAG = "ScpUploadTask";

    public final String host;
    public final String path;
    public final Handler handler;

    public ScpUploadTask(String host, String path, Handler handler) {
        this.host = host;
        this.path = path;
        this.handler = handler;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance(com.renvenix.x431pro.activity.GDApplication.appContext);
        Session session = null;
        ChannelExec channel = null;
        try {
            session = new JSch().getSession(prefs.getString("smartbox_ssh_user", "root"), host, 22);
            session.setPassword(prefs.getString("smartbox_ssh_password", ""));
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(10000);
            channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand("scp -t /tmp/" + file.getName());
            OutputStream out = channel.getOutputStream();
            InputStream in = channel.getInputStream();
            channel.connect(10000);
            if (!acknowledged(in)) {
                return false;
            }
            out.write(("C0644 " + file.length() + " " + file.getName() + "\n").getBytes("UTF-8"));
            out.flush();
            if (!acknowledged(in)) {
                return false;
            }
            byte[] buf = new byte[32 * 1024];
            long sent = 0;
            int lastPercent = -1;
            try (FileInputStream fis = new FileInputStream(file)) {
                int n;
                while ((n = fis.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                    int percent = (int) (sent * 100 / Math.max(1, file.length()));
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent);
                    }
                }
            }
            out.write(0);
            out.flush();
            return acknowledged(in);
        } catch (Exception e) {
            Logger2.log(TAG, e);
            return false;
        } finally {
            if (channel != null) {
                channel.disconnect();
            }
            if (session != null) {
                session.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_PROGRESS, values[0]));
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        handler.sendEmptyMessage(ok ? MSG_FILE_SATISFIED : MSG_NEW_FILE_FAILED);
    }

    /** The remote scp answers 0 for "go on"; 1 or 2 come with a message line. */
    private static boolean acknowledged(InputStream in) throws java.io.IOException {
        int b = in.read();
        if (b == 0) {
            return true;
        }
        StringBuilder msg = new StringBuilder();
        int c;
        while (b > 0 && (c = in.read()) != -1 && c != '\n') {
            msg.append((char) c);
        }
        Logger2.log(TAG, "scp refused: " + msg);
        return false;
    }
}
