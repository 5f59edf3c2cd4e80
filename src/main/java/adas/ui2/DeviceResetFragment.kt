/*
 * Shows the device reset screen and wires its reset button to a controller built from each
 * deviceFlow value. Every controller shares one lazily built ResetCallback proxy around a session.
 * Each value becomes a ResetController, wrapped in a ResettableController proxy, whose start
 * becomes the new resetAction. The click listener reads resetAction at click time, so a click
 * before the first emission runs the empty default.
 */
package adas.ui2

import abbi.io.abbisdk.p0_2
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.calib.BaseResetSession
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import com.belvorix.adas.R
import controllers.FailureListener
import controllers.Presenter
import controllers.ResettableController
import device.control.ResetController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.docs.DialogManager
import views.ResetCallback
import app.docs.StateSequencer
import app.flow.UpgradeDownloader
import java.lang.reflect.Proxy

class DeviceResetFragment : BaseAdasFragment() {

    // The session is used through a proxy built with the main dispatcher's executor.
    private val viewModel by lazy {
        val session = DeviceResetSession(
            stateSequencer, dialogManager, upgradeDownloader, failureListener,
        )
        val executor = Dispatchers.Main.asExecutor()
        // The proxy implements only ResetCallback, so the Presenter<*> cast below succeeds only if
        // ResetCallback extends Presenter. Otherwise onCreate is skipped.
        val proxy = Proxy.newProxyInstance(
            ResetCallback::class.java.classLoader,
            arrayOf(ResetCallback::class.java),
            ExecutorProxyHandler(session, executor),
        )
        // The iterator is read to its end, and each handler is cast to ExecutorProxyHandler and
        // attached to the proxy; a handler of any other type would make the cast throw.
        val handlers = p0_2.invocationHandlerIterator(proxy)
        while (handlers.hasNext()) {
            (handlers.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // This cast always succeeds, since ResetCallback is the proxy's interface.
        proxy as ResetCallback
    }

    // Action run when the reset button is clicked.
    @JvmField
    val resetAction = mutableStateOf<() -> Unit>({})

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.adas_fragment_device_reset,
            container, false,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The collection runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch {
            // The lazy viewModel is first built here, on the first emitted value, and that one
            // session is then passed to every later ResetController.
            deviceFlow.map { value ->
                val controller = ResetController(value, viewModel)
                // The controller proxy takes its executor from ExecutorProvider, while the
                // viewModel proxy uses the main dispatcher's.
                val executor = ExecutorProvider.executor()
                val proxy = Proxy.newProxyInstance(
                    ResettableController::class.java.classLoader,
                    arrayOf(ResettableController::class.java),
                    ExecutorProxyHandler(controller, executor),
                )
                for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                    handler.attach(proxy)
                }
                (proxy as? Presenter<*>)?.onCreate()
                (proxy as ResettableController).apply {
                    // The qualified receiver is needed because inside apply this is the proxy;
                    // each emission overwrites the action, so the button drives only the latest
                    // controller.
                    this@DeviceResetFragment.resetAction.value = { start() }
                }
            }.onCompletion {
                Log.d(TAG, "onCompletion")
            }.collect(DeviceCollectLogger)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated layout must hold a view with id reset, or this call fails on a null view.
        view.findViewById<View>(R.id.reset).setOnClickListener {
            // The state is read on every click, so a later assignment in onCreate takes effect
            // without registering the listener again.
            resetAction.value()
        }
    }

    /**
     * Each controller reaches this collector only to be logged.
     */
    private object DeviceCollectLogger : FlowCollector<ResettableController> {
        override suspend fun emit(value: ResettableController) {
            Log.d(TAG, "collect")
        }
    }

    private class DeviceResetSession(
        stateSequencer: StateSequencer,
        dialogManager: DialogManager,
        upgradeDownloader: UpgradeDownloader,
        failureListener: FailureListener,
    ) : BaseResetSession(
        stateSequencer, dialogManager, upgradeDownloader,
        failureListener,
    )

    companion object {
        private const val TAG = "DeviceResetFragment"
        const val defaultMode = 0
    }
}
