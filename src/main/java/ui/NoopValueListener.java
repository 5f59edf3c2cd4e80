package ui;

public final class NoopValueListener extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {

	/**
	 * Shared instance whose invoke ignores its argument; it serves as the default value-change
	 * callback.
	 */
	public static final NoopValueListener INSTANCE =
			new NoopValueListener();

	public final void invoke(e2.d0_2 it) {
	}

	public NoopValueListener() {
		super(1);
	}

	@Override
	public Object invoke(Object value) {
		this.invoke((e2.d0_2)value);
		return kotlin.Unit.INSTANCE;
	}
}
