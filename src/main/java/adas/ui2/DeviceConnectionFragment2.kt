/*
 * Extension functions on DeviceConnectionFragment collect deviceFlow while its lifecycle is at
 * least STARTED. For each non-empty device they build a StateBinder from the device and the
 * fragment's viewModel, then wrap it in a DeviceAction proxy whose calls go through the shared
 * executor. launchRegisterEvent starts registerEvent in lifecycleScope.
 */
package adas.ui2

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.device.WaDevice
import proxy.ExecutorProvider
import proxy.ExecutorProxyHandler
import controllers.Presenter
import adas.action.DeviceAction
import adas.contract.DeviceStateListener
import device.control.StateBinder
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import java.lang.reflect.Proxy

/** Starts [registerEvent] in the fragment's lifecycle scope (called from onCreate). */
fun DeviceConnectionFragment.launchRegisterEvent() = lifecycleScope.launch { registerEvent() }

/**
 * Suspends until the lifecycle is destroyed, and each new start launches a fresh collection of
 * deviceFlow.
 */
suspend fun DeviceConnectionFragment.registerEvent() {
    // 使用 repeatOnLifecycle 处理界面的可见性，仅在生命周期至少为 started 的状态下起作用
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        Log.d("DeviceConnection", "launchWhenStarted")
        launch {
            deviceFlow.collect {
                if (it != WaDevice.EMPTY) {
                    @Suppress("UNCHECKED_CAST")
                    val stateBinder = StateBinder(it, viewModel.value as DeviceStateListener<DeviceAction>)
                    val executor = ExecutorProvider.executor()
                    // Proxy that forwards the controller calls through the shared executor
                    val proxy = Proxy.newProxyInstance(
                        DeviceAction::class.java.classLoader,
                        arrayOf(DeviceAction::class.java),
                        ExecutorProxyHandler(stateBinder, executor)
                    )
                    for (handler in ExecutorProxyHandler.of(proxy).handlers) {
                        handler.attach(proxy)
                    }
                    (proxy as? Presenter<*>)?.onCreate()
                    proxy as DeviceAction
                }
                // This runs for every emission, EMPTY included, because it sits outside the if.
                Log.d("DeviceConnection", "collect")
            }
        }
    }
}
