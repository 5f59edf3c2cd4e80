/*
 * Shows a device's version details and an upgrade panel, and turns upgrade-presenter callbacks
 * into progress on screen. onCreate starts collecting deviceFlow into a logging collector.
 * onViewCreated binds the views that the nested UpgradeProgressCallback later writes to. The lazy
 * presenter wraps that callback in a DeviceState dynamic proxy driven by a main-dispatcher
 * executor. The callback maps each step and progress value onto four indicators, three circular
 * bars and three labels, enables or disables the upgrade button, and switches the parent
 * DeviceStateFragment's showMenu flag as an action starts and ends.
 */
package adas.ui2

import adas.ui.FragmentMenuController
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.calib.UpgradeDialogPresenter
import app.device.WaDevice
import api.ApiCode
import api.BizCode
import com.belvorix.adas.R
import com.belvorix.adas.widgets.CircleProgressBar
import controllers.SourceListener
import app.docs.StateSequencer
import fragment.DeviceReadyCoroutine
import fragment.GridItemClickListener
import controllers.FailureListener
import controllers.Presenter
import proxy.ExecutorProxyHandler
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.FlowCollector
import app.docs.DialogManager
import app.flow.UpgradeDownloader
import views.DeviceState
import views.DeviceState.UpgradeStep as Step

class VersionInfoFragment : BaseAdasFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.adas_layout_dialog_version_info, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collection belongs to lifecycleScope, so it is cancelled when the fragment is
        // destroyed. Each value the flow emits reaches LogStateCollector through the
        // GridItemClickListener wrapper.
        lifecycleScope.launchWhenCreated {
            deviceFlow.collect(GridItemClickListener(LogStateCollector, this@VersionInfoFragment))
        }
    }

    lateinit var tvTotalVersion: TextView//TOTAL
    lateinit var tvMainVersion: TextView
    lateinit var tvSystemVersion: TextView
    lateinit var tvMcuVersion: TextView//MCU
    lateinit var tvMeasurementVersion: TextView//MEASUREMENT
    lateinit var tvWatchBachOtherVersion: TextView//watchBacthOther

    /**
     * onUpgradeAvailable and onNoUpdate write this message and set up btnUpgrade. An available
     * update enables the button with the important background and a click listener. No update
     * disables it, gives it the normal background and removes the listener.
     */
    lateinit var tvUpgradeMsg: TextView

    lateinit var btnUpgrade: Button

    /**
     * Only onUpgradeStep makes upgradePanel visible. Indicator 1 turns blue while downloading,
     * indicators 1 to 3 while installing, and indicator 4 when install progress reaches 100 or the
     * action completes.
     */
    lateinit var upgradePanel: View
    lateinit var progressIndicatorState1: View
    lateinit var progressIndicatorState2: View
    lateinit var progressIndicatorState3: View
    lateinit var progressIndicatorState4: View

    /**
     * Each bar pairs with the tvState label of the same number, which shows the same value as a
     * percent string.
     */
    lateinit var progressBarState1: CircleProgressBar
    lateinit var progressBarState2: CircleProgressBar
    lateinit var progressBarState3: CircleProgressBar

    lateinit var tvState1: TextView
    lateinit var tvState2: TextView
    lateinit var tvState3: TextView
    /**
     * The callback reads these lateinit fields after checking only isAdded, so it depends on this
     * method having already run. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTotalVersion = view.findViewById(R.id.adas_total_version)
        tvMainVersion = view.findViewById(R.id.adas_main_version)
        tvSystemVersion = view.findViewById(R.id.adas_system_version)
        tvMcuVersion = view.findViewById(R.id.adas_mcu_version)
        tvMeasurementVersion = view.findViewById(R.id.adas_measurement_version)
        tvWatchBachOtherVersion = view.findViewById(R.id.adas_watchBachOther_version)

        tvUpgradeMsg = view.findViewById(R.id.upgrade_msg)

        btnUpgrade = view.findViewById(R.id.btn_upgrade)

        upgradePanel = view.findViewById(R.id.upgrade_panel)
        progressIndicatorState1 = view.findViewById(R.id.progress_indicator_state1)
        progressIndicatorState2 = view.findViewById(R.id.progress_indicator_state2)
        progressIndicatorState3 = view.findViewById(R.id.progress_indicator_state3)
        progressIndicatorState4 = view.findViewById(R.id.progress_indicator_state4)

        progressBarState1 = view.findViewById(R.id.progress_bar_state1)
        progressBarState2 = view.findViewById(R.id.progress_bar_state2)
        progressBarState3 = view.findViewById(R.id.progress_bar_state3)

        tvState1 = view.findViewById(R.id.tv_state1)
        tvState2 = view.findViewById(R.id.tv_state2)
        tvState3 = view.findViewById(R.id.tv_state3)
    }

    /**
     * The presenter is built on first read, not when the fragment is created. dialogManager,
     * upgradeDownloader and failureListener are captured at that moment, and the callback keeps a
     * reference to this fragment.
     */
    val presenter: DeviceState by lazy {
        val callback = UpgradeProgressCallback(
            this,
            FragmentMenuController(this),
            dialogManager,
            upgradeDownloader,
            failureListener
        )
        // asExecutor gives an Executor that runs each submitted Runnable on the main dispatcher.
        // ExecutorProxyHandler receives it together with the callback.
        val executor: Executor = Dispatchers.Main.asExecutor()
        // The callback is wrapped in a proxy backed by the main-thread executor
        val proxy = Proxy.newProxyInstance(
            DeviceState::class.java.classLoader,
            arrayOf(DeviceState::class.java),
            ExecutorProxyHandler(callback, executor)
        )
        val iterator = abbi.io.abbisdk.p0_2.invocationHandlerIterator(proxy)
        // Each item the iterator yields is cast to ExecutorProxyHandler and bound to the
        // proxy; any other item type throws ClassCastException.
        while (iterator.hasNext()) {
            (iterator.next() as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // The value returned is the proxy itself, so every DeviceState call goes to
        // ExecutorProxyHandler's invoke rather than straight to the callback. The onCreate call
        // just above runs only if the proxy also implements Presenter; otherwise the safe cast
        // gives null and it is skipped.
        proxy as DeviceState
    }

    /**
     * Receives upgrade lifecycle events and writes them into the owning fragment's views. It
     * relies on UpgradeDialogPresenter for the non-UI part of each event, which it reaches through
     * the super calls.
     */
    class UpgradeProgressCallback(
        val fragment: VersionInfoFragment,
        menuController: StateSequencer,
        dialogManager: DialogManager,
        downloadController: UpgradeDownloader,
        failListener: FailureListener
    ) : UpgradeDialogPresenter(
        menuController, dialogManager, downloadController, failListener
    ) {

        /**
         * Does nothing once the fragment is detached. Steps other than the four download and
         * upgrade steps only make the panel visible.
         */
        @SuppressLint("SetTextI18n")
        override fun onUpgradeStep(step: Step, progress: Int) {
            if (!fragment.isAdded) {
                return
            }
            fragment.upgradePanel.visibility = View.VISIBLE
            when (step) {
                // Download example with progress 40: indicator 1 turns blue and indicators 2 to 4
                // turn transparent. Bar 1 shows 40 and bars 2 and 3 show 0. tvState1 reads "40%"
                // and the other two labels are blank.
                Step.DOWNLOAD_SYSTEM, Step.DOWNLOAD_FIRMWARE -> {
                    arrayOf(fragment.progressIndicatorState1).forEach {
                        // The tag holds the last colour resource applied, so setBackgroundResource
                        // runs only when the colour changes. A view that has never been set has a
                        // null tag and is always painted the first time.
                        if (it.tag != R.color.adas_blue) {
                            it.tag = R.color.adas_blue
                            it.setBackgroundResource(R.color.adas_blue)
                        }
                    }

                    arrayOf(
                        fragment.progressIndicatorState2,
                        fragment.progressIndicatorState3,
                        fragment.progressIndicatorState4
                    ).forEach {
                        if (it.tag != android.R.color.transparent) {
                            it.tag = android.R.color.transparent
                            it.setBackgroundResource(android.R.color.transparent)
                        }
                    }

                    fragment.progressBarState1.progress = progress
                    fragment.progressBarState2.progress = 0
                    fragment.progressBarState3.progress = 0

                    fragment.tvState1.text = "$progress%"
                    fragment.tvState2.text = ""
                    fragment.tvState3.text = ""
                }

                // Upgrade example with progress 60: indicators 1 to 3 turn blue and indicator 4
                // keeps whatever it had. The bars read 100, 100 and 60, and the labels read
                // "100%", "100%" and "60%". At progress 100 the filterNotNull list also includes
                // indicator 4, which turns blue.
                Step.UPGRADE_SYSTEM, Step.UPGRADE_FIRMWARE -> {
                    arrayOf(
                        fragment.progressIndicatorState1,
                        fragment.progressIndicatorState2,
                        fragment.progressIndicatorState3,
                        if (progress == 100) fragment.progressIndicatorState4 else null,
                    ).filterNotNull().forEach {
                        if (it.tag != R.color.adas_blue) {
                            it.tag = R.color.adas_blue
                            it.setBackgroundResource(R.color.adas_blue)
                        }
                    }

                    fragment.progressBarState1.progress = 100
                    fragment.progressBarState2.progress = 100
                    fragment.progressBarState3.progress = progress

                    fragment.tvState1.text = "100%"
                    fragment.tvState2.text = "100%"
                    fragment.tvState3.text = "$progress%"

                }

                else -> {}
            }
        }

        /**
         * The action must be a SourceListener, or the cast throws ClassCastException. showMenu is
         * set back to true before the isAdded check, so the parent's flag changes even when this
         * fragment is detached. Only the view updates below are skipped in that case.
         */
        override fun onCompleted(action: Presenter<*>) {
            super.onCompleted(action)
            (action as SourceListener).onEnd()
            (fragment.parentFragment as? DeviceStateFragment)?.showMenu = true

            if (!fragment.isAdded) {
                return
            }

            arrayOf(
                fragment.progressIndicatorState1,
                fragment.progressIndicatorState2,
                fragment.progressIndicatorState3,
                fragment.progressIndicatorState4
            ).forEach {
                if (it.tag != R.color.adas_blue) {
                    it.tag = R.color.adas_blue
                    it.setBackgroundResource(R.color.adas_blue)
                }
            }

            fragment.progressBarState1.progress = 100
            fragment.progressBarState2.progress = 100
            fragment.progressBarState3.progress = 100

            fragment.tvState1.text = "100%"
            fragment.tvState2.text = "100%"
            fragment.tvState3.text = "100%"
        }

        /**
         * Kind 1 selects the system-version message and any other kind selects the firmware
         * message; both are formatted with upgradeData.version. The button's click calls
         * onCompleted with this same action, so one click ends it and fills the panel to 100%.
         */
        override fun onUpgradeAvailable(action: SourceListener, upgradeData: DialogManager.UpgradeInfo) {
            if (!fragment.isAdded) {
                return
            }

            val msg = when (upgradeData.kind) {
                1 -> {
                    fragment.getString(
                        R.string.adas_dialog_check_system_version_new_version, upgradeData.version
                    )
                }

                else -> {
                    fragment.getString(
                        R.string.adas_dialog_check_firmware_version_new_version, upgradeData.version
                    )
                }
            }
            fragment.tvUpgradeMsg.text = msg
            fragment.btnUpgrade.setBackgroundResource(R.drawable.adas_939_btn_important)
            fragment.btnUpgrade.isEnabled = true
            fragment.btnUpgrade.setOnClickListener {
                onCompleted(action)
            }
        }

        /**
         * Reverses what onUpgradeAvailable set up. Removing the listener means an action captured
         * by an earlier click handler can no longer be completed from the button.
         */
        override fun onNoUpdate() {
            if (!fragment.isAdded) {
                return
            }
            fragment.tvUpgradeMsg.text =
                fragment.getString(R.string.adas_dialog_check_version_no_version)
            fragment.btnUpgrade.setBackgroundResource(R.drawable.adas_939_btn_normal)
            fragment.btnUpgrade.isEnabled = false
            fragment.btnUpgrade.setOnClickListener(null)
        }

        /**
         * Unlike the view callbacks, this has no isAdded check because it only touches the parent.
         * If the parent is not a DeviceStateFragment, the safe cast gives null and nothing
         * changes.
         */
        override fun onError(
            action: Presenter<*>,
            apiCode: ApiCode,
            bizCode: BizCode
        ) {
            super.onError(action, apiCode, bizCode)
            (fragment.parentFragment as? DeviceStateFragment)?.showMenu = true
        }

        override fun onStartFailed(
            action: Presenter<*>,
            apiCode: ApiCode,
            bizCode: BizCode
        ) {
            super.onStartFailed(action, apiCode, bizCode)
            (fragment.parentFragment as? DeviceStateFragment)?.showMenu = true
        }

        /**
         * Hides the parent menu while an action runs. onError, onStartFailed, onStopped and
         * onCompleted each set it back to true.
         */
        override fun onStarted(action: Presenter<*>) {
            super.onStarted(action)
            (fragment.parentFragment as? DeviceStateFragment)?.showMenu = false
        }

        override fun onStopped(action: Presenter<*>) {
            super.onStopped(action)
            (fragment.parentFragment as? DeviceStateFragment)?.showMenu = true
        }

        /**
         * Launches only while the fragment is added. launchWhenStarted runs the block once the
         * lifecycle reaches STARTED, suspends it below that state, and cancels it on destroy.
         */
        override fun onBind(action: SourceListener, waDevice: WaDevice<*>) {
            if (fragment.isAdded) {
                fragment.lifecycleScope.launchWhenStarted(DeviceReadyCoroutine(waDevice, fragment))
            }
        }

    }

    /**
     * Ignores the emitted value and writes one debug log line per emission.
     */
    private object LogStateCollector : FlowCollector<SourceListener> {
        override suspend fun emit(value: SourceListener) {
            Log.d("VersionInfoFragment", "collect")
        }

    }
}
