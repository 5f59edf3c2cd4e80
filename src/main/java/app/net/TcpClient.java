/*
 * Base TCP client built on Apache MINA. connect opens one session with a codec chosen by server
 * type, reports state to a ResultCallback, blocks until the session closes and then cleans up.
 * Outgoing text goes through send, which a periodic heartbeat also uses, and configuration values
 * come from the same callback through getConfigValue. Events reach the listener through
 * notifyListener, which posts them to uiHandler's thread. The connected flag, session, connector
 * and heartbeat are shared with subclasses, and their cleanup is done while holding lock.
 */
package app.net;

import abbi.io.abbisdk.d0_2;

import android.text.TextUtils;

import app.callback4.ClientCallback;
import app.callback4.ResultCallback;
import app.util3.AppUtil;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import util.runtime.PeriodicTask;

public class TcpClient implements ClientCallback {
    protected final String TAG = "TRR";
    /**
     * Static, so one flag is shared by every client instance; connect clears it when it starts and
     * again after cleanup.
     */
    public static boolean userClosed = false;
    public IoSession session = null;

    public NioSocketConnector connector = null;
    public ReentrantLock lock = new ReentrantLock();
    public SessionHandler sessionHandler;
    /**
     * Becomes true as soon as connect starts, before any session exists, so a second connect call
     * returns early.
     */
    public boolean connected = false;
    public String serverIp;
    public int serverPort;
    public ResultCallback listener;
    public PeriodicTask heartbeat;

    public static boolean appendNewline = false;
    public int serverType = 1;
    public UiHandler uiHandler = null;
    public int clientPort = 8000;
    public String clientPortText = "";
    public TcpClient() {
        Executors.newSingleThreadScheduledExecutor(new PeriodicTask.DaemonThreadFactory());
        if (heartbeat == null) {
            // Sends config value 3 through send each period, with 20 passed as the PeriodicTask
            // period. It is started once connected and cancelled during cleanup.
            heartbeat =
                    new PeriodicTask(
                            20,
                            () -> {
                                send(getConfigValue(3));
                            });
        }
        // UiHandler uses the no-argument Handler constructor, so it binds to the constructing
        // thread's Looper, and notifyListener callbacks run on that thread.
        uiHandler = new UiHandler();
    }

    public final void connect(String serverIp, int serverPort, int serverType) {
        AppUtil.logDebug(TAG, "isconnect:" + connected);
        // When already connected, code 0 is reported again instead of opening a second session.
        if (connected) {
            AppUtil.logError(TAG, "创建连接成功:");
            notifyListener(0, null);
            return;
        }
        try {
            userClosed = false;
            connected = true;
            connector = new NioSocketConnector();
            // MINA connect timeout in milliseconds, so 60 seconds.
            connector.setConnectTimeoutMillis(60000L);
            connector.getSessionConfig().setUseReadOperation(false);
            sessionHandler = new SessionHandler(listener,uiHandler);
            connector.setHandler(sessionHandler);
            ProtocolCodecFilter mCodeFilter;
            // Type 1 frames text as UTF-8 lines ending in CRLF in both directions. Type 2 uses
            // TextEncoder and TextDecoder below, and any other value adds no codec filter.
            if (serverType == 1) {
                mCodeFilter =
                        new ProtocolCodecFilter(
                                new TextLineCodecFactory(
                                        StandardCharsets.UTF_8,
                                        LineDelimiter.WINDOWS.getValue(),
                                        LineDelimiter.WINDOWS.getValue()));
                connector.getFilterChain().addLast("codec", mCodeFilter);
            } else if (serverType == 2) {
                mCodeFilter =
                        new ProtocolCodecFilter(new TextEncoder(), new TextDecoder());
                connector.getFilterChain().addLast("codec", mCodeFilter);
            }

            AppUtil.logDebug(TAG, "------>创建连接:[" + serverIp + ":" + serverPort + "]");
            ConnectFuture cf = connector.connect(new InetSocketAddress(serverIp, serverPort));
            // Blocks this thread until the attempt finishes; a failed attempt surfaces as an
            // exception from getSession and lands in the catch.
            cf.awaitUninterruptibly();
            session = cf.getSession();
            if (session.isConnected()) {
                AppUtil.logError(TAG, "创建连接成功:");
                notifyListener(0, null);
                heartbeat.start();
            }
            // Blocks for the whole life of the connection, so the finally block runs only after
            // the session closes, whether from the peer, a disconnect call or an error.
            cf.getSession().getCloseFuture().awaitUninterruptibly();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.logDebug(
                    TAG,
                    "SocketError[" + serverIp + ":" + serverPort + "]>>>");
        } finally {
            // The lock keeps this cleanup and DiscoveryClient.disconnect from interleaving;
            // whichever runs second finds session and connector already cleared.
            lock.lock();
            if (heartbeat != null) {
                try {
                    heartbeat.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            connected = false;
            if (session != null) {
                session.close(true);
                if (session.getService() != null) {
                    session.getService().dispose();
                }
                session = null;
            }
            if (connector != null && !connector.isDisposed()) {
                connector.dispose();
            }
            AppUtil.logError(TAG, "SocketConnect Finally end!isUserCloseConnect=" + userClosed);
            lock.unlock();
            if (!userClosed) {
                notifyListener(
                        1,
                        serverIp + ":" + serverPort);
            }
            userClosed = false;
        }
    }

    public final void send(String text) {
        // Reads the field once so a cleanup that nulls session cannot break the check-then-write
        // below; with no session the text is dropped.
        IoSession current = session;
        if (current == null) {
            return;
        }
        heartbeat.start();
        if (appendNewline) {
            text = d0_2.concat(text,"\r\n");
        }
        AppUtil.logInfo(TAG, "开始长度:" + text.length());
        AppUtil.logInfo(TAG, "发送:" + text);
        // The write is asynchronous; writeListener only logs whether it was written, and only when
        // verbose logging is on.
        current.write(text).addListener(writeListener);
    }

    public final IoFutureListener writeListener =
            future -> {
                final WriteFuture writeFuture = (WriteFuture) future;
                if (AppUtil.verboseEnabled) {
                    AppUtil.logError(TAG, "----发送完成 ---" + writeFuture.isWritten());
                }
            };

    public final void configure(ResultCallback listener) {
        this.listener = listener;
        // Giving the new listener to an existing handler makes an open session report to it.
        if (sessionHandler != null) {
            sessionHandler.callback = this.listener;
        }
        getConfigValue(3);
        // A non-empty config value 33 replaces the client port; "9000" gives 9000, while a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        if(!TextUtils.isEmpty(getConfigValue(33)))
            clientPort = Integer.valueOf(getConfigValue(33));
        AppUtil.logInfo(TAG, "CLIENT PORT:"+clientPort);
    }


    @Override
    public final void release() {

    }

    public final void notifyListener(int what, Object object) {
        if (this.listener != null) {
            // Callbacks are posted to the uiHandler thread rather than run on the network thread;
            // with no listener the event is dropped.
            uiHandler.post(() -> listener.onValue(what, object));
        }
    }



    public final String getConfigValue(int what) {
        if (listener != null) {
            // Without a listener every lookup returns an empty string, and that includes the
            // heartbeat and cancel messages.
            return listener.getValue(what);
        }
        return "";
    }


    /**
     * Decoder for server type 2 that keeps one DecodeContext per session in a session attribute.
     */
    public static final class TextDecoder extends CumulativeProtocolDecoder {

        public static final String DEFAULT = "UTF-8";
        public final String charset;
        public final AttributeKey contextKey = new AttributeKey(this.getClass(), "context");

        public TextDecoder() {
            this.charset = DEFAULT;
        }

        @Override
        public final boolean doDecode(
                IoSession session, IoBuffer in, ProtocolDecoderOutput out)
                throws Exception {
            DecodeContext ctx = (DecodeContext) session.getAttribute(this.contextKey);
            if (ctx == null) {
                ctx = new DecodeContext();
                session.setAttribute(this.contextKey, ctx);
            }

            // Each call copies every byte now available into the context buffer and emits them all
            // as one string, so nothing frames messages across reads. A 10-byte read gives one
            // 10-byte string, and a message split over two reads arrives as two strings.
            IoBuffer buf = ctx.getBuffer();
            int lastIndexOfEOD = (ctx.getBytesRead());

            while (in.hasRemaining()) {
                byte b = in.get();
                buf.put(b);
                // After the sixth byte, try to read the first six bytes as a number.
                if (lastIndexOfEOD == 5) {
                    buf.flip();
                    byte[] temp = new byte[6];
                    buf.get(temp);
                    try {
                        Integer.parseInt(new String(temp, charset));
                    } catch (NumberFormatException e) {
                        in.limit();
                    }
                    buf.limit(in.limit());
                }
                lastIndexOfEOD++;
            }

            ctx.setBytesRead(lastIndexOfEOD);
            buf.flip();
            byte[] temp = new byte[buf.limit()];
            buf.get(temp);
            out.write(new String(temp, charset));
            ctx.getBuffer().clear();
            ctx.setBytesRead(0);
            // Returning true makes CumulativeProtocolDecoder call again only while input remains,
            // and the loop above has drained it.
            return true;
        }

        public final class DecodeContext {
            private final IoBuffer buf;
            private int bytesRead;

            public DecodeContext() {
                // Starts at 100 bytes and grows as needed, so longer reads still fit.
                this.buf = IoBuffer.allocate(100).setAutoExpand(true);
            }

            public IoBuffer getBuffer() {
                return this.buf;
            }

            public int getBytesRead() {
                return this.bytesRead;
            }

            public void setBytesRead(int bytesRead) {
                this.bytesRead = bytesRead;
            }
        }
    }

    /**
     * Encoder for server type 2; it writes the text as UTF-8 bytes.
     */
    public static final class TextEncoder extends ProtocolEncoderAdapter {

        public static final String DEFAULT = "UTF-8";

        public final String charset;

        public TextEncoder() {
            this.charset = DEFAULT;
        }

        @Override
        public final void encode(
                IoSession session, Object text, ProtocolEncoderOutput out)
                throws Exception {
            // Starts at 32768 bytes and grows if needed. No delimiter is added, so any line ending
            // must already be in the text.
            IoBuffer buf = IoBuffer.allocate(32768).setAutoExpand(true);
            buf.putString(text.toString(), Charset.forName(charset).newEncoder());
            buf.flip();
            out.write(buf);
        }
    }
}
