/*
 * Writes one byte array to a client socket, then blocks the calling thread until the signal
 * object's ready flag is true. A timer task sets that flag and notifies the signal writeTimeout
 * milliseconds after the write. Both sides lock the signal object, so the flag change and the wait
 * see each other.
 */
package device;

import android.util.Log;

import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import connection.ClientSocket;

public final class ByteWriter implements Runnable {
   /**
    * Static, so every ByteWriter shares it; the four-argument constructor sets it to 500 for all
    * later runs.
    */
   public static int writeTimeout = 8000;
   public OutputStream outputStream;
   public byte[] data;
   public ClientSocket socket;
   public EcuItemClickListener signal;


   @Override
   public final void run() {
      try {
         this.outputStream = this.socket.getOutputStream();
         this.outputStream.write(this.data);
         Timer timer = new Timer();
         WriteTimeoutTask task = new WriteTimeoutTask();
         timer.schedule(task, writeTimeout);
         synchronized(this.signal) {
            // Loops because wait can return spuriously; an interrupt is printed and the wait
            // resumes.
            while(!(Boolean) this.signal.ready) {
               try {
                  this.signal.wait();
               }
               catch (InterruptedException e) {
                  e.printStackTrace();
               }
            }
         }
      }
      catch (Exception e) {
           Log.e("WriteByteData", "Exception during write", e);
      }
   }

   public ByteWriter(EcuItemClickListener signal, byte[] data, ClientSocket socket) {
      this.data = data;
      this.socket = socket;
      this.signal = signal;
   }

   public ByteWriter(EcuItemClickListener signal, byte[] data, int timeout, ClientSocket socket) {
      this.data = data;
      this.socket = socket;
      writeTimeout = 500;
      this.signal = signal;
   }

   public final class WriteTimeoutTask extends TimerTask {
      @Override
      public final void run() {
         synchronized(ByteWriter.this.signal) {
            ByteWriter.this.signal.ready = Boolean.TRUE;
            ByteWriter.this.signal.notify();
         }
      }
   }
}
