/*
 * Shows the rangefinder target-alignment screen and drives its target controller. The background
 * image, tip texts and camera/distance panels follow waDeviceContext.getTargetRanging(), and under
 * ADASActivity a RadioGroup listener reruns that update. For each device emitted by deviceFlow,
 * onCreate wraps a TargetController in a PositionController proxy and stores the latest one in
 * lastAction; outside ADASActivity the controller is positioned and started at once. A lazily
 * built, main-thread-proxied presenter redraws distance, camera and alignment state from each
 * AdasTargetMsg and, on completion, posts PREV, RESTART_TARGET_DISTANCE and NEXT events to the
 * sequencer.
 */
package adas.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.calib.TargetCallbackAdapter
import app.device.WaDevice
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.load
import com.belvorix.adas.ADASActivity
import com.belvorix.adas.R
import controllers.PositionController
import controllers.Presenter
import device.control.TargetController
import android.widget.Toast
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.sensor.message.AdasTargetMsg
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import app.docs.StateSequencer
import views.TargetCallback

/**
 * 测距仪-对靶
 */
class DistanceTargetFragment : BaseAdasFragment() {

    /**
     * These views are assigned in onViewCreated and later rewritten by onTargetMsg.
     */
    private lateinit var heightTextView: TextView
    lateinit var alignMiddleWay: RadioGroup
    private lateinit var positionTextView: TextView
    private lateinit var cameraImageView: ImageView
    private lateinit var targetStatusOKTextView: TextView
    private lateinit var targetStatusBadTextView: TextView
    lateinit var msgTextView: TextView

    @JvmField
    var lastAction: PositionController? = null

    /**
     * Created on first use because requireContext() needs an attached fragment; the SvgDecoder
     * adds SVG decoding to the loader used for cameraImageView.
     */
    private val imageLoader by lazy {
        requireContext().run {
            ImageLoader.Builder(this)
                .components {
                    add(SvgDecoder.Factory())
                }
                .build()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.adas_fragment_distance_target,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // updateView reads getTargetRanging() on every call, so rerunning it refreshes image, tips
        // and both panels together; 1 is licence plate, 2 front windshield, 3 front wheel, and any
        // other value falls back to the plate case.
        val updateView = {
            view.findViewById<ImageView>(R.id.image).setImageResource(
                when (waDeviceContext.getTargetRanging()) {
                    1 -> R.drawable.adas_distance_target_bg_a
                    2 -> R.drawable.adas_distance_target_bg_c
                    3 -> R.drawable.adas_distance_target_bg_b
                    else -> {
                        R.drawable.adas_distance_target_bg_a
                    }
                }
            )
            // Without custom tips the texts follow the configured measuring position
            if (waDeviceContext.getDistanceTargetFragmentMsg().isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.tv_tips_title).text =
                    getString(when (waDeviceContext.getTargetRanging()) {
                        1 -> {
                            R.string.adas_distance_measure_position_license_plate
                        }

                        2 -> {
                            R.string.adas_distance_measure_position_front_windshield
                        }

                        3 -> {
                            R.string.adas_distance_measure_position_front_wheel
                        }

                        else -> {
                            R.string.adas_distance_measure_position_license_plate
                        }
                    })
                view.findViewById<TextView>(R.id.tv_tips_desc).text =
                    getString(when (waDeviceContext.getTargetRanging()) {
                        1 -> {
                            R.string.adas_distance_measure_position_desc_license_plate
                        }

                        2 -> {
                            R.string.adas_distance_measure_position_desc_front_windshield
                        }

                        3 -> {
                            R.string.adas_distance_measure_position_desc_front_wheel
                        }

                        else -> {
                            R.string.adas_distance_measure_position_desc_license_plate
                        }
                    })
            } else {
                // The title is blanked so only the custom message shows.
                view.findViewById<TextView>(R.id.tv_tips_title).text = ""
                view.findViewById<TextView>(R.id.tv_tips_desc).text = waDeviceContext.getDistanceTargetFragmentMsg()
            }
            view.findViewById<View>(R.id.cardview_distance).visibility =
                if (waDeviceContext.getTargetRanging() == 1) View.VISIBLE
                else View.GONE
            view.findViewById<View>(R.id.cl_camera).visibility =
                if (waDeviceContext.getTargetRanging() == 1) View.GONE
                else View.VISIBLE
        }
        // Run once so the first frame already matches the stored position.
        updateView()
        heightTextView = view.findViewById(R.id.tv_height)
        alignMiddleWay = view.findViewById<RadioGroup>(R.id.alignMiddleWay).apply {
            // The listener, which receives updateView, is installed only under ADASActivity;
            // elsewhere the position comes from configuration and is applied in onCreate.
            if (activity is ADASActivity) {
                setOnCheckedChangeListener(WheelSelectListener(this@DistanceTargetFragment, updateView))
            }
        }
        positionTextView = view.findViewById(R.id.tv_position)
        cameraImageView = view.findViewById(R.id.iv_camera)
        targetStatusOKTextView = view.findViewById(R.id.tv_target_status_ok)
        targetStatusBadTextView = view.findViewById(R.id.tv_target_status_bad)

        msgTextView = view.findViewById(R.id.msg)

        // Before any controller exists a tap only shows the target-failure toast; once lastAction
        // is set, a tap goes to failureListener.onFailure().
        view.setOnClickListener {
            if (lastAction == null) {
                Toast.makeText(requireContext(), R.string.adas_target_fail, Toast.LENGTH_SHORT).show()
            } else {
                failureListener.onFailure()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this collection when the fragment is destroyed, and onCompletion
        // also runs on that cancellation.
        lifecycleScope.launch {
            deviceFlow.map { device ->
                val target = TargetController(device as WaDevice<*>, presenter)
                // The controller is used only through a dynamic PositionController proxy whose
                // ExecutorProxyHandler gets ExecutorProvider.executor(); every handler returned by
                // of() is then attached to the proxy, and onCreate runs if the proxy is also a
                // Presenter.
                val actionProxy = Proxy.newProxyInstance(
                    PositionController::class.java.classLoader,
                    arrayOf<Class<*>>(PositionController::class.java),
                    ExecutorProxyHandler(target, ExecutorProvider.executor())
                )
                for (handler in ExecutorProxyHandler.of(actionProxy).handlers) {
                    handler.attach(actionProxy)
                }
                (actionProxy as? Presenter<*>)?.onCreate()
                // This cast holds because the proxy was built for the PositionController
                // interface.
                val action = actionProxy as PositionController
                // Outside ADASActivity the controller starts right away with the configured position
                if (activity !is ADASActivity) {
                    action.setPosition(waDeviceContext.getTargetRanging())
                    action.start()
                }
                action
            }.onCompletion {
                Log.d("DistanceTargetFragment", "onCompletion")
            }.collect {
                // Each new device replaces lastAction, so taps always refer to the newest
                // controller.
                lastAction = it
                Log.d("DistanceTargetFragment", "collect")
            }
        }
    }

    /**
     * Built on first access, which happens inside deviceFlow's map when the first TargetController
     * is made; the adapter receives stateSequencer, dialogManager and failureListener, and only
     * the methods below are overridden.
     */
    private val presenter: TargetCallback by lazy {
        val callback = object : TargetCallbackAdapter(stateSequencer, dialogManager, failureListener) {
            override fun onPositionChanged(action: PositionController, progress: Int) {
            }

            // The cast expects completion to come from the PositionController proxy. Events and
            // runnables are matched by index: PREV, RESTART_TARGET_DISTANCE and NEXT are each
            // paired with an EventRunnable for the same event and this action.
            override fun onCompleted(action: Presenter<*>) {
                action as PositionController
                sequencer.post(
                    arrayOf(
                        StateSequencer.SequenceEvent.PREV,
                        StateSequencer.SequenceEvent.RESTART_TARGET_DISTANCE,
                        StateSequencer.SequenceEvent.NEXT
                    ),
                    arrayOf<Runnable>(
                        EventRunnable(action, StateSequencer.SequenceEvent.PREV),
                        EventRunnable(action, StateSequencer.SequenceEvent.RESTART_TARGET_DISTANCE),
                        EventRunnable(action, StateSequencer.SequenceEvent.NEXT)
                    )
                )
            }

            override fun onBind(action: PositionController, waDevice: WaDevice<*>) {
            }

            override fun onTargetMsg(adasTargetMsg: AdasTargetMsg) {
                // Messages can arrive after the fragment is detached; returning early keeps views
                // and resources untouched then.
                if (!isAdded) {
                    return
                }
                // Shown rounded to a whole number, e.g. a distance of 1234.6 displays as 1235.
                heightTextView.text = String.format("%.0f", adasTargetMsg.distance)
                // A zero at payload index 1 selects the working-camera icon and any other value
                // the error icon; the payload needs at least two bytes or this index throws.
                val isCameraSuc = adasTargetMsg.payload[1] == 0.toByte()
                val cameraIcon =
                    if (isCameraSuc) R.drawable.adas_ic_camera_enable else R.drawable.adas_ic_camera_error
                // The tag caches the current icon id, so the drawable is replaced only when camera
                // status flips, not on every message.
                if (positionTextView.tag != cameraIcon) {
                    positionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        positionTextView.resources.getDrawable(cameraIcon),
                        null,
                        null,
                        null
                    )
                    positionTextView.tag = cameraIcon
                }
                // State 1 means the target is aligned, the state on which TargetController completes
                // the step.
                val isTargetSuc = adasTargetMsg.state == 1.toByte()
                cameraImageView.run {
                    // Same tag caching for the alignment image: coil reloads only when isTargetSuc
                    // changes between messages.
                    if (tag != (if (isTargetSuc) R.drawable.camera_lr else R.drawable.camera_bad)) {
                        tag = (if (isTargetSuc) R.drawable.camera_lr else R.drawable.camera_bad)
                        cameraImageView.load(if (isTargetSuc) R.drawable.camera_lr else R.drawable.camera_bad, imageLoader)
                    }
                }
                // INVISIBLE rather than GONE keeps both labels' space reserved, so the layout does
                // not shift when they swap.
                targetStatusOKTextView.visibility =
                    if (isTargetSuc) View.VISIBLE else View.INVISIBLE
                targetStatusBadTextView.visibility =
                    if (isTargetSuc) View.INVISIBLE else View.VISIBLE
                // Debug text joining the message's and the device context's toString() with a
                // newline.
                msgTextView.text = adasTargetMsg.toString() + "\n" + waDeviceContext
            }
        }
        // Calls on the returned TargetCallback go through an ExecutorProxyHandler given the
        // main-thread executor, because onTargetMsg writes views; handlers are attached and
        // onCreate runs the same way as for the controller proxy.
        val callbackProxy = Proxy.newProxyInstance(
            TargetCallback::class.java.classLoader,
            arrayOf<Class<*>>(TargetCallback::class.java),
            ExecutorProxyHandler(callback, Dispatchers.Main.asExecutor())
        )
        for (handler in ExecutorProxyHandler.of(callbackProxy).handlers) {
            handler.attach(callbackProxy)
        }
        (callbackProxy as? Presenter<*>)?.onCreate()
        callbackProxy as TargetCallback
    }
}
