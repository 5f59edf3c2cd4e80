/*
 * Screen for entering left and right front fender heights. On view creation it fills two text
 * fields with labels, starting values and enabled flags from the device context. It then keeps the
 * sequencer's Next button enabled only while both fields parse as numbers. Each layout pass
 * re-runs updateHeightState, which writes both heights to the device context and hides the
 * keyboard when both first become valid. heightsPaired holds the last readiness posted, so the
 * sequencer is only re-posted when readiness changes.
 */
package adas.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.List;

import com.belvorix.adas.R;

import app.docs.StateSequencer;

public final class FenderHeightFragment extends BaseAdasFragment {

    public static final int INITIAL_INDEX = 0;

    public TextView lfHeightTextView;
    public TextView rfHeightTextView;
    /**
     * Last readiness sent to the sequencer; it starts false, so the first time both heights are
     * valid causes a post.
     */
    public boolean heightsPaired;;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adas_fragment_fender_height2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore data
        getWaDeviceContext().clearFenderHeight();
        // getOrNull keeps a field's layout label when the array is shorter than two or an entry is
        // null.
        String[] labels = getWaDeviceContext().getFenderHeightFragmentLabelArray();
        if (labels != null) {
            String label = kotlin.collections.ArraysKt.getOrNull(labels, 0);
            if (label != null) {
                ((TextView) view.findViewById(R.id.tv_height_lf)).setText(label);
            }

            label = kotlin.collections.ArraysKt.getOrNull(labels, 1);
            if (label != null) {
                ((TextView) view.findViewById(R.id.tv_height_rf)).setText(label);
            }
        }

        // Find views
        lfHeightTextView = view.findViewById(R.id.edit_height_lf);
        rfHeightTextView = view.findViewById(R.id.edit_height_rf);

        // Add event listener
        for (TextView tv : kotlin.collections.CollectionsKt.listOf(new TextView[]{lfHeightTextView, rfHeightTextView})) {
            tv.addTextChangedListener(new EmptyTextWatcher());
            tv.setOnEditorActionListener(new SecondHeightImeActionListener(this));
        }

        // Initialize values
        Float[] heights = getWaDeviceContext().getAlignFragmentDistances();
        if (heights != null) {
            Float height = kotlin.collections.ArraysKt.getOrNull(heights, 0);
            if (height != null) {
                // The stored value is truncated for display, so 652.8 shows as 652, and 652 is
                // what updateHeightState later parses from the field.
                lfHeightTextView.setText(String.valueOf((int) height.floatValue()));
            }

            height = kotlin.collections.ArraysKt.getOrNull(heights, 1);
            if (height != null) {
                rfHeightTextView.setText(String.valueOf((int) height.floatValue()));
            }
        }

        // Initialize enable
        Boolean[] enables = getWaDeviceContext().getEnableFlags();
        if (enables != null) {
            Boolean enable = kotlin.collections.ArraysKt.getOrNull(enables, 0);
            if (enable != null) {
                lfHeightTextView.setEnabled(enable.booleanValue());
            }

            enable = kotlin.collections.ArraysKt.getOrNull(enables, 1);
            if (enable != null) {
                rfHeightTextView.setEnabled(enable.booleanValue());
            }
        }

        // Set sequence buttons
        getStateSequencer().postEnabled(new StateSequencer.SequenceEvent[]{
                StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT
        }, new boolean[]{true, false}, new Runnable[]{
                new Runnable(){
                    @Override
                    public void run() {
                        // This first post enables Prev and disables Next. These handlers are
                        // replaced by ShowPrevTask and HeightCheckTask only once updateHeightState
                        // sees both heights valid.
                        getFailureListener().onDone();
                    }
                },
                new Runnable(){
                    @Override
                    public void run() {
                        getFailureListener().onFailure();
                    }
                }
        });

        ViewTreeObserver vto = view.getViewTreeObserver();
        // Every layout pass (e.g. the soft keyboard resizing the window) re-checks the heights.
        vto.addOnGlobalLayoutListener(this::updateHeightState);
        // Reset just before the first check, so if both fields already hold numbers the call below
        // posts Next as enabled and hides the keyboard.
        heightsPaired = false;
        updateHeightState();
    }

    public final void updateHeightState() {
        // toFloatOrNull gives null for text that is not a number, such as "12a". filterNotNull
        // drops those nulls, so the list size counts the valid fields.
        Float lf = kotlin.text.StringsKt.toFloatOrNull(lfHeightTextView.getText().toString());
        Float rf = kotlin.text.StringsKt.toFloatOrNull(rfHeightTextView.getText().toString());
        List<Float> list = kotlin.collections.ArraysKt.filterNotNull(new Float[]{lf, rf});
        // The context is written only when both values parse; with one invalid field the
        // previously set array is left as it was.
        if (list.size() >= 2) {
            getWaDeviceContext().setFenderHeightHeightArray(kotlin.collections.CollectionsKt.toFloatArray(list));
        }

        // Update next button state
        boolean ready = list.size() >= 2;
        // Layout passes fire often, so posting only on a change avoids re-posting the same button
        // state each time.
        if (heightsPaired != ready) {
            heightsPaired = ready;

            getStateSequencer().postEnabled(new StateSequencer.SequenceEvent[]{
                            StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT
                    },
                    new boolean[]{true, ready},
                    new Runnable[]{
                            new ShowPrevTask(this),
                            new HeightCheckTask(this)
                    });

            // Hide the keyboard once both heights are entered
            if (ready) {
                Activity activity = getActivity();
                // The activity is null once the fragment is detached, and the keyboard is then
                // left alone.
                Object service = activity != null ? activity.getSystemService("input_method") : null;
                InputMethodManager imm = service instanceof InputMethodManager ? (InputMethodManager) service : null;
                if (imm != null) {
                    TextView focused = null;
                    // The focused field supplies the window token; if neither field has focus, the
                    // keyboard is not hidden.
                    List<TextView> textViews = kotlin.collections.ArraysKt.asList(new TextView[]{rfHeightTextView, lfHeightTextView});
                    for (TextView tv : textViews) {
                        if (tv.hasFocus()) {
                            focused = tv;
                            break;
                        }
                    }
                    if (focused != null) {
                        View view = focused;
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        }
    }
}
