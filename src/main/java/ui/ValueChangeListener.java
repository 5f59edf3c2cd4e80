package ui;

public final class ValueChangeListener extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {

	public final TextFieldState state;

	public final void invoke(e2.d0_2 t) {
		String text = t.a_5.a;
		y1.b_2 textInput = this.state.textInput;
		boolean equal = kotlin.jvm.internal.Intrinsics.areEqual(text, textInput != null ? textInput.a : null);

		// Handle mode resets to None only when the comparison with textInput's text fails. The
		// callback and invalidate always run.
		if (!equal) {
			this.state.setHandleMode(BaseDialog.None);
		}

		this.state.onValueChange.invoke(t);
		this.state.host.invalidate();
	}
	public ValueChangeListener(TextFieldState state) {
		super(1);
		this.state = state;
	}

	@Override
	public Object invoke(Object t) {
		this.invoke((e2.d0_2)t);
		return kotlin.Unit.INSTANCE;
	}
}
