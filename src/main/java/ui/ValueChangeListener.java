/*
 * Forwards each new TextFieldValue to the state's onValueChange and then invalidates the host
 * scope; if the text differs from state.textInput, it first resets the handle mode to None. For
 * example, textInput "abc" and new text "abd" reset it, while a value with the same text and a
 * moved cursor keeps the current mode.
 */
package ui;

public final class ValueChangeListener extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {

	public final TextFieldState state;

	public final void invoke(androidx.compose.ui.text.input.TextFieldValue t) {
		String text = t.getAnnotatedString().getText();
		androidx.compose.ui.text.AnnotatedString textInput = this.state.textInput;
		// A null textInput compares as different, since the new text is a non-null String.
		boolean equal = kotlin.jvm.internal.Intrinsics.areEqual(text, textInput != null ? textInput.getText() : null);

		if (!equal) {
			this.state.setHandleMode(androidx.compose.foundation.text.HandleState.None);
		}

		// The callback runs before invalidate, so any state it writes is seen by the recomposition
		// that invalidate schedules.
		this.state.onValueChange.invoke(t);
		this.state.host.invalidate();
	}
	public ValueChangeListener(TextFieldState state) {
		super(1);
		this.state = state;
	}

	@Override
	public Object invoke(Object t) {
		this.invoke((androidx.compose.ui.text.input.TextFieldValue)t);
		return kotlin.Unit.INSTANCE;
	}
}
