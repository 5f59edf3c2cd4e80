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

/**
 * Step for entering four fender heights (lf, rf, lr, rr). NEXT is enabled only while all four
 * parse as numbers. A complete set is stored on the device state.
 */
public final class FenderHeightFragment2 extends BaseAdasFragment {
    /**
     * All four are assigned in onViewCreated and are null before it.
     */
    public TextView lfHeightView;
    public TextView rfHeightView;
    public TextView lrHeightView;
    public TextView rrHeightView;
    /**
     * Last known "all four parse" result. Sequencer actions are rebuilt only when it changes. Its
     * false start matches the initial {true, false} enabled state.
     */
    public boolean allFilled;
    static
    {
        DEFAULT_INDEX = 0;
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }
    public static final int DEFAULT_INDEX;
    /**
     * Called from the IME listener and once at the end of onViewCreated. The fields are read
     * directly, so calling this before onViewCreated throws NullPointerException.
     */
    public final void validateHeights() {
        // Empty or non-numeric text becomes null.
        Float[] fields = new Float[] {StringsKt.toFloatOrNull(lfHeightView.getText().toString()), StringsKt.toFloatOrNull(rfHeightView.getText().toString()), StringsKt.toFloatOrNull(lrHeightView.getText().toString()), StringsKt.toFloatOrNull(rrHeightView.getText().toString()),};
        // only the heights that parse as numbers
        List inputs = ArraysKt.filterNotNull(fields);
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
        // Stored only when complete. Partial input leaves the previously stored heights untouched.
        // Inputs "10", "11", "12.5", "13" store [10.0, 11.0, 12.5, 13.0].
        if (inputs.size() >= 4) {
            getWaDeviceContext().setFenderHeightHeightArray(CollectionsKt.toFloatArray(inputs));
        }
        boolean filled = inputs.size() >= 4;
        // Skipping unchanged results avoids resetting the actions and re-hiding the keyboard on
        // every validation.
        if (this.allFilled != filled) {
            this.allFilled = filled;
            // PREV stays enabled and NEXT follows filled. FenderCompleteRunnable re-checks the
            // fields before it calls goNext.
            getStateSequencer().postEnabled(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT},
                    new boolean[]{true, filled},
                    new Runnable[]{new FenderNextRunnable(this), new FenderCompleteRunnable(this)});
            // The keyboard is hidden only on the change to filled, not while editing an already
            // complete set.
            if (filled) {
                Context activity = getActivity();
                InputMethodManager inputMethodManager = null;
                // "input_method" is the input-method service name. A detached fragment has no
                // activity, so hiding is skipped.
                Object systemService = activity == null ? null : activity.getSystemService("input_method");
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                }
                if (inputMethodManager != null) {
                    TextView view = null;
                    // The first focused field wins, searched from rr back to lf.
                    for (TextView textView : ArraysKt.filterNotNull(new TextView[]{rrHeightView, lrHeightView, rfHeightView, lfHeightView})) {
                        if (textView.hasFocus()) {
                            view = textView;
                            break;
                        }
                    }
                    View view2 = view;
                    // With no focused field, the keyboard is left as it is.
                    if (view2 != null) {
                        IBinder windowToken$iv = view2.getWindowToken();
                        HashMap<String, MutableState<Object>> cache2 = AppStorage.cache;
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
        // Runs on every view creation, including a return to this step.
        getWaDeviceContext().clearTargetMounting();
        String[] array = getWaDeviceContext().getFenderHeightFragmentLabelArray();
        // Labels are optional. getOrNull avoids out-of-bounds access, so a short array leaves the
        // remaining layout labels unchanged.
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
        TextView[] textViewArr = new TextView[4];
        TextView textView = this.lfHeightView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
            textView = null;
        }
        textViewArr[0] = textView;
        TextView textView2 = this.rfHeightView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
            textView2 = null;
        }
        textViewArr[1] = textView2;
        TextView textView3 = this.lrHeightView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lrHeightTextView");
            textView3 = null;
        }
        textViewArr[2] = textView3;
        textViewArr[3] = this.rrHeightView;
        // Each field gets a no-op watcher, so typing alone does not trigger validation. Validation
        // waits for the IME NEXT or DONE action.
        Iterator it = ItemBinder.asList(textViewArr).iterator();
        while (it.hasNext()) {
            TextView textView4 = (TextView) it.next();
            textView4.addTextChangedListener(new EmptyTextWatcher());
            textView4.setOnEditorActionListener(new FenderImeActionListener(this));
        }
        // Prefill from stored distances, truncated toward zero: 12.7 shows "12" and -3.9 shows
        // "-3". Missing entries leave the field unchanged.
        Float[] array2 = getWaDeviceContext().getAlignFragmentDistances();
        if (array2 != null) {
            HashMap<String, MutableState<Object>> cache2 = AppStorage.cache;
            Float distanceData = ArraysKt.getOrNull(array2, 0);
            if (distanceData != null) {
                float field2 = distanceData.floatValue();
                TextView textView5 = this.lfHeightView;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                    textView5 = null;
                }
                // Setting text here triggers no validation. The call at the end of this method
                // picks up the prefilled values.
                textView5.setText(String.valueOf((int) field2));
            }
            Float distanceData2 = ArraysKt.getOrNull(array2, 1);
            if (distanceData2 != null) {
                float field3 = distanceData2.floatValue();
                TextView textView6 = this.rfHeightView;
                if (textView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                    textView6 = null;
                }
                textView6.setText(String.valueOf((int) field3));
            }
            Float distanceData3 = ArraysKt.getOrNull(array2, 2);
            if (distanceData3 != null) {
                float field4 = distanceData3.floatValue();
                TextView textView7 = this.lrHeightView;
                if (textView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lrHeightTextView");
                    textView7 = null;
                }
                textView7.setText(String.valueOf((int) field4));
            }
            Float distanceData4 = ArraysKt.getOrNull(array2, 3);
            if (distanceData4 != null) {
                float field5 = distanceData4.floatValue();
                TextView textView8 = this.rrHeightView;
                if (textView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rrHeightTextView");
                    textView8 = null;
                }
                textView8.setText(String.valueOf((int) field5));
            }
        }
        // Per-field enable flags. A missing entry leaves that field's enabled state unchanged.
        Boolean[] array3 = getWaDeviceContext().getEnableFlags();
        if (array3 != null) {
            HashMap<String, MutableState<Object>> cache2 = AppStorage.cache;
            Boolean enableFlag = ArraysKt.getOrNull(array3, 0);
            if (enableFlag != null) {
                boolean enabled = enableFlag.booleanValue();
                TextView textView9 = this.lfHeightView;
                if (textView9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                    textView9 = null;
                }
                textView9.setEnabled(enabled);
            }
            Boolean enableFlag2 = ArraysKt.getOrNull(array3, 1);
            if (enableFlag2 != null) {
                boolean enabled2 = enableFlag2.booleanValue();
                TextView textView10 = this.rfHeightView;
                if (textView10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                    textView10 = null;
                }
                textView10.setEnabled(enabled2);
            }
            Boolean enableFlag3 = ArraysKt.getOrNull(array3, 2);
            if (enableFlag3 != null) {
                boolean enabled3 = enableFlag3.booleanValue();
                TextView textView11 = this.lrHeightView;
                if (textView11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lrHeightTextView");
                    textView11 = null;
                }
                textView11.setEnabled(enabled3);
            }
            Boolean enableFlag4 = ArraysKt.getOrNull(array3, 3);
            if (enableFlag4 != null) {
                boolean enabled4 = enableFlag4.booleanValue();
                TextView textView12 = this.rrHeightView;
                if (textView12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rrHeightTextView");
                    textView12 = null;
                }
                textView12.setEnabled(enabled4);
            }
        }
        StateSequencer stateSequencer = getStateSequencer();
        StateSequencer.SequenceEvent[] sequenceEventArr = new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT};
        // NEXT starts disabled. The validateHeights call below enables it when the prefilled
        // values are already complete.
        boolean[] enabled5 = new boolean[]{true, false};
        this.allFilled = false;
        HashMap<String, MutableState<Object>> cache2 = AppStorage.cache;
        // Until allFilled changes, this NEXT runnable calls goNext without re-checking the fields.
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
        // Must run last, after the fields, prefill and initial actions are in place, so the
        // prefilled values can enable NEXT right away.
        validateHeights();
    }

    /**
     * Watcher with no behavior. Registering it changes nothing about the text.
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
