package com.belvorix.adas.proxy;

import androidx.lifecycle.e_2;
import androidx.lifecycle.s_2;

import reflect.Intrinsics;

/**
 * Of these callbacks, c and v always throw, n and y only reject a null owner, and o and t do
 * nothing.
 */
public final class ProxyExtKt$proxy$1$2$1 implements e_2 {
   @Override
   public final void c(s_2 owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
      throw null;
   }

   @Override
   public final void n(s_2 owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }

   @Override
   public final void o(s_2 owner) {
   }

   @Override
   public final void t(s_2 owner) {
   }

   @Override
   public final void v(s_2 owner) {
      throw null;
   }

   @Override
   public final void y(s_2 owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }
}
