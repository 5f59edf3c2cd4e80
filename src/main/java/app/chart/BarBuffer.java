/*
 * Converts each entry of a bar data set into four floats (left, top, right, bottom) in one flat
 * array. Each bar is centred on the entry's x, is barWidth wide, and spans from zero to the
 * entry's y. addEntries walks the entries, scales heights by phaseY and appends them through
 * addBar, which advances the shared write cursor index. The buffer must hold four floats for every
 * entry written.
 */
package app.chart;

import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public int index;
    public boolean inverted;
    public final float[] buffer;
    public float phaseY = 1.0F;
    public float phaseX = 1.0F;
    public boolean containsStacks;
    public float barWidth;

    public BarBuffer(int size, boolean containsStacks) {
        this.index = 0;
        this.buffer = new float[size];
        this.inverted = false;
        this.barWidth = 1.0F;
        this.containsStacks = containsStacks;
    }


    public void addEntries(IBarDataSet dataSet) {
        float size = dataSet.getEntryCount() * phaseX;
        // Example: barWidth 0.8 and x 3 give left 2.6 and right 3.4.
        float barWidThalf = barWidth / 2.0F;
        // The bound is a float, so phaseX 0.25 with 10 entries gives 2.5, and i runs 0, 1, 2.
        for (int i = 0; i < size; ++i) {
            BarEntry barEntry = dataSet.getEntryForIndex(i);
            if (barEntry == null) {
                continue;
            }
            float posiX = barEntry.getX();
            float positY = barEntry.getY();
            float left = posiX - barWidThalf;
            float right = posiX + barWidThalf;
            float top;
            float bottom;

            // Example: y 5 gives top 5, bottom 0 normally, and top 0, bottom 5 when inverted; y -2
            // gives top 0, bottom -2 normally.
            if (this.inverted) {
                bottom = positY >= 0.0F ? positY : 0.0F;
                top = positY <= 0.0F ? positY : 0.0F;
            } else {
                top = positY >= 0.0F ? positY : 0.0F;
                bottom = positY <= 0.0F ? positY : 0.0F;
            }

            // multiply the height of the rect with the phase
            if (top > 0.0F)
                top *= this.phaseY;
            else
                bottom *= this.phaseY;

            // Fill the buffer
            addBar(left, top, right, bottom);
        }

        // Rewinds the cursor so the next fill overwrites from the start.
        index = 0;
    }

    public final void addBar(float left, float top, float right, float bottom) {

        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }
}
