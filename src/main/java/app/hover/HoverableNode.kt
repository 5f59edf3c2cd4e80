/*
 * Tracks pointer hover over a Compose node and reports it as HoverInteraction Enter and Exit
 * events on the interaction source n. Main-pass Enter and Exit pointer events launch coroutines on
 * the node's scope that call the suspending emitters. Cancel, reset and detach instead call m1,
 * which emits any pending Exit without suspending. The field o holds the current Enter, so at most
 * one Enter is outstanding and each Exit is paired with it.
 */
package app.hover

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.launch

/**
 * Node that implements the hover logic
 */
class HoverableNode(
    var n: MutableInteractionSource
) : Modifier.Node(), PointerInputModifierNode {
    /**
     * Non-null exactly while an Enter has been emitted and its matching Exit has not.
     */
    var o: HoverInteraction.Enter? = null

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        // The node reacts only to the Main pass, so each pointer event is handled once rather than
        // once per pass.
        if (pass == PointerEventPass.Main) {
            if (pointerEvent.type == PointerEventType.Enter) {
                coroutineScope.launch {
                    emitEnter()
                }
            } else if (pointerEvent.type == PointerEventType.Exit) {
                coroutineScope.launch {
                    emitExit()
                }
            }
        }
    }

    suspend fun emitEnter() {
        // A second Enter while one is outstanding is ignored.
        if (o == null) {
            val interaction = HoverInteraction.Enter()
            n.emit(interaction)
            o = interaction
        }
    }

    suspend fun emitExit() {
        // An Exit with no outstanding Enter does nothing.
        o?.let { prevInteraction ->
            n.emit(HoverInteraction.Exit(prevInteraction))
            o = null
        }
    }

    override fun onCancelPointerInput() {
        m1()
    }

    override fun onReset() {
        m1()
    }

    override fun onDetach() {
        m1()
    }

    /**
     * Uses tryEmit because cancel, reset and detach are not suspending callbacks.
     */
    fun m1() {
        o?.let { prevInteraction ->
            n.tryEmit(HoverInteraction.Exit(prevInteraction))
            o = null
        }
    }
}
