/*
 * Dialog fragment that builds a tips dialog from its DialogData: a title, up to three buttons, and
 * an optional content layout chosen by the request type. onCreateView picks the content layout,
 * onViewCreated fills in the title and wires each listed button to DialogButtonClickListener3, and
 * onDismiss calls the cancel listener. dialogData must be set before the fragment is shown,
 * because all three methods read it and throw UninitializedPropertyAccessException if it is null.
 * The lifecycle overrides also report to the analytics tracker.
 */
package adas.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belvorix.adas.R;
import com.belvorix.adas.bean.DialogData;
import com.belvorix.adas.bean.DialogDataKt;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.NoWhenBranchMatchedException;
import enums.EnumOrdinals;
import dialogs.Dialog2;
import app.docs.DialogManager;
import kotlin.jvm.internal.Intrinsics;

public final class OpenTipsDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();
    public Button negativeButton;
    public Button neutralButton;
    public Button positiveButton;
    /**
     * Read by onCreateView, onViewCreated, onDismiss and each button's click listener; a null
     * value at any of those points throws UninitializedPropertyAccessException.
     */
    public DialogData dialogData;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Stays 0 when the dialog data is not a DialogRequest, and 0 selects no content layout.
        int type = 0;
        final View inflate = inflater.inflate(R.layout.adas_fragment_open_tips, container, false);
        final DialogData dialogData = this.dialogData;
        Number layoutId = null;
        if (dialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        final Dialog2.Data data = dialogData.getData();
        final DialogManager.DialogRequest dialogRequest = data instanceof DialogManager.DialogRequest ? (DialogManager.DialogRequest) data : null;
        if (dialogRequest != null) {
            type = dialogRequest.type;
        }
        int mapping;
        // Type 0 is kept out of the table lookup and maps to -1, which matches none of the layout
        // branches.
        if (type == 0) {
            mapping = -1;
        } else {
            // For example, type 3 looks up slot EnumOrdinals.ordinal(3), which holds 3, so the
            // adjust-height layout is chosen; a slot left at 0 matches nothing.
            mapping = WhenMappings.$EnumSwitchMapping$1[EnumOrdinals.ordinal(type)];
        }
        // Each tip type brings its own content layout
        if (mapping == 1) {
            layoutId = R.layout.adas_layout_open_device_tips;
        } else if (mapping == 2) {
            layoutId = R.layout.adas_layout_target_follow;
        } else if (mapping == 3) {
            layoutId = R.layout.adas_layout_adjust_height;
        } else if (mapping == 4) {
            layoutId = R.layout.adas_layout_align_note;
        }
        // With no match, layoutId stays null and the dialog shows only the base open-tips layout.
        if (layoutId != null) {
            // attachToRoot is true, so the tip layout is added straight into content_container and
            // the returned view is not needed.
            inflater.inflate(layoutId.intValue(), (ViewGroup) inflate.findViewById(R.id.content_container), true);
        }
        return inflate;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // onDismiss runs for every dismissal, including one made through DialogDismisser after a
        // button press, so the cancel listener also fires in that case.
        super.onDismiss(dialog);
        final DialogData dialogData = this.dialogData;
        if (dialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        final Dialog2.DialogCancelListener onCancelListener = dialogData.getOnCancelListener();
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of the SensorsDataInstrumented overrides calls super first and then passes the same
        // event to the fragment tracker.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        final View titleView = view.findViewById(R.id.title);
        final TextView textView = (TextView) titleView;
        final DialogData dialogData = this.dialogData;
        if (dialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        final Context requireContext = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // getTitle takes a context, so the title is only resolved once the fragment is attached;
        // requireContext throws if it is not.
        textView.setText(DialogDataKt.getTitle(dialogData, requireContext));
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById<TextVi\u2026quireContext())\n        }");
        final View negativeView = view.findViewById(R.id.btn_negative);
        Intrinsics.checkNotNullExpressionValue(negativeView, "view.findViewById<Button>(R.id.btn_negative)");
        // All three button fields are set before the loop below, because the loop reads them and
        // throws if any is still null.
        this.negativeButton = (Button) negativeView;
        final View neutralView = view.findViewById(R.id.btn_neutral);
        Intrinsics.checkNotNullExpressionValue(neutralView, "view.findViewById<Button>(R.id.btn_neutral)");
        this.neutralButton = (Button) neutralView;
        final View positiveView = view.findViewById(R.id.btn_positive);
        Intrinsics.checkNotNullExpressionValue(positiveView, "view.findViewById<Button>(R.id.btn_positive)");
        this.positiveButton = (Button) positiveView;
        final DialogData dialogData2 = this.dialogData;
        if (dialogData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        // Only buttons listed in the data are made visible and labelled here; a null array leaves
        // all three buttons as the layout defines them.
        final Dialog2.DialogButton[] buttons = dialogData2.getButtons();
        if (buttons != null) {
            for (final Dialog2.DialogButton dialogButton : buttons) {
                Button button;
                // POSITIVE maps to 1, NEGATIVE to 2 and NEUTRAL to 3 through WhenMappings, and
                // each number selects the matching button field.
                switch (WhenMappings.$EnumSwitchMapping$0[dialogButton.ordinal()]) {
                    case 1:
                        button = this.positiveButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
                            throw null;
                        }
                        break;
                    case 2:
                        button = this.negativeButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("negativeButton");
                            throw null;
                        }
                        break;
                    case 3:
                        button = this.neutralButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("neutralButton");
                            throw null;
                        }
                        break;
                    // A DialogButton constant with no table entry reads 0 and ends up here; view
                    // creation is still reported to the tracker before the exception is thrown.
                    default: {
                        final NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
                        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                        throw exception;
                    }
                }
                button.setVisibility(View.VISIBLE);
                final DialogData dialogData3 = this.dialogData;
                if (dialogData3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogData");
                    throw null;
                }
                final Context context = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                button.setText(DialogDataKt.getButtonTitle(dialogData3, context, dialogButton));
                // Each button gets its own listener, bound to this fragment and to its enum
                // constant, so the click reports which button was pressed.
                button.setOnClickListener(new DialogButtonClickListener3(this, dialogButton));
            }
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Switch tables for the tip types and the dialog buttons.
     */
    public static final class WhenMappings {
        /**
         * Maps EnumOrdinals.ordinal(type) to 1–4 for types 1 to 4; any slot left unset stays 0 and
         * chooses no layout.
         */
        public static final int[] $EnumSwitchMapping$1;
        /**
         * Indexed by DialogButton ordinal and read by the button switch in onViewCreated.
         */
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Sized by EnumOrdinals.values(4).length, so every ordinal lookup falls inside the
            // array.
            int[] typeMapping = new int[EnumOrdinals.values(4).length];
            // If a constant is missing, NoSuchFieldError is caught and that slot stays 0, so the
            // class still initializes and that case matches no branch.
            try {
                typeMapping[EnumOrdinals.ordinal(1)] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                typeMapping[EnumOrdinals.ordinal(2)] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                typeMapping[EnumOrdinals.ordinal(3)] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                typeMapping[EnumOrdinals.ordinal(4)] = 4;
            } catch (NoSuchFieldError e) {}
            $EnumSwitchMapping$1 = typeMapping;
            // Built the same way, so a missing DialogButton constant leads to the default branch
            // instead of failing when the class loads.
            int[] buttonMapping = new int[Dialog2.DialogButton.values().length];
            try {
                buttonMapping[Dialog2.DialogButton.POSITIVE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                buttonMapping[Dialog2.DialogButton.NEGATIVE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                buttonMapping[Dialog2.DialogButton.NEUTRAL.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            $EnumSwitchMapping$0 = buttonMapping;
        }
    }

    public static final class Companion {}
}
