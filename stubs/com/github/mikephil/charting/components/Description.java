// Stand-in for MPAndroidChart (not served here): the chart's description text, drawn in the
// bottom right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public Description() {
        this.textSizeDp = 8f;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
