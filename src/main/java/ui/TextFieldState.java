/*
 * Holds the shared state of one text field: snapshot-backed values for focus, enablement, toolbar
 * and handle visibility, handle mode, selection and a dimension, plus the keyboard, IME action
 * runner, edit processor and the value-change and IME listeners. ValueChangeListener and
 * ImeActionListener receive this object in the constructor and read its fields each time they
 * fire, so later changes to onValueChange, textInput or inputSession-related fields take effect on
 * their next call. Each snapshot state uses structural equality, so writing a value equal to the
 * current one does not notify readers.
 */
package ui;

import androidx.compose.runtime.ParcelableSnapshotMutableState;



import util.runtime.KotlinCalls;
public final class TextFieldState {

	/**
	 * ValueChangeListener invalidates this scope after every value change so it recomposes.
	 */
	public final androidx.compose.runtime.RecomposeScope host;

	public final androidx.compose.foundation.text.KeyboardActionRunner inputHandler;
	/**
	 * ValueChangeListener compares new text against this but does not update it; while it is null,
	 * any incoming text counts as different.
	 */
	public androidx.compose.ui.text.AnnotatedString textInput;

	public androidx.compose.ui.layout.LayoutCoordinates layoutCoordinates;

	public final androidx.compose.ui.platform.SoftwareKeyboardController keyboard;

	public androidx.compose.ui.text.input.TextInputSession inputSession;
	public androidx.compose.foundation.text.TextDelegate owner;

	/**
	 * Replaceable by the owner; ValueChangeListener reads it on each call, so a new listener
	 * applies from the next change.
	 */
	public kotlin.jvm.functions.Function1<? super androidx.compose.ui.text.input.TextFieldValue, kotlin.Unit> onValueChange;

	public final ParcelableSnapshotMutableState showToolbar;

	public boolean isFirstFrame = true;

	public final ParcelableSnapshotMutableState dimension;

	public final ParcelableSnapshotMutableState showStartHandle;
	public final ParcelableSnapshotMutableState showEndHandle;

	public final ParcelableSnapshotMutableState showCursorHandle;

	public final ParcelableSnapshotMutableState handleMode;
	public final ParcelableSnapshotMutableState selectionState;

	public final ParcelableSnapshotMutableState focused;

	public final ParcelableSnapshotMutableState enabled;

	public final androidx.compose.ui.text.input.EditProcessor imeController;

	public final ImeActionListener onImeAction;

	public final ValueChangeListener onInputChange;

	public final androidx.compose.ui.graphics.AndroidPaint gestureDetector;

	/**
	 * Casts the stored value, which starts as HandleState.None.
	 */
	public final androidx.compose.foundation.text.HandleState getHandleMode() {
		return (androidx.compose.foundation.text.HandleState)this.handleMode.getValue();
	}

	/**
	 * Unboxes the stored Boolean, which starts false.
	 */
	public final boolean isFocused() {
		return (Boolean)this.focused.getValue();
	}

	public final androidx.compose.ui.layout.LayoutCoordinates getLayoutCoordinates() {
		androidx.compose.ui.layout.LayoutCoordinates coordinates = this.layoutCoordinates;
		// Returns null both when nothing is stored and when the stored coordinates fail isAttached().
		return coordinates != null && coordinates.isAttached() ? coordinates : null;
	}

	/**
	 * Returns null until a resolver is stored, since the state starts null.
	 */
	public final TextSelectionResolver getSelectionState() {
		return (TextSelectionResolver)this.selectionState.getValue();
	}


	/**
	 * Unboxes the stored Boolean, which starts true.
	 */
	public final boolean isEnabled() {
		return (Boolean)this.enabled.getValue();
	}

	/**
	 * Writing the mode already held is ignored by the structural equality policy and triggers no
	 * recomposition.
	 */
	public final void setHandleMode(androidx.compose.foundation.text.HandleState mode) {
		this.handleMode.setValue(mode);
	}
	public final void setEnabled(boolean value) {
		this.enabled.setValue(value);
	}

	/**
	 * Initial values are focused, showToolbar and all three handle flags false, enabled true,
	 * dimension 0 Dp, selection null and handle mode None.
	 */
	public TextFieldState(androidx.compose.foundation.text.TextDelegate stringFormatter, androidx.compose.runtime.RecomposeScope host, androidx.compose.ui.platform.SoftwareKeyboardController keyboard) {
		this.owner = stringFormatter;
		this.host = host;
		this.keyboard = keyboard;
		this.imeController = new androidx.compose.ui.text.input.EditProcessor();
		Boolean notSet = Boolean.FALSE;
		this.focused = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(notSet, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
		this.dimension = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(KotlinCalls.call(androidx.compose.ui.unit.Dp.class, "box-impl", 0.0F), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
		this.selectionState = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
		this.handleMode = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(androidx.compose.foundation.text.HandleState.None, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
		this.showToolbar = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(notSet, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
		this.showStartHandle = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(notSet, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
		this.showEndHandle = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(notSet, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
		this.showCursorHandle = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(notSet, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
		this.enabled = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
		// The runner is built from the same keyboard controller, which ImeActionListener also
		// treats as possibly null.
		this.inputHandler = new androidx.compose.foundation.text.KeyboardActionRunner(keyboard);
		// Starting with the shared no-op means ValueChangeListener always has a non-null callback
		// to invoke.
		this.onValueChange = NoopValueListener.INSTANCE;
		// Both listeners receive this before the constructor finishes; they only read its fields
		// when invoked.
		this.onInputChange = new ValueChangeListener(this);
		this.onImeAction = new ImeActionListener(this);
		this.gestureDetector = new androidx.compose.ui.graphics.AndroidPaint();
	}

}
