package app.core;

import java.util.ArrayList;

/**
 * Tells the screens that wait for it (profile, settings) about a login, a sign-up or a profile
 * refresh. Each kind of screen holds one slot: a new registration replaces the earlier one of
 * the same class, so every screen hears every event.
 */
public class LoginSignupManager {

    private static LoginSignupManager instance;

    private final ArrayList<LoginSignupListener> listeners = new ArrayList<>();

    public static synchronized LoginSignupManager getInstance() {
        if (instance == null)
            instance = new LoginSignupManager();
        return instance;
    }

    public void init_interface_loginSignup(LoginSignupListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).getClass() == listener.getClass()) {
                listeners.set(i, listener);
                return;
            }
        }
        listeners.add(listener);
    }

    public void notifyafterLoginSignup(String status, String source) {
        for (LoginSignupListener listener : new ArrayList<>(listeners))
            listener.afterLoginSignup(status, source);
    }

    public interface LoginSignupListener {
        void afterLoginSignup(String status, String source);
    }
}
