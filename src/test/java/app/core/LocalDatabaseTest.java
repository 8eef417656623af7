package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /** Watched videos are kept once each until the upload clears them; a comment's server id is found by its list index. */
    @Test
    public void watchHistoryAndCommentsRoundTrip() {
        Context ctx = RuntimeEnvironment.getApplication();
        DatabaseHelperAccessor db = DatabaseHelperAccessor.getInstance();
        db.saveTrack(ctx, "1", "v10", "2");
        db.saveTrack(ctx, "2", "v11", "3");
        db.saveTrack(ctx, "1", "v10", "2");

        ArrayList<TrackRecord> tracks = db.getTracksFromDB(ctx);
        assertEquals(2, tracks.size());
        assertEquals("v11", tracks.get(1).getVideo_id());
        assertEquals("3", tracks.get(1).getVideo_cat());

        db.deleteAllData(ctx);
        assertEquals(0, db.getTracksFromDB(ctx).size());

        db.saveComment(ctx, "ann", "hi", "c7", "now", "", "4", "u1", "text");
        assertEquals("c7", db.getCommentId(ctx, "4"));
        assertEquals("", db.getCommentId(ctx, "5"));
        db.deleteAllComments(ctx);
        assertEquals(0, db.getComments(ctx).size());
    }
}
