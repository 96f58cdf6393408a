// Stand-in for MPAndroidChart's chart description, under the obfuscated name the app imports
// (com.github.mikephil.charting.b.c); a(String) sets the text.
package com.github.mikephil.charting.b;

public class c {
    private String text = "";

    public void a(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
