/*
 * Turns each collected WaDevice into a FirmwareUpgradeController and wraps it in a SourceListener
 * dynamic proxy backed by ExecutorProxyHandler. The wrapped listener is then passed on to the
 * upstream collector. The steps run in a fixed order: attach every handler to the proxy, call
 * onCreate if the proxy is a Presenter, call onEnd, then emit.
 */
package fragment

import com.belvorix.adas.PlatformApi
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import adas.ui2.VersionInfoFragment
import device.control.FirmwareUpgradeController
import controllers.Presenter
import controllers.SourceListener
import app.device.WaDevice
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.FlowCollector
import views.DeviceState
import adas.ui.DeviceInfoProvider

class GridItemClickListener<T>(
    private val upstream: FlowCollector<SourceListener>,
    private val __fragment: VersionInfoFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a WaDevice; any other value throws ClassCastException here.
        val disk = value as WaDevice<*>
        val fragmentUiState = __fragment.presenter
        val r =
            FirmwareUpgradeController(disk, fragmentUiState,
                PlatformApi.instance, DeviceInfoProvider(__fragment.requireContext()))

        // The controller is wrapped in a proxy whose calls run on the shared executor
        val executor = ExecutorProvider.executor()
        // Every call on the proxy goes through the handler, which wraps the controller r.
        val proxy = Proxy.newProxyInstance(
            SourceListener::class.java.classLoader,
            arrayOf(SourceListener::class.java),
            ExecutorProxyHandler(r, executor)
        )
        // Handlers receive the proxy before any lifecycle call is made through it.
        for (handler in ExecutorProxyHandler.of(proxy).handlers) {
            handler.attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        val listener = proxy as SourceListener
        listener.onEnd()

        // The upstream collector receives the proxy, not the bare controller.
        upstream.emit(listener)
    }

}
