/*
 * Ignores every TextFieldValue it gets and returns Unit; its single shared INSTANCE is the
 * onValueChange a new TextFieldState starts with.
 */
package ui;

public final class NoopValueListener extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {

	public static final NoopValueListener INSTANCE =
			new NoopValueListener();

	public final void invoke(androidx.compose.ui.text.input.TextFieldValue it) {
	}

	public NoopValueListener() {
		super(1);
	}

	@Override
	public Object invoke(Object value) {
		this.invoke((androidx.compose.ui.text.input.TextFieldValue)value);
		return kotlin.Unit.INSTANCE;
	}
}
