package adas.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import adas.ui.UpgradeProgressDialog;
import adas.ui.WaDeviceContext;
import app.device.WaDevice;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import app.flow.UpgradeDownloader;
import com.belvorix.adas.ADASModel;
import controllers.FailureListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Base of the ADAS calibration pages. A page sits in a parent fragment (com.belvorix.adas.ADASFragment)
 * that shows its buttons (StateSequencer) and dialogs (DialogManager) and moves between the pages
 * (FailureListener: onDone goes back, onFailure goes on). The device and the calibration data come
 * from the activity's ADASModel; progress goes to the activity's UpgradeDownloader view.
 */
public abstract class BaseAdasFragment extends Fragment {

    /** The nearest parent fragment of the type, else the activity if it is one. */
    private <T> T host(Class<T> type) {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
        }
        if (type.isInstance(getActivity())) {
            return type.cast(getActivity());
        }
        throw new IllegalStateException(getClass().getSimpleName() + " has no " + type.getSimpleName());
    }

    public final StateSequencer getStateSequencer() {
        return host(StateSequencer.class);
    }

    public final DialogManager getDialogManager() {
        return host(DialogManager.class);
    }

    public final FailureListener getFailureListener() {
        return host(FailureListener.class);
    }

    /** The UpgradeDownloader view of the activity, or a progress dialog when it has none. */
    public final UpgradeDownloader getUpgradeDownloader() {
        View root = requireActivity().getWindow().getDecorView();
        View view = root instanceof ViewGroup ? FragmentExtensionsKt.findFirstFragmentView((ViewGroup) root) : null;
        if (view instanceof UpgradeDownloader) {
            return (UpgradeDownloader) view;
        }
        return new UpgradeProgressDialog(requireActivity());
    }

    public final ADASModel getAdasModel() {
        return new ViewModelProvider(requireActivity()).get(ADASModel.class);
    }

    /** The calibration data of this run. */
    public final WaDeviceContext getWaDeviceContext() {
        return getAdasModel().getCalibration();
    }

    /** The device as it changes (no "no device" values). */
    public final Flow<WaDevice<?>> getDeviceFlow() {
        return (Flow) FlowKt.filterNotNull(getAdasModel().getDeviceFlow());
    }

    /**
     * Runs a command inside a coroutine of the fragment's lifecycle, on the given dispatcher (or
     * where the coroutine runs when there is none).
     */
    public abstract static class LifecycleTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public final Runnable command;

        protected LifecycleTask(Runnable command, Continuation<?> completion) {
            this.command = command;
        }

        protected abstract CoroutineDispatcher dispatcher();

        @Override
        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            CoroutineDispatcher dispatcher = dispatcher();
            if (dispatcher == null) {
                command.run();
                return Unit.INSTANCE;
            }
            return BuildersKt.withContext(dispatcher, (s, c) -> {
                command.run();
                return Unit.INSTANCE;
            }, continuation);
        }
    }

    /** Runs the command where the lifecycle coroutine runs (the main thread). */
    public static final class ExecuteTask extends LifecycleTask {
        public ExecuteTask(Runnable command, Continuation<?> completion) {
            super(command, completion);
        }

        @Override
        protected CoroutineDispatcher dispatcher() {
            return null;
        }
    }

    public static final class MainTask extends LifecycleTask {
        public MainTask(Runnable command, Continuation<?> completion) {
            super(command, completion);
        }

        @Override
        protected CoroutineDispatcher dispatcher() {
            return Dispatchers.getMain();
        }
    }

    public static final class IoTask extends LifecycleTask {
        public IoTask(Runnable command, Continuation<?> completion) {
            super(command, completion);
        }

        @Override
        protected CoroutineDispatcher dispatcher() {
            return Dispatchers.getIO();
        }
    }

    public static final class DefaultTask extends LifecycleTask {
        public DefaultTask(Runnable command, Continuation<?> completion) {
            super(command, completion);
        }

        @Override
        protected CoroutineDispatcher dispatcher() {
            return Dispatchers.getDefault();
        }
    }
}
