// Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting.components.Description);
// setText(String) sets the text.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Starts empty; MPAndroidChart's starts as "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
