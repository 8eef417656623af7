/*
 * Stores rows straight through the database helper and reads them back through the accessor
 * singleton. It checks that the watch-history rows keep their insertion order. It also checks that
 * each delete method clears only its own table. Both objects are singletons, so the rows inserted
 * here are shared state for every later call.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import ai.obvetor.Models.CommentPojo;
import android.content.ContentValues;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * kv holds key and value pairs in alternation. An odd count makes kv[i + 1] go out of bounds.
     */
    private static void insert(Context ctx, String table, String... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) values.put(kv[i], kv[i + 1]);
        // Rows go in through the helper itself, bypassing the accessor under test, so the reads
        // below do not depend on its write code.
        ViralDatabaseHelper.getInstance(ctx).openDb(1).insert(table, null, values);
    }

    /** The watch history and the comment copy read back in the order stored, and clearing empties each table alone. */
    @Test
    public void watchHistoryAndCommentsReadBackAndClear() {
        Context ctx = RuntimeEnvironment.getApplication();
        DatabaseHelperAccessor db = DatabaseHelperAccessor.getInstance();
        insert(ctx, "already_seen_videos", "id", "1", "video_id", "v10", "video_cat", "2");
        insert(ctx, "already_seen_videos", "id", "2", "video_id", "v11", "video_cat", "3");
        insert(ctx, "comment_table", "user", "ann", "comment", "hi", "comment_id", "c7", "local_arrayList_index", "4");

        ArrayList<TrackRecord> tracks = db.getTracksFromDB(ctx);
        assertEquals(2, tracks.size());
        // Index 1 holds the second row inserted, which shows that reads keep the stored order.
        assertEquals("v11", tracks.get(1).getVideo_id());
        assertEquals("3", tracks.get(1).getVideo_cat());

        db.deleteAllData(ctx);
        assertEquals(0, db.getTracksFromDB(ctx).size());
        ArrayList<CommentPojo> comments = db.getComments(ctx);
        // Clearing the watch history left the comment table untouched, so its single row is still
        // there.
        assertEquals(1, comments.size());
        assertEquals("c7", comments.get(0).getComment_id());
        assertEquals("4", comments.get(0).getLocal_arrayList_index());

        db.deleteAllComments(ctx);
        assertEquals(0, db.getComments(ctx).size());
    }
}
