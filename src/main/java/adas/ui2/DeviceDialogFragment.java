/*
 * Dialog fragment that renders a title, a message and up to three buttons from the DialogData in
 * its dialogData field. dialogData must be assigned before the view is created or the dialog is
 * dismissed, because every read of it throws UninitializedPropertyAccessException when it is
 * unset. onViewCreated fills in the texts, then shows and labels each listed button and wires it
 * to a DialogButtonClickListener2, which routes clicks to the data's button listener. onDismiss
 * forwards to the data's cancel listener. The instrumented lifecycle overrides call super and then
 * report to FragmentTrackHelper.
 */
package adas.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import dialogs.Dialog2;

import androidx.fragment.app.DialogFragment;

import com.belvorix.adas.R;
import com.belvorix.adas.bean.DialogData;
import com.belvorix.adas.bean.DialogDataKt;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.internal.LiveLiteralKt;
public final class DeviceDialogFragment extends DialogFragment {
    public static final Companion companion = new Companion();
    /**
     * No setter is shown; whoever creates the fragment assigns this public field before showing
     * it.
     */
    public DialogData dialogData;
    /**
     * Assigned in onViewCreated from the layout; only buttons named in dialogData's list are made
     * visible, and the rest keep the visibility the layout gives them.
     */
    public Button negativeButton;
    public Button neutralButton;
    public Button positiveButton;

    static {
        boolean hashMap = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    @Override // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        boolean hashMap = LiveLiteralKt.isLiveLiteralsEnabled();
        // attachToRoot is false because DialogFragment places the returned view in its dialog
        // itself.
        return layoutInflater.inflate(R.layout.adas_dialog, viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Intrinsics.checkNotNullExpressionValue(onCreateDialog, "super.onCreateDialog(savedInstanceState)");
        return onCreateDialog;
    }

    /**
     * Runs for every dismissal that reaches onDismiss, not only cancellations, so the cancel
     * listener is also called when a button closes the dialog. super.onDismiss runs first, so a
     * missing dialogData throws only after the dismissal has already happened.
     */
    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        DialogData dialogData = this.dialogData;
        if (dialogData != null) {
            Dialog2.DialogCancelListener onCancelListener = dialogData.getOnCancelListener();
            if (onCancelListener != null) {
                onCancelListener.onCancel();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogData");
        throw null;
    }

    /**
     * Each instrumented override calls super first and then reports the same event to
     * FragmentTrackHelper.
     */
    @Override // androidx.fragment.app.DialogFragment
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override // androidx.fragment.app.DialogFragment
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override // androidx.fragment.app.DialogFragment
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override // androidx.fragment.app.DialogFragment
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The title and msg views must exist in adas_dialog as TextViews; a missing id throws at
        // the first use, before the later non-null check.
        View findViewById = view.findViewById(R.id.title);
        DialogData dialogData = this.dialogData;
        if (dialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        ((TextView) findViewById).setText(DialogDataKt.getTitle(dialogData, requireContext));
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<TextVi\u2026quireContext())\n        }");
        View findViewById2 = view.findViewById(R.id.msg);
        DialogData dialogData2 = this.dialogData;
        if (dialogData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        ((TextView) findViewById2).setText(DialogDataKt.getMessage(dialogData2, requireContext2));
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById<TextVi\u2026quireContext())\n        }");
        TextView textView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.btn_negative);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById<Button>(R.id.btn_negative)");
        this.negativeButton = (Button) findViewById3;
        View findViewById4 = view.findViewById(R.id.btn_neutral);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById<Button>(R.id.btn_neutral)");
        this.neutralButton = (Button) findViewById4;
        View findViewById5 = view.findViewById(R.id.btn_positive);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById<Button>(R.id.btn_positive)");
        this.positiveButton = (Button) findViewById5;
        DialogData dialogData3 = this.dialogData;
        if (dialogData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        // A null list leaves every button as the layout declares it. Entries are handled in order,
        // so listing the same type twice configures that button twice, and the second click
        // listener replaces the first.
        Dialog2.DialogButton[] buttons = dialogData3.getButtons();
        if (buttons != null) {
            for (Dialog2.DialogButton dialogButton : buttons) {
                Button button;
                switch (dialogButton) {
                    case POSITIVE:
                        button = this.positiveButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
                            throw null;
                        }
                        break;
                    case NEGATIVE:
                        button = this.negativeButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("negativeButton");
                            throw null;
                        }
                        break;
                    case NEUTRAL:
                        button = this.neutralButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("neutralButton");
                            throw null;
                        }
                        break;
                    // Any constant other than the three above reports view creation to the tracker
                    // and then throws, leaving the later buttons unconfigured.
                    default: {
                        NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
                        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
                        throw exception;
                    }
                }
                button.setVisibility(View.VISIBLE);
                DialogData dialogData4 = this.dialogData;
                if (dialogData4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogData");
                    throw null;
                }
                Context requireContext3 = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                // The label is looked up per button type, so a list of POSITIVE and NEGATIVE shows
                // two buttons, each titled and given a listener that knows its own type.
                button.setText(DialogDataKt.getButtonTitle(dialogData4, requireContext3, dialogButton));
                button.setOnClickListener(new DialogButtonClickListener2(this, dialogButton));
            }
        }
        // Reached only when every listed button was configured; an exception earlier in this
        // method skips this report, except on the default branch, which reports before throwing.
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override // androidx.fragment.app.DialogFragment
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public static final class Companion {
    }
}
