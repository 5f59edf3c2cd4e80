/*
 * Runs a multi-step ADAS calibration flow by swapping child pages inside one container, and passes
 * menus, breadcrumbs, dialogs and device status to a host IADASCallback. onAttach resolves that
 * callback and starts a snapshotFlow that merges deviceMenus and menuItems into one list for
 * setDeviceMenus. onViewCreated starts collecting the model's device flow and navigates to the
 * stored crumb, or to the first step. nav maps each Crumb to a page instance that is created once
 * and reused, while onFailure and onDone read the page now in the container and send the host a
 * neighbouring crumb instead of navigating themselves. Each emitted device is wrapped in a proxied
 * DeviceAction run on the IO dispatcher, and state changes from that action update the device
 * status icon through DeviceMenuCallback.
 */
package com.belvorix.adas

import abbi.io.abbisdk.p0_2
import adas.action.DeviceAction
import controllers.FailureListener
import device.control.StateBinder
import app.device.Device
import app.device.ExtendedDevice
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import api.ApiCode
import api.BizCode
import adas.ui.HiltBaseFragment
import base.FragmentBackStackListener
import com.belvorix.adas.bean.ADASMenuItem
import com.belvorix.adas.bean.Crumb
import com.belvorix.adas.bean.DialogData
import com.belvorix.adas.bean.MenuItem
import com.belvorix.adas.bean.NavMenuItem
import app.device.WaDevice
import adas.contract.DeviceStateListener
import dialogs.Dialog2
import app.docs.DialogManager
import app.docs.StateSequencer
import controllers.Presenter
import network.NetworkProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import adas.ui2.AlignFragment
import adas.ui2.BeamFragment
import adas.ui2.CalibFragment
import adas.ui2.ReasonFragment
import adas.ui2.CalibrationFragment
import adas.ui2.DeviceConnectionFragment
import adas.ui2.DevicePlacementFragment
import adas.ui2.DeviceStateFragment
import adas.ui2.DeviceWifiFragment
import adas.ui2.DistanceTargetFragment
import adas.ui2.CalibrationParameterFragment2
import adas.ui2.CalibrationParameterFragment
import adas.ui2.FenderHeightFragment
import adas.ui2.FenderHeightFragment2
import adas.ui2.HeightInputFragment
import adas.ui2.RadarPositionFragment
import adas.ui2.BeamResetFragment
import adas.ui2.GuideInstallFragment
import adas.ui2.DeviceResetFragment
import adas.ui2.PitchRollAnglesFragment
import adas.ui2.RollingFragment
import adas.ui2.TargetMountingFragment
import adas.ui2.VehicleGroundClearanceFragment
import adas.ui2.VehicleParkingFragment
import adas.ui2.FragmentExtensionsKt

class ADASFragment : HiltBaseFragment(), FailureListener, StateSequencer, DialogManager {

    /**
     * Receives everything this fragment shows. A host must implement every member except setTitle,
     * which has an empty default.
     */
    interface IADASCallback {

        fun showOptionsList(items: List<String>, checkedItemIndex: Int)

        fun showToast(text: String)

        fun showDialogData(dialog: DialogData)

        fun setCrumb(crumb: Crumb)

        fun setMenuItems(menus: List<MenuItem>)

        fun setDeviceMenus(menus: List<MenuItem>)

        fun setDeviceSn(sn: String)

        fun setNavMenus(menus: List<NavMenuItem>)

        /** The title of the page shown; a host without a title bar ignores it. */
        fun setTitle(title: String) {}
    }

    companion object {
        @JvmField
        var enabled = true
    }

    /**
     * The crumb most recently passed to nav. It is stored even while the fragment is not added, so
     * onViewCreated can show it later.
     */
    var currentCrumb: Crumb? = null
    /**
     * The crumb last shown. nav compares against it to choose between rebuilding and replacing,
     * and onViewCreated resets it to null.
     */
    private var lastCrumb: Crumb? = null
    /**
     * Assigned in onAttach. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adasCallback: IADASCallback

    /**
     * Compose state that holds the device status entry. Writes here are picked up by the
     * snapshotFlow started in onAttach.
     */
    val deviceMenus: MutableState<List<MenuItem>> = mutableStateOf(emptyList())

    /**
     * Step menu items written by setMenus. They follow deviceMenus in the combined list sent to
     * the host.
     */
    val menuItems: MutableState<List<MenuItem>> = mutableStateOf(emptyList())

    /**
     * Scoped to the activity, so it is shared with any other fragment of that activity that uses
     * activityViewModels.
     */
    val adasModel: ADASModel by activityViewModels()

    // Proxy around the device callback that runs its calls on the main thread
    val deviceCallback: DeviceStateListener<DeviceAction> by lazy {
        // The real listener, which wraps this fragment so its callbacks can write deviceMenus.
        val callback = DeviceMenuCallback(this)
        val executor = Dispatchers.Main.asExecutor()
        val proxy = Proxy.newProxyInstance(
            DeviceStateListener::class.java.classLoader,
            arrayOf<Class<*>>(DeviceStateListener::class.java),
            ExecutorProxyHandler(callback, executor)
        )
        // Each handler found for the proxy is given the proxy itself. The cast assumes every
        // handler found is an ExecutorProxyHandler.
        for (handler in p0_2.invocationHandlerIterator(proxy)) {
            (handler as ExecutorProxyHandler<*>).attach(proxy)
        }
        (proxy as? Presenter<*>)?.onCreate()
        // The cast is unchecked because the type argument is erased at runtime.
        @Suppress("UNCHECKED_CAST")
        proxy as DeviceStateListener<DeviceAction>
    }

    /**
     * Page instances live as long as this fragment, so returning to a crumb shows the same page
     * object with its fields intact.
     */
    private val deviceConnectionPage = DeviceConnectionFragment()
    private val deviceWifiPage = DeviceWifiFragment()
    private val calibReasonsPage = ReasonFragment()
    private val vehicleParkingPage = VehicleParkingFragment()
    private val guideResetPage = DeviceResetFragment()
    private val guideBeamResetPage = BeamResetFragment()
    private val vehicleGroundClearancePage = VehicleGroundClearanceFragment()
    private val guideInstallPage = GuideInstallFragment()
    private val calibrationPage = CalibrationFragment()
    private val rollingPage = RollingFragment()
    private val distanceTargetPage = DistanceTargetFragment()
    private val devicePlacementPage = DevicePlacementFragment()
    private val alignPage = AlignFragment()
    private val pitchRollAnglesPage = PitchRollAnglesFragment()
    private val fenderHeightPage = FenderHeightFragment2()
    private val fenderHeight2vPage = FenderHeightFragment()
    private val fenderHeight3vPage = HeightInputFragment()
    private val fenderHeight1vPage = CalibrationParameterFragment()
    private val extraPage = CalibrationParameterFragment2()
    private val fenderHeightXldPage = RadarPositionFragment()
    private val targetMountingPage = TargetMountingFragment()
    private val beamPage = BeamFragment()
    private val calibPage = CalibFragment()

    /**
     * Resolves each resource id to text. The checked index is the position of checkedMessageId in
     * messageIds. Example: ids [a, b, c] with b checked gives 1, and null gives 0. An id not in
     * the array gives -1 from indexOf, which is passed on unchanged.
     */
    fun showOptions(messageIds: IntArray, checkedMessageId: Int?) =
        adasCallback.showOptionsList(messageIds.map { getString(it) }, checkedMessageId?.let {
            messageIds.indexOf(it)
        } ?: 0)

    /**
     * Writes to menuItems state instead of calling the host, so the items reach the host through
     * the combined snapshotFlow. enables and clicks must be at least as long as menus. A null
     * title resource becomes an empty string.
     */
    fun setMenus(menus: Array<StateSequencer.SequenceEvent>, enables: BooleanArray, clicks: Array<Runnable>) {
        menuItems.value = menus.indices.map {
            MenuItem(
                MenuTitleKt.getMenuTitleRes(menus[it])?.let { res -> getString(res) } ?: "",
                enables[it],
                ItemClickHandler(clicks, it)
            )
        }
    }

    /**
     * Marks every item as enabled.
     */
    override fun setMenus(menus: Array<StateSequencer.SequenceEvent>, clicks: Array<Runnable>) =
        setMenus(menus, BooleanArray(menus.size) { true }, clicks)

    /**
     * Like setMenus, but sends the items straight to setMenuItems, bypassing menuItems and the
     * merge with deviceMenus.
     */
    override fun post(menus: Array<StateSequencer.SequenceEvent>, clicks: Array<Runnable>) =
        postEnabled(menus, BooleanArray(menus.size) { true }, clicks)

    override fun postEnabled(menus: Array<StateSequencer.SequenceEvent>, enables: BooleanArray, clicks: Array<Runnable>) =
        adasCallback.setMenuItems(buildAdasMenuItems(menus, enables, clicks))

    /**
     * Builds MenuItemWithMenu objects, so the host can read each item's SequenceEvent back through
     * ADASMenuItem.
     */
    private fun buildAdasMenuItems(
        menus: Array<StateSequencer.SequenceEvent>,
        enables: BooleanArray,
        clicks: Array<Runnable>,
    ): List<MenuItem> = (menus.indices).map {
        MenuItemWithMenu(
            menus,
            it,
            MenuTitleKt.getMenuTitleRes(menus[it])?.let { res -> getString(res) } ?: "",
            enables[it],
            ItemClickHandler(clicks, it)
        )
    }

    fun nav(crumb: Crumb) {
        Log.d("ADASFragment", "nav($crumb) lastCrumb=$lastCrumb")
        // Computed before lastCrumb changes. Example: nav(ALIGN) twice while added rebuilds the
        // page the second time, but nav(ALIGN) followed by nav(BEAM) replaces it.
        val update = lastCrumb == crumb
        currentCrumb = crumb
        // When the fragment is not added, only currentCrumb is stored and lastCrumb stays
        // unchanged.
        if (!isAdded) return
        lastCrumb = currentCrumb
        Log.d("ADASFragment", "nav($crumb) lastCrumb=$lastCrumb ?")
        val fragmentManager = childFragmentManager
        val targetFragment = when (crumb) {
            Crumb.DEVICE_CONNECTION -> deviceConnectionPage
            Crumb.DEVICE_WIFI -> deviceWifiPage
            Crumb.CALIB_REASONS -> calibReasonsPage
            Crumb.VEHICLE_PARKING -> vehicleParkingPage
            Crumb.GUIDE_RESET -> guideResetPage
            Crumb.GUIDE_BEAM_RESET -> guideBeamResetPage
            Crumb.VEHICLE_GROUND_CLEARANCE -> vehicleGroundClearancePage
            Crumb.GUIDE_INSTALL -> guideInstallPage
            Crumb.CALIBRATION -> calibrationPage
            Crumb.ROLLING -> rollingPage
            Crumb.DISTANCE_TARGET -> distanceTargetPage
            Crumb.DEVICE_PLACEMENT -> devicePlacementPage
            Crumb.ALIGN -> alignPage
            Crumb.PITCH_ROLL_ANGLES -> pitchRollAnglesPage
            Crumb.FENDER_HEIGHT -> fenderHeightPage
            Crumb.FENDER_HEIGHT_2V -> fenderHeight2vPage
            Crumb.FENDER_HEIGHT_3V -> fenderHeight3vPage
            Crumb.FENDER_HEIGHT_1V -> fenderHeight1vPage
            Crumb.FENDER_HEIGHT_XLD -> fenderHeightXldPage
            Crumb.TARGET_MOUNTING -> targetMountingPage
            Crumb.BEAM -> beamPage
            Crumb.CALIB -> calibPage
            // REPORT has no page, so nothing is committed, although lastCrumb and currentCrumb
            // still become REPORT.
            Crumb.REPORT -> null
        }
        if (targetFragment != null) {
            if (update) {
                Log.d("ADASFragment", "nav($crumb) update=true")
                // Detaching and re-attaching the same page rebuilds its view
                fragmentManager.commit { detach(targetFragment) }
                fragmentManager.commit { attach(targetFragment) }
            } else {
                Log.d("ADASFragment", "nav($crumb) update=false")
                // The replace removes whatever page is in the container. The page is added with no
                // tag.
                fragmentManager.commit {
                    replace(
                        R.id.container_adas_999,
                        targetFragment,
                        null
                    )
                }
            }
        }
    }

    // Moves the breadcrumb to the step after the page currently shown
    override fun onFailure() {
        // Example: on BeamResetFragment, prepareFlag 6 sends VEHICLE_GROUND_CLEARANCE, and any
        // other value skips to GUIDE_INSTALL. Pages reached by the FENDER_HEIGHT_2V, 3V, 1V or XLD
        // crumbs fall into else, as does CalibFragment, and give null.
        val crumb =
            when (childFragmentManager.findFragmentById(R.id.container_adas_999)) {
                is DeviceConnectionFragment -> Crumb.DEVICE_WIFI
                is DeviceWifiFragment -> Crumb.CALIB_REASONS
                is ReasonFragment -> Crumb.VEHICLE_PARKING
                is VehicleParkingFragment -> Crumb.GUIDE_RESET
                is DeviceResetFragment -> Crumb.GUIDE_BEAM_RESET
                is BeamResetFragment ->
                    if (adasModel.calibration.prepareFlag == 6.toByte()) Crumb.VEHICLE_GROUND_CLEARANCE else Crumb.GUIDE_INSTALL
                is VehicleGroundClearanceFragment -> Crumb.GUIDE_INSTALL
                is GuideInstallFragment -> Crumb.CALIBRATION
                is CalibrationFragment ->
                    if (adasModel.calibration.prepareFlag == 7.toByte()) Crumb.ROLLING else Crumb.DISTANCE_TARGET
                is RollingFragment -> Crumb.DISTANCE_TARGET
                is DistanceTargetFragment -> Crumb.DEVICE_PLACEMENT
                is DevicePlacementFragment -> Crumb.ALIGN
                is AlignFragment -> Crumb.PITCH_ROLL_ANGLES
                is PitchRollAnglesFragment -> Crumb.FENDER_HEIGHT
                is FenderHeightFragment2 -> Crumb.TARGET_MOUNTING
                is TargetMountingFragment -> Crumb.BEAM
                is BeamFragment -> Crumb.CALIB
                is CalibFragment -> null
                else -> null
            }
        // Only the host is told. This method never calls nav, and a null crumb sends nothing.
        if (crumb != null) {
            adasCallback.setCrumb(crumb)
        }
    }

    // Moves the breadcrumb to the step before the page currently shown
    override fun onDone() {
        // Mirrors onFailure. GuideInstallFragment goes back to VEHICLE_GROUND_CLEARANCE only when
        // prepareFlag is 6, and DistanceTargetFragment goes back to ROLLING only when it is 7,
        // matching the forward branches.
        val crumb =
            when (childFragmentManager.findFragmentById(R.id.container_adas_999)) {
                is DeviceConnectionFragment -> null
                is DeviceWifiFragment -> Crumb.DEVICE_CONNECTION
                is ReasonFragment -> Crumb.DEVICE_WIFI
                is VehicleParkingFragment -> Crumb.CALIB_REASONS
                is DeviceResetFragment -> Crumb.VEHICLE_PARKING
                is BeamResetFragment -> Crumb.GUIDE_RESET
                is VehicleGroundClearanceFragment -> Crumb.GUIDE_BEAM_RESET
                is GuideInstallFragment ->
                    if (adasModel.calibration.prepareFlag == 6.toByte()) Crumb.VEHICLE_GROUND_CLEARANCE else Crumb.GUIDE_BEAM_RESET
                is CalibrationFragment -> Crumb.GUIDE_INSTALL
                is RollingFragment -> Crumb.CALIBRATION
                is DistanceTargetFragment ->
                    if (adasModel.calibration.prepareFlag == 7.toByte()) Crumb.ROLLING else Crumb.CALIBRATION
                is DevicePlacementFragment -> Crumb.DISTANCE_TARGET
                is AlignFragment -> Crumb.DEVICE_PLACEMENT
                is PitchRollAnglesFragment -> Crumb.ALIGN
                is FenderHeightFragment2 -> Crumb.PITCH_ROLL_ANGLES
                is TargetMountingFragment -> Crumb.FENDER_HEIGHT
                is BeamFragment -> Crumb.TARGET_MOUNTING
                is CalibFragment -> Crumb.BEAM
                else -> null
            }
        if (crumb != null) {
            adasCallback.setCrumb(crumb)
        }
    }

    /**
     * Shows an error dialog with a single positive button. Its button and cancel listeners do
     * nothing.
     */
    override fun report(
        apiCode: ApiCode,
        bizCode: BizCode
    ) = showDialog(
        apiCode,
        bizCode,
        arrayOf(Dialog2.DialogButton.POSITIVE),
        Dialog2.DialogButtonListener { _, _ -> },
        Dialog2.DialogCancelListener { }
    )

    /**
     * Wraps the two codes in ErrorData and passes them to show.
     */
    fun showDialog(
        apiCode: ApiCode,
        bizCode: BizCode,
        buttons: Array<Dialog2.DialogButton>?,
        dialogButtonListener: Dialog2.DialogButtonListener?,
        dialogCancelListener: Dialog2.DialogCancelListener?,
    ) = show(DialogManager.ErrorData(apiCode, bizCode), buttons, dialogButtonListener, dialogCancelListener)

    override fun show(
        data: Dialog2.Data,
        buttons: Array<Dialog2.DialogButton>?,
        dialogButtonListener: Dialog2.DialogButtonListener?,
        dialogCancelListener: Dialog2.DialogCancelListener?,
    ) {
        // The fragment draws no dialog itself. The host renders the DialogData.
        adasCallback.showDialogData(
            DialogData(
                data,
                buttons,
                dialogButtonListener,
                dialogCancelListener
            )
        )
    }

    override fun onAttach(context: Context) {
        Log.d("ADASFragment", "onAttach()")
        super.onAttach(context)
        // The callback comes from a parent fragment, else the activity, else the model
        val callback = (FragmentExtensionsKt.getParentFragments(this).firstOrNull { it is IADASCallback }
            ?: activity as? IADASCallback
            ?: adasModel.controller.callback) as IADASCallback
        // Tied to the fragment's lifecycle rather than the view's, so collection lasts until the
        // fragment is destroyed. The collector holds the local callback, which is why it does not
        // depend on adasCallback already being assigned.
        lifecycleScope.launch {
            snapshotFlow(CombinedMenuProvider(this@ADASFragment)).collect(MenuListCollector(callback))
        }
        adasCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Log.d("ADASFragment", "onCreateView()")
        return inflater.inflate(R.layout.adas_fragment_adas, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("ADASFragment", "onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
        // Collection is suspended while the view is below STARTED and ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            adasModel.deviceFlow.collect(DeviceStateCollector(this@ADASFragment))
        }

        // The listener is added only on a fresh creation, not when restoring from saved state.
        if (savedInstanceState == null) {
            childFragmentManager.addOnBackStackChangedListener(FragmentBackStackListener(this))
        }
        // Resetting to null makes the next nav replace the page instead of re-attaching it into
        // the new, empty container.
        lastCrumb = null
        // Falls back to the first step when nothing was requested before the view existed.
        val crumb = currentCrumb ?: Crumb.DEVICE_CONNECTION
        Log.d("ADASFragment", "onViewCreated() nav($crumb)")
        nav(crumb)
    }
}

/**
 * Collects devices from the model. Null and WaDevice.EMPTY are ignored. For each other device, it
 * sends the serial number, binds the device to the main-thread deviceCallback through StateBinder,
 * and starts execute on the IO dispatcher. Every emission builds a new proxy.
 */
private class DeviceStateCollector(private val context: ADASFragment) :
    FlowCollector<WaDevice<out Device>?> {
    override suspend fun emit(device: WaDevice<out Device>?) {
        if (device == null || device == WaDevice.EMPTY) {
            return
        }
        val adasCallback = context.adasCallback
        adasCallback.setDeviceSn(device.sn)
        // Proxy around the device action that runs its calls on the provided executor
        val handler = ExecutorProxyHandler(StateBinder(device, context.deviceCallback), ExecutorProvider.executor())
        val proxied = Proxy.newProxyInstance(
            DeviceAction::class.java.classLoader,
            arrayOf<Class<*>>(DeviceAction::class.java),
            handler
        )
        // Each handler behind the new proxy is given that proxy, as in deviceCallback.
        for (proxyHandler in ExecutorProxyHandler.of(proxied).handlers) {
            proxyHandler.attach(proxied)
        }
        (proxied as? Presenter<*>)?.onCreate()
        val deviceAction = proxied as DeviceAction
        // execute is entered from an IO thread, and the handler forwards the call to the executor
        // it was built with.
        Dispatchers.IO.asExecutor().execute { deviceAction.execute(device) }
    }
}

/**
 * Updates the status icon only for devices that are both NetworkProvider and ExtendedDevice. A
 * device counts as ours when it is connected and the connected Wi-Fi SSID equals its serial
 * number. In that case the icon shows no network if Wi-Fi is not connected, and none otherwise.
 * Any other state shows disconnect.
 */
private class DeviceMenuCallback(private val fragment: ADASFragment) : DeviceStateListener<DeviceAction> {
    override fun onDeviceStateChanged(action: DeviceAction, waDevice: WaDevice<*>) {
        if (waDevice is NetworkProvider && waDevice is ExtendedDevice) {
            val icon =
                if (waDevice.connectedWifi?.ssid == waDevice.sn && waDevice.isConnected) {
                    if (!waDevice.isWifiConnected) R.drawable.wa_939_adas_icon_state_no_network_light
                    else R.drawable.wa_939_adas_icon_state_none_light
                } else {
                    R.drawable.wa_939_adas_icon_state_disconnect_light
                }
            // Replaces the whole device list with one untitled, enabled entry that opens the
            // device state dialog.
            fragment.deviceMenus.value = listOf(MenuItem("", icon, true, DeviceMenuClickHandler(fragment)))
        }
    }
}

/**
 * Looks up clicks[index] at click time, so a later change to that array slot takes effect.
 */
private class ItemClickHandler(private val clicks: Array<Runnable>, private val index: Int) : () -> Unit {
    override fun invoke() {
        clicks[index].run()
    }
}

/**
 * Sends every combined list, step items included, to setDeviceMenus.
 */
private class MenuListCollector(private val context: ADASFragment.IADASCallback) : FlowCollector<List<MenuItem>> {
    override suspend fun emit(
        value: List<MenuItem>,
    ) = context.setDeviceMenus(value)

}

/**
 * Keeps menus[idx] from construction time, so later changes to the array are not seen.
 */
private class MenuItemWithMenu(
    menus: Array<StateSequencer.SequenceEvent>,
    idx: Int,
    title: String,
    enabled: Boolean,
    onClick: () -> Unit
) : MenuItem(title, enabled, onClick), ADASMenuItem {
    private val menu: StateSequencer.SequenceEvent = menus[idx]

    override fun getMenu(): StateSequencer.SequenceEvent = menu
}

/**
 * Device entries come first, then step items. Because both states are read inside snapshotFlow, a
 * change to either one emits a new list.
 */
private class CombinedMenuProvider(private val context: ADASFragment) : () -> List<MenuItem> {
    override fun invoke(): List<MenuItem> = context.deviceMenus.value + context.menuItems.value
}

/** Opens the device state dialog (status, targets, feedback, control panel, versions). */
private class DeviceMenuClickHandler(private val fragment: ADASFragment) : () -> Unit {
    /**
     * Each click creates a new dialog and shows it in the child fragment manager under a fixed
     * tag.
     */
    override fun invoke() {
        DeviceStateFragment().show(fragment.childFragmentManager, "DeviceStateFragment")
    }
}
