/*
 * Adapts a no-argument Kotlin function to drag stop: each invoke calls onStop on the wrapped
 * TextDragObserver and returns Unit.
 */
package ui;

public final class StopObserverAdapter extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function0 {

	public final androidx.compose.foundation.text.TextDragObserver observer;

	@Override
	public Object invoke() {
		this.invokeStop();
		return kotlin.Unit.INSTANCE;
	}

	public final void invokeStop() {
		this.observer.onStop();
	}

	public StopObserverAdapter(androidx.compose.foundation.text.TextDragObserver observer) {
		super(0);
		this.observer = observer;
	}
}
