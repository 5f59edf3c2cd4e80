// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only from JitPack). Here: the listener type
// a BarChart keeps for taps on its values; the project's listener handles none, and this chart reports none.
package com.github.mikephil.charting.listener;

public interface OnChartValueSelectedListener {
}
