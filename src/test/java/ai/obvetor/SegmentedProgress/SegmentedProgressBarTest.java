/*
 * Drives a SegmentedProgressBar by advancing the main looper's clock with idleMainLooper, so the
 * segment's timing, pause, resume and reset are checked without real waiting.
 */
package ai.obvetor.SegmentedProgress;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SegmentedProgressBarTest {

    /** The recording segment completes after the time it was given, not while paused, and a reset clears it. */
    @Test
    public void segmentCompletesAfterItsTimeUnlessPaused() {
        SegmentedProgressBar bar = new SegmentedProgressBar(RuntimeEnvironment.getApplication());
        final ArrayList<Integer> done = new ArrayList<>();
        bar.setCompletedSegmentListener(new SegmentCompletedListener() {
            public void onSegmentCompleted(int index) { done.add(index); }
        });
        // The segment is given 2000 ms. Running 1000 ms before the pause leaves 1000 ms.
        bar.playSegment(2000);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        bar.pause();
        // 5000 ms paused would overrun the segment if paused time still counted, so no completion
        // may be recorded.
        ShadowLooper.idleMainLooper(5000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, done.size());

        bar.resume();
        // 1500 ms after resuming covers the remaining 1000 ms, so segment index 0 completes, once.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("[0]", done.toString());
        assertEquals(1, bar.getCompletedSegments());

        bar.reset();
        assertEquals(0, bar.getCompletedSegments());
    }
}
