/*
 * Shows a live beam-alignment screen for a device. For each device emitted by deviceFlow, onCreate
 * wraps a new BeamController in a ChannelController proxy and starts it. Every controller reports
 * to the single callback proxy from alignProxyLazy, which forwards to AlignMeasureListener. The
 * listener first takes standard values and tolerances in onParamsReady, then handles each
 * AdasAlignMsg in onBeamMsg: it averages the left and right angles and sets a text colour and hint
 * icon by whether that average is within tolerance of the standard. Views are bound in
 * onViewCreated.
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
import abbi.io.abbisdk.p0_2
import app.calib.BaseBeamCallback
import app.device.WaDevice
import views.BeamCallback
import app.docs.DialogManager
import app.docs.StateSequencer
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.belvorix.adas.R
import controllers.ChannelController
import controllers.FailureListener
import controllers.Presenter
import device.control.BeamController
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import app.docs.BackButton
import app.sensor.message.AdasAlignMsg
import java.lang.reflect.Proxy
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class BeamResetFragment : BaseAdasFragment() {

    private lateinit var standardPTextView: TextView
    private lateinit var standardRTextView: TextView
    private lateinit var pitchValue: TextView
    private lateinit var rollAngleValue: TextView
    private lateinit var pitchAngleImageView: ImageView
    private lateinit var rollAngleImageView: ImageView
    lateinit var msgTextView: TextView

    /**
     * Built lazily because requireContext throws before the fragment is attached; it is first used
     * when onBeamMsg updates an image. The GIF decoder lets the rotation hints animate.
     */
    private val imageLoaderLazy = lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(GifDecoder.Factory())
            }
            .build()
    }

    // Callback proxy whose calls are dispatched on the main thread
    private val alignProxyLazy by lazy {
        // First accessed inside the deviceFlow map in onCreate, so the listener and its proxy are
        // created once, when the first device arrives, and shared by all later controllers.
        val listener = AlignMeasureListener(stateSequencer, dialogManager, failureListener)
        val executor = Dispatchers.Main.asExecutor()
        val proxy = Proxy.newProxyInstance(
            BeamCallback::class.java.classLoader,
            arrayOf(BeamCallback::class.java),
            ExecutorProxyHandler(listener, executor)
        )
        // Each handler from the iterator is cast to ExecutorProxyHandler and given the proxy; a
        // handler of any other type would throw ClassCastException here.
        val iterator = p0_2.invocationHandlerIterator(proxy)
        while (iterator.hasNext()) {
            (iterator.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // The cast holds because the proxy was created with BeamCallback as its only interface.
        proxy as BeamCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.adas_fragment_beam_reset, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        standardPTextView = view.findViewById(R.id.tv_standard_pitch_angle)
        standardRTextView = view.findViewById(R.id.tv_standard_roll_angle)
        pitchValue = view.findViewById(R.id.pitch_value)
        rollAngleValue = view.findViewById(R.id.roll_angle_value)
        pitchAngleImageView = view.findViewById(R.id.iv_pitch_angle)
        rollAngleImageView = view.findViewById(R.id.iv_roll_angle)
        msgTextView = view.findViewById(R.id.msg)
        // Routing through the activity's dispatcher lets any registered back callbacks run before
        // the default back behaviour.
        BackButton.bind(view) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The coroutine is tied to the fragment lifecycle, so collection stops when the fragment
        // is destroyed.
        lifecycleScope.launch {
            // Each emitted device gets its own BeamController and ChannelController proxy, but all
            // of them report to the same callback.
            deviceFlow.map { device ->
                val beamController = BeamController(device, alignProxyLazy)
                // Controller calls go through this executor, while callback calls use the
                // main-thread executor given to alignProxyLazy.
                val executor = ExecutorProvider.executor()
                val proxy = Proxy.newProxyInstance(
                    ChannelController::class.java.classLoader,
                    arrayOf(ChannelController::class.java),
                    ExecutorProxyHandler(beamController, executor)
                )
                // Same attach step as for the callback proxy, so each handler knows the proxy it
                // serves.
                for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                    handler.attach(proxy)
                }
                (proxy as? Presenter<*>)?.onCreate()
                val channelController = proxy as ChannelController
                // start is called through the proxy, so it passes through the handler and its
                // executor, not straight to BeamController.
                channelController.start()
                channelController
            }.onCompletion {
                Log.d("BeamResetFragment", "onCompletion")
            }.collect {
                Log.d("BeamResetFragment", "collect")
            }
        }
    }

    /**
     * Inner so it can reach the fragment's views, isAdded and resources.
     */
    private inner class AlignMeasureListener(
        stateSequencer: StateSequencer,
        dialogManager: DialogManager,
        failureListener: FailureListener,
    ) : BaseBeamCallback<ChannelController>(stateSequencer, dialogManager, failureListener) {
        /**
         * Standards stay 0 and tolerances stay 0.05 until onParamsReady supplies Float values.
         */
        private var pitchStandard: Float = 0f
        private var rollStandard: Float = 0f
        private var pitchTolerance: Float = 0.05f
        private var rollTolerance: Float = 0.05f

        fun ImageView.updateImage(resId: Any, imageLoader: ImageLoader) {
            // The tag holds the last requested resource, so an unchanged state skips a new request
            // and a playing GIF is not restarted on every message.
            if (tag == resId) return
            ImageRequest.Builder(context).data(resId).target(this).build().let {
                imageLoader.enqueue(it)
            }
            this.tag = resId
        }

        /**
         * Keys used: 5 is the pitch standard, 4 the pitch tolerance, 7 the roll standard and 6 the
         * roll tolerance. A Float standard such as 1.7 is shown as "1" because toInt truncates,
         * yet 1.7 is stored for comparisons. A non-Float value is shown via toString and leaves
         * the stored standard unchanged. A missing key shows an empty value.
         */
        override fun onParamsReady(measureParam: Map<Byte, Any>) {
            if (!isAdded) return
            // Any exception while formatting or setting text is swallowed, so fields after a
            // failing step keep their previous values.
            runCatching {
                standardPTextView.apply {
                    text = "${
                        getString(
                            R.string.adas_standard_value_s,
                            when (val value = measureParam[5]) {
                                null -> ""
                                is Float -> value.toInt().apply {
                                    pitchStandard = value
                                }.toString()

                                else -> value.toString()
                            }
                        )
                    }\u00b0"
                }

                (measureParam[4] as? Float)?.let {
                    pitchTolerance = it
                }

                standardRTextView.apply {
                    text = "${
                        getString(
                            R.string.adas_standard_value_s,
                            when (val value = measureParam[7]) {
                                null -> ""
                                is Float -> value.toInt().apply {
                                    rollStandard = value
                                }.toString()

                                else -> value.toString()
                            }
                        )
                    }\u00b0"
                }
                (measureParam[6] as? Float)?.let {
                    rollTolerance = it
                }
            }
        }

        override fun onBind(
            action: ChannelController,
            waDevice: WaDevice<*>,
        ) {

        }

        override fun onBeamMsg(adasAlignMsg: AdasAlignMsg) {
            if (!isAdded) return
            runCatching {
                // Example: pitch L 1.2 and R 1.0 give 1.1. With standard 1.0 and tolerance 0.05,
                // the difference 0.1 exceeds the tolerance, so the text turns orange. Because 1.1
                // is above the standard, the counterclockwise GIF is chosen.
                val avgPitchAngle = (adasAlignMsg.pitchAngleL + adasAlignMsg.pitchAngleR) / 2
                val avgRollAngle = (adasAlignMsg.rollAngleL + adasAlignMsg.rollAngleR) / 2
                pitchValue.apply {
                    // Formatting uses the default locale, so the decimal separator may be a comma.
                    text = String.format("%.2f", avgPitchAngle)
                    setTextColor(
                        this@BeamResetFragment.resources.getColor(
                            if (abs(avgPitchAngle - pitchStandard) <= pitchTolerance) {
                                R.color.adas_green2
                            } else {
                                R.color.adas_orange
                            }
                        )
                    )
                }

                rollAngleValue.apply {
                    text = String.format("%.2f", avgRollAngle)
                    setTextColor(
                        this@BeamResetFragment.resources.getColor(
                            if (abs(avgRollAngle - rollStandard) <= rollTolerance) {
                                R.color.adas_green2
                            } else {
                                R.color.adas_orange
                            }
                        )
                    )
                }

                // The within-tolerance check is repeated here with the same inputs, so the icon
                // always agrees with the text colour.
                pitchAngleImageView.updateImage(
                    if (abs(avgPitchAngle - pitchStandard) <= pitchTolerance) R.drawable.adas_ic_ok else
                        if (avgPitchAngle > pitchStandard) {
                            R.drawable.adas_gif_counterclockwise
                        } else {
                            R.drawable.adas_gif_clockwise
                        },
                    imageLoaderLazy.value
                )

                rollAngleImageView.updateImage(
                    if (abs(avgRollAngle - rollStandard) <= rollTolerance) R.drawable.adas_ic_ok else
                        if (avgRollAngle > rollStandard) {
                            R.drawable.adas_gif_counterclockwise
                        } else {
                            R.drawable.adas_gif_clockwise
                        },
                    imageLoaderLazy.value
                )
                // Shows the raw message text for each update.
                msgTextView.text = adasAlignMsg.toString()
            }
        }
    }

    companion object {
        const val initialState = 0
    }
}
