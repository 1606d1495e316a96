/* Stand-in for the chart library's easing curves (only the one the module animates with). */
package com.github.mikephil.charting.animation;

public final class Easing {
    private Easing() {
    }

    public enum EasingOption {
        EaseInOutQuad
    }

    /** The eased progress for a linear progress t in [0, 1]. */
    public static float ease(EasingOption option, float t) {
        // EaseInOutQuad: accelerate through the first half, decelerate through the second.
        return t < 0.5f ? 2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2) / 2f;
    }
}
