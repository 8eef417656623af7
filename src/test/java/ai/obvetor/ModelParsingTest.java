/*
 * Parses an upload from a JSON string with Gson, writes it to a Parcel, rewinds the Parcel and
 * reads it back through CREATOR, then checks which fields arrive on the copy.
 */
package ai.obvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ai.obvetor.Models.MyUploadsPojo;
import android.os.Parcel;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    /** An upload read from the server's JSON keeps its fields through the Parcel that hands it to the next screen. */
    @Test
    public void uploadParsedFromJsonSurvivesParcel() {
        MyUploadsPojo parsed = new Gson().fromJson("{\"id\":\"7\",\"title\":\"Beach\",\"video_cat\":\"2\","
                + "\"video_like_count\":\"5\",\"share_count\":\"3\",\"is_my_video\":\"1\",\"video\":\"v.mp4\"}",
                MyUploadsPojo.class);
        Parcel parcel = Parcel.obtain();
        parsed.writeToParcel(parcel, 0);
        // Rewinding is required because writing leaves the data position at the end, and CREATOR
        // would then read from there.
        parcel.setDataPosition(0);
        MyUploadsPojo copy = MyUploadsPojo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("7", copy.getId());
        assertEquals("Beach", copy.getTitle());
        assertEquals("2", copy.getVideo_cat());
        assertEquals("5", copy.getVideo_like_count());
        assertEquals("3", copy.getShare_count());
        assertEquals("1", copy.getIs_my_video());
        // The JSON sets video, yet the copy is asserted to hold null, so the test pins that this
        // field is not carried across the Parcel.
        assertNull(copy.getVideo());
    }
}
