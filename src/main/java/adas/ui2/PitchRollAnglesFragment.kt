/*
 * Shows live pitch and roll alignment readings beside their standard values, coloring each reading
 * and showing an indicator by whether it lies within a tolerance. On each device emitted by
 * deviceFlow, onCreate builds an AngleController around that device and the lazily built
 * measureService, wraps it in a ToggleController proxy and starts it. measureService is an
 * AngleListener proxy whose calls run on the main thread and reach AdasMeasureListener. That
 * listener stores the standard values and tolerances from onParams and compares them against each
 * AdasAlignMsg in onAngleState. The listener writes to views that onViewCreated assigns, so those
 * views must exist before callbacks arrive.
 */
package adas.ui2

import abbi.io.abbisdk.p0_2
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.sensor.message.AdasAlignMsg
import device.control.AngleController
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.belvorix.adas.R
import controllers.FailureListener
import controllers.Presenter
import controllers.ToggleController
import app.device.WaDevice
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import listeners.BaseMeasureListener
import app.docs.DialogManager
import views.AngleListener
import app.docs.StateSequencer
import java.lang.reflect.Proxy
import kotlin.math.abs

class PitchRollAnglesFragment :
    BaseAdasFragment() {


    /**
     * Built on first use from requireContext(), so it must first be read while the fragment is
     * attached; the GIF decoder lets the rotation indicators animate.
     */
    private val imageLoader by lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(GifDecoder.Factory())
            }
            .build()
    }


    /**
     * These views are assigned in onViewCreated and written by AdasMeasureListener callbacks.
     */
    private lateinit var standardPTextView: TextView
    private lateinit var standardRTextView: TextView
    private lateinit var pitchValue: TextView
    private lateinit var rollAngleValue: TextView
    private lateinit var pitchAngleImageView: ImageView
    private lateinit var rollAngleImageView: ImageView
    lateinit var msgTextView: TextView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.adas_fragment_pitch_roll_angles, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both standard labels start as "0°" from INITIAL_ZERO until onParams supplies real
        // values.
        standardPTextView = view.findViewById<TextView>(R.id.tv_standard_pitch_angle).apply {
            text = getString(R.string.adas_standard_value_s, INITIAL_ZERO.toString()) + '°'
        }
        standardRTextView = view.findViewById<TextView>(R.id.tv_standard_roll_angle).apply {
            text = getString(R.string.adas_standard_value_s, INITIAL_ZERO.toString()) + '°'
        }
        pitchValue = view.findViewById(R.id.pitch_value)
        rollAngleValue = view.findViewById(R.id.roll_angle_value)
        pitchAngleImageView = view.findViewById(R.id.iv_pitch_angle)
        rollAngleImageView = view.findViewById(R.id.iv_roll_angle)
        msgTextView = view.findViewById(R.id.msg)

        // Pads the bottom by the system gesture inset so content stays clear of the gesture area;
        // the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val systemBars =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
            view.updatePadding(bottom = systemBars.bottom)
            windowInsets
        }

    }


    /**
     * Built on the first emission of deviceFlow in onCreate; each handler found for the proxy is
     * attached to it, and the proxy gets onCreate if it is a Presenter.
     */
    private val measureService by lazy {
        val listener = AdasMeasureListener(this, stateSequencer, dialogManager, failureListener)
        // Calls on the service are dispatched to the main thread
        val executor = Dispatchers.Main.asExecutor()
        val proxy = Proxy.newProxyInstance(
            AngleListener::class.java.classLoader,
            arrayOf(AngleListener::class.java),
            ExecutorProxyHandler(listener, executor)
        )
        val handlers = p0_2.invocationHandlerIterator(proxy)
        while (handlers.hasNext()) {
            (handlers.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        proxy as AngleListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every device that deviceFlow emits gets its own AngleController, which is started at
        // once; collect only logs, so the flow is consumed for the controllers it starts.
        lifecycleScope.launch {
            deviceFlow.map {
                val angleController = AngleController(it as WaDevice<*>, measureService)
                // Controller calls run on this executor, while the listener's calls are sent to
                // the main thread by measureService's proxy.
                val executor = ExecutorProvider.executor()
                val proxy = Proxy.newProxyInstance(
                    ToggleController::class.java.classLoader,
                    arrayOf(ToggleController::class.java),
                    ExecutorProxyHandler(angleController, executor)
                )
                for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                    handler.attach(proxy)
                }
                (proxy as? Presenter<*>)?.onCreate()
                (proxy as ToggleController).apply { start() }
            }.onCompletion {
                Log.d("PitchRollAnglesFragment", "onCompletion")
            }.collect {
                Log.d("PitchRollAnglesFragment", "collect")
            }
        }
    }


    companion object {
        const val INITIAL_ZERO = 0
    }


    /**
     * Keeps the standard and tolerance state shared by onParams and onAngleState; both return
     * early when the fragment is not added, because getString and resources need an attached
     * fragment.
     */
    private class AdasMeasureListener(
        private val fragment: PitchRollAnglesFragment,
        stateSequencer: StateSequencer,
        dialogManager: DialogManager,
        failureListener: FailureListener
    ) :
        BaseMeasureListener<ToggleController>(stateSequencer, dialogManager, failureListener) {


        private var standardPitch = 0f
        private var standardRoll = 0f
        /**
         * Defaults used until onParams supplies a Float tolerance.
         */
        private var pitchTolerance = 0.05f
        private var rollTolerance = 0.05f


        fun ImageView.loadImage(@DrawableRes id: Int, imageLoader: ImageLoader) {
            // The drawable id is kept in the view's tag, so repeated messages with an unchanged
            // indicator don't enqueue new requests; the tag is set only after the request is
            // enqueued.
            if (tag == id) return
            val request = ImageRequest.Builder(context)
                .data(id)
                .target(this)
                .build()
            imageLoader.enqueue(request)
            tag = id
        }


        override fun onParams(measureParam: Map<Byte, Any>) {
            if (!fragment.isAdded) return
            // A Float under key 5 or 7 becomes the new standard pitch or roll and is shown
            // truncated, e.g. 2.7f shows "2°". Any other non-null value is shown as text without
            // changing the standard. A missing key shows just "°".
            with(measureParam) {
                fragment.standardPTextView.text =
                    fragment.getString(R.string.adas_standard_value_s, this[5]?.run {
                        if (this is Float) {
                            standardPitch = this
                            toInt().toString()
                        } else
                            this.toString()
                    } ?: "") + '°'
                (this[4] as? Float)?.let { pitchTolerance = it }
                fragment.standardRTextView.text =
                    fragment.getString(R.string.adas_standard_value_s, this[7]?.run {
                        if (this is Float) {
                            standardRoll = this
                            toInt().toString()
                        } else
                            this.toString()
                    } ?: "") + '°'
                (this[6] as? Float)?.let { rollTolerance = it }
            }
        }

        override fun updateDevice(
            action: ToggleController,
            waDevice: WaDevice<*>
        ) {
        }

        override fun onAngleState(adasAlignMsg: AdasAlignMsg) {
            if (!fragment.isAdded) return
            // Left and right readings are averaged, e.g. pitchAngleL 1.0 and pitchAngleR 1.2 give
            // 1.1.
            val pitch = (adasAlignMsg.pitchAngleL + adasAlignMsg.pitchAngleR) / 2
            val roll = (adasAlignMsg.rollAngleL + adasAlignMsg.rollAngleR) / 2
            fragment.pitchValue.apply {
                // Within tolerance means abs difference at most the tolerance: with standard 1.0
                // and tolerance 0.05, pitch 1.1 differs by 0.1 and shows orange, while 1.04 shows
                // green.
                text = String.format("%.2f", pitch)
                setTextColor(
                    fragment.resources.getColor(
                        if (abs(pitch - standardPitch) <= pitchTolerance)
                            R.color.adas_green2
                        else
                            R.color.adas_orange
                    )
                )
            }
            fragment.rollAngleValue.apply {
                text = String.format("%.2f", roll)
                setTextColor(
                    fragment.resources.getColor(
                        if (abs(roll - standardRoll) <= rollTolerance)
                            R.color.adas_green2
                        else
                            R.color.adas_orange
                    )
                )
            }
            // Within tolerance shows the OK icon; above the standard shows the counterclockwise
            // GIF, below it the clockwise GIF. The pitch of 1.1 against 1.0 picks
            // counterclockwise.
            fragment.pitchAngleImageView.loadImage(
                if (abs(pitch - standardPitch) <= pitchTolerance)
                    R.drawable.adas_ic_ok
                else if (pitch > standardPitch)
                    R.drawable.adas_gif_counterclockwise
                else
                    R.drawable.adas_gif_clockwise,
                fragment.imageLoader
            )
            fragment.rollAngleImageView.loadImage(
                if (abs(roll - standardRoll) <= rollTolerance)
                    R.drawable.adas_ic_ok
                else if (roll > standardRoll)
                    R.drawable.adas_gif_counterclockwise
                else
                    R.drawable.adas_gif_clockwise, fragment.imageLoader
            )
            // The raw message is shown as its toString text under the readings.
            fragment.msgTextView.text = adasAlignMsg.toString()


        }
    }

}
