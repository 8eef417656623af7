/*
 * Computes retry delays that grow geometrically: base 100 with multiplier 2 gives 800 for attempt
 * 3.
 */
package app.core;

public class ExponentialBackoff implements Backoff {

    private final long baseDelay;
    private final int multiplier;

    public ExponentialBackoff(long baseDelay, int multiplier) {
        this.baseDelay = baseDelay;
        this.multiplier = multiplier;
    }

    @Override
    public long delayFor(int attempt) {
        return (long) (baseDelay * Math.pow(multiplier, attempt));
    }
}
