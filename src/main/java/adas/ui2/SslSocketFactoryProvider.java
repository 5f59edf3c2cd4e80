package adas.ui2;

import androidx.fragment.app.DialogFragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Base of the ADAS dialogs that hold pages of their own (adas.ui2.DeviceStateFragment). Work for
 * them runs in the dialog's lifecycle through ExecuteTask (see ChildLifecycleExecutor).
 */
public abstract class SslSocketFactoryProvider extends DialogFragment {

    /** Runs the command where the dialog's lifecycle coroutine runs (the main thread). */
    public static final class ExecuteTask extends BaseAdasFragment.LifecycleTask {
        public ExecuteTask(Runnable command, Continuation<?> completion) {
            super(command, completion);
        }

        @Override
        protected CoroutineDispatcher dispatcher() {
            return null;
        }
    }
}
