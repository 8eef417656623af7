/*
 * Told the zero-based index of each segment once it finishes filling.
 */
package ai.obvetor.SegmentedProgress;

public interface SegmentCompletedListener {
    void onSegmentCompleted(int index);
}
