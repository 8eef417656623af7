/*
 * Holds IdGenerator, which numbers tracks from a start value by a fixed step and labels them with
 * an optional program prefix.
 */
package app.core;

/** Helpers for stream readers. */
public final class PayloadReaders {
    /** Hands out track ids: first, first + increment, ...; the format id is "program/track". */
    public static final class IdGenerator {
        private final String prefix;
        private final int firstTrackId;
        private final int increment;
        /**
         * MIN_VALUE marks that next() has not run yet.
         */
        private int trackId = Integer.MIN_VALUE;

        public IdGenerator(int programNumber, int firstTrackId, int increment) {
            this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
            this.firstTrackId = firstTrackId;
            this.increment = increment;
        }

        public void next() {
            // With first 1 and increment 100, calls give 1, 101, 201; program 3 makes the format
            // ids "3/1", "3/101".
            trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + increment;
        }

        public int getTrackId() {
            if (trackId == Integer.MIN_VALUE) throw new IllegalStateException("next() not called yet");
            return trackId;
        }

        public String getFormatId() {
            return prefix + getTrackId();
        }
    }
}
