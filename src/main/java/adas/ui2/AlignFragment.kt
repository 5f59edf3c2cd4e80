/*
 * Runs a live alignment screen. onCreate takes each device from deviceFlow, wraps a
 * ParamController in a SliderController proxy, configures it from the shared waDeviceContext and
 * starts it, with alignControllerLazy.value as its listener. That listener is one lazily built
 * AlignController subclass, reached only through an AlignListener proxy that dispatches onto the
 * main thread. onParams stores the reference distance and range in waDeviceContext and prints the
 * standards. onAlignState then compares each reading of distance, angle and offset with those
 * standards, colouring the values and choosing green, orange or red guidance icons.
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
import app.calib.AlignController
import app.device.ExtendedDevice
import app.device.WaDevice
import app.sensor.message.AdasAlignMsg
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.belvorix.adas.R
import controllers.Presenter
import controllers.SliderController
import device.control.ParamController
import java.lang.reflect.Proxy
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import app.docs.BackButton
import views.AlignListener
import app.docs.StateSequencer.SequenceEvent

class AlignFragment : BaseAdasFragment() {
    /**
     * Built on first access, which needs the fragment attached because requireContext throws
     * otherwise. The GIF decoder lets the animated guidance drawables decode. The first access
     * happens inside onAlignState, after its isAdded check.
     */
    val imageLoaderLazy: Lazy<ImageLoader> = lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(GifDecoder.Factory())
            }
            .build()
    }

    /**
     * Built on first use, when the first device is mapped in onCreate. The controller sits behind
     * a dynamic proxy, so every AlignListener call runs through ExecutorProxyHandler on the executor.
     */
    val alignControllerLazy: Lazy<AlignListener> = lazy {
        // An anonymous subclass, so the callbacks can reach this fragment's views and
        // waDeviceContext. It is wrapped in a proxy below and is not returned directly.
        val alignController = object :
            app.calib.AlignController(stateSequencer, dialogManager, failureListener) {
            override fun onParams(measureParam: Map<Byte, Any>) {
                // Callbacks can arrive through the proxy after the fragment is detached, and
                // getString and resources would then throw, so the update is dropped.
                if (!isAdded) {
                    return
                }
                // Key 12 carries the reference distance. A Float is stored and shown truncated, so
                // 1000.7 becomes "1000mm". Any other type is shown through toString, and a missing
                // key leaves just "mm".
                standardLTextView.text =
                    getString(
                        R.string.adas_standard_value_s,
                        measureParam[12.toByte()]?.let {
                            if (it is Float) {
                                waDeviceContext.setDistanceStandard(it)
                                "${it.toInt()}"
                            } else {
                                it.toString()
                            }
                        } ?: "") + "mm"
                // Key 11, when it is a Float, becomes the distance range; values of any other type
                // are ignored.
                measureParam[11.toByte()]?.let {
                    if (it is Float) {
                        waDeviceContext.setDistanceRange(it)
                    }
                }

                // The angle and offset standards are reset to zero on every parameter update.
                standardATextView.text =
                    getString(
                        R.string.adas_standard_value_s,
                        "0°"
                    )
                standardOTextView.text =
                    getString(
                        R.string.adas_standard_value_s,
                        "0mm"
                    )
            }

            override fun onAlignState(adasAlignMsg: AdasAlignMsg) {
                if (!isAdded) {
                    return
                }
                // Read once into a local, so every comparison below uses the same context object.
                val waDeviceContext = this@AlignFragment.waDeviceContext

                // Distance tiers against the stored standard: with a standard of 1000, a reading
                // of 985 (off by 15) is green, 950 (off by 50) is orange, and 1100 (off by 100) is
                // red.
                indicatorValue.text = "%.0f".format(adasAlignMsg.distance)
                indicatorValue.setTextColor(
                    resources.getColor(
                        when {
                            abs(adasAlignMsg.distance - waDeviceContext.getDistanceStandard()) <= 20 -> R.color.adas_green2
                            abs(adasAlignMsg.distance - waDeviceContext.getDistanceStandard()) <= 90-> R.color.adas_orange
                            else -> R.color.adas_red
                        }
                    )
                )
                angleValue.text = "%.2f".format(adasAlignMsg.angle)
                // Angle and offset are measured against zero; the stored reference is read but not applied.
                angleValue.setTextColor(
                    resources.getColor(
                        when {
                            // Angle tiers: within 0.2 is green, within 3 is orange, and beyond
                            // that is red. For example, 0.15 is green, -1.5 is orange and 4.0 is
                            // red.
                            abs(adasAlignMsg.angle - waDeviceContext.angleRange.let { 0f }) <= 0.2f -> R.color.adas_green2
                            abs(adasAlignMsg.angle) <= 3f -> R.color.adas_orange
                            else -> R.color.adas_red
                        }
                    )
                )
                offsetValue.text = "%.0f".format(adasAlignMsg.offset)
                offsetValue.setTextColor(
                    resources.getColor(
                        when {
                            // Offset tiers: within 20 is green, within 120 is orange, otherwise
                            // red, so 50 is orange and -150 is red.
                            abs(adasAlignMsg.offset - waDeviceContext.offsetRange.let { 0f }) <= 20 -> R.color.adas_green2
                            abs(adasAlignMsg.offset - waDeviceContext.offsetRange.let { 0f }) <= 120 -> R.color.adas_orange
                            else -> R.color.adas_red
                        }
                    )
                )

                // The icon follows the same distance tiers as the colour. Outside the green band
                // the sign picks the direction, so 950 against 1000 gives the backward animation
                // and 1100 gives the red forward one.
                indicatorImageView.loadSrc(
                    when {
                        abs(adasAlignMsg.distance - waDeviceContext.getDistanceStandard()) <= 20 -> R.drawable.adas_ic_ok
                        abs(adasAlignMsg.distance - waDeviceContext.getDistanceStandard()) <= 90 -> {
                            if (adasAlignMsg.distance < waDeviceContext.getDistanceStandard()) {
                                R.drawable.adas_gif_backward
                            } else {
                                R.drawable.adas_gif_forward
                            }
                        }

                        else -> {
                            if (adasAlignMsg.distance < waDeviceContext.getDistanceStandard()) {
                                R.drawable.adas_gif_backward_red
                            } else {
                                R.drawable.adas_gif_forward_red
                            }
                        }
                    },
                    imageLoaderLazy.value,
                )
                // Same tiers as the angle colour. A positive angle selects the clockwise
                // animation, and zero or a negative angle the counterclockwise one, so -1.5 gives
                // plain counterclockwise and 4.0 gives red clockwise.
                angleImageView.loadSrc(
                    when {
                        abs(adasAlignMsg.angle - waDeviceContext.angleRange.let { 0f }) <= 0.2f -> R.drawable.adas_ic_ok
                        abs(adasAlignMsg.angle) <= 3f -> {
                            if (adasAlignMsg.angle > waDeviceContext.angleRange.let { 0f }) {
                                R.drawable.adas_gif_clockwise
                            } else {
                                R.drawable.adas_gif_counterclockwise
                            }
                        }

                        else -> {
                            if (adasAlignMsg.angle > waDeviceContext.angleRange.let { 0f }) {
                                R.drawable.adas_gif_clockwise_red
                            } else {
                                R.drawable.adas_gif_counterclockwise_red
                            }
                        }
                    },
                    imageLoaderLazy.value
                )
                // A positive offset selects shift_left, and zero or a negative offset shift_right,
                // so 50 gives the plain left shift and -150 the red right shift.
                offsetImageView.loadSrc(
                    when  {
                        abs(adasAlignMsg.offset - waDeviceContext.offsetRange.let { 0f }) <= 20 -> R.drawable.adas_ic_ok
                        abs(adasAlignMsg.offset - waDeviceContext.offsetRange.let { 0f }) <= 120 -> {
                            if (adasAlignMsg.offset > waDeviceContext.offsetRange.let { 0f }) {
                                R.drawable.adas_gif_shift_left
                            } else {
                                R.drawable.adas_gif_shift_right
                            }
                        }

                        else -> {
                            if (adasAlignMsg.offset > waDeviceContext.offsetRange.let { 0f }) {
                                R.drawable.adas_gif_shift_left_red
                            } else {
                                R.drawable.adas_gif_shift_right_red
                            }
                        }
                    },
                    imageLoaderLazy.value
                )

                // Payload byte 2 drives both left-side indicators and byte 3 both right-side ones.
                // Zero means enabled or ready; any other value shows the error or warning image.
                positionLRTextView.loadSrcTag(
                    if (adasAlignMsg.payload[2] == 0.toByte()) {
                        R.drawable.adas_ic_camera_enable
                    } else {
                        R.drawable.adas_ic_camera_error
                    }
                )
                positionRRTextView.loadSrcTag(
                    if (adasAlignMsg.payload[3] == 0.toByte()) {
                        R.drawable.adas_ic_camera_enable
                    } else {
                        R.drawable.adas_ic_camera_error
                    }
                )
                cameraLRImageView.loadSrc(
                    if (adasAlignMsg.payload[2] == 0.toByte()) {
                        R.drawable.wa_939_target_state_ready_rl
                    } else {
                        R.drawable.wa_939_target_state_warn_rl
                    },
                    imageLoaderLazy.value
                )
                cameraRRImageView.loadSrc(
                    if (adasAlignMsg.payload[3] == 0.toByte()) {
                        R.drawable.wa_939_target_state_ready_rr
                    } else {
                        R.drawable.wa_939_target_state_warn_rr
                    },
                    imageLoaderLazy.value
                )


                // The latest distance is written into the shared context through both setters,
                // after all the views are updated.
                waDeviceContext.setDistance(adasAlignMsg.distance)
                waDeviceContext.setAlignFragmentActualDistance(adasAlignMsg.distance)
                // Debug text made of the raw message followed by the context's string form,
                // replaced on every message.
                msgTextView.text = adasAlignMsg.toString() + "\n" + waDeviceContext
            }


            override fun onCompleted(action: Presenter<*>) {
                // The cast throws if the completed presenter is not a SliderController.
                val sliderController = action as SliderController
                // Events and actions are matched by position, so PREV runs the PREV step and NEXT
                // the NEXT step on the same slider. Reordering one array without the other would
                // swap them.
                sequencer.post(
                    arrayOf(SequenceEvent.PREV, SequenceEvent.NEXT),
                    arrayOf<Runnable>(
                        AlignStepAction(sliderController, SequenceEvent.PREV),
                        AlignStepAction(sliderController, SequenceEvent.NEXT)
                    )
                )
            }

            override fun updateDevice(action: SliderController, waDevice: WaDevice<*>) {
            }

            override fun onHighSpeedChanged(action: SliderController, start: Boolean) {
            }

            // Skips the request when the view already shows this source.
            fun ImageView.loadSrc(data: Any, imageLoader: ImageLoader) {
                if (tag == data) {
                    return
                }
                imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(data)
                        .target(this)
                        .build()
                )
                // The tag is recorded as soon as the request is queued, not when it finishes. An
                // identical source arriving mid-load is therefore still skipped, and a steady
                // reading never enqueues a fresh request.
                tag = data
            }

            // Sets the start drawable unless the view already shows it.
            fun TextView.loadSrcTag(resId: Int) {
                if (tag == resId) {
                    return
                }
                setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(resId), null, null, null)
                // The tag holds the resource id, so the comparison above matches the Int passed on
                // the next call.
                tag = resId
            }

        }
        // Callbacks are dispatched on the main thread through the proxy.
        val executor = Dispatchers.Main.asExecutor()
        // The proxy exposes only the AlignListener interface, so holders of the lazy value see
        // none of AlignController's other members.
        val proxy = Proxy.newProxyInstance(
            AlignListener::class.java.classLoader,
            arrayOf<Class<*>>(AlignListener::class.java),
            ExecutorProxyHandler(alignController, executor)
        )
        // Each handler yielded for the proxy is cast to ExecutorProxyHandler and given the proxy
        // through attach. A handler of any other type would make the cast throw.
        val handlers = abbi.io.abbisdk.p0_2.invocationHandlerIterator(proxy)
        while (handlers.hasNext()) {
            (handlers.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // The Presenter onCreate step runs only when AlignListener is itself a Presenter;
        // otherwise the as? cast yields null and the step is skipped. The proxy becomes the lazy
        // value.
        proxy as AlignListener
    }

    /**
     * The views below are bound in onViewCreated. Touching any of them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var standardLTextView: TextView
    lateinit var standardATextView: TextView
    lateinit var standardOTextView: TextView

    lateinit var indicatorValue: TextView
    lateinit var angleValue: TextView
    lateinit var offsetValue: TextView

    lateinit var indicatorImageView: ImageView
    lateinit var angleImageView: ImageView
    lateinit var offsetImageView: ImageView

    lateinit var positionLRTextView: TextView
    lateinit var positionRRTextView: TextView

    lateinit var cameraLRImageView: ImageView
    lateinit var cameraRRImageView: ImageView

    lateinit var msgTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.adas_fragment_align, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tips text keeps its layout default when the context holds no message.
        waDeviceContext.getAlignFragmentMsg()?.let {
            view.findViewById<TextView>(R.id.tv_tips_desc).text = it
        }

        // Target ranging values 1, 2 and 3 each pick an image. Any other value, including 0, falls
        // back to the image used for 1.
        view.findViewById<ImageView>(R.id.iv_dm).apply {
            setImageResource(
                when (waDeviceContext.getTargetRanging()) {
                    1 -> R.drawable.adas_distance_measurement2
                    2 -> R.drawable.adas_distance_measurement6
                    3 -> R.drawable.adas_distance_measurement4
                    else -> R.drawable.adas_distance_measurement2
                }
            )
        }

        standardLTextView =
            view.findViewById<TextView>(R.id.tv_standard_l).also {
                // Initial standard taken from the stored value, truncated, so 1000.7 shows as
                // "1000mm". onParams overwrites it later.
                it.text = getString(R.string.adas_standard_value_s, waDeviceContext.getDistanceStandard().toInt().toString()) +"mm"
            }
        standardATextView =
            view.findViewById<TextView>(R.id.tv_standard_a).also {
                it.text = getString(R.string.adas_standard_value_s, "0°")
            }
        standardOTextView =
            view.findViewById<TextView>(R.id.tv_standard_o).also {
                it.text = getString(R.string.adas_standard_value_s, "0mm")
            }

        indicatorImageView = view.findViewById(R.id.iv_distance)
        angleImageView = view.findViewById(R.id.iv_angle)
        offsetImageView = view.findViewById(R.id.iv_offset)

        indicatorValue = view.findViewById(R.id.indicator_value)
        angleValue = view.findViewById(R.id.angle_value)
        offsetValue = view.findViewById(R.id.offset_value)

        positionLRTextView = view.findViewById(R.id.tv_position_lr)
        positionRRTextView = view.findViewById(R.id.tv_position_rr)

        cameraLRImageView = view.findViewById(R.id.iv_camera_lr)
        cameraRRImageView = view.findViewById(R.id.iv_camera_rr)

        msgTextView = view.findViewById(R.id.msg)

        // Back goes through the activity's dispatcher, so any registered back callbacks still run.
        BackButton.bind(view) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // lifecycleScope is tied to the fragment, not to its view. Collection therefore starts
        // before onViewCreated and is cancelled only when the fragment is destroyed, which then
        // logs onCompletion.
        lifecycleScope.launch {
            // map is lazy; the collect below is what pulls each device through it. Every emitted
            // device gets its own ParamController and proxy, but all of them share the one
            // listener from alignControllerLazy.
            deviceFlow.map { device ->
                val paramController = ParamController(
                    device,
                    alignControllerLazy.value
                )
                // The listener proxy runs on the main thread, but this controller proxy runs its
                // calls on ExecutorProvider's executor.
                val executor = ExecutorProvider.executor()
                val proxy = Proxy.newProxyInstance(
                    SliderController::class.java.classLoader,
                    arrayOf<Class<*>>(SliderController::class.java),
                    ExecutorProxyHandler(paramController, executor)
                )
                // Same attach step as for the listener proxy, here reached through
                // ExecutorProxyHandler.of.
                for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                    handler.attach(proxy)
                }
                (proxy as? Presenter<*>)?.onCreate()
                val controller = proxy as SliderController

                Log.d("AlignFragment", "waDeviceContext=$waDeviceContext")
                // Both log lines show the distance that would be used. They differ only for
                // negative values, which the first logs as they are and the second replaces with
                // 1111.
                Log.d("AlignFragment", "distance=" + (waDeviceContext.getAlignFragmentDistance()?.takeIf { it != 0f } ?: 1111f))
                Log.d("AlignFragment", "distance=" + (waDeviceContext.getAlignFragmentDistance()?.takeIf { it > 0f } ?: 1111f))
                // Without a positive target distance the controller falls back to 1111.
                controller.setSpeed(waDeviceContext.getAlignFragmentDistance()?.takeIf { it > 0f } ?: 1111f)
                // A missing deviation becomes 0f.
                controller.setVolume(waDeviceContext.getAlignFragmentDistanceDeviation() ?: 0f)
                // Devices of type 6 are not started here.
                if (!(device is ExtendedDevice && device.getState() == 6.toByte())) {
                    // Every other device waits 500 ms after configuration before start. The delay
                    // suspends the coroutine, so the main thread is not blocked.
                    delay(500)
                    controller.start()
                }
                // The controller becomes the mapped value, which collect only logs; nothing here
                // keeps a reference to it.
                controller
            }.onCompletion {
                Log.d("AlignFragment", "onCompletion")
            }.collect {
                Log.d("AlignFragment", "collect")
            }
        }
    }
}
