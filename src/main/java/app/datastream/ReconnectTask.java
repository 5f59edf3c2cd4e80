/*
 * Each run of this timer task only requests a redraw of the owner's graphical view through
 * invalidateOnHandler.
 */
package app.datastream;

import java.util.TimerTask;

public final class ReconnectTask extends TimerTask {
	public final DataStreamGraphView owner;
	public ReconnectTask(DataStreamGraphView owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.graphicalView.invalidateOnHandler();
	}
}
