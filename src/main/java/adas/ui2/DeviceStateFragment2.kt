/*
 * Shows a device's link state and its network state in a fragment, updating the views whenever a
 * state change arrives. Each device from deviceFlow, other than WaDevice.EMPTY, is wrapped in a
 * StateBinder together with the lazily built controller. That binder is exposed as a DeviceAction
 * through a proxy that runs its calls on ExecutorProvider's executor. The controller is itself a
 * proxy whose calls are moved onto the main dispatcher before the inner handler writes to the
 * views. The four view fields are assigned in onViewCreated, and the handler reads them after
 * checking isAdded.
 */
package adas.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.belvorix.adas.R
import adas.action.DeviceAction
import controllers.Presenter
import app.device.ExtendedDevice
import app.device.WaDevice
import network.NetworkProvider
import device.control.StateBinder
import adas.contract.DeviceStateListener
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.lang.reflect.Proxy

class DeviceStateFragment2 : BaseAdasFragment() {

    private lateinit var stateImageView: ImageView
    private lateinit var snTextView: TextView
    private lateinit var networkStateImageView: ImageView
    private lateinit var networkNameTextView: TextView

    /**
     * Built on first access, when the first non-empty device is collected in onCreate; that one
     * proxy instance then serves every later binder.
     */
    private val controller: DeviceStateListener<DeviceAction> by lazy {
        val handler = object : DeviceStateListener<DeviceAction> {
            override fun onDeviceStateChanged(action: DeviceAction, device: WaDevice<*>) {
                // Skips updates once the fragment is no longer added, since getString needs a
                // host.
                if (!isAdded) return
                try {
                    if (device is ExtendedDevice && device is NetworkProvider) {
                        stateImageView.setImageResource(
                            if (device.connectedWifi?.ssid != device.sn) {
                                R.drawable.adas_ic_bind_state_searching2
                            } else if (!device.isConnected()) {
                                R.drawable.adas_ic_bind_state_connecting2
                            } else {
                                R.drawable.adas_ic_bind_state_success2
                            }
                        )
                        // Uses the same test as the success icon, so the text reads connected
                        // exactly when that icon is shown.
                        snTextView.text = if (device.connectedWifi?.ssid == device.sn && device.isConnected()) {
                            getString(R.string.adas_state_connected) + ":" + device.sn
                        } else {
                            getString(R.string.adas_state_disconnect) + ":" + device.sn
                        }

                        // Driven by isWifiConnected and wifiSSID rather than by the SSID match
                        // above.
                        if (device.isWifiConnected()) {
                            networkStateImageView.setImageResource(R.drawable.wa_device_connection_network_state_connected3)
                            networkNameTextView.text =
                                getString(R.string.adas_state_connected) + ":" + device.wifiSSID()
                        } else {
                            networkStateImageView.setImageResource(R.drawable.wa_device_connection_network_state_normal3)
                            networkNameTextView.text =
                                getString(R.string.adas_state_disconnect) + ":" + device.wifiSSID()
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        }
        // Calls to the handler go through a proxy backed by the main dispatcher's executor
        val proxy = Proxy.newProxyInstance(
            DeviceStateListener::class.java.classLoader,
            arrayOf<Class<*>>(DeviceStateListener::class.java),
            ExecutorProxyHandler(handler, Dispatchers.Main.asExecutor())
        )
        // Every invocation handler yielded for the proxy gets the proxy through attach before
        // onCreate is called on it.
        val iterator = abbi.io.abbisdk.p0_2.invocationHandlerIterator(proxy)
        while (iterator.hasNext()) {
            (iterator.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // The cast holds because DeviceStateListener was the interface passed to newProxyInstance.
        proxy as DeviceStateListener<DeviceAction>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.adas_layout_dialog_device_state,
            container,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts once the lifecycle reaches CREATED.
        lifecycleScope.launchWhenCreated {
            deviceFlow.collect { device ->
                device as WaDevice<*>
                // EMPTY stands for no device, so no binder is created for it.
                if (device != WaDevice.EMPTY) {
                    val binder = StateBinder(device, controller)
                    // Actions on the binder are proxied onto the provided executor
                    val proxy = Proxy.newProxyInstance(
                        DeviceAction::class.java.classLoader,
                        arrayOf<Class<*>>(DeviceAction::class.java),
                        ExecutorProxyHandler(binder, ExecutorProvider.executor())
                    )
                    // Follows the same attach-then-onCreate order as the controller proxy.
                    for (proxyHandler in ExecutorProxyHandler.of(proxy).handlers) {
                        proxyHandler.attach(proxy)
                    }
                    (proxy as? Presenter<*>)?.onCreate()
                    proxy as DeviceAction
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lateinit fields must be set before any state callback writes to them; reading them
        // earlier throws UninitializedPropertyAccessException.
        stateImageView = view.findViewById(R.id.iv_device_state)
        snTextView = view.findViewById(R.id.sn)
        networkStateImageView = view.findViewById(R.id.iv_network_state)
        networkNameTextView = view.findViewById(R.id.tv_network_state)
    }
}
