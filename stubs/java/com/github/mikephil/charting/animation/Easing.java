// Stand-in for MPAndroidChart's easing holder (com.github.mikephil.charting.animation.Easing, nested
// option enum EasingOption).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
