/*
 * Holds one local socket connection, a queue of outgoing text commands and a semaphore that wakes
 * the sender thread. close shuts the socket, marks the connection closed, empties the queue and
 * releases one permit.
 */
package device;

import android.net.LocalSocket;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

import app.device2.AppCleaner;

public final class LocalSocketConnection {
   public LocalSocket socket;
   public boolean closed;
   public AppCleaner listener;
   public ConcurrentLinkedQueue<String> sendQueue;
   public Semaphore sendPermits;

   public final synchronized void close() {

      try {
         SocketLog.logDebug("LocalSocketAcceptThread", "connect is close");

         LocalSocket localSocket = this.socket;
         if (localSocket != null && localSocket.isConnected()) {
            this.socket.getInputStream().close();
            this.socket.getOutputStream().close();
            this.socket.close();
         }

         this.socket = null;
      } catch (IOException e) {
            e.printStackTrace();
       }

      this.closed = true;
      this.sendQueue.clear();
      // The semaphore starts at zero, so this permit wakes a sender blocked in acquire; that
      // sender then finds the queue empty and sees closed on its next check.
      this.sendPermits.release();
   }

   public LocalSocketConnection(LocalSocket socket, AppCleaner listener) {
      this.socket = socket;
      this.closed = false;
      this.listener = listener;
      this.sendQueue = new ConcurrentLinkedQueue<>();
      this.sendPermits = new Semaphore(0);
   }
}
