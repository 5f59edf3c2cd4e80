/*
 * Shows the device Wi-Fi setup screen: a network list whose clicks open a password dialog, plus
 * Compose state for SSID, password and connection status. onCreate collects deviceFlow through
 * WifiActionFlowCollector, which for each device uses the lazy views below and swaps
 * passwordSubmitAction for a bind call. Until then, submissions do nothing. WifiListPresenter
 * writes back into the adapter, state fields and ivState, so those views must exist before it
 * reports.
 */
package adas.ui2

import abbi.io.abbisdk.h0_2
import abbi.io.abbisdk.p0_2
import adapters.WifiAdapter
import android.Manifest
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.adas.R
import com.belvorix.adas.api.PermissionApi
import device.control.WifiConnectPresenter
import controllers.BindingController
import controllers.Presenter
import com.belvorix.adas.api.PadApi
import com.belvorix.adas.api.WifiApi
import app.device.Device
import app.device.WaDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.FlowCollector
import proxy.ExecutorProxyHandler
import adas.calibration.ConnectionState
import adas.ui.FragmentMenuController
import views.DeviceState
import dialogs.Dialog2.DialogButton
import app.docs.DialogManager
import views.WifiView
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch

class DeviceWifiFragment : BaseAdasFragment() {
    companion object {
        const val INITIAL_FLAG = 0
    }

    val ssidState = mutableStateOf("")
    val passwordState = mutableStateOf("")
    /**
     * Starts as CONNECTING. showDevice sets it to CONNECTED or CONNECTING, and showCurrentNetwork
     * copies it into every list item.
     */
    val connectionState = mutableStateOf(ConnectionState.CONNECTING)
    /**
     * Shared by both password dialogs and read at submit time, so a dialog opened before the
     * collector replaces it still reaches the newest binding.
     */
    val passwordSubmitAction = mutableStateOf<(ssid: String, password: String) -> Unit>({ _, _ -> })

    /**
     * WifiActionFlowCollector creates a new one for each emitted device. Its constructor calls
     * requireContext, so it must be built while the fragment is attached.
     */
    inner class ActivateRequestHandler<T : Device>(
        waDevice: WaDevice<T>,
        networkSettingView: WifiView
    ) : WifiConnectPresenter<T>(
        waDevice, networkSettingView, PadApi(requireContext(), WifiApi.getInstance(requireContext()))
    ) {
        // Does not call the base clear. It shows a PwdCodeDialogFragment in this fragment's child
        // fragment manager instead.
        override fun clear() {
            PwdCodeDialogFragment().show(childFragmentManager, "ActivateFragment")
        }
    }

    /**
     * Built once on first read by WifiActionFlowCollector, then reused for every later device
     * emission.
     */
    val networkSettingViewLazy = lazy {
        val presenter = WifiListPresenter(
            this,
            stateSequencer,
            dialogManager,
            upgradeDownloader,
            failureListener
        )
        // Proxy the presenter so its view calls run through the main-thread executor
        val proxy = Proxy.newProxyInstance(
            WifiView::class.java.classLoader,
            arrayOf<Class<*>>(WifiView::class.java),
            ExecutorProxyHandler(presenter, Dispatchers.Main.asExecutor())
        )
        // Each handler yielded for the proxy is given the proxy itself through attach. The as?
        // cast below then calls onCreate only if the proxy is also a Presenter.
        val iterator = p0_2.invocationHandlerIterator(proxy)
        while (iterator.hasNext()) {
            (iterator.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        proxy as WifiView
    }

    /**
     * Becomes the DeviceState passed to FirmwareUpgradeController. Like the Wi-Fi view, it is
     * created once and shared by all emissions.
     */
    val activationViewLazy = lazy {
        val stateHandler = DeviceWifiStateHandler(FragmentMenuController(this), dialogManager, upgradeDownloader, failureListener)
        // Proxy the handler so its view calls run through the main-thread executor
        val proxy = Proxy.newProxyInstance(
            DeviceState::class.java.classLoader,
            arrayOf<Class<*>>(DeviceState::class.java),
            ExecutorProxyHandler(stateHandler, Dispatchers.Main.asExecutor())
        )
        val iterator = p0_2.invocationHandlerIterator(proxy)
        while (iterator.hasNext()) {
            (iterator.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        proxy as DeviceState
    }

    /**
     * An item click opens a dialog whose listener reports the clicked item's SSID through getSsid.
     * WifiListPresenter fills this adapter's lists.
     */
    val wifiAdapterLazy = lazy {
        WifiAdapter(
            { item ->
                dialogManager.show(
                    object : DialogManager.PasswordSubmitListener {
                        override fun onPasswordSubmit(ssid: String, password: String) {
                            passwordSubmitAction.value(ssid, password)
                        }

                        override fun getSsid(): String = item.ssid
                    },
                    arrayOf(DialogButton.NEGATIVE, DialogButton.POSITIVE), { dialog, _ -> dialog.dismiss() }, null
                )
            },
            { }
        )
    }

    /**
     * Set in onCreateView. showDevice writes the connection icon here, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ivState: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = inflater.inflate(R.layout.adas_fragment_device_wifi, container, false)
        ivState = binding.findViewById(R.id.iv_state)
        val rvWifi = binding.findViewById<RecyclerView>(R.id.rv_wifi)
        rvWifi.layoutManager = LinearLayoutManager(requireContext())
        rvWifi.adapter = wifiAdapterLazy.value
        rvWifi.visibility = View.VISIBLE
        val llHideWifi = binding.findViewById<LinearLayout>(R.id.ll_no_network_tips)
        llHideWifi.visibility = View.GONE
        val hideWifiTv = binding.findViewById<TextView>(R.id.connect_hide_wifi)
        // This dialog uses PasswordDialogListener instead of a per-item listener, but its
        // submissions still go to passwordSubmitAction.
        hideWifiTv.setOnClickListener {
            dialogManager.show(
                PasswordDialogListener(this),
                arrayOf(DialogButton.NEGATIVE, DialogButton.POSITIVE), { dialog, _ -> dialog.dismiss() }, null
            )
        }

        return binding
    }

    override fun onAttach(context : Context) {
        super.onAttach(context)
        val permissionApi =
            PermissionApi(
                requireContext(), arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ), this
            )
        // Added in onAttach, before onCreate, so the location PermissionApi observer receives
        // lifecycle events from ON_CREATE onward.
        lifecycle.addObserver(permissionApi)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this collection when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            // WifiActionFlowCollector does the per-device wiring. The inner collector it forwards
            // to only logs each BindingController.
            deviceFlow.collect(
                WifiActionFlowCollector(
                    object : FlowCollector<BindingController> {
                        override suspend fun emit(value: BindingController) {
                            val TAG = "DeviceWifiFragment"
                            Log.d(TAG, "collect")
                        }
                    }, this@DeviceWifiFragment
                )
            )
        }
    }
}
