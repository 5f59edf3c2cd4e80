/*
 * Adapts a drag-start callback: it receives a boxed Offset, unwraps its packed long, and passes
 * that to the wrapped TextDragObserver's onStart, returning Unit.
 */
package ui;


import util.runtime.KotlinCalls;
public final class PositionObserverAdapter extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {

	public final androidx.compose.foundation.text.TextDragObserver observer;

	@Override
	public Object invoke(Object object) {
		// Unwraps the Offset argument and forwards its long value to observer.onStart.
		this.invokeOffset((Long) KotlinCalls.callOn((androidx.compose.ui.geometry.Offset) object, "unbox-impl"));
		return kotlin.Unit.INSTANCE;
	}
	public PositionObserverAdapter(androidx.compose.foundation.text.TextDragObserver observer) {
		super(1);
		this.observer = observer;
	}

	/**
	 * The offset stays in its packed long form and is never split into x and y here.
	 */
	public final void invokeOffset(long offset) {
		KotlinCalls.callOn(this.observer, "onStart-k-4lQ0M", offset);
	}
}
