/*
 * Binds the vehicle ground clearance height between an edit field, the stored device context and
 * each connected device. Text typed into the field is parsed to a Float and passed to
 * `heightCallback`, which does nothing until `deviceFlow` emits. For each emitted device,
 * `onCreate` wraps a `FloatValueController` in a `ProgressController` proxy and points the
 * callback at its `setProgress`. The lazy `viewModel`, backed by a `DeviceResetStep`, writes every
 * non-null progress value back into `waDeviceContext`.
 */
package adas.ui2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import app.calib.DeviceResetStep
import com.belvorix.adas.R
import controllers.Presenter
import controllers.ProgressController
import device.control.FloatValueController
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import views.FlashUpgradeFragment
import java.lang.reflect.Proxy

class VehicleGroundClearanceFragment : BaseAdasFragment() {
    /**
     * Receives each parsed height, or null when the text is not a number. It starts as a no-op, so
     * edits made before any device emits are dropped.
     */
    private var heightCallback by mutableStateOf<(Float?) -> Unit>({})

    /**
     * Built on first access, which happens when the first device reaches the `map` in `onCreate`.
     */
    private val viewModel by lazy {
        val stepController = object : DeviceResetStep(
            stateSequencer,
            dialogManager,
            upgradeDownloader,
            failureListener,
        ) {
            override fun showProgress(action: ProgressController, value: Float?) {
                super.showProgress(action, value)
                // Null values reach only the base class; only real numbers overwrite the stored
                // height.
                if (value != null) {
                    this@VehicleGroundClearanceFragment.waDeviceContext.setVehicleGroundClearanceHeight(value)
                }
            }
        }
        val executor = Dispatchers.Main.asExecutor()
        // Calls on the listener are forwarded to the controller on the main thread
        val proxy = Proxy.newProxyInstance(
            FlashUpgradeFragment::class.java.classLoader,
            arrayOf(FlashUpgradeFragment::class.java),
            ExecutorProxyHandler(stepController, executor)
        )
        // Each handler exposed by the proxy's invocation handler is given the proxy itself.
        for (handler in ExecutorProxyHandler.of(proxy).handlers) {
            handler.attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // This cast holds because the proxy implements `FlashUpgradeFragment`. The safe cast above
        // skips `onCreate` when that interface is not a `Presenter`.
        proxy as FlashUpgradeFragment
    }

    companion object {
        private const val TAG = "VehicleGroundClearanceFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.adas_fragment_vehicle_ground_clearance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val heightEt: EditText = view.findViewById(R.id.edit_height)
        heightEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                heightCallback(s?.toString()?.toFloatOrNull())
            }

        })
        // `setText` fires `afterTextChanged`, so the callback first gets the rounded text. For
        // example, a stored 152.6 shows as "153" and sends 153.0, and the next line then sends the
        // exact 152.6.
        heightEt.setText(String.format("%.0f", waDeviceContext.getVehicleGroundClearanceHeight()))
        heightCallback(waDeviceContext.getVehicleGroundClearanceHeight())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each device from `deviceFlow` gets its own controller and proxy. The mapped
        // `ProgressController` is discarded by `collect`, which only logs.
        lifecycleScope
            .launch {
                deviceFlow
                    .map {
                        val valueController = FloatValueController(it, viewModel)
                        val executor = ExecutorProvider.executor()
                        val proxy = Proxy.newProxyInstance(
                            ProgressController::class.java.classLoader,
                            arrayOf(ProgressController::class.java),
                            ExecutorProxyHandler(valueController, executor)
                        )
                        for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                            handler.attach(proxy)
                        }
                        (proxy as? Presenter<*>)?.onCreate()
                        (proxy as ProgressController).apply {
                            // Replaces the previous device's callback, so later edits go only to
                            // the newest device's controller.
                            heightCallback = {
                                setProgress(it)
                            }

                            // Pushes the stored height at once, so a new device gets it without
                            // waiting for an edit.
                            heightCallback(waDeviceContext.getVehicleGroundClearanceHeight())
                        }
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
