/*
 * Exposes the repository's serial-number and device flows to the UI and builds the calibration
 * context and controller from the given context. When the model is cleared, it closes the current
 * device on the IO dispatcher and ignores any failure from close.
 */
package com.belvorix.adas

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import adas.ui.WaDeviceContext

class ADASModel(context: Context, private val repository: ADASRepository): ViewModel() {
    val serialFlow = repository.serialNoFlow
    val deviceFlow = repository.deviceFlow

    val calibration = WaDeviceContext(context)
    val controller = AdasController(context, calibration)

    override fun onCleared() {
        CoroutineScope(Dispatchers.IO).launch {
            deviceFlow.value?.run { runCatching { close() } }
        }
    }

}
