/*
 * Provides the feedback screen as a fragment that inflates its layout, plus factories for Compose
 * button pieces and click handlers. Photo-slot handlers for two tyres and two cars all lead to
 * handleImageResult, which toggles the slot's Vehicle only while camera permission is granted and
 * otherwise requests it. The plain Action values toggle with no check. Checkbox handlers flip
 * Int-keyed flags in a mutable map that the caller owns.
 */
package adas.ui2

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.TextStyle
import model.Vehicle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvorix.adas.R

/**
 * Opt-in is required because PermissionState and its status come from the experimental Accompanist
 * permissions API.
 */
@OptIn(ExperimentalPermissionsApi::class)
class FeedbackFragment : BaseAdasFragment() {
    /**
     * Passing false for attachToRoot leaves attaching the view to the fragment machinery, while
     * container only supplies layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.adas_layout_dialog_feedback, container, false)

    /** Ticks the photo slot when the camera may be used, else asks for the camera permission. */
    fun handleImageResult(vehicle: Vehicle, cameraPermissionState: PermissionState) {
        // Requesting permission does not toggle afterwards, so the user must tap again once
        // permission is granted.
        if (cameraPermissionState.status.isGranted) vehicle.toggle() else cameraPermissionState.launchPermissionRequest()
    }

    /* draws the pressed or default background drawable over the whole draw area */
    @Composable
    fun ButtonBackgroundDrawer(
        bgImgBtnForDefault : Drawable?,
        bgImgBtnForPressed : Drawable?,
        pressed : State<Boolean>,
    ) : (DrawScope) -> Unit {
        // The lambda reads pressed at each draw, so the drawable follows the current press state,
        // and a null drawable draws nothing.
        return {
            (if (pressed.value) bgImgBtnForPressed else bgImgBtnForDefault)
                ?.apply {
                    // The float size is truncated to Int, so a 120.7 by 48.9 area gets bounds 0,
                    // 0, 120, 48.
                    setBounds(0,
                        0,
                        it.size.width.toInt(),
                        it.size.height.toInt()
                    )
                    draw(
                        it.drawContext.canvas.nativeCanvas
                    )
                }
        }
    }

    @Composable
    fun ButtonLabel(
        title : String,
        textStyle : TextStyle
    ) : @Composable
    RowScope.() -> Unit {
        return {
            Text(
                text = title,
                style = textStyle
            )
        }
    }

    /**
     * This asks only when permission is not granted; once it is granted the call does nothing, so
     * repeated calls do not prompt again.
     */
    suspend fun cameraPermissionEffect(
        cameraPermissionState : PermissionState
    ) {
        when {
            !cameraPermissionState.status.isGranted -> {
                cameraPermissionState.launchPermissionRequest()
            }
        }
    }

    fun Tyre1PermissionAction(
        tyre1 : Vehicle,
        cameraPermissionState : PermissionState
    ) : () -> Unit {
        return { handleImageResult(tyre1, cameraPermissionState) }
    }
    /**
     * This extension value returns a handler, so someVehicle.Tyre1Action() builds a click action
     * that toggles without any permission check.
     */
    val Tyre1Action : Vehicle.() -> () -> Unit =
        { { toggle() } }

    fun Tyre2PermissionAction(
        tyre2 : Vehicle,
        cameraPermissionState : PermissionState
    ) : () -> Unit {
        return { handleImageResult(tyre2, cameraPermissionState) }
    }
    val Tyre2Action : Vehicle.() -> () -> Unit =
        { { toggle() } }

    fun Car1PermissionAction(
        car1 : Vehicle,
        cameraPermissionState : PermissionState
    ) : () -> Unit {
        return { handleImageResult(car1, cameraPermissionState) }
    }
    val Car1Action : Vehicle.() -> () -> Unit =
        { { toggle() } }

    fun Car2PermissionAction(
        car2 : Vehicle,
        cameraPermissionState : PermissionState
    ) : () -> Unit {
        return { handleImageResult(car2, cameraPermissionState) }
    }
    val Car2Action : Vehicle.() -> () -> Unit =
        { { toggle() } }

    /* flips the flag at i; a missing entry becomes true */
    fun CheckedToggleAction(
        checkedMap : MutableMap<Int, Boolean>,
        i : Int
    ) : () -> Unit {
        return {
            // An absent entry becomes true, true becomes false, and false becomes true again.
            checkedMap[i] = checkedMap[i]?.let { !it } ?: true
        }
    }

    /* flips the flag at i + 1; a missing entry becomes true */
    fun CheckedNextAction(
        checkedMap : MutableMap<Int, Boolean>,
        i : Int
    ) : () -> Unit {
        return {
            // With i = 2 this flips key 3 and leaves key 2 unchanged.
            checkedMap[i + 1] = checkedMap[i + 1]?.let { !it } ?: true
        }
    }
}
