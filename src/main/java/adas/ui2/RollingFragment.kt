/*
 * Drives the rolling step of a calibration flow: each device from deviceFlow gets a
 * StatusController behind a SessionController proxy, and all of them report to one lazily built
 * RollingListener proxy. Calls on that listener run on the main dispatcher in
 * RollingActionHandler. The handler stores the latest RollingStateMsg in rollingState and may
 * start the session on the first device update. On completion it posts previous, restart and next
 * events to the sequencer. The Compose screen reads rollingState, so each new message redraws it.
 */
package adas.ui2

import abbi.io.abbisdk.p0_2
import adas.calibration.RollingScreen
import alignment.message.RollingStateMsg
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import app.calib.RollingController
import app.device.ExtendedDevice
import app.device.WaDevice
import com.belvorix.adas.R
import controllers.FailureListener
import controllers.Presenter
import controllers.SessionController
import device.control.StatusController
import proxy.ExecutorProxyHandler
import proxy.ExecutorProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.docs.DialogManager
import views.RollingListener
import app.docs.StateSequencer
import java.lang.reflect.Proxy

class RollingFragment : BaseAdasFragment() {
    companion object {
        const val TAG = "RollingFragment"

    }

    /**
     * Compose snapshot state, so writes from the handler make RollingScreen recompose; it stays
     * null until the first message arrives.
     */
    var rollingState by mutableStateOf<RollingStateMsg?>(null)

    /**
     * Built once per fragment on first access, which is when the first device passes through
     * deviceFlow; the lazy delegate is synchronized by default.
     */
    private val controller by lazy {
        val handler = RollingActionHandler(
            stateSequencer,
            dialogManager,
            failureListener
        )
        // Calls on the listener proxy are handed to the handler on the main dispatcher
        val proxy = Proxy.newProxyInstance(
            RollingListener::class.java.classLoader,
            arrayOf(RollingListener::class.java),
            ExecutorProxyHandler(handler, Dispatchers.Main.asExecutor())
        )
        // Every invocation handler found for the proxy is given the proxy itself before onCreate
        // runs; the cast throws if one is not an ExecutorProxyHandler.
        val iterator = p0_2.invocationHandlerIterator(proxy)
        while (iterator.hasNext()) {
            (iterator.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        proxy as RollingListener
    }

    inner class RollingActionHandler(
        sequencer: StateSequencer,
        UDeviceConnectionEvent: DialogManager,
        failureListener: FailureListener
    ) : RollingController(sequencer, UDeviceConnectionEvent, failureListener) {

        /**
         * Cleared on the first updateDevice call whatever the outcome, so later updates never
         * start the session, even if the first device was not an ExtendedDevice or getState threw.
         */
        private var goStart = true
        override fun onRollingState(rollingMeasureStateMsg: RollingStateMsg) {
            rollingState = rollingMeasureStateMsg
        }

        override fun updateDevice(
            action: SessionController,
            waDevice: WaDevice<*>
        ) {
            // Example: a first ExtendedDevice reporting state 3 gets start(), one reporting 5 does
            // not; runCatching swallows exceptions from getState or start.
            if (goStart) {
                goStart = false
                (waDevice as? ExtendedDevice)?.let { device ->
                    runCatching {
                        // These extension types don't start rolling automatically
                        if (!listOf<Byte>(2, 5, 6, 7, 8, 9).contains(device.getState())) {
                            action.start()
                        }
                    }
                }
            }
        }

        /**
         * The presenter must be a SessionController, or the cast throws.
         */
        override fun onCompleted(action: Presenter<*>) {
            val c = (action as SessionController)
            val states = arrayOf(
                StateSequencer.SequenceEvent.PREV,
                StateSequencer.SequenceEvent.RESTART_ROLLING,
                StateSequencer.SequenceEvent.NEXT
            )

            // Events and runnables are matched by index, so both arrays must keep the same order;
            // each RollingStepAction gets the session and the event it answers.
            sequencer.post(
                states,
                arrayOf<Runnable>(
                    RollingStepAction(c, states[0]),
                    RollingStepAction(c, states[1]),
                    RollingStepAction(c, states[2])
                )
            )
        }

    }


    /**
     * Only logs and drops the controller; collecting is what makes the map stage run for each
     * device.
     */
    private object CollectLogger : FlowCollector<SessionController> {
        override suspend fun emit(value: SessionController) {
            Log.d(TAG, "collect")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView")
        val view = inflater.inflate(R.layout.adas_fragment_rolling, container, false)
        view.findViewById<ComposeView>(R.id.compose_view)
            .apply {
                // Ties disposal to the view's lifecycle rather than the fragment's, since the view
                // can be destroyed and recreated while the fragment lives.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    // Reading rollingState here subscribes the composition to it.
                    RollingScreen(rollingState)
                }
            }

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection is cancelled with the fragment's lifecycle scope, which ends the flow and
        // runs onCompletion.
        lifecycleScope.launch {
            deviceFlow
                .map { device ->
                    val statusController = StatusController(
                        device,
                        controller
                    )
                    // Each device gets its own StatusController sharing the single listener proxy;
                    // its calls run on ExecutorProvider's executor, not the main dispatcher.
                    val proxy = Proxy.newProxyInstance(
                        SessionController::class.java.classLoader,
                        arrayOf(SessionController::class.java),
                        ExecutorProxyHandler(statusController, ExecutorProvider.executor())
                    )
                    // Same attach-then-onCreate steps as for the listener proxy, using the handler
                    // list from ExecutorProxyHandler.of.
                    for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                        handler.attach(proxy)
                    }
                    (proxy as? Presenter<*>)?.onCreate()
                    proxy as SessionController
                }
                .onCompletion { Log.d(TAG, "onCompletion") }
                .collect(CollectLogger)
        }
    }
}
