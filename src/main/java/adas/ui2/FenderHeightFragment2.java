/*
 * Collects four height values, pre-fills them from the shared device state and keeps the
 * sequencer's PREV and NEXT buttons in step with whether all four parse as numbers. onViewCreated
 * binds the labels and the four editable views, seeds their text and enabled flags, and posts an
 * initial state with NEXT disabled. It then calls validateHeights, which FenderImeActionListener
 * reruns on next and done actions. validateHeights writes the parsed heights to the device state
 * whenever all four are present. allFilled remembers the last posted state, so the sequencer is
 * re-posted only when it flips.
 */
package adas.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.inspection.ItemBinder;
import com.belvorix.adas.R;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;
import app.docs.StateSequencer;
import storage.AppStorage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FenderHeightFragment2 extends BaseAdasFragment {
    /**
     * Set in onViewCreated from the edit_height_* views. These are read by validateHeights,
     * FenderCompleteRunnable and the pre-fill steps.
     */
    public TextView lfHeightView;
    public TextView rfHeightView;
    public TextView lrHeightView;
    public TextView rrHeightView;
    /**
     * Last filled state posted to the sequencer. onViewCreated resets it to false together with
     * its initial post, so the first validateHeights compares against false.
     */
    public boolean allFilled;
    /**
     * Sets DEFAULT_INDEX to 0 once, when the class loads.
     */
    static
    {
        DEFAULT_INDEX = 0;
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }
    public static final int DEFAULT_INDEX;
    /**
     * Parses the four fields, stores them when the set is complete, and re-posts the PREV and NEXT
     * state when completeness changes. The four views must already be bound by onViewCreated,
     * because they are dereferenced directly.
     */
    public final void validateHeights() {
        // The array order lf, rf, lr, rr is also the order of the array saved to the device state.
        Float[] fields = new Float[] {StringsKt.toFloatOrNull(lfHeightView.getText().toString()), StringsKt.toFloatOrNull(rfHeightView.getText().toString()), StringsKt.toFloatOrNull(lrHeightView.getText().toString()), StringsKt.toFloatOrNull(rrHeightView.getText().toString()),};
        // only the heights that parse as numbers
        List inputs = ArraysKt.filterNotNull(fields);
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
        // Only a full set is stored. For example, texts "10", "11", "", "12" give three values, so
        // the stored array is left as it was.
        if (inputs.size() >= 4) {
            getWaDeviceContext().setFenderHeightHeightArray(CollectionsKt.toFloatArray(inputs));
        }
        boolean filled = inputs.size() >= 4;
        // The post is skipped when the state is unchanged, so repeated IME actions do not
        // re-create the runnables.
        if (this.allFilled != filled) {
            this.allFilled = filled;
            // PREV stays enabled and NEXT follows filled. PREV runs FenderNextRunnable (onDone).
            // NEXT runs FenderCompleteRunnable, which re-reads the fields itself when it fires.
            getStateSequencer().postEnabled(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT},
                    new boolean[]{true, filled},
                    new Runnable[]{new FenderNextRunnable(this), new FenderCompleteRunnable(this)});
            // The keyboard is hidden only on the change into the filled state, not on every
            // validation.
            if (filled) {
                Context activity = getActivity();
                InputMethodManager inputMethodManager = null;
                // getActivity can return null when the fragment has no host, and then the keyboard
                // step is skipped.
                Object systemService = activity == null ? null : activity.getSystemService("input_method");
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                }
                if (inputMethodManager != null) {
                    TextView view = null;
                    // The search order is rr, lr, rf, lf, and the first view that has focus
                    // supplies the window token. If none has focus, the keyboard is left alone.
                    for (TextView textView : ArraysKt.filterNotNull(new TextView[]{rrHeightView, lrHeightView, rfHeightView, lfHeightView})) {
                        if (textView.hasFocus()) {
                            view = textView;
                            break;
                        }
                    }
                    View view2 = view;
                    if (view2 != null) {
                        IBinder windowToken$iv = view2.getWindowToken();
                        HashMap<String, MutableState<Object>> cache2 = AppStorage.cache;
                        // Flag 0 asks for the hide with no extra conditions.
                        inputMethodManager.hideSoftInputFromWindow(windowToken$iv, 0);
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
        return inflater.inflate(R.layout.adas_fragment_fender_height, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getWaDeviceContext().clearTargetMounting();
        String[] array = getWaDeviceContext().getFenderHeightFragmentLabelArray();
        // Labels are optional. A null array keeps the layout's own texts, and getOrNull skips any
        // index past the end: a two-entry array relabels only lf and rf.
        if (array != null) {
            HashMap<String, MutableState<Object>> cache2 = AppStorage.cache;
            String[] labels = array;
            String field = ArraysKt.getOrNull(labels, 0);
            if (field != null) {
                ((TextView)view.findViewById(R.id.tv_height_lf)).setText(field);
            }
            field = ArraysKt.getOrNull(labels, 1);
            if (field != null) {
                ((TextView)view.findViewById(R.id.tv_height_rf)).setText(field);
            }
            field = ArraysKt.getOrNull(labels, 2);
            if (field != null) {
                ((TextView)view.findViewById(R.id.tv_height_lr)).setText(field);
            }
            field = ArraysKt.getOrNull(labels, 3);
            if (field != null) {
                ((TextView)view.findViewById(R.id.tv_height_rr)).setText(field);
            }
        }
        // Each lookup is cast to TextView, and the not-null check throws if the id is absent from
        // the inflated layout.
        View viewById = view.findViewById(R.id.edit_height_lf);
        Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById<EditText>(R.id.edit_height_lf)");
        this.lfHeightView = (TextView) viewById;
        View viewById2 = view.findViewById(R.id.edit_height_rf);
        Intrinsics.checkNotNullExpressionValue(viewById2, "view.findViewById<EditText>(R.id.edit_height_rf)");
        this.rfHeightView = (TextView) viewById2;
        View viewById3 = view.findViewById(R.id.edit_height_lr);
        Intrinsics.checkNotNullExpressionValue(viewById3, "view.findViewById<EditText>(R.id.edit_height_lr)");
        this.lrHeightView = (TextView) viewById3;
        View viewById4 = view.findViewById(R.id.edit_height_rr);
        Intrinsics.checkNotNullExpressionValue(viewById4, "view.findViewById<EditText>(R.id.edit_height_rr)");
        this.rrHeightView = (TextView) viewById4;
        // All four fields were assigned just above, so the uninitialized checks in this block
        // cannot fire.
        TextView[] heightViews = new TextView[4];
        TextView lfView = this.lfHeightView;
        if (lfView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
            lfView = null;
        }
        heightViews[0] = lfView;
        TextView rfView = this.rfHeightView;
        if (rfView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
            rfView = null;
        }
        heightViews[1] = rfView;
        TextView lrView = this.lrHeightView;
        if (lrView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lrHeightTextView");
            lrView = null;
        }
        heightViews[2] = lrView;
        heightViews[3] = this.rrHeightView;
        Iterator it = ItemBinder.asList(heightViews).iterator();
        while (it.hasNext()) {
            TextView heightView = (TextView) it.next();
            // The text watcher is EmptyTextWatcher, so typing alone does not revalidate.
            // Revalidation comes from FenderImeActionListener and from the call at the end of this
            // method.
            heightView.addTextChangedListener(new EmptyTextWatcher());
            heightView.setOnEditorActionListener(new FenderImeActionListener(this));
        }
        // Stored distances, when present, pre-fill the fields truncated to whole numbers, so
        // 123.9f shows as "123". A null array, a short array or a null entry leaves that field as
        // it was.
        Float[] distances = getWaDeviceContext().getAlignFragmentDistances();
        if (distances != null) {
            HashMap<String, MutableState<Object>> cache2 = AppStorage.cache;
            Float distanceData = ArraysKt.getOrNull(distances, 0);
            if (distanceData != null) {
                float lfDistance = distanceData.floatValue();
                TextView lfDistanceView = this.lfHeightView;
                if (lfDistanceView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                    lfDistanceView = null;
                }
                lfDistanceView.setText(String.valueOf((int) lfDistance));
            }
            Float distanceData2 = ArraysKt.getOrNull(distances, 1);
            if (distanceData2 != null) {
                float rfDistance = distanceData2.floatValue();
                TextView rfDistanceView = this.rfHeightView;
                if (rfDistanceView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                    rfDistanceView = null;
                }
                rfDistanceView.setText(String.valueOf((int) rfDistance));
            }
            Float distanceData3 = ArraysKt.getOrNull(distances, 2);
            if (distanceData3 != null) {
                float lrDistance = distanceData3.floatValue();
                TextView lrDistanceView = this.lrHeightView;
                if (lrDistanceView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lrHeightTextView");
                    lrDistanceView = null;
                }
                lrDistanceView.setText(String.valueOf((int) lrDistance));
            }
            Float distanceData4 = ArraysKt.getOrNull(distances, 3);
            if (distanceData4 != null) {
                float rrDistance = distanceData4.floatValue();
                TextView rrDistanceView = this.rrHeightView;
                if (rrDistanceView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rrHeightTextView");
                    rrDistanceView = null;
                }
                rrDistanceView.setText(String.valueOf((int) rrDistance));
            }
        }
        // Per-field enable flags. A null array, a short array or a null entry leaves that field's
        // enabled state as the layout set it.
        Boolean[] enableFlags = getWaDeviceContext().getEnableFlags();
        if (enableFlags != null) {
            HashMap<String, MutableState<Object>> cache2 = AppStorage.cache;
            Boolean enableFlag = ArraysKt.getOrNull(enableFlags, 0);
            if (enableFlag != null) {
                boolean enabled = enableFlag.booleanValue();
                TextView lfEnableView = this.lfHeightView;
                if (lfEnableView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                    lfEnableView = null;
                }
                lfEnableView.setEnabled(enabled);
            }
            Boolean enableFlag2 = ArraysKt.getOrNull(enableFlags, 1);
            if (enableFlag2 != null) {
                boolean enabled2 = enableFlag2.booleanValue();
                TextView rfEnableView = this.rfHeightView;
                if (rfEnableView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                    rfEnableView = null;
                }
                rfEnableView.setEnabled(enabled2);
            }
            Boolean enableFlag3 = ArraysKt.getOrNull(enableFlags, 2);
            if (enableFlag3 != null) {
                boolean enabled3 = enableFlag3.booleanValue();
                TextView lrEnableView = this.lrHeightView;
                if (lrEnableView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lrHeightTextView");
                    lrEnableView = null;
                }
                lrEnableView.setEnabled(enabled3);
            }
            Boolean enableFlag4 = ArraysKt.getOrNull(enableFlags, 3);
            if (enableFlag4 != null) {
                boolean enabled4 = enableFlag4.booleanValue();
                TextView rrEnableView = this.rrHeightView;
                if (rrEnableView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rrHeightTextView");
                    rrEnableView = null;
                }
                rrEnableView.setEnabled(enabled4);
            }
        }
        StateSequencer stateSequencer = getStateSequencer();
        StateSequencer.SequenceEvent[] sequenceEventArr = new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT};
        // Initial state: PREV is on and NEXT is off until validateHeights finds four numbers.
        boolean[] enabled5 = new boolean[]{true, false};
        this.allFilled = false;
        HashMap<String, MutableState<Object>> cache2 = AppStorage.cache;
        // Here PREV reports onDone and NEXT reports onFailure. validateHeights posts
        // FenderNextRunnable and FenderCompleteRunnable in their place on its first change of
        // state.
        stateSequencer.postEnabled(sequenceEventArr, enabled5, new Runnable[]{new Runnable() {
            public final void run() {
                FenderHeightFragment2.this.getFailureListener().onDone();
            }
        }, new Runnable() {
            public final void run() {
                FenderHeightFragment2.this.getFailureListener().onFailure();
            }
        }});
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener2(this));
        // Validates the pre-filled values at once, so four pre-filled distances enable NEXT with
        // no typing.
        validateHeights();
    }

    /**
     * A watcher whose three callbacks ignore every edit.
     */
    public static final class EmptyTextWatcher implements TextWatcher {

        public EmptyTextWatcher() {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable text) {
        }
    }
}
