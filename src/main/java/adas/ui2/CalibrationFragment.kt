/*
 * Shows live calibration state in a fragment, with a Compose diagram and a text view both
 * rendering the latest CalibrationStateMsg. Calls are routed through ExecutorProxyHandler-backed
 * reflection proxies. The lazily built presenter wraps StateCallback and runs on the main
 * dispatcher. Each device from deviceFlow gets a DeviceCallback, exposed as a SwitchController
 * that runs on ExecutorProvider's executor. Device controllers report to the presenter proxy, so
 * state reaches StateCallback on the main thread, where it writes calibrationState and
 * msgTextView. On completion, StateCallback posts the PREV, TARGET_FOLLOW, NEXT sequence and
 * reports completion once.
 */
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
import api.BizCode
import androidx.compose.runtime.currentComposer
import device.control.ProtocolController
import controllers.Presenter
import controllers.FailureListener
import controllers.SwitchController
import views.CalibStateListener
import app.docs.DialogManager
import app.docs.StateSequencer
import app.docs.StateSequencer.SequenceEvent.NEXT
import app.docs.StateSequencer.SequenceEvent.PREV
import app.docs.StateSequencer.SequenceEvent.TARGET_FOLLOW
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
import java.lang.reflect.Proxy

class CalibrationFragment : BaseAdasFragment() {
    /**
     * Starts as null until the first state arrives; the Compose content reads it, so each
     * assignment from StateCallback triggers recomposition.
     */
    val calibrationState = mutableStateOf(null as CalibrationStateMsg?)
    lateinit var msgTextView: TextView

    // Listener proxy whose calls are dispatched on the main thread executor.
    val presenter: CalibStateListener by lazy {
        // Built on first access of presenter, which happens in onCreate's flow mapping when the
        // first device is emitted.
        val callback = StateCallback(this, stateSequencer, dialogManager, failureListener)
        val executor = Dispatchers.Main.asExecutor()
        val proxy = Proxy.newProxyInstance(
            CalibStateListener::class.java.classLoader,
            arrayOf(CalibStateListener::class.java),
            ExecutorProxyHandler(callback, executor),
        )
        // Every handler yielded for the proxy is cast to ExecutorProxyHandler and attached before
        // onCreate runs; a handler of any other type throws ClassCastException.
        for (handler in p0_2.invocationHandlerIterator(proxy)) {
            (handler as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        proxy as CalibStateListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        Log.d("CalibrationFragment", "onCreateView")
        val view = inflater.inflate(R.layout.adas_fragment_calibration, container, false)
        view.findViewById<ComposeView>(R.id.compose_view).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not merely
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Reading calibrationState.value here subscribes this content to it; the composer
                // and 0 are passed explicitly.
                CalibrationDiagram.drawCalibrationLayout(calibrationState.value, waDeviceContext.prepareFlag, currentComposer, 0)
            }
        }
        msgTextView = view.findViewById(R.id.msg)
        view.setOnClickListener(MessageToggleClickListener(this, 0))
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection is cancelled with the fragment's lifecycle, and onCompletion also fires on
        // that cancellation.
        lifecycleScope.launch {
            // map is lazy, so one SwitchController proxy is built per emitted device only while
            // collect runs; collect just logs and keeps no reference.
            deviceFlow.map {
                // Wrap each device's controller in a proxy dispatching on the shared executor.
                val callback = DeviceCallback(it, presenter, waDeviceContext.prepareFlag)
                val executor = ExecutorProvider.executor()
                val proxy = Proxy.newProxyInstance(
                    SwitchController::class.java.classLoader,
                    arrayOf(SwitchController::class.java),
                    ExecutorProxyHandler(callback, executor),
                )
                for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                    handler.attach(proxy)
                }
                (proxy as? Presenter<*>)?.onCreate()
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
        device: WaDevice<*>,
        callback: CalibStateListener,
        type: Byte,
    ) : ProtocolController<DeviceUnit>(device as WaDevice<DeviceUnit>, callback, type) {

        override fun onCreate() {
            super.onCreate()
            // Runs after the base setup, so each device controller starts out disabled.
            setEnabled(false)
        }
    }


    private class StateCallback(
        val fragment: CalibrationFragment,
        seq: StateSequencer,
        dialogs: DialogManager,
        controller: FailureListener,
    ) : CalibStateController(seq, dialogs, controller) {

        override fun onCalibrationState(calibrationStateMsg: CalibrationStateMsg) {
            fragment.calibrationState.value = calibrationStateMsg
            // Relies on onCreateView having set msgTextView; a lateinit read before that throws.
            fragment.msgTextView.text = calibrationStateMsg.toString()
        }

        /** CALIB_COMPLETE is reported for the first completion only. */
        private var stopped = true

        override fun onCompleted(presenter: Presenter<*>) {
            // Throws ClassCastException if the completing presenter is not a SwitchController.
            val action = presenter as SwitchController
            // Events and runnables are listed in the same order, pairing each event with an action
            // for that event.
            sequencer.post(
                arrayOf(PREV, TARGET_FOLLOW, NEXT), arrayOf<Runnable>(
                    CalibStateAction(action, PREV),
                    CalibStateAction(action, TARGET_FOLLOW),
                    CalibStateAction(action, NEXT)
                )
            )
            if (stopped) {
                dialogs.report(ApiCode.NONE, BizCode.CALIB_COMPLETE)
                stopped = false
            }
        }

        /**
         * Device updates are ignored by this callback.
         */
        override fun updateDevice(action: SwitchController, waDevice: WaDevice<*>) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0x0
    }

}
