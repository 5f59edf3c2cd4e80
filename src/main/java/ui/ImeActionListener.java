/*
 * Handles an IME action for a text field: it maps the action code to the matching callback in the
 * runner's keyboard actions and runs it, and only when none is set applies a default of moving
 * focus or hiding the keyboard. It reads inputHandler and keyboard from the shared TextFieldState
 * each time it fires, so it sees whatever that state holds then.
 */
package ui;


import java.util.Objects;

import util.runtime.KotlinCalls;
public final class ImeActionListener extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {
	public final TextFieldState state;

	@Override
	public Object invoke(Object object) {
		// The boxed ImeAction is unwrapped to its int code before dispatch.
		this.invokeImeAction((Integer) KotlinCalls.callOn((androidx.compose.ui.text.input.ImeAction) object, "unbox-impl"));
		return kotlin.Unit.INSTANCE;
	}

	public final void invokeImeAction(int imeAction) {
		androidx.compose.foundation.text.KeyboardActionRunner runner = this.state.inputHandler;
		// A null runner stops here with NullPointerException before any action runs.
		Objects.requireNonNull(runner);
		kotlin.jvm.functions.Function1<? super androidx.compose.foundation.text.KeyboardActionScope, kotlin.Unit> action;
		if (imeAction == 7) {
			action = runner.getKeyboardActions().getOnDone();
		} else if (imeAction == 2) {
			action = runner.getKeyboardActions().getOnGo();
		} else if (imeAction == 6) {
			action = runner.getKeyboardActions().getOnNext();
		} else if (imeAction == 5) {
			action = runner.getKeyboardActions().getOnPrevious();
		} else if (imeAction == 3) {
			action = runner.getKeyboardActions().getOnSearch();
		} else if (imeAction == 4) {
			action = runner.getKeyboardActions().getOnSend();
		} else {
			// Codes 0 and 1 leave action null and get no default either, so nothing happens; any
			// code outside 0 to 7 throws.
			if (!(imeAction == 1 || imeAction == 0)) {
				throw new IllegalStateException("invalid ImeAction".toString());
			}
			action = null;
		}

		kotlin.Unit result;
		if (action != null) {
			// The runner itself serves as the KeyboardActionScope; running a custom action makes
			// result non-null, which skips the defaults below.
			action.invoke(runner);
			result = kotlin.Unit.INSTANCE;
		} else {
			result = null;
		}

		// without a custom action, fall back to the default behaviour
		if (result == null) {
			if (imeAction == 6) {
				androidx.compose.ui.focus.FocusManager focusManager = runner.focusManager;
				if (focusManager == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("focusManager");
					throw null;
				}

				// For example, code 6 with no onNext set moves focus with 1, and code 5 with no
				// onPrevious set moves it with 2.
				KotlinCalls.callOn(focusManager, "moveFocus-3ESFkO8", 1);
			} else if (imeAction == 5) {
				androidx.compose.ui.focus.FocusManager focusManager = runner.focusManager;
				if (focusManager == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("focusManager");
					throw null;
				}

				KotlinCalls.callOn(focusManager, "moveFocus-3ESFkO8", 2);
			} else if (imeAction == 7) {
				// With a null keyboard, code 7 without onDone does nothing.
				androidx.compose.ui.platform.SoftwareKeyboardController keyboard = this.state.keyboard;
				if (keyboard != null) {
					keyboard.hide();
				}
			}
		}
	}

	public ImeActionListener(TextFieldState state) {
		super(1);
		this.state = state;
	}
}
