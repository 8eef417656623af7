/*
 * Interpolator that springs toward 1 with a decaying cosine wobble, tuned by amplitude (decay
 * time) and frequency.
 */
package ai.obvetor.SupportingStufs;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator  {

    private double mAmplitude=1;
    private double mFrequency=10;

    public ElasticInterpolator(double amplitude,double frequency)
    {
        mAmplitude=amplitude;
        mFrequency=frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // f(t) = 1 - e^(-t/A) * cos(F*t), so f(0) = 0. With A=0.2 and F=20, f(1) is about 1 -
        // 0.0067*0.41, about 0.997. Negative cosine values push the result above 1.
        return (float) ((-1  * Math.pow(Math.E,-time/ mAmplitude) *
                Math.cos( mFrequency *time) + 1));
    }
}
