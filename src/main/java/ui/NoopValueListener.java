package ui;

public final class NoopValueListener extends p70.l_2
implements o70.l_2 {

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
		return a70.s_2.a;
	}
}
