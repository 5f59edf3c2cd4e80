// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only from JitPack). Here: the left or right
// value axis of a BarChart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
