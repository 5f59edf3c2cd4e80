/*
 * Collects three fender heights, lf, rf and average, in text fields, and keeps the Next action
 * enabled only while all three parse as numbers. Setup clears the stored fender height, fills
 * optional labels and messages from the device context, and prefills the inputs from the align
 * distances. Enable flags come from the same context, and Next starts disabled. refreshHeightState
 * then stores the parsed heights and reposts the buttons whenever completeness changes. When the
 * heights become complete it also hides the soft keyboard.
 */
package adas.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.List;

import app.docs.StateSequencer;

/**
 * 翼子板高度输入
 */
public final class HeightInputFragment extends BaseAdasFragment {
    /**
     * The three inputs are always handled as a trio, lf, rf and average, in that index order,
     * matching labels, distances and enable flags.
     */
    public TextView lfHeightTextView;
    public TextView rfHeightTextView;
    public TextView averageTextView;

    public CardView cardAverageTips;

    /**
     * Last completeness result; refreshHeightState reposts the buttons only when a new check
     * differs from it.
     */
    public boolean hasAllHeights;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.belvorix.adas.R.layout.adas_fragment_fender_height3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Done before the fields are prefilled, so a stored value exists again only after
        // refreshHeightState sees all three numbers.
        getWaDeviceContext().clearFenderHeight();
        String msgMark = getWaDeviceContext().getFenderHeightFragmentMark();
        if (msgMark != null) {
            ((TextView) view.findViewById(com.belvorix.adas.R.id.tv_msg_mark)).setText(msgMark);
        }
        String msgText = getWaDeviceContext().getFenderHeightFragmentTxt();
        if (msgText != null) {
            ((TextView) view.findViewById(com.belvorix.adas.R.id.tv_msg_txt)).setText(msgText);
        }
        // Index 0 labels lf, 1 rf and 2 average; getOrNull skips indices past a short array, and
        // null entries leave the layout text in place.
        String[] labels = getWaDeviceContext().getFenderHeightFragmentLabelArray();
        if (labels != null) {
            String lf = kotlin.collections.ArraysKt.getOrNull(labels, 0);
            if (lf != null) {
                ((TextView) view.findViewById(com.belvorix.adas.R.id.tv_height_lf)).setText(lf);
            }
            String rf = kotlin.collections.ArraysKt.getOrNull(labels, 1);
            if (rf != null) {
                ((TextView) view.findViewById(com.belvorix.adas.R.id.tv_height_rf)).setText(rf);
            }
            String avg = kotlin.collections.ArraysKt.getOrNull(labels, 2);
            if (avg != null) {
                ((TextView) view.findViewById(com.belvorix.adas.R.id.tv_average)).setText(avg);
            }
        }

        lfHeightTextView = view.findViewById(com.belvorix.adas.R.id.edit_height_lf);
        rfHeightTextView = view.findViewById(com.belvorix.adas.R.id.edit_height_rf);
        averageTextView = view.findViewById(com.belvorix.adas.R.id.edit_average);

        cardAverageTips = view.findViewById(com.belvorix.adas.R.id.card_average_tips);
        view.findViewById(com.belvorix.adas.R.id.ll_average).setOnClickListener(new ToggleTipsClickListener(this));

        for (TextView textView : kotlin.collections.CollectionsKt.listOf(new TextView[]{lfHeightTextView, rfHeightTextView, averageTextView})) {
            textView.addTextChangedListener(new EmptyTextWatcher());
            textView.setOnEditorActionListener(new EditorActionListener(this));
        }

        // Prefilled values are cast to int, which truncates toward zero: 152.7 shows "152" and
        // -0.5 shows "0".
        final Float[] size = getWaDeviceContext().getAlignFragmentDistances();
        if (size != null) {
            Float lf = kotlin.collections.ArraysKt.getOrNull(size, 0);
            if (lf != null) {
                float v = lf;
                lfHeightTextView.setText(String.valueOf((int) v));
            }
            Float rf = kotlin.collections.ArraysKt.getOrNull(size, 1);
            if (rf != null) {
                float v = rf;
                rfHeightTextView.setText(String.valueOf((int) v));
            }
            Float avg = kotlin.collections.ArraysKt.getOrNull(size, 2);
            if (avg != null) {
                float v = avg;
                averageTextView.setText(String.valueOf((int) v));
            }
        }

        // Same index order as the inputs; a missing or null flag leaves that field's enabled state
        // from the layout.
        Boolean[] edits = getWaDeviceContext().getEnableFlags();
        if (edits != null) {
            Boolean lf = kotlin.collections.ArraysKt.getOrNull(edits, 0);
            if (lf != null) {
                boolean v = lf;
                lfHeightTextView.setEnabled(v);
            }
            Boolean rf = kotlin.collections.ArraysKt.getOrNull(edits, 1);
            if (rf != null) {
                boolean v = rf;
                rfHeightTextView.setEnabled(v);
            }
            Boolean avg = kotlin.collections.ArraysKt.getOrNull(edits, 2);
            if (avg != null) {
                boolean v = avg;
                averageTextView.setEnabled(v);
            }
        }
        // Initial state: PREV enabled, NEXT disabled until refreshHeightState finds all three
        // heights.
        getStateSequencer().postEnabled(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT}, new boolean[]{true, false}, new Runnable[]{
                () -> getFailureListener().onDone(),
                () -> getFailureListener().onFailure(),
        });

        // The listener keeps a reference to this fragment; its behaviour is defined in
        // LayoutListener.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

        // Reset so the next check compares against disabled NEXT: if all three fields were
        // prefilled, has is true, the states differ and NEXT is enabled right away.
        hasAllHeights = false;
        refreshHeightState();
    }

    /**
     * 检查高度状态
     */
    public final void refreshHeightState() {
        // Unparsable text is dropped, e.g. "", "abc" or "12a" give null and are filtered out while
        // "12.5" stays, so the list size counts the fields holding a number.
        List<Float> heights = kotlin.collections.ArraysKt.filterNotNull(new Float[]{
                kotlin.text.StringsKt.toFloatOrNull(lfHeightTextView.getText().toString()),
                kotlin.text.StringsKt.toFloatOrNull(rfHeightTextView.getText().toString()),
                kotlin.text.StringsKt.toFloatOrNull(averageTextView.getText().toString())});
        // Stored only when all three parse; the list then keeps the order lf, rf, average.
        if (heights.size() >= 3) {
            getWaDeviceContext().setFenderHeightHeightArray(kotlin.collections.CollectionsKt.toFloatArray(heights));
        }
        // 检查是否已经完成测量
        boolean has = heights.size() >= 3;
        // 测量状态变化时更新上一步/下一步按钮
        if (hasAllHeights != has) {
            hasAllHeights = has;
            // When enabled, NEXT now runs HeightAverageRunnable instead of the onFailure callback
            // posted during setup.
            getStateSequencer().postEnabled(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT}, new boolean[]{true, hasAllHeights}, new Runnable[]{
                    () -> getFailureListener().onDone(),
                    new HeightAverageRunnable(this),
            });
            // 收起键盘
            if (has && getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) instanceof InputMethodManager) {
                // Reached only when heights just became complete; fields are checked in the order
                // average, rf, lf, and the method returns after the first focused one, so at most
                // one hide request is made.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    for (TextView textView : kotlin.collections.ArraysKt.asList(new TextView[]{averageTextView, rfHeightTextView, lfHeightTextView})) {
                        if (textView.hasFocus()) {
                            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                            return;
                        }
                    }
                }
            }
        }
    }

    public static final class EmptyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
