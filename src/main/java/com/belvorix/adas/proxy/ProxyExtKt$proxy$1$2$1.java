/*
 * Implements DefaultLifecycleObserver for Android lifecycle callbacks; onStart and onDestroy only
 * verify that the owner argument is non-null, while onResume and onPause have empty bodies.
 */
package com.belvorix.adas.proxy;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ProxyExtKt$proxy$1$2$1 implements DefaultLifecycleObserver {
   @Override
   public final void onCreate(LifecycleOwner owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
      throw null;
   }

   @Override
   public final void onStart(LifecycleOwner owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }

   @Override
   public final void onResume(LifecycleOwner owner) {
   }

   @Override
   public final void onPause(LifecycleOwner owner) {
   }

   @Override
   public final void onStop(LifecycleOwner owner) {
      throw null;
   }

   @Override
   public final void onDestroy(LifecycleOwner owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }
}
