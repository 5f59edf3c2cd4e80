/*
 * Timer task that, each time it fires, asks the owner's graphical view to invalidate through its
 * handler.
 */
package app.datastream;

import java.util.TimerTask;

public final class PollTask extends TimerTask {
	public final DataStreamGraphView owner;
	public PollTask(DataStreamGraphView owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.graphicalView.invalidateOnHandler();
	}
}
