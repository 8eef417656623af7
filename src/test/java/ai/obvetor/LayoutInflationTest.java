/*
 * Inflates each layout whose XML sits in the app's own res/layout folder into a throwaway
 * FrameLayout parent. It uses an AppCompatActivity so that attributes from the app's theme
 * resolve. Every failure is collected, so one run reports all broken layouts at once.
 */
package ai.obvetor;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    /** Every layout of the app inflates under the app's theme, so no screen fails to open for want of a view class or resource. */
    @Test
    public void everyAppLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        // R.layout has one public static int field per layout, including layouts merged in from
        // libraries, so reflection lists them all and the file check below filters them.
        for (Field field : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            try {
                // With attachToRoot false, the FrameLayout only supplies LayoutParams. Error is
                // caught as well as Exception so that a layout failing with an Error is listed
                // instead of ending the loop.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
                inflated++;
            } catch (Exception | Error e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        // This guards against a wrong working directory: if the relative path matched no file,
        // every layout would be skipped and the next assertion would pass with nothing checked.
        assertTrue("no layouts found", inflated + failed.size() > 0);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
