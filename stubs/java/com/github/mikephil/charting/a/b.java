// Stand-in for MPAndroidChart's easing holder, under the obfuscated name the app imports
// (com.github.mikephil.charting.a.b, nested option enum b_2).
package com.github.mikephil.charting.a;

public class b {
    public enum b_2 {
        EaseInOutQuad
    }
}
