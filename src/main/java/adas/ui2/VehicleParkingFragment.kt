/*
 * Connects a parking calibration screen to each device emitted by `deviceFlow`. The lazy
 * `viewModel` is a `CalibStepListener` proxy backed by an anonymous `CalibStepController`. That
 * controller ignores `updateDevice` and stores each level reported to `onLevelChanged` as the
 * prepare flag in `waDeviceContext`. For every device, `onCreate` builds a `ModeController` on
 * that listener and wraps it in a `VolumeController` proxy. The layout is only inflated; no view
 * is read or written here.
 */
package adas.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.calib.CalibStepController
import app.device.WaDevice
import com.belvorix.adas.R
import controllers.Presenter
import controllers.VolumeController
import device.control.ModeController
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import views.CalibStepListener
import java.lang.reflect.Proxy

class VehicleParkingFragment : BaseAdasFragment() {
    /**
     * Created on first access, which is inside the `map` when the first device emits. Later
     * devices share the same listener.
     */
    private val viewModel by lazy {

        val stepController = object : CalibStepController(
            stateSequencer,
            dialogManager,
            failureListener
        ) {
            // Left empty, so device updates change nothing in this fragment.
            override fun updateDevice(controller: VolumeController, device: WaDevice<*>) {
            }

            override fun onLevelChanged(controller: VolumeController, step: Byte) {
                // The level step is stored unchanged as the prepare flag.
                this@VehicleParkingFragment.waDeviceContext.setPrepareFlag(step)
            }

        }
        val executor = Dispatchers.Main.asExecutor()
        // Calls on the listener are forwarded to the controller on the main thread
        val proxy = Proxy.newProxyInstance(
            CalibStepListener::class.java.classLoader,
            arrayOf(CalibStepListener::class.java),
            ExecutorProxyHandler(stepController, executor)
        )
        // Each handler exposed by the proxy's invocation handler is given the proxy itself.
        for (handler in ExecutorProxyHandler.of(proxy).handlers) {
            handler.attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // The safe cast above calls `onCreate` only when `CalibStepListener` is also a
        // `Presenter`.
        proxy as CalibStepListener
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.adas_fragment_vehicle_parking, container, false)

    companion object {
        private const val TAG = "VehicleParkingFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            deviceFlow
                .map {
                    // Accessing `viewModel` here is what builds it.
                    val modeController = ModeController(it, viewModel)
                    val executor = ExecutorProvider.executor()
                    val proxy = Proxy.newProxyInstance(
                        VolumeController::class.java.classLoader,
                        arrayOf(VolumeController::class.java),
                        ExecutorProxyHandler(modeController, executor)
                    )
                    // Repeats the attach step for the per-device `VolumeController` proxy.
                    for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                        handler.attach(proxy)
                    }
                    (proxy as? Presenter<*>)?.onCreate()
                    // The result is dropped by `collect`. Nothing outside this lambda keeps a
                    // reference to the proxy.
                    proxy as VolumeController
                }
                .onCompletion {
                    // Runs when `deviceFlow` ends or the lifecycle scope is cancelled.
                    Log.d(TAG, "onCompletion")
                }
                .collect {
                    Log.d(TAG, "collect")
                }
        }
    }
}
