package ui;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.ui.platform.d2_2;

import k0.p1_2;

import app.util6.q1_2;

/**
 * Holds the snapshot-backed flags for one text field. Every state is created in the constructor,
 * so the getters never see an uninitialised field.
 */
public final class TextFieldState {

	public final p1_2 host;

	public final ConfigureTaskData inputHandler;
	public y1.b_2 textInput;

	public p1.o_2 layoutCoordinates;

	public final d2_2 keyboard;

	public e2.n0_2 inputSession;
	public StringFormatter owner;

	public kotlin.jvm.functions.Function1<? super e2.d0_2, kotlin.Unit> onValueChange;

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

	public final e2.l_2 imeController;

	public final ImeActionListener onImeAction;

	public final ValueChangeListener onInputChange;

	public final c1.f_2 gestureDetector;

	public final BaseDialog getHandleMode() {
		return (BaseDialog)this.handleMode.getValue();
	}

	public final boolean isFocused() {
		return (Boolean)this.focused.getValue();
	}

	public final p1.o_2 getLayoutCoordinates() {
		p1.o_2 coordinates = this.layoutCoordinates;
		// Returns null both when nothing is stored and when the stored coordinates fail n().
		return coordinates != null && coordinates.n() ? coordinates : null;
	}

	public final TextSelectionResolver getSelectionState() {
		return (TextSelectionResolver)this.selectionState.getValue();
	}


	public final boolean isEnabled() {
		return (Boolean)this.enabled.getValue();
	}

	public final void setHandleMode(BaseDialog mode) {
		this.handleMode.setValue(mode);
	}
	public final void setEnabled(boolean value) {
		this.enabled.setValue(value);
	}

	public TextFieldState(StringFormatter stringFormatter, p1_2 host, d2_2 keyboard) {
		this.owner = stringFormatter;
		this.host = host;
		this.keyboard = keyboard;
		this.imeController = new e2.l_2();
		Boolean notSet = Boolean.FALSE;
		// Focus, toolbar and all three handle flags start false; enabled starts true.
		this.focused = (ParcelableSnapshotMutableState) q1_2.F(notSet);
		this.dimension = (ParcelableSnapshotMutableState) q1_2.F(new m2.f_2(0));
		// Stays null until a resolver is set, so getSelectionState may return null.
		this.selectionState = (ParcelableSnapshotMutableState) q1_2.F(null);
		this.handleMode = (ParcelableSnapshotMutableState) q1_2.F(BaseDialog.None);
		this.showToolbar = (ParcelableSnapshotMutableState) q1_2.F(notSet);
		this.showStartHandle = (ParcelableSnapshotMutableState) q1_2.F(notSet);
		this.showEndHandle = (ParcelableSnapshotMutableState) q1_2.F(notSet);
		this.showCursorHandle = (ParcelableSnapshotMutableState) q1_2.F(notSet);
		this.enabled = (ParcelableSnapshotMutableState) q1_2.F(Boolean.TRUE);
		this.inputHandler = new ConfigureTaskData(keyboard);
		// Starts as the shared no-op, so ValueChangeListener can invoke it without a null check.
		this.onValueChange = NoopValueListener.INSTANCE;
		// Both listeners keep a reference back to this state; they are created after all the
		// fields they read.
		this.onInputChange = new ValueChangeListener(this);
		this.onImeAction = new ImeActionListener(this);
		this.gestureDetector = new c1.f_2();
	}

}
