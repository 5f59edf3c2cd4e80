/*
 * After a 100 ms sleep, requests a redraw of the owner's graphical view through its handler; an
 * interrupt does not skip the redraw.
 */
package app.datastream;

public final class WatchdogThread extends Thread {
	public final DataStreamGraphView owner;
	public WatchdogThread(DataStreamGraphView owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		try {
			sleep(100L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.graphicalView.invalidateOnHandler();
	}
}
