package ui;

public final class StopObserverAdapter extends p70.l_2
implements o70.a_2 {

	public final UpgradeTaskData observer;

	@Override
	public Object invoke() {
		this.invokeStop();
		return a70.s_2.a;
	}

	/**
	 * Adapts a no-argument callback to observer.onStop.
	 */
	public final void invokeStop() {
		this.observer.onStop();
	}

	public StopObserverAdapter(UpgradeTaskData observer) {
		super(0);
		this.observer = observer;
	}
}
