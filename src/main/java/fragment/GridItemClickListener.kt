package fragment

import com.belvorix.adas.PlatformApi
import concurrent.ExecutorProvider
import concurrent.ExecutorProxyHandler
import device.control.FirmwareUpgradeController
import controllers.Presenter
import controllers.SourceListener
import app.device.WaDevice
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.FlowCollector
import state.DeviceState
import adas.ui.DeviceInfoProvider

class GridItemClickListener<T>(
    private val upstream: FlowCollector<SourceListener>,
    private val __fragment: VersionInfoFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException when the emitted value is not a WaDevice.
        val disk = value as WaDevice<*>
        val fragmentUiState = __fragment.viewModel.value as DeviceState
        val r =
            FirmwareUpgradeController(disk, fragmentUiState,
                PlatformApi.getInstance(), DeviceInfoProvider(__fragment.requireContext()))

        // The controller is wrapped in a proxy whose calls run on the shared executor
        val executor = ExecutorProvider.executor()
        val proxy = Proxy.newProxyInstance(
            SourceListener::class.java.classLoader,
            arrayOf(SourceListener::class.java),
            ExecutorProxyHandler(r, executor)
        )
        // Each handler is bound to the proxy rather than to the controller.
        for (handler in ExecutorProxyHandler.from(proxy).handlers()) {
            handler.bind(proxy)
        }
        (proxy as? Presenter)?.onCreate()
        // The cast always succeeds, because the proxy was created for the SourceListener
        // interface.
        val listener = proxy as SourceListener
        // onEnd runs before the listener is passed downstream.
        listener.onEnd()

        upstream.emit(listener)
    }

}
