/*
 * Starts the app from its launcher and checks which screen opens: the language picker on a first
 * run, the tabs when a language is already stored, and the no-internet screen when no server
 * answers. The first test also prints the picker's visible texts and saves a screenshot of it.
 */
package ai.obvetor;

import static org.junit.Assert.assertTrue;

import ai.obvetor.Activities.LanguageActivity;
import ai.obvetor.Activities.No_Internet;
import ai.obvetor.Activities.TabActivity;
import ai.obvetor.SupportingStufs.MyApplication;
import android.app.Activity;
import android.widget.GridView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;

/**
 * Start-up from the launcher against the stand-in server. The first test is also the README's start
 * command: it prints what the opened screen shows and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Set only by tests that start a server; the no-server test leaves it null.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        // Null when the test ran without a server, as the no-internet test does.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void firstRunOpensLanguagePickerWithServersLanguages() throws Exception {
        server = AppHost.startServer();
        Activity screen = AppHost.follow(AppHost.launch(), 20000);
        assertTrue(screen instanceof LanguageActivity);
        GridView languages = screen.findViewById(R.id.grid_language);
        // The server offers two languages, which arrive asynchronously; the count is polled for up
        // to 10 s.
        AppHost.awaitEquals(2, () -> languages.getAdapter().getCount());
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:\n" + AppHost.shownTexts(screen));
        // Drawing needs the native graphics mode set on the class; the file goes under target.
        AppHost.screenshot(screen, "target/app-start.png");
        System.out.println("== screenshot: target/app-start.png");
    }

    @Test
    public void storedLanguageOpensTabs() throws Exception {
        server = AppHost.startServer();
        // A stored language id skips the picker and opens the tabs.
        MyApplication.app_editor.putString("language_id", "0").apply();
        assertTrue(AppHost.follow(AppHost.launch(), 20000) instanceof TabActivity);
    }

    @Test
    public void serverDownOpensNoInternet() throws Exception {
        // No server is started, so the launcher's request fails and the app shows its no-internet
        // screen.
        assertTrue(AppHost.follow(AppHost.launch(), 20000) instanceof No_Internet);
    }
}
