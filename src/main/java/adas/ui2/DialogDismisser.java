package adas.ui2;

import flow.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismisser implements Dialog {
    public final Object owner;

    public DialogDismisser(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void dismiss() {
        // The owner must be an OpenTipsDialogFragment. Any other object throws ClassCastException
        // when dismiss is called.
        OpenTipsDialogFragment dialogFragment = (OpenTipsDialogFragment) owner;
        OpenTipsDialogFragment.Companion companion = OpenTipsDialogFragment.Companion;
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        dialogFragment.dismiss();
    }
}
