/*
 * Shows one calibration step. It fills titles, tips and an optional picture from the device
 * context and reads a single numeric parameter from an edit field. updateInputState parses the
 * field, stores the number in the device context and reposts the PREV/NEXT actions only when the
 * parse result flips between valid and invalid. onViewCreated first posts NEXT as disabled,
 * registers listeners, then calls updateInputState so restored text can enable NEXT at once. The
 * keyboard layout listener added there is removed again in onDestroyView.
 */
package adas.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.MutableState;


import com.belvorix.adas.R;





import app.inspection.ItemBinder;


import storage.AppStorage;



import app.docs.StateSequencer.SequenceEvent;
import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.GifDecoder;
import coil.request.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shows a calibration task description and collects a parameter input.
 * Enables the Next button once the parameter parses as a number.
 */
public final class CalibrationParameterFragment extends BaseAdasFragment {
	/**
	 * Built lazily because the builder calls requireContext, which throws before the fragment is
	 * attached; the first getValue happens in onViewCreated, when a context exists.
	 */
	public final kotlin.Lazy<ImageLoader> presenter;

	public static final int defaultMode;

	static {
		defaultMode = 0;
		HashMap<String, MutableState<Object>> entries = AppStorage.cache;
	}

	public TextView parameterTextView;
	/**
	 * Mirrors whether NEXT was last posted as enabled, so updateInputState can skip reposting when
	 * nothing changed.
	 */
	public boolean hasInput;
	private KeyboardLayoutListener keyboardLayoutListener;
	public final void updateInputState() {
		final TextView textView = parameterTextView;
		Object focused = null;
		// The list holds the parsed number only when the text parses: "12.5" gives [12.5], while
		// "" or "abc" gives an empty list.
		List<Float> values = ItemBinder.nonNullList(kotlin.text.StringsKt.toFloatOrNull(textView.getText().toString()));
		int size = values.size();
		HashMap<String, MutableState<Object>> entries = AppStorage.cache;
		// The value is stored before the unchanged-state check below, so every valid edit reaches
		// the device context even when the buttons stay as they are; for "12.5" the stored array
		// is {12.5f}, and invalid text leaves the previous array in place.
		if (size >= 1) {
			getWaDeviceContext().setFenderHeightHeightArray(new float[]{values.get(0)});
		}
		final boolean bl = values.size() >= 1;
		if (this.hasInput == bl) {
			return;
		}
		this.hasInput = bl;
		// Each array holds the PREV entry, then the NEXT entry; PREV stays enabled and NEXT
		// follows whether the text parses.
		this.getStateSequencer().postEnabled(new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.NEXT}, new boolean[]{true, bl}, new Runnable[]{new HeightNextRunnable(this), new ParameterInputCheckTask(this)});
		// The keyboard is hidden only on the change to valid input, not on every valid keystroke,
		// because unchanged states returned early above.
		if (bl) {
			Context activity = this.getActivity();
			// A detached fragment has no activity, so the lookup yields null and the keyboard is
			// left alone.
			Object object = activity != null ? activity.getSystemService("input_method") : null;
			InputMethodManager manager = object instanceof InputMethodManager ? (InputMethodManager) object : null;
			if (manager != null) {
				// Only the parameter field is searched; if it lacks focus, focused stays null and
				// nothing is hidden.
				Iterator iterator = ItemBinder.nonNullList(this.parameterTextView).iterator();
				while (iterator.hasNext()) {
					Object next = iterator.next();
					if (((TextView) next).hasFocus()) {
						focused = next;
						break;
					}
				}
				View focusedView = (TextView) focused;
				if (focusedView != null) {
					IBinder windowToken = focusedView.getWindowToken();
					HashMap<String, MutableState<Object>> hideEntries = AppStorage.cache;
					manager.hideSoftInputFromWindow(windowToken, 0);
				}
			}
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		int layout = R.layout.adas_fragment_calibration_parameter;
		HashMap<String, MutableState<Object>> entries = AppStorage.cache;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(layout, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each text comes from the device context and is optional; a null value leaves the
		// layout's own text in that view.
		Object object = getWaDeviceContext().getFenderHeightFragmentThemeTxt();
		if (object != null) {
			((TextView)view.findViewById(R.id.tv_title)).setText((CharSequence)object);
		}
		if ((object = getWaDeviceContext().getFenderHeightFragmentMark()) != null) {
			((TextView)view.findViewById(R.id.tv_tips_title)).setText((CharSequence)object);
		}
		if ((object = getWaDeviceContext().getFenderHeightFragmentTxt()) != null) {
			((TextView)view.findViewById(R.id.tv_tips_desc)).setText((CharSequence)object);
		}
		if ((object = getWaDeviceContext().getFenderHeightFragmentPicTxt()) != null) {
			((TextView)view.findViewById(R.id.pic_txt)).setText((CharSequence)object);
		}
		// The picture is loaded only when a path is given; the loader registers a GIF decoder, so
		// animated files can be shown as well.
		if ((object = getWaDeviceContext().getFenderHeightFragmentPicPath()) != null) {
			final Object find_view_by_id = view.findViewById(R.id.pic_path);
			final ImageView picView = (ImageView) find_view_by_id;
			ImageLoader loader = this.presenter.getValue();
			loader.enqueue(new ImageRequest.Builder(picView.getContext()).data((String) object).target(picView).build());
		}
		final Object find_view_by_id2 = view.findViewById(R.id.edit_parameter);
		// The loop runs once over the single edit field and stores it in parameterTextView on the
		// way, so later calls to updateInputState and the check tasks can read it.
		for (final TextView parameterTextView : ItemBinder.singletonList(this.parameterTextView = (TextView)find_view_by_id2)) {
			parameterTextView.addTextChangedListener(new ParameterTextWatcher());
			parameterTextView.setOnEditorActionListener(new HeightImeActionListener(this));
		}
		HashMap<String, MutableState<Object>> entries = AppStorage.cache;
		// Starts with NEXT disabled; PREV reports onDone and the placeholder NEXT action reports
		// onFailure to the failure listener.
		this.getStateSequencer().postEnabled(new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.NEXT}, new boolean[]{true, false}, new Runnable[]{new Runnable() {
			@Override
			public final void run() {
				CalibrationParameterFragment.this.getFailureListener().onDone();
			}
		}, new Runnable() {
			@Override
			public final void run() {
				final CalibrationParameterFragment fragment = CalibrationParameterFragment.this;
				fragment.getFailureListener().onFailure();
			}
		}});
		// Kept in a field so onDestroyView can remove the same instance from the view tree
		// observer.
		this.keyboardLayoutListener = new KeyboardLayoutListener(this);
		view.getViewTreeObserver().addOnGlobalLayoutListener(this.keyboardLayoutListener);
		// hasInput is reset to match the disabled NEXT, so this changes the buttons only when the
		// field already parses, e.g. restored text.
		this.hasInput = false;
		this.updateInputState();
	}

	@Override
	public void onDestroyView() {
		View view = getView();
		if (view != null && this.keyboardLayoutListener != null) {
			// Removing it stops the listener, which was built with this fragment, from being
			// called for a view that has been torn down; the field is then cleared either way.
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this.keyboardLayoutListener);
		}
		this.keyboardLayoutListener = null;
		super.onDestroyView();
	}

	public CalibrationParameterFragment() {
		super();
		this.presenter = kotlin.LazyKt.lazy(() -> new ImageLoader.Builder(requireContext())
				.components(new ComponentRegistry.Builder().add(new GifDecoder.Factory()).build())
				.build());
	}
}
