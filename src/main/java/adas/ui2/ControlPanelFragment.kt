/*
 * Shows a control panel whose six direction views each drive one PlaybackController call on
 * actionListener, plus a reset view. actionListener starts null and is set only when onBind runs
 * on the SilentCallbacks object. That object sits behind a CommandCallback proxy that forwards
 * calls through the main dispatcher. In onCreate, each non-empty device from deviceFlow gets a
 * RemoteControlController built with that callback proxy, then wrapped in a PlaybackController
 * proxy on the shared executor. RepeatClickAction runs a click every 3 seconds until its coroutine
 * is cancelled.
 */
package adas.ui2

import kotlinx.coroutines.launch
import abbi.io.abbisdk.p0_2
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import views.CommandCallback
import app.calib.SilentCallbacks
import app.device.WaDevice
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import com.belvorix.adas.R
import controllers.PlaybackController
import controllers.Presenter
import device.control.RemoteControlController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay
import java.lang.reflect.Proxy

class ControlPanelFragment : BaseAdasFragment() {
    @JvmField
    var actionListener: PlaybackController? = null

    /**
     * Built once, on the first read of value in the onCreate collector, so every later device
     * reuses the same callback proxy and the same SilentCallbacks object.
     */
    private val lazyService = lazy {
        val callbacks = object : SilentCallbacks() {
            override fun onBind(action: PlaybackController, waDevice: WaDevice<*>) {
                action as PlaybackController
                actionListener = action
            }
        }
        // Running the callbacks through the main dispatcher puts the write to actionListener on
        // the thread where the touch handlers read it.
        val executor = Dispatchers.Main.asExecutor()
        // Proxy that forwards the callback calls through the main executor
        val service = Proxy.newProxyInstance(
            CommandCallback::class.java.classLoader,
            arrayOf(CommandCallback::class.java),
            ExecutorProxyHandler(callbacks, executor)
        )
        // Each handler is handed the proxy it serves; the cast assumes every handler is an
        // ExecutorProxyHandler and throws ClassCastException otherwise.
        for (handler in p0_2.invocationHandlerIterator(service)) {
            (handler as ExecutorProxyHandler<*>).attach(service)
        }
        (service as? Presenter<*>)?.onCreate()
        // This cast cannot fail because the proxy was created for CommandCallback, and the cast
        // result becomes the value of the lazy.
        service as CommandCallback
    }

    @JvmField
    var job: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.adas_layout_dialog_control_panel, container, false)

    /**
     * Replaces any touch listener already on the view, and the click behaviour comes from
     * ClickTouchListener. The lint suppression covers a touch listener that does not call
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnLongClickListener2(view: View, click: () -> Unit) {
        view.setOnTouchListener(ClickTouchListener(this, click))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launchWhenCreated {
            deviceFlow.collect {
                // EMPTY emissions are skipped, so actionListener keeps whatever controller it
                // already held.
                if (it != WaDevice.EMPTY) {
                    val remoteControl = RemoteControlController(it, lazyService.value)
                    val executor = ExecutorProvider.executor()
                    // Proxy that forwards the controller calls through the shared executor
                    val proxy = Proxy.newProxyInstance(
                        PlaybackController::class.java.classLoader,
                        arrayOf(PlaybackController::class.java),
                        ExecutorProxyHandler(remoteControl, executor)
                    )
                    // These are the same attach and onCreate steps as in lazyService, applied to
                    // the controller proxy.
                    for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                        handler.attach(proxy)
                    }
                    (proxy as? Presenter<*>)?.onCreate()
                    proxy as PlaybackController
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound by id to one controller call each, for example iv_vertical_up to mute
        // and iv_horizontal_left to finish.
        setOnLongClickListener2(view.findViewById(R.id.iv_horizontal_forward)) {
            actionListener?.skip()
        }

        setOnLongClickListener2(view.findViewById(R.id.iv_horizontal_backward)) {
            actionListener?.seek()
        }

        setOnLongClickListener2(view.findViewById(R.id.iv_horizontal_left)) {
            actionListener?.finish()
        }

        setOnLongClickListener2(view.findViewById(R.id.iv_horizontal_right)) {
            actionListener?.prepare()
        }

        setOnLongClickListener2(view.findViewById(R.id.iv_vertical_up)) {
            actionListener?.mute()
        }

        setOnLongClickListener2(view.findViewById(R.id.iv_vertical_down)) {
            actionListener?.rewind()
        }

        // Reset gets a plain click listener rather than the touch-based one.
        view.findViewById<View>(R.id.iv_reset).setOnClickListener(ResetClickListener(this))
    }

    /** Starts [RepeatClickAction] in the fragment's lifecycle scope (for the touch listener). */
    fun launchRepeatClick(click: () -> Unit): Job = lifecycleScope.launch { RepeatClickAction(click) }

    // Repeats the click every 3 seconds until the coroutine is cancelled
    suspend fun RepeatClickAction(click: () -> Unit) {
        // The loop has no exit of its own and ends only when delay throws on cancellation. For
        // example, a job cancelled 7 seconds after it starts has run click at 0, 3 and 6 seconds.
        while (true) {
            click()
            delay(3000L)
        }
    }
}
