/*
 * Registers listeners with the login/signup singleton and fires one event to check who receives
 * it. Profile and its subclass Settings stand for two screens. A second Profile registration
 * replaces the first, while the Settings registration stays. Registration state lives in the
 * shared singleton, so it carries over between calls.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import org.junit.Test;

public class LoginSignupManagerTest {

    static class Profile implements LoginSignupManager.LoginSignupListener {
        final ArrayList<String> got = new ArrayList<>();
        public void afterLoginSignup(String status, String source) { got.add(status + "/" + source); }
    }

    /**
     * The empty subclass gives the settings screen its own runtime class. Its registration
     * therefore sits beside the profile's and is not replaced by it.
     */
    static class Settings extends Profile { }

    /** The profile and settings screens both hear a login; a re-created screen replaces its old registration. */
    @Test
    public void everyScreenHearsEachEventOnce() {
        Profile oldProfile = new Profile(), profile = new Profile();
        Settings settings = new Settings();
        LoginSignupManager.getInstance().init_interface_loginSignup(oldProfile);
        LoginSignupManager.getInstance().init_interface_loginSignup(settings);
        LoginSignupManager.getInstance().init_interface_loginSignup(profile);

        LoginSignupManager.getInstance().notifyafterLoginSignup("success", "Verify_and_Forgot");

        // The first Profile was replaced when the newer Profile registered, so the event never
        // reached it.
        assertEquals(0, oldProfile.got.size());
        assertEquals("[success/Verify_and_Forgot]", profile.got.toString());
        assertEquals("[success/Verify_and_Forgot]", settings.got.toString());
    }
}
