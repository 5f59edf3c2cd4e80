package adas.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import abbi.io.abbisdk.p0_2
import app.calib.CalibStateController
import com.belvorix.adas.R
import api.ApiCode
import command.CalibEvent.CALIB_COMPLETE
import device.control.ProtocolController
import controllers.Controller
import controllers.FailureListener
import controllers.SwitchController
import core.CalibStateListener
import app.docs.DialogManager
import app.docs.StateSequencer
import app.docs.StateSequencer.Step.NEXT
import app.docs.StateSequencer.Step.PREV
import app.docs.StateSequencer.Step.TARGET_FOLLOW
import app.device.WaDevice
import app.device.DeviceUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import alignment.message.CalibrationStateMsg
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import adas.calibration.CalibrationDiagram
import widget.click
import java.lang.reflect.Proxy

class CalibrationFragment : BaseAdasFragment() {
    val calibrationState = mutableStateOf(null as CalibrationStateMsg?)
    lateinit var msgTextView: TextView

    // Listener proxy whose calls are dispatched on the main thread executor.
    val presenter: CalibStateListener by lazy {
        val callback = StateCallback(this, stateSequencer, dialogManager, failureListener)
        val executor = Dispatchers.Main.asExecutor()
        val proxy = Proxy.newProxyInstance(
            CalibStateListener::class.java.classLoader,
            arrayOf(CalibStateListener::class.java),
            ExecutorProxyHandler(callback, executor),
        )
        // Each handler is bound to the proxy before onCreate runs, so calls made during onCreate
        // already go through the main-thread executor.
        for (handler in p0_2.h(proxy)) {
            (handler as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Controller)?.onCreate()
        proxy as CalibStateListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        Log.d("CalibrationFragment", "onCreateView")
        val view = inflater.inflate(R.layout.adas_fragment_calibration, container, false)
        view.findViewById<ComposeView>(R.id.compose_view).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CalibrationDiagram.drawCalibrationLayout(calibrationState.value, adasConfig().calibType())
            }
        }
        msgTextView = view.findViewById(R.id.msg)
        view.click { v ->
            messageToggle()
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection is tied to the fragment lifecycle and is cancelled when the fragment is
        // destroyed. The map step runs only for devices emitted while collecting.
        lifecycleScope.launch {
            deviceFlow.map {
                // Wrap each device's controller in a proxy dispatching on the shared executor.
                val callback = DeviceCallback(it, presenter, adasConfig().calibType())
                val executor = ExecutorProvider.executor()
                val proxy = Proxy.newProxyInstance(
                    SwitchController::class.java.classLoader,
                    arrayOf(SwitchController::class.java),
                    ExecutorProxyHandler(callback, executor),
                )
                for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                    handler.attach(proxy)
                }
                (proxy as? Controller)?.onCreate()
                proxy as SwitchController
            }.onCompletion {
                Log.d("CalibrationFragment", "onCompletion")
            }.collect {
                Log.d("CalibrationFragment", "collect")
            }
        }
    }

    /**
     * The device is cast from an out-projected type to WaDevice<DeviceUnit>, which is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private class DeviceCallback(
        device: WaDevice<out DeviceUnit>,
        callback: CalibStateListener,
        type: Byte,
    ) : ProtocolController<DeviceUnit>(device as WaDevice<DeviceUnit>, callback, type) {

        override fun onCreate() {
            super.onCreate()
            deviceCreate(false)
        }
    }


    private class StateCallback(
        val fragment: CalibrationFragment,
        seq: StateSequencer,
        dialogs: DialogManager,
        controller: FailureListener,
    ) : CalibStateController(seq, dialogs, controller) {

        /**
         * This writes msgTextView, so it must not run before onCreateView has set it.
         */
        override fun showCalibrationMessage(calibrationStateMsg: CalibrationStateMsg) {
            // Setting this state recomposes the diagram, because the setContent block reads
            // calibrationState.value.
            fragment.calibrationState.value = calibrationStateMsg
            fragment.msgTextView.text = calibrationStateMsg.toString()
        }

        override fun handleAction(action: SwitchController) {
            // All three steps are bound to the same SwitchController.
            seq.setStepActions(
                PREV, TARGET_FOLLOW, NEXT, actions = arrayOf(
                    CalibStateAction(action, PREV),
                    CalibStateAction(action, TARGET_FOLLOW),
                    CalibStateAction(action, NEXT)
                )
            )
            // The stopped flag is cleared so CALIB_COMPLETE is sent once per stop, not on every
            // later action.
            if (stopped) {
                commandSender.send(ApiCode.NONE, CALIB_COMPLETE)
                stopped = false
            }
        }

        /**
         * Device updates are ignored here.
         */
        override fun onDeviceUpdate(action: SwitchController, waDevice: WaDevice<*>) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0x0
    }

}
