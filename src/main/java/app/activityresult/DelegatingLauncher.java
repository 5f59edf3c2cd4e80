/*
 * Gives callers a stable launcher while the real registered launcher lives in a holder that is
 * filled elsewhere. Each launch is forwarded to whatever launcher the holder has at call time. The
 * contract is read from a State on each getContract call, so it reflects the latest contract
 * value. Registration is not managed here, and unregister always throws.
 */
package app.activityresult;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingLauncher<I, O> extends androidx.activity.result.ActivityResultLauncher<I> {
    public final LauncherHolder<I> launcher;
    public final State<androidx.activity.result.contract.ActivityResultContract<I, O>> contract;

    public DelegatingLauncher(LauncherHolder<I> launcher, State<? extends androidx.activity.result.contract.ActivityResultContract<I, O>> contract) {
        super();
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        this.launcher = launcher;
        this.contract = (State<androidx.activity.result.contract.ActivityResultContract<I, O>>) contract;
    }

    @Override
    public final void launch(I i, androidx.core.app.ActivityOptionsCompat options) {
        // The holder is read on every launch rather than cached, so a launcher replaced after this
        // object was built is still used; a null holder value ends in IllegalStateException.
        androidx.activity.result.ActivityResultLauncher<I> resultLauncher = launcher.launcher;
        Unit unit;
        if (resultLauncher != null) {
            resultLauncher.launch(i, options);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            throw new IllegalStateException("Launcher has not been initialized".toString());
        }
    }

    @Override
    public final void unregister() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }

    @Override
    public final androidx.activity.result.contract.ActivityResultContract<I, ?> getContract() {
        return contract.getValue();
    }
}
