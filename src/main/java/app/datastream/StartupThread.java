/*
 * Sleeps 100 ms, then asks the owner's graphical view to redraw through its handler; an interrupt
 * only prints the stack trace and does not stop the redraw.
 */
package app.datastream;

public final class StartupThread extends Thread {

    public final DataStreamGraphView owner;

    public StartupThread(DataStreamGraphView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.owner.graphicalView.invalidateOnHandler();
    }
}
