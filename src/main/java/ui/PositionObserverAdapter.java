package ui;

public final class PositionObserverAdapter extends p70.l_2
implements o70.l_2 {

	public final UpgradeTaskData observer;

	@Override
	public Object invoke(Object object) {
		// Unwraps the b1.c_2 argument and forwards its long value to observer.onStart.
		this.invokeOffset(((b1.c_2)object).a);
		return a70.s_2.a;
	}
	public PositionObserverAdapter(UpgradeTaskData observer) {
		super(1);
		this.observer = observer;
	}

	public final void invokeOffset(long offset) {
		this.observer.onStart(offset);
	}
}
