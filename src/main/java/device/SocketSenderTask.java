/*
 * Sending loop for a LocalSocketConnection: for each semaphore permit it takes one queued command
 * and writes it to the socket as a line. It stops once the connection's closed flag is set.
 */
package device;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public final class SocketSenderTask implements Runnable {
   public final LocalSocketConnection connection;

   @Override
   public final void run() {
      LocalSocketConnection connection = this.connection;
            OutputStream os;

      try {
         os = connection.socket.getOutputStream();
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));



         while (true) {
          boolean closed;
          // Reads the flag under the connection's lock, the same monitor close holds while setting
          // it.
          synchronized (connection) {
           closed = connection.closed;
         }

         if (closed) {
           break;
         }

         try {
           connection.sendPermits.acquire();
         } catch (InterruptedException e) {
           e.printStackTrace();
         }


         // A permit with nothing queued, as after close clears the queue, just returns to the
         // closed check.
         if (connection.sendQueue.isEmpty()) {
           continue;
         }

         String command =  connection.sendQueue.poll();

         if (command != null) {
           try {
             writer.write(command);
             writer.newLine();
             // Flushes each command so it reaches the peer at once; a failed write is logged and
             // the loop goes on to the next command.
             writer.flush();
           } catch (IOException e) {
             e.printStackTrace();
             SocketLog.logDebug("LocalSocketAcceptThread", "send fail command=" + command);
           }
         }
        }

      } catch (IOException e) {
         e.printStackTrace();
      }



      if (SocketLog.verboseEnabled) {
         SocketLog.logDebug("LocalSocketAcceptThread", "exit sender Runnable ");
      }

   }

   public SocketSenderTask(LocalSocketConnection connection) {
      this.connection = connection;
   }
}
