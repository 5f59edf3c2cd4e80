/*
 * Pushes fresh diagnostic values to listeners on the handler's thread. scheduleRefresh posts
 * message 1, and RefreshHandler, which holds its owner only weakly, takes the owner's lock and
 * calls every listener. The handler is built with the no-argument Handler constructor while fields
 * are set up, so a StreamRefresher must be created on a thread that has a Looper, and its
 * refreshes run there.
 */
package app.datastream;

import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class StreamRefresher extends DataStreamBase {
    public final RefreshHandler refreshHandler = new RefreshHandler(this);

    public StreamRefresher(List<BasicDataStreamBean> list) {
        super(list);
    }

    @Override // app.datastream.DataStreamBase
    public final void scheduleRefresh() {
        // A zero delay still queues the message, so listeners run on a later pass of the looper,
        // not inside this call.
        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(1), 0L);
    }

    public static final class RefreshHandler extends Handler {
        /**
         * Weak so a queued message does not keep a discarded stream alive.
         */
        public final WeakReference<DataStreamBase> owner;

        public RefreshHandler(DataStreamBase stream) {
            this.owner = new WeakReference<>(stream);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message msg) {
            DataStreamBase stream;
            // An owner that has been collected, or any message code other than 1, makes this a
            // no-op.
            if ((stream = this.owner.get()) != null && msg.what == 1) {
                synchronized (stream.lock) {
                    // Every listener gets the new values; data streams only while auto refresh is on
                    for (DiagnoseStateListener listener : stream.listeners) {
                        listener.updateValues(stream.ecuId, stream.lock, stream.updateType, null);
                        if (stream.autoRefresh) {
                            if (stream.dataStreams != null && stream.dataStreams.size() > 0) {
                                listener.pushDataStreams(stream.dataStreams);
                            }
                        }
                    }
                }
            }
        }
    }
}
