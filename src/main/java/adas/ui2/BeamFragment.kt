/*
 * Runs the beam-height calibration screen: it shows the standard value and live beam readings, and
 * tells the user which way to move. When the device context gives a beam height, onCreate builds a
 * GainController proxy for each device the flow emits. It sets pan and gain on that controller,
 * then starts it once the user confirms a dialog. Readings come back through BeamMessageListener,
 * which sits behind a BeamListener proxy that runs calls on the main thread and updates the views
 * bound in onViewCreated. Without a height, the screen posts PREV and NEXT actions to the state
 * sequencer and never talks to the device.
 */
package adas.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.lifecycle.lifecycleScope
import calib.BaseAdasListener
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.belvorix.adas.R
import device.control.BeamParamController
import controllers.FailureListener
import controllers.GainController
import controllers.Presenter
import app.device.WaDevice
import java.lang.reflect.Proxy
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.sensor.message.AdasBeamMsg
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import app.docs.BackButton
import views.BeamListener
import dialogs.Dialog2
import app.docs.DialogManager
import app.docs.StateSequencer

class BeamFragment : BaseAdasFragment() {

    companion object {
        const val NONE = 0
    }

    /**
     * Built once, on first use, with GifDecoder registered so GIF resources shown in the beam
     * indicator decode as animations; the first access needs the fragment attached, because
     * requireContext throws otherwise.
     */
    val imageLoader by lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(GifDecoder.Factory())
            }
            .build()
    }

    lateinit var beamImageView: ImageView
    lateinit var standardBeamValue: TextView
    lateinit var beamValue: TextView
    lateinit var msgTextView: TextView

    /**
     * Created on first access, which happens inside the device flow's map in onCreate, so every
     * controller built there shares this one listener proxy.
     */
    private val presenter by lazy {
        val listener = BeamMessageListener(
            this,
            stateSequencer,
            dialogManager,
            failureListener
        )
        // Calls on the proxy are forwarded to the listener through the main-thread executor
        val executor = Dispatchers.Main.asExecutor()
        val proxy = Proxy.newProxyInstance(
            BeamListener::class.java.classLoader,
            arrayOf(BeamListener::class.java),
            ExecutorProxyHandler(listener, executor)
        )
        // Each handler the proxy reports is attached before the Presenter onCreate call, so the
        // proxy is fully wired before any callback can reach it.
        for (handler in ExecutorProxyHandler.of(proxy).handlers) {
            handler.attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // The cast holds because BeamListener is the interface the proxy was created with.
        proxy as BeamListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.adas_fragment_beam, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tip title and description replace the layout text only when the device context
        // supplies a non-null value.
        waDeviceContext.getBeamFragmentMark()?.let { tips ->
            view.findViewById<TextView>(R.id.tv_tips_title).text = tips
        }
        waDeviceContext.getBeamFragmentTxt()?.let { desc ->
            view.findViewById<TextView>(R.id.tv_tips_desc).text = desc
        }
        standardBeamValue = view.findViewById(R.id.tv_standard_beam)
        // With a configured height the card shows it truncated by toInt, with "mm" appended after
        // formatting; for example 1330.9 shows as "1330" followed by "mm".
        if (waDeviceContext.getBeamFragmentHeight() != null) {
            standardBeamValue.text = getString(
                R.string.adas_standard_value_s,
                waDeviceContext.getBeamFragmentHeight()?.toInt()?.toString() ?: ""
            ) + "mm"
        } else {
            // Without a height, the beam diagram is chosen by position "L", "C" or "R"; any other
            // value leaves the layout's image as it is.
            val resid = when (waDeviceContext.beamPosition) {
                "L" -> {
                    R.drawable.adas_beam_l
                }
                "C" -> {
                    R.drawable.adas_beam_c
                }
                "R" -> {
                    R.drawable.adas_beam_r
                }
                else -> null
            }
            resid?.let {
                val imageView: ImageView = view.findViewById(R.id.image)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView.setImageResource(it)
            }

            // isInvisible hides the card but keeps its space in the layout.
            view.findViewById<View>(R.id.card_pitch_angle).isInvisible = true
        }

        beamValue = view.findViewById(R.id.beam_value)
        beamImageView = view.findViewById(R.id.iv_beam)
        msgTextView = view.findViewById(R.id.msg)

        BackButton.bind(view) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the same height check as in onViewCreated, so the views and the device handling
        // always take the same branch.
        if (waDeviceContext.getBeamFragmentHeight() != null) {
            lifecycleScope.launch {
                // Each device the flow emits gets a fresh BeamParamController and proxy; the
                // collection runs in lifecycleScope, so it stops when the fragment is destroyed.
                deviceFlow.map { device: WaDevice<*> ->
                    val beamParamController = BeamParamController(device, presenter)
                    // Calls on this controller proxy run on the executor from ExecutorProvider,
                    // not on the main thread.
                    val executor = ExecutorProvider.executor()
                    val proxy = Proxy.newProxyInstance(
                        GainController::class.java.classLoader,
                        arrayOf(GainController::class.java),
                        ExecutorProxyHandler(beamParamController, executor)
                    )
                    for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                        handler.attach(proxy)
                    }
                    (proxy as? Presenter<*>)?.onCreate()
                    val gainController = proxy as GainController
                    Log.d("BeamFragment", "waDeviceContext=${waDeviceContext}")
                    Log.d("BeamFragment", "height=${waDeviceContext.getBeamFragmentHeight()?.takeUnless { it == 0f } ?: 1330f}")
                    Log.d("BeamFragment", "height=${waDeviceContext.getBeamFragmentHeight()?.takeIf { it > 0f } ?: 1330f}")
                    // A null, zero or negative height falls back to 1330; for example, 1200 is
                    // used as given and -5 becomes 1330.
                    val height = waDeviceContext.getBeamFragmentHeight()?.takeIf { it > 0f } ?: 1330f
                    // Pan and gain are set first, but measuring only starts when the dialog's
                    // positive button calls start.
                    gainController.setPan(height)
                    gainController.setGain(20f)
                    dialogManager.show(
                        DialogManager.DialogRequest(3),
                        arrayOf(Dialog2.DialogButton.POSITIVE),
                        DismissThenStartListener(gainController),
                        null
                    )
                    // The controller becomes the flow's emitted value; collect only logs it.
                    gainController
                }.onCompletion {
                    Log.d("BeamFragment", "onCompletion")
                }.collect {
                    Log.d("BeamFragment", "collect")
                }
            }
        } else {
            // The two arrays are given in matching order: PREV runs failureListener.onDone and
            // NEXT runs failureListener.onFailure.
            stateSequencer.post(arrayOf(StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT), arrayOf(
                Runnable {
                    failureListener.onDone()
                },
                Runnable {
                    failureListener.onFailure()
                }))
        }
    }

    inner class BeamMessageListener(
        private val fragment: BeamFragment,
        sequencer: StateSequencer,
        playbook: DialogManager,
        failureListener: FailureListener
    ) : BaseAdasListener<GainController>(sequencer, playbook, failureListener) {
        /**
         * lastBeam holds the standard value and tolerance the allowed difference, both set by
         * onParams; until a Float arrives, readings are compared against 0 with a tolerance of
         * 1.0.
         */
        private var lastBeam = 0f
        private var tolerance = 1.0f

        override fun onBeamState(adasBeamMsg: AdasBeamMsg) {
            // Messages are dropped while the fragment is not added, because resources and
            // getString need an attached fragment.
            if (!fragment.isAdded) {
                return
            }
            adasBeamMsg.run {
                // "%.0f" rounds using the default locale, so 1329.6 shows as "1330".
                beamValue.text = String.format("%.0f", height)
                // With lastBeam 1330 and tolerance 1, a reading of 1330.8 is green and 1332 is
                // orange.
                val color = if (abs(height - lastBeam) <= tolerance) {
                    R.color.adas_green2
                } else {
                    R.color.adas_orange
                }
                beamValue.setTextColor(resources.getColor(color))

                with(beamImageView) {
                    // The same tolerance band as the colour picks the OK icon; a reading below the
                    // standard shows the forward image and one above it shows the backward image.
                    val resid = when {
                        abs(adasBeamMsg.height - lastBeam) <= tolerance -> {
                            R.drawable.adas_ic_ok
                        }
                        adasBeamMsg.height < lastBeam -> {
                            R.drawable.adas_gif_forward
                        }
                        else -> {
                            R.drawable.adas_gif_backward
                        }
                    }
                    val loader = imageLoader
                    // The view's tag remembers the last requested resource, so repeated readings
                    // in the same band don't reload the image on every message.
                    if (tag != resid) {
                        val request = ImageRequest.Builder(context)
                            .data(resid)
                            .target(this)
                            .build()
                        loader.enqueue(request)
                        tag = resid
                    }
                }

                // Shows the raw message and the device context as plain text under the reading.
                msgTextView.text = adasBeamMsg.toString() + "\n" + waDeviceContext
            }
        }

        override fun onParams(measureParam: Map<Byte, Any>) {
            if (!fragment.isAdded) {
                return
            }
            // Key 18 holds the standard beam value, key 17 the allowed tolerance
            standardBeamValue.text = getString(
                R.string.adas_standard_value_s,
                when (val it = measureParam[18.toByte()]) {
                    // A missing key clears the value text; a non-Float value is shown with
                    // toString and leaves lastBeam unchanged.
                    null -> ""
                    is Float -> {
                        lastBeam = it
                        // The comparison uses the full Float, but the display truncates it; for
                        // example 1330.7 shows as "1330".
                        it.toInt().toString()
                    }
                    else -> it.toString()
                }
            ) + "mm"
            // Only a Float replaces the tolerance; otherwise the previous value stays.
            val it = measureParam[17.toByte()]
            if (it is Float) {
                tolerance = it
            }
        }

        override fun onCompleted(presenter: Presenter<*>) {
            // The completed presenter is cast to GainController and bound to one ActionRunnable
            // for each sequencer event.
            val action = presenter as GainController
            sequencer.post(arrayOf(StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT), arrayOf<Runnable>(
                ActionRunnable(action, StateSequencer.SequenceEvent.PREV),
                ActionRunnable(action, StateSequencer.SequenceEvent.NEXT)
            ))
        }

        override fun updateDevice(action: GainController, waDevice: WaDevice<*>) {
            // No per-device handling needed here
        }
    }

    /**
     * Dismisses the dialog before calling start on the controller; which button was pressed is not
     * checked.
     */
    private class DismissThenStartListener(private val gainController: GainController) : Dialog2.DialogButtonListener {
        override fun onClick(dialog: Dialog2, which: Dialog2.DialogButton) {
            dialog.dismiss()
            gainController.start()
        }
    }
}
