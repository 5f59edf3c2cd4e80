// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only from JitPack). Here: the text a chart
// draws in its lower right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
