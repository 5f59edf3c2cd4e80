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

import collections.ListUtils;

import com.belvorix.adas.R;

import decoders.PictureDecoder;

import deferred.LazyValue;
import deferred.LazyValues;

import functions.Invokable;

import images.ComponentSet;
import images.PictureLoader;

import app.inspection.ItemBinder;

import request.PictureRequest;

import storage.AppStorage;

import text.NumberParsing;

import util.ListCopies;

import widget.StateSequencer.SequenceEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shows a calibration task description and collects a parameter input.
 * Enables the Next button once the parameter parses as a number.
 */
public final class CalibrationParameterFragment extends BaseAdasFragment {
	public final LazyValue presenter;

	public static final int defaultMode;

	static {
		defaultMode = 0;
		HashMap<String, MutableState<Object>> entries = AppStorage.cache;
	}

	public TextView parameterTextView;
	public boolean hasInput;
	/**
	 * Stores the first parsed value in the step, then reconfigures buttons and hides the keyboard
	 * only when validity changed.
	 */
	public final void updateInputState() {
		final TextView textView = parameterTextView;
		Object focused = null;
		List<Float> values = ItemBinder.nonNullList(NumberParsing.parseFloatOrNull(textView.getText().toString()));
		int size = values.size();
		HashMap<String, MutableState<Object>> entries = AppStorage.cache;
		if (size >= 1) {
			// Written on every call that has a number, even when hasInput is unchanged, so the
			// step tracks the latest value.
			getStep().setParameter(ListUtils.first(values));
		}
		final boolean bl = values.size() >= 1;
		// Returning on unchanged state avoids rebuilding the buttons on every repeated call.
		if (this.hasInput == bl) {
			return;
		}
		this.hasInput = bl;
		// Prev stays enabled; Next follows validity, and its task parses again before moving on.
		this.getSequencer().configureButtons(new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.NEXT}, new boolean[]{true, bl}, new Runnable[]{new HeightNextRunnable(this), new ParameterInputCheckTask(this)});
		// The keyboard is hidden only when input turns valid, and only from the focused parameter
		// field.
		if (bl) {
			Context activity = this.getActivity();
			// getActivity is null once detached; in that case no keyboard handling happens.
			Object object = activity != null ? activity.getSystemService("input_method") : null;
			InputMethodManager manager = object instanceof InputMethodManager ? (InputMethodManager) object : null;
			if (manager != null) {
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
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		return inflater.inflate(layout, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each step text is set only when non-null; otherwise the layout's own text stays.
		Object object = getStep().getTitle();
		if (object != null) {
			((TextView)view.findViewById(R.id.tv_title)).setText((CharSequence)object);
		}
		if ((object = getStep().getTipsTitle()) != null) {
			((TextView)view.findViewById(R.id.tv_tips_title)).setText((CharSequence)object);
		}
		if ((object = getStep().getTipsDesc()) != null) {
			((TextView)view.findViewById(R.id.tv_tips_desc)).setText((CharSequence)object);
		}
		if ((object = getStep().getPicText()) != null) {
			((TextView)view.findViewById(R.id.pic_txt)).setText((CharSequence)object);
		}
		if ((object = getStep().getPicPath()) != null) {
			final Object find_view_by_id = view.findViewById(R.id.pic_path);
			final ImageView picView = (ImageView) find_view_by_id;
			PictureLoader loader = (PictureLoader) this.presenter.getValue();
			PictureRequest.Builder builder = new PictureRequest.Builder(picView.getContext());
			builder.data = (String) object;
			builder.target(picView);
			loader.enqueue(builder.build());
		}
		final Object find_view_by_id2 = view.findViewById(R.id.edit_parameter);
		// The field is assigned here so that updateInputState can read it at the end.
		for (final TextView parameterTextView : (List<TextView>) ItemBinder.singletonList(this.parameterTextView = (TextView)find_view_by_id2)) {
			parameterTextView.addTextChangedListener(new ParameterTextWatcher());
			parameterTextView.setOnEditorActionListener(new HeightImeActionListener(this));
		}
		HashMap<String, MutableState<Object>> entries = AppStorage.cache;
		// Starts with Next disabled; updateInputState enables it if the field already holds a
		// number.
		this.getSequencer().configureButtons(new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.NEXT}, new boolean[]{true, false}, new Runnable[]{new Runnable() {
			@Override
			public final void run() {
				CalibrationParameterFragment.this.getNavigator().previous();
			}
		}, new Runnable() {
			@Override
			public final void run() {
				final CalibrationParameterFragment fragment = CalibrationParameterFragment.this;
				fragment.getNavigator().next();
			}
		}});
		view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
		// hasInput starts false, so this changes the buttons only when the field already parses,
		// e.g. restored text.
		this.updateInputState();
	}

	public CalibrationParameterFragment() {
		super();
		// Built lazily on first getValue; requireContext throws if the fragment is not attached at
		// that point.
		this.presenter = (LazyValue) LazyValues.of((Invokable<PictureLoader>) () -> {
			Context context = requireContext();
			PictureLoader.Builder builder = new PictureLoader.Builder(context);
			ArrayList list = new ArrayList<>();
			ArrayList list1 = new ArrayList<>();
			ArrayList list2 = new ArrayList<>();
			ArrayList list3 = new ArrayList<>();
			ArrayList list4 = new ArrayList<>();
			// Only the fifth component list gets an entry, the picture decoder factory; the other
			// four stay empty.
			list4.add(new PictureDecoder.Factory());
			List list5 = ListCopies.immutableCopy(list);
			List list6 = ListCopies.immutableCopy(list1);
			List list7 = ListCopies.immutableCopy(list2);
			List list8 = ListCopies.immutableCopy(list3);
			List list9 = ListCopies.immutableCopy(list4);
			builder.components = new ComponentSet(list5, list6, list7, list8, list9, null);
			return builder.build();
		});
	}
}
