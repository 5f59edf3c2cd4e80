/*
 * Turns each device emitted by the fragment's deviceFlow into working controllers. It proxies a
 * FirmwareUpgradeController and an ActivateRequestHandler onto ExecutorProvider's executor and
 * ends the upgrade step. It then points passwordSubmitAction at the new binding and forwards the
 * BindingController upstream. Views come from the fragment's lazies and are shared across
 * emissions, while the controllers and a destroy observer are added anew on each emission.
 */
package adas.ui2

import com.belvorix.adas.PlatformApi
import device.control.FirmwareUpgradeController
import controllers.BindingController
import controllers.Presenter
import controllers.SourceListener
import app.device.WaDevice
import kotlinx.coroutines.flow.FlowCollector
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import adas.ui.DeviceInfoProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.reflect.Proxy

class WifiActionFlowCollector<T>(
    private val upstream: FlowCollector<BindingController>,
    private val fragment: DeviceWifiFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if the flow emits anything other than a WaDevice.
        val waDevice = value as WaDevice<*>
        val activationView = fragment.activationViewLazy.value

        val upgradeController = FirmwareUpgradeController(
            waDevice,
            activationView,
            PlatformApi.instance,
            DeviceInfoProvider(fragment.requireContext())
        )

        // Proxy the controller so its calls run through the shared executor
        val upgradeProxy = Proxy.newProxyInstance(
            SourceListener::class.java.classLoader,
            arrayOf<Class<*>>(SourceListener::class.java),
            ExecutorProxyHandler(upgradeController, ExecutorProvider.executor())
        )
        for (handler in ExecutorProxyHandler.of(upgradeProxy).handlers) {
            handler.attach(upgradeProxy)
        }
        (upgradeProxy as? Presenter<*>)?.onCreate()
        val upgradeAction = upgradeProxy as SourceListener

        // Called through the proxy, so onEnd is dispatched via ExecutorProvider's executor instead
        // of being invoked directly on the controller.
        upgradeAction.onEnd()

        val wifiView = fragment.networkSettingViewLazy.value

        val activateHandler = fragment.ActivateRequestHandler(waDevice, wifiView)
        // Its network refresh runs until the page is destroyed.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = activateHandler.onDestroy()
        })
        val bindingProxy = Proxy.newProxyInstance(
            BindingController::class.java.classLoader,
            arrayOf<Class<*>>(BindingController::class.java),
            ExecutorProxyHandler(activateHandler, ExecutorProvider.executor())
        )
        for (handler in ExecutorProxyHandler.of(bindingProxy).handlers) {
            handler.attach(bindingProxy)
        }
        (bindingProxy as? Presenter<*>)?.onCreate()
        val bindingController = bindingProxy as BindingController

        // Replaces the action used by both dialogs. A second emission overrides the first device's
        // binding.
        fragment.passwordSubmitAction.value = { ssid, password ->
            bindingController.bind(ssid, password)
        }

        // The upstream collector sees the controller only after all wiring above is done.
        upstream.emit(bindingController)
    }
}
