/*
 * Supplies an Interpolator whose output starts at 0 and swings around 1 with shrinking amplitude,
 * shaped by period and frequency.
 */
package app.util;

import android.view.animation.Interpolator;

public
class ElasticInterpolator implements Interpolator {
    public double period = 1.0;
    public double frequency = 10.0;

    public
    ElasticInterpolator(final double period, final double frequency)
    {
        this.period = period;
        this.frequency = frequency;
    }

    @Override
    public
    float getInterpolation(float t)
    {
        // At t = 0, e^0·cos 0 = 1, so the result is 0.
        return (float) (-1.0 * Math.pow(Math.E, -t / period) * Math.cos(frequency * t) + 1);
    }
}
