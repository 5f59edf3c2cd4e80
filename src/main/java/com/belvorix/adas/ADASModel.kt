package com.belvorix.adas

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import adas.ui.WaDeviceContext

class ADASModel(context: Context, private val repository: ADASRepository): ViewModel() {
    private val serialFlow = repository.serialNoFlow
    private val deviceFlow = repository.deviceFlow

    private val deviceManager = WaDeviceContext(context)
    private val dataSource = AdasController(context, deviceManager)

    /**
     * The close runs on a separate IO scope that outlives this ViewModel. Any exception from close
     * is swallowed.
     */
    override fun onCleared() {
        CoroutineScope(Dispatchers.IO).launch {
            deviceFlow.value?.run { runCatching { close() } }
        }
    }

}
