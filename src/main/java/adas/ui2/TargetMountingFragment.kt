/*
 * Shows the target-mounting screen and turns the device flow into proxied Wi-Fi state controllers.
 * onViewCreated loads an optional image through a GIF-capable loader and fills the tip views only
 * for values that are non-null. onCreate collects deviceFlow through MappedFlow; MappingCollector
 * wraps each WaDevice in a WifiStateController behind an ExecutorProxyHandler proxy, and
 * CollectLogger only logs each result. The controllers share one view model proxy, which is built
 * lazily on the first emission.
 */
package adas.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.calib.NavigationStep
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.belvorix.adas.R
import device.control.WifiStateController
import controllers.Presenter
import controllers.WifiStateContract
import app.device.WaDevice
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import views.ChatViewModel

class TargetMountingFragment : BaseAdasFragment() {
    companion object {
        private const val TAG = "TargetMountingFragment"
        const val ZERO = 0
    }

    /**
     * Built lazily because requireContext throws unless the fragment is attached. The GifDecoder
     * factory lets requests decode animated GIFs.
     */
    private val imageLoader: ImageLoader by lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(GifDecoder.Factory())
            }
            .build()
    }

    /**
     * Built on first access, which is the first WaDevice<*> emission in MappingCollector.emit. Later
     * emissions reuse the same instance.
     */
    private val viewModel: ChatViewModel by lazy {
        // The empty showDevice override means device-show calls that reach this step do nothing.
        val withCalibration = object : NavigationStep(
            stateSequencer,
            dialogManager,
            failureListener
        ) {
            override fun showDevice(action: WifiStateContract, waDevice: WaDevice<*>) {
            }
        }
        // Calls on the proxy are handed to the step through the main-thread executor
        val executor = Dispatchers.Main.asExecutor()
        // The proxy implements only ChatViewModel, and every call on it goes through
        // ExecutorProxyHandler with the step as its target.
        val proxy = Proxy.newProxyInstance(
            ChatViewModel::class.java.classLoader,
            arrayOf(ChatViewModel::class.java),
            ExecutorProxyHandler(withCalibration, executor)
        )
        // Each handler is attached to the proxy before onCreate runs. The hard cast throws
        // ClassCastException for any handler that is not an ExecutorProxyHandler.
        for (handler in abbi.io.abbisdk.p0_2.invocationHandlerIterator(proxy)) {
            (handler as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        proxy as ChatViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.adas_fragment_target_mounting,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null URL leaves the ImageView as inflated, and no request is made.
        val url = waDeviceContext.getTargetMountingFragmentImageUrl()
        if (url != null) {
            val target = view.findViewById<ImageView>(R.id.image)
            val request = ImageRequest.Builder(target.context)
                .data(url)
                .target(target)
                .build()
            imageLoader.enqueue(request)
        }

        val tips = waDeviceContext.getTargetMountingFragmentMark()
        if (tips != null) {
            // The tips and text values share the tv_tips container, so it becomes visible if
            // either is present. Each text view is filled independently.
            view.findViewById<View>(R.id.tv_tips).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_tips_title).text = tips
        }
        val title = waDeviceContext.getTargetMountingFragmentTxt()
        if (title != null) {
            view.findViewById<View>(R.id.tv_tips).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_tips_desc).text = title
        }

        // Reading msg before this assignment throws UninitializedPropertyAccessException.
        msg = view.findViewById(R.id.msg)

        view.setOnClickListener(MessageToggleClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection is cancelled with lifecycleScope. onCompletion logs on normal end, on
        // cancellation and on failure.
        lifecycleScope.launch {
            MappedFlow(deviceFlow, this@TargetMountingFragment)
                .onCompletion { Log.d(TAG, "onCompletion") }
                .collect(CollectLogger)
        }
    }

    /**
     * Each collect call starts a fresh collection of the wrapped flow.
     */
    internal class MappedFlow(
        private val flow: Flow<WaDevice<*>>,
        private val fragment: TargetMountingFragment
    ) : Flow<WifiStateContract> {
        override suspend fun collect(collector: FlowCollector<WifiStateContract>) {
            flow.collect(MappingCollector(collector, fragment))
        }
    }

    internal object CollectLogger : FlowCollector<WifiStateContract> {
        /**
         * Values are dropped after logging.
         */
        override suspend fun emit(value: WifiStateContract) {
            Log.d(TAG, "collect")
        }
    }

    internal class MappingCollector(
        private val collector: FlowCollector<WifiStateContract>,
        private val fragment: TargetMountingFragment
    ) : FlowCollector<WaDevice<*>> {
        /**
         * Every WaDevice<*> emitted builds a new controller and proxy. Earlier ones are not reused.
         */
        override suspend fun emit(value: WaDevice<*>) {
            // The first call reads fragment.viewModel and builds it, on whatever dispatcher the
            // collecting coroutine uses.
            val controller = WifiStateController(value, fragment.viewModel)
            // Unlike the view model's proxy, this one dispatches through ExecutorProvider.executor()
            // rather than the main-thread executor.
            val executor = ExecutorProvider.executor()
            val proxy = Proxy.newProxyInstance(
                WifiStateContract::class.java.classLoader,
                arrayOf(WifiStateContract::class.java),
                ExecutorProxyHandler(controller, executor)
            )
            // As with the view model, every handler is attached before onCreate, and the cast
            // throws for any other handler type.
            for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                (handler as ExecutorProxyHandler<*>).attach(proxy)
            }
            (proxy as? Presenter<*>)?.onCreate()
            // emit suspends until downstream handles the proxy, so the next device waits.
            collector.emit(proxy as WifiStateContract)
        }
    }

    /**
     * Assigned in onViewCreated.
     */
    lateinit var msg: TextView
}
