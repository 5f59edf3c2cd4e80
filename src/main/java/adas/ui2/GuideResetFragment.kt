/*
 * Shows the guide reset screen and, for each deviceFlow value, builds a ResettableController proxy
 * around a ResetController that shares one lazily built session. Unlike the device screen, no view
 * is wired to a controller: onViewCreated only calls super, and each proxy goes to a collector
 * that just logs, so start is never called here. The session proxy is created on the first emitted
 * value, when map first reads viewModel.
 */
package adas.ui2

import abbi.io.abbisdk.p0_2
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class GuideResetFragment : BaseAdasFragment() {

    // The session is used through a proxy built with the main dispatcher's executor.
    private val viewModel by lazy {
        val session = GuideResetSession(
            stateSequencer,
            dialogManager,
            upgradeDownloader,
            failureListener,
        )
        val executor = Dispatchers.Main.asExecutor()
        // The proxy implements only ResetCallback, so the Presenter<*> cast below succeeds only if
        // ResetCallback extends Presenter. Otherwise onCreate is skipped.
        val proxy = Proxy.newProxyInstance(
            ResetCallback::class.java.classLoader,
            arrayOf(ResetCallback::class.java),
            ExecutorProxyHandler(session, executor),
        )
        // Every handler the iterator yields is cast to ExecutorProxyHandler and attached to the
        // proxy it serves.
        val handlers = p0_2.invocationHandlerIterator(proxy)
        while (handlers.hasNext()) {
            (handlers.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // This cast always succeeds, since ResetCallback is the proxy's interface.
        proxy as ResetCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.adas_fragment_guide_reset,
            container, false,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection runs in lifecycleScope and is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            deviceFlow.map { value ->
                val controller = ResetController(value, viewModel)
                // The controller proxy takes its executor from ExecutorProvider, while the session
                // proxy uses the main dispatcher's.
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
                // The cast cannot fail since ResettableController is the proxy's only interface,
                // and its result is the value emitted to GuideCollectLogger.
                proxy as ResettableController
            }.onCompletion {
                // Runs when the flow ends normally, fails, or is cancelled with the lifecycle
                // scope.
                Log.d(TAG, "onCompletion")
            }.collect(GuideCollectLogger)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Logs each emitted controller and keeps no reference to it.
     */
    private object GuideCollectLogger : FlowCollector<ResettableController> {
        override suspend fun emit(value: ResettableController) {
            Log.d(TAG, "collect")
        }
    }

    /**
     * Passes its four dependencies unchanged to BaseResetSession and adds no members.
     */
    private class GuideResetSession(
        stateSequencer: StateSequencer,
        dialogManager: DialogManager,
        upgradeDownloader: UpgradeDownloader,
        failureListener: FailureListener,
    ) : BaseResetSession(
        stateSequencer, dialogManager, upgradeDownloader,
        failureListener,
    )

    companion object {
        private const val TAG = "GuideResetFragment"
    }
}
