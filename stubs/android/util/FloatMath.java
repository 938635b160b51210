/*
 * Stand-in for android.util.FloatMath, which the platform dropped in API 23 while the served
 * pull-to-refresh library (2.1.1, PullToRefreshWebView) still calls it: float maths through
 * java.lang.Math.
 */
package android.util;

public class FloatMath {

    public static float floor(float value) {
        return (float) Math.floor(value);
    }
}
