/*
 * Shows the state of the Lf, Rf, Lr, Rr and calib targets by switching each target's image and its
 * ok/bad labels when a CalibrationStateMsg arrives. Every device emitted by deviceFlow gets a
 * WifiScanController that is given targetService, a dynamic proxy whose calls reach a
 * ReadOnlyStep's updateState on the main thread. updateState writes to the view fields that
 * onViewCreated fills, and loads images through loadCameraImage and the shared Coil imageLoader.
 * Both targetService and imageLoader are lazy, so they are built on first use: the first device
 * emission or the first image load.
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
import app.calib.ReadOnlyStep
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.belvorix.adas.R
import device.control.WifiScanController
import controllers.Presenter
import controllers.TargetStateEvent
import app.device.WaDevice
import proxy.ExecutorProxyHandler
import proxy.ExecutorProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import alignment.message.CalibrationStateMsg
import views.TargetService

class TargetStateFragment : BaseAdasFragment() {
    /**
     * These view references are lateinit and are assigned only in onViewCreated, so any code that
     * reads them must run after that point.
     */
    private lateinit var ivLfCamera: ImageView
    private lateinit var ivRfCamera: ImageView
    private lateinit var ivLrCamera: ImageView
    private lateinit var ivRrCamera: ImageView
    private lateinit var ivCalibCamera: ImageView
    private lateinit var tvLfTargetStatusOk: TextView
    private lateinit var tvRfTargetStatusOk: TextView
    private lateinit var tvLrTargetStatusOk: TextView
    private lateinit var tvRrTargetStatusOk: TextView
    private lateinit var tvCalibTargetStatusOk: TextView
    private lateinit var tvLfTargetStatusBad: TextView
    private lateinit var tvRfTargetStatusBad: TextView
    private lateinit var tvLrTargetStatusBad: TextView
    private lateinit var tvRrTargetStatusBad: TextView
    private lateinit var tvCalibTargetStatusBad: TextView

    /**
     * Built on first access and shared by every image load. The GifDecoder factory lets Coil
     * decode GIF resources, so animated drawables play. It calls requireContext, which throws when
     * the fragment is not attached.
     */
    private val imageLoader: ImageLoader by lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(GifDecoder.Factory())
            }
            .build()
    }

    private val targetService: TargetService by lazy {
        // The anonymous ReadOnlyStep receives stateSequencer, dialogManager and failureListener
        // from the base fragment. Only updateState is overridden, and it maps one message onto all
        // five targets.
        val step = object : ReadOnlyStep(stateSequencer, dialogManager, failureListener) {
            override fun updateState(msg: CalibrationStateMsg) {
                // State messages can arrive while the fragment is not added or has no view. Returning
                // early keeps them away from the views and from requireContext in the lazy imageLoader.
                if (!isAdded || this@TargetStateFragment.view == null) {
                    return
                }
                // A state byte of exactly 1 shows the ready image and the ok label. Every other
                // value shows the warn image and the bad label. For example, lfState = 0 or
                // lfState = 2 both hide tvLfTargetStatusOk and show tvLfTargetStatusBad.
                if (msg.lfState == 1.toByte()) {
                    loadCameraImage(
                        ivLfCamera,
                        R.drawable.wa_939_target_state_ready_fl,
                        imageLoader
                    )
                    tvLfTargetStatusOk.visibility = View.VISIBLE
                    tvLfTargetStatusBad.visibility = View.GONE
                } else {
                    loadCameraImage(
                        ivLfCamera,
                        R.drawable.wa_939_target_state_warn_fl,
                        imageLoader
                    )
                    tvLfTargetStatusOk.visibility = View.GONE
                    tvLfTargetStatusBad.visibility = View.VISIBLE
                }
                if (msg.rfState == 1.toByte()) {
                    loadCameraImage(
                        ivRfCamera,
                        R.drawable.wa_939_target_state_ready_fr,
                        imageLoader
                    )
                    tvRfTargetStatusOk.visibility = View.VISIBLE
                    tvRfTargetStatusBad.visibility = View.GONE
                } else {
                    loadCameraImage(
                        ivRfCamera,
                        R.drawable.wa_939_target_state_warn_fr,
                        imageLoader
                    )
                    tvRfTargetStatusOk.visibility = View.GONE
                    tvRfTargetStatusBad.visibility = View.VISIBLE
                }
                if (msg.lrState == 1.toByte()) {
                    loadCameraImage(
                        ivLrCamera,
                        R.drawable.wa_939_target_state_ready_rl,
                        imageLoader
                    )
                    tvLrTargetStatusOk.visibility = View.VISIBLE
                    tvLrTargetStatusBad.visibility = View.GONE
                } else {
                    loadCameraImage(
                        ivLrCamera,
                        R.drawable.wa_939_target_state_warn_rl,
                        imageLoader
                    )
                    tvLrTargetStatusOk.visibility = View.GONE
                    tvLrTargetStatusBad.visibility = View.VISIBLE
                }
                if (msg.rrState == 1.toByte()) {
                    loadCameraImage(
                        ivRrCamera,
                        R.drawable.wa_939_target_state_ready_rr,
                        imageLoader
                    )
                    tvRrTargetStatusOk.visibility = View.VISIBLE
                    tvRrTargetStatusBad.visibility = View.GONE
                } else {
                    loadCameraImage(
                        ivRrCamera,
                        R.drawable.wa_939_target_state_warn_rr,
                        imageLoader
                    )
                    tvRrTargetStatusOk.visibility = View.GONE
                    tvRrTargetStatusBad.visibility = View.VISIBLE
                }
                // lmState is the one state that drives the calib target, and its drawables are the
                // only ones without a corner suffix.
                if (msg.lmState == 1.toByte()) {
                    loadCameraImage(
                        ivCalibCamera,
                        R.drawable.wa_939_target_state_ready,
                        imageLoader
                    )
                    tvCalibTargetStatusOk.visibility = View.VISIBLE
                    tvCalibTargetStatusBad.visibility = View.GONE
                } else {
                    loadCameraImage(
                        ivCalibCamera,
                        R.drawable.wa_939_target_state_warn,
                        imageLoader
                    )
                    tvCalibTargetStatusOk.visibility = View.GONE
                    tvCalibTargetStatusBad.visibility = View.VISIBLE
                }
            }
        }
        // Calls on the service proxy are dispatched to the step on the main thread
        val executor = Dispatchers.Main.asExecutor()
        // The proxy implements only TargetService, and ExecutorProxyHandler forwards its calls to
        // step through the main executor. External code therefore never calls the step directly.
        val proxy = Proxy.newProxyInstance(
            TargetService::class.java.classLoader,
            arrayOf(TargetService::class.java),
            ExecutorProxyHandler(step, executor)
        )
        // Each handler reported for the proxy is given the proxy through attach, before any
        // Presenter setup happens.
        for (handler in abbi.io.abbisdk.p0_2.invocationHandlerIterator(proxy)) {
            (handler as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        proxy as TargetService
    }

    /**
     * The view's tag records which resource was last requested for that view. If a new message
     * maps to the same drawable, for example two messages in a row with rfState = 1, the second
     * call returns here without enqueueing a request. This stops a running GIF from restarting.
     */
    private fun loadCameraImage(view: ImageView, tag: Any, imageLoader: ImageLoader) {
        if (view.tag == tag) {
            return
        }
        val request = ImageRequest.Builder(view.context)
            .data(tag)
            .target(view)
            .build()
        imageLoader.enqueue(request)
        // The tag is set after enqueue, whether or not the request succeeds, so a failed load for
        // a resource is not retried until a different resource is requested for that view.
        view.tag = tag
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.adas_layout_dialog_target_state, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lookups fill the lateinit fields that updateState reads. updateState's guard
        // returns early while view is null.
        ivLfCamera = view.findViewById(R.id.iv_lf_camera)
        ivRfCamera = view.findViewById(R.id.iv_rf_camera)
        ivLrCamera = view.findViewById(R.id.iv_lr_camera)
        ivRrCamera = view.findViewById(R.id.iv_rr_camera)
        ivCalibCamera = view.findViewById(R.id.iv_calib_camera)
        tvLfTargetStatusOk = view.findViewById(R.id.tv_lf_target_status_ok)
        tvRfTargetStatusOk = view.findViewById(R.id.tv_rf_target_status_ok)
        tvLrTargetStatusOk = view.findViewById(R.id.tv_lr_target_status_ok)
        tvRrTargetStatusOk = view.findViewById(R.id.tv_rr_target_status_ok)
        tvCalibTargetStatusOk = view.findViewById(R.id.tv_calib_target_status_ok)
        tvLfTargetStatusBad = view.findViewById(R.id.tv_lf_target_status_bad)
        tvRfTargetStatusBad = view.findViewById(R.id.tv_rf_target_status_bad)
        tvLrTargetStatusBad = view.findViewById(R.id.tv_lr_target_status_bad)
        tvRrTargetStatusBad = view.findViewById(R.id.tv_rr_target_status_bad)
        tvCalibTargetStatusBad = view.findViewById(R.id.tv_calib_target_status_bad)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launched coroutine belongs to the fragment's lifecycleScope, so collection stops
        // when that scope is cancelled.
        lifecycleScope.launch {
            // map is lazy. Nothing in the lambda runs until collect starts, and then it runs once
            // per emitted device. The first emission is also what triggers the lazy construction
            // of targetService.
            val map = deviceFlow.map {
                // Each device gets its own controller, wrapped in an event proxy
                val controller = WifiScanController(it, targetService)
                val proxy = Proxy.newProxyInstance(
                    TargetStateEvent::class.java.classLoader,
                    arrayOf(TargetStateEvent::class.java),
                    ExecutorProxyHandler(controller, ExecutorProvider.executor())
                )
                // This mirrors the targetService setup: every handler of the new proxy is attached
                // to it, and then Presenter.onCreate runs if the proxy implements Presenter.
                for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                    handler.attach(proxy)
                }
                (proxy as? Presenter<*>)?.onCreate()
                proxy as TargetStateEvent
            }
            // onCompletion runs whether the flow ends normally, fails or is cancelled by the
            // lifecycle. The log line therefore marks the end of collection for any reason.
            map
                .onCompletion {
                    Log.d("TargetStateFragment", "onCompletion")
                }
                .collect {
                    Log.d("TargetStateFragment", "collect")
                }
        }
    }
}
