/*
 * Drives the account flows end to end against a local server: sign-in from the login sheet with
 * Google, Facebook and Truecaller, login by mobile code, by Firebase code and by email and
 * password, sign-up, forgotten and changed passwords, and checks that bad input or error replies
 * are refused. Each test starts a fresh server and registers a status listener in start; most then
 * reach the tabs through the first-run language pick in tabs(). From there the login sheet, the
 * login screen and the screens they start are brought up one by one with AppHost.follow. Server
 * replies are asynchronous, so outcomes are polled with await or AppHost.awaitEquals rather than
 * read at once. Expected user ids are the ones the server hands out: an existing email or number
 * keeps its id, and each new account takes the next one.
 */
package ai.obvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.obvetor.Activities.ChangePassword;
import ai.obvetor.Activities.ContactUs_Feedback_Report;
import ai.obvetor.Activities.Login_Activity;
import ai.obvetor.Activities.NativeWebViewActivity;
import ai.obvetor.Activities.Signup_Activity;
import ai.obvetor.Activities.TabActivity;
import ai.obvetor.Activities.Verify_and_Forgot;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.core.DatabaseHelperAccessor;
import app.core.LoginSignupManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.PhoneAuthProvider;
import com.sun.net.httpserver.HttpServer;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/** Issue 12: sign-up, log-in, codes, forgotten and changed password, social sign-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Started before every test, so ids and issued codes begin afresh each time; two tests stop it
     * themselves and switch to an error-only server.
     */
    private StandInServer server;
    /**
     * Statuses reported to the login/sign-up listener, one entry per report, so its size counts
     * completed sign-ins.
     */
    private final List<String> told = new ArrayList<>();

    /**
     * Registration order matters: the listener must be in place before any sign-in runs.
     */
    @Before
    public void start() throws Exception {
        server = AppHost.startServer();
        // The callback's second argument is ignored; only the status string is kept.
        LoginSignupManager.getInstance().init_interface_loginSignup((status, source) -> told.add(status));
        // Null resets the Truecaller profile and Facebook account; tests set them just before the
        // sign-ins that use them.
        TrueSDK.setTestProfile(null);
        LoginManager.setTestAccount(null);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // The app's database helper is a process-wide singleton that outlives the test: drop the watch history it kept.
        DatabaseHelperAccessor.getInstance().deleteAllData(RuntimeEnvironment.getApplication());
    }

    /**
     * The saved user UID, or "" when no one is logged in.
     */
    private static String uid() {
        return MyApplication.app_sharedPreferences.getString("getUserUID", "");
    }

    /** First run: picks the first language, which saves the server's configuration, and opens the tabs. */
    private static TabActivity tabs() throws Exception {
        // The launcher screen starts the language picker after talking to the server, hence the
        // long wait.
        Activity languages = AppHost.follow(AppHost.launch(), 20000);
        GridView grid = languages.findViewById(R.id.grid_language);
        // The grid fills only after the server's languages arrive, so wait for at least one child
        // before tapping.
        await(languages, "languages shown", () -> grid.getChildCount() > 0);
        // Tapping the first language's name is what stores the choice and moves on to the tabs.
        grid.getChildAt(0).findViewById(R.id.txt_name).performClick();
        Activity tabs = AppHost.follow(languages, 20000);
        assertTrue(tabs instanceof TabActivity);
        return (TabActivity) tabs;
    }

    /** Opens the login sheet as a screen that needs a login does, and returns it. */
    private static DialogFragment sheet(FragmentActivity host) throws Exception {
        // Opens the sheet exactly as a protected screen would, passing "test" as the caller's
        // label.
        LocalizedStrings.openLoginWindow("test", host);
        // The fragment is committed asynchronously; without this pause the lookup below would
        // return null.
        AppHost.settle(200);
        // Returns null when the sheet was not shown, and callers then fail on getView.
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("SocialLoginSheet");
    }

    /**
     * A sheet whose fragment is gone counts as closed, as does one whose dialog exists but is
     * hidden.
     */
    private static boolean open(FragmentActivity host, String tag) {
        DialogFragment f = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getDialog() != null && f.getDialog().isShowing();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Reaches the login screen through the sheet's "already have an account" row, as a user would.
     */
    private static Activity loginScreen(TabActivity tabs) throws Exception {
        sheet(tabs).getView().findViewById(R.id.layout_already_account).performClick();
        Activity login = AppHost.follow(tabs, 5000);
        assertTrue(login instanceof Login_Activity);
        return login;
    }

    /**
     * Polls up to 100 times with 50 ms of looper and background work each (about 5 s), then
     * asserts once more.
     */
    private static void await(Activity a, String what, java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.settle(50);
        }
        // The last toast goes into the failure message because it usually carries the app's reason
        // for refusing.
        assertTrue(what + "; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    @Test
    public void sheetSignsInWithGoogleFacebookAndTruecaller() throws Exception {
        // All three sign-ins run on one tab screen, one after another, each reopening the sheet.
        TabActivity tabs = tabs();
        // This email is the one the forgotten-password test resolves to id "2", so Facebook
        // sign-in finds the existing account.
        LoginManager.setTestAccount(new JSONObject("{\"id\":\"7\",\"name\":\"Fay Book\",\"email\":\"ben@example.com\"}"));
        sheet(tabs).getView().findViewById(R.id.btn_fb).performClick();
        await(tabs, "Facebook sign-in closes the sheet", () -> !open(tabs, "SocialLoginSheet"));
        // Expected "2": the existing account for that email.
        assertEquals("2", uid());

        DialogFragment google = sheet(tabs);
        google.getView().findViewById(R.id.btn_google).performClick();
        // Takes the sign-in intent the sheet started for a result, so a reply can be delivered to
        // it below.
        Intent signIn = shadowOf(tabs).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g1\",\"email\":\"gia@example.com\",\"displayName\":\"Gia\","
                + "\"expirationTime\":9999999999,\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[]}");
        // Returns RESULT_OK with the account under the "googleSignInAccount" extra, as if the
        // account picker had answered.
        shadowOf(tabs).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        await(tabs, "Google sign-in closes the sheet", () -> !open(tabs, "SocialLoginSheet"));
        // A new email makes a new account; with ids 1 and 2 taken, it gets "3".
        assertEquals("3", uid());

        TrueProfile profile = new TrueProfile();
        profile.firstName = "Tru";
        profile.lastName = "Caller";
        profile.phoneNumber = "+15550000002";
        // With a profile set, merely opening the sheet is expected to sign in, so no button is
        // pressed.
        TrueSDK.setTestProfile(profile);
        sheet(tabs);
        await(tabs, "Truecaller sign-in closes the sheet", () -> !open(tabs, "SocialLoginSheet"));
        // This number is the one the mobile-login test also resolves to "2", so it maps to the
        // same existing account.
        assertEquals("2", uid());
        // One status per sign-in: 3 after Facebook, Google and Truecaller.
        assertEquals(3, told.size());
    }

    @Test
    public void sheetSignInThatTheServerAnswersWithAnErrorStatusSaysSo() throws Exception {
        TabActivity tabs = tabs();
        // The sheet's view is taken while the real server still answers the screen's own requests.
        View view = sheet(tabs).getView();
        // The error server binds the same port, so the first server must release it first.
        server.stop();
        // Every request now gets status 500 with no body.
        HttpServer http = AppHost.answerAll(500);
        try {
            LoginManager.setTestAccount(new JSONObject("{\"id\":\"7\",\"name\":\"Fay Book\",\"email\":\"fay@example.com\"}"));
            view.findViewById(R.id.btn_fb).performClick();
            // awaitEquals polls for up to 10 s, because the toast comes with the failed reply, not
            // at the click.
            AppHost.awaitEquals("Something went wrong, Pls try other option to signup", ShadowToast::getTextOfLatestToast);
            // The spinner must be hidden again after the failure, or the sheet would look busy
            // forever.
            assertEquals(View.GONE, view.findViewById(R.id.progressbar).getVisibility());
        } finally {
            // Frees the port at once so the next test can start its own server on it.
            http.stop(0);
        }
    }

    @Test
    public void sheetLinksOpenTheirScreens() throws Exception {
        TabActivity tabs = tabs();
        View view = sheet(tabs).getView();
        view.findViewById(R.id.btn_signup_phn_email).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // its own tap started.
        assertEquals(Signup_Activity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        view = sheet(tabs).getView();
        view.findViewById(R.id.img_options).performClick();
        assertEquals(ContactUs_Feedback_Report.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // A fresh sheet is opened for each link because each tap leaves the sheet's screen.
        TextView consent = sheet(tabs).getView().findViewById(R.id.txt_consent);
        // Every clickable span in the consent text is checked, whatever their number.
        for (ClickableSpan link : ((Spannable) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class)) {
            link.onClick(consent);
            Intent page = shadowOf(tabs).getNextStartedActivity();
            assertEquals(NativeWebViewActivity.class.getName(), page.getComponent().getClassName());
            // The URL must point at the media path on the server's address; the URL itself is the
            // failure message.
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("http://127.0.0.1:8080/media/"));
        }
        // After these links the sheet still leads to the login screen.
        assertNotNull(loginScreen(tabs));
    }

    @Test
    public void logsInByMobileWithTheServersCode() throws Exception {
        TabActivity tabs = tabs();
        Activity login = loginScreen(tabs);
        click(login, R.id.layout_country_code);
        AppHost.settle(200);
        // The country picker is a dialog fragment found by its tag.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("CountrySearchDialog");
        TextView search = picker.getView().findViewById(R.id.edt_search);
        // A tap on the search field shows the keyboard once and leaves it shown.
        List<Boolean> keyboard = new ArrayList<>();
        // Records each show (true) or hide (false) request for the soft keyboard.
        shadowOf(login.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(keyboard::add);
        // A full down/up tap pair is dispatched, since a down alone would not complete a tap.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        search.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Exactly one show request: no hide after it and no second show.
        assertEquals(List.of(true), keyboard);
        search.setText("United States");
        // Pressing done on the search picks the matching country and closes the picker.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("+1", ((TextView) login.findViewById(R.id.txt_country_code)).getText().toString());

        type(login, R.id.edit_mobile, "5550000009");
        click(login, R.id.btn_login);
        // A well-formed number the server does not know is refused with a toast and no code
        // screen.
        await(login, "unregistered number refused", () -> "This mobile number is not registered, please sign up first".equals(ShadowToast.getTextOfLatestToast()));

        // With "+1" chosen, this number becomes "15550000002", the key under which the server's
        // issued code is read below.
        type(login, R.id.edit_mobile, "5550000002");
        click(login, R.id.btn_login);
        Activity verify = AppHost.follow(login, 5000);
        assertTrue(verify instanceof Verify_and_Forgot);
        // The code screen must listen for retrieved SMS messages before any code arrives.
        assertTrue("SMS listener started", shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION)));
        // No Play services here: the library shows its notice, and dismissing it fails the retriever's task.
        await(verify, "Play services notice shown", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Cancelling the notice is what makes the retriever report failure.
        ShadowDialog.getLatestDialog().cancel();
        await(verify, "retriever failure logged", () -> ShadowLog.getLogsForTag("sms_retriever").stream().anyMatch(l -> "onFailure".equals(l.msg)));
        // The code the server issued for this number, typed by hand since no SMS comes.
        type(verify, R.id.edit_otp, server.lastIssued("15550000002"));
        click(verify, R.id.btn_verify);
        await(verify, "code verified", verify::isFinishing);
        assertEquals("2", uid());
        // One status for this one login, as the listener was registered afresh for this test.
        assertEquals(1, told.size());
        // After login the app fetches its configuration again and stores it under "savedJson".
        await(verify, "configuration refreshed", () -> MyApplication.app_sharedPreferences.contains("savedJson"));
    }

    @Test
    public void logsInByMobileWithFirebaseWhenConfigured() throws Exception {
        TabActivity tabs = tabs();
        // "1" switches mobile login to Firebase phone auth, which checks the code itself instead
        // of the server.
        MyApplication.app_editor.putString("isFireBaseLogin", "1").apply();
        // No country is picked below, so the typed number is expected to match this +91 test
        // number.
        PhoneAuthProvider.setTestAccount("+919800000001", "123456");
        Activity login = loginScreen(tabs);
        TextView heading = login.findViewById(R.id.txt_heading);
        String loginHeading = heading.getText().toString();
        type(login, R.id.edit_mobile, "9800000001");
        click(login, R.id.btn_login);
        // With Firebase the code panel opens on the same screen instead of a new activity.
        await(login, "code panel shown", () -> login.findViewById(R.id.verify_parents_otp).getVisibility() == View.VISIBLE);

        // Back from the code panel must return to the number panel, not leave the screen.
        login.onBackPressed();
        assertTrue(!login.isFinishing() && login.findViewById(R.id.login_parents).getVisibility() == View.VISIBLE);
        // The heading must revert to the login heading shown before the code panel.
        assertEquals(loginHeading, heading.getText().toString());
        click(login, R.id.btn_login);
        await(login, "code panel shown again", () -> login.findViewById(R.id.verify_parents_otp).getVisibility() == View.VISIBLE);

        type(login, R.id.edit_otp_verify, "654321");
        click(login, R.id.btn_verify_otp);
        await(login, "wrong code refused", () -> "The verification code entered is invalid! Pls input correct number".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the code panel open so the user can retry.
        assertEquals(View.VISIBLE, login.findViewById(R.id.verify_parents_otp).getVisibility());
        type(login, R.id.edit_otp_verify, "123456");
        click(login, R.id.btn_verify_otp);
        await(login, "logged in", login::isFinishing);
        // The account behind this number is id "1", and its profile name is saved on login.
        assertEquals("1", uid());
        assertEquals("Asha Rao", MyApplication.app_sharedPreferences.getString("userProfileName", ""));
    }

    @Test
    public void logsInByEmailAndPassword() throws Exception {
        Activity login = loginScreen(tabs());
        click(login, R.id.btn_login_email);
        type(login, R.id.edit_email, "asha@example.com");
        type(login, R.id.edit_password_email, "wrong12");
        click(login, R.id.btn_login);
        // A wrong password is refused by the server; the screen stays open.
        await(login, "wrong password refused", () -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.edit_password_email, "asha123");
        click(login, R.id.btn_login);
        await(login, "logged in", login::isFinishing);
        // The email account and the number used with Firebase both belong to id "1".
        assertEquals("1", uid());
    }

    @Test
    public void signsUpByMobileAndByEmailWithTheCode() throws Exception {
        TabActivity tabs = tabs();
        sheet(tabs).getView().findViewById(R.id.btn_signup_phn_email).performClick();
        Activity signup = AppHost.follow(tabs, 5000);
        type(signup, R.id.edit_username_mobile, "Mo Bile");
        type(signup, R.id.edit_mobile, "9811111111");
        click(signup, R.id.btn_signup);
        Activity verify = AppHost.follow(signup, 5000);
        // Picks a code that cannot match: "1111" when the issued code is "0000", otherwise "0000".
        type(verify, R.id.edit_otp, "0000".equals(server.lastIssued("919811111111")) ? "1111" : "0000");
        click(verify, R.id.btn_verify);
        await(verify, "wrong code refused", () -> "Wrong one-time code".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.edit_otp, server.lastIssued("919811111111"));
        click(verify, R.id.btn_verify);
        await(verify, "signed up by mobile", verify::isFinishing);
        // The first new account in this test's fresh server gets "3", as ids 1 and 2 already
        // exist.
        assertEquals("3", uid());

        // Started directly this time, since the sheet path was covered above.
        signup = AppHost.start(new Intent(tabs, Signup_Activity.class));
        click(signup, R.id.btn_signup_email);
        type(signup, R.id.edit_username_email, "E Mail");
        type(signup, R.id.edit_email, "em@example.com");
        type(signup, R.id.edit_password_email, "secret1");
        click(signup, R.id.btn_signup);
        verify = AppHost.follow(signup, 5000);
        type(verify, R.id.edit_otp, server.lastIssued("em@example.com"));
        click(verify, R.id.btn_verify);
        await(verify, "signed up by email", verify::isFinishing);
        // The second new account takes the next id, "4".
        assertEquals("4", uid());
        Activity login = AppHost.start(new Intent(tabs, Login_Activity.class));
        click(login, R.id.btn_login_email);
        type(login, R.id.edit_email, "em@example.com");
        type(login, R.id.edit_password_email, "secret1");
        click(login, R.id.btn_login);
        // Proves the email sign-up stored the password, by logging in with it.
        await(login, "new account logs in", login::isFinishing);
    }

    @Test
    public void forgottenPasswordGivesANewOneThatLogsIn() throws Exception {
        Activity login = loginScreen(tabs());
        click(login, R.id.btn_login_email);
        // The help link appears only in the email mode chosen by the line above.
        click(login, R.id.layout_forgot_get_help);
        Activity forgot = AppHost.follow(login, 5000);
        type(forgot, R.id.edit_email, "ben@example.com");
        click(forgot, R.id.btn_verify);
        // After the email is accepted, the same screen reveals a second field for the new
        // password.
        await(forgot, "password field shown", () -> forgot.findViewById(R.id.edit_otp).getVisibility() == View.VISIBLE);
        // The server issues the new password; typing it back confirms the reset.
        type(forgot, R.id.edit_otp, server.lastIssued("ben@example.com"));
        click(forgot, R.id.btn_verify);
        await(forgot, "logged in", forgot::isFinishing);
        // That email's account is id "2", now logged in with the new password.
        assertEquals("2", uid());
    }

    @Test
    public void changesPasswordFromSettings() throws Exception {
        // Stored before launch so the app starts logged in and settings offer a password change.
        MyApplication.app_editor.putString("getUserUID", "1").apply();
        TabActivity tabs = tabs();
        ViewGroup host = tabs.findViewById(R.id.parent_player_con); // the pager page has a tab bar with the same ids
        // Clicks settings only in the tab bar directly under this container, skipping the copy
        // with the same ids.
        for (int i = 0; i < host.getChildCount(); i++) {
            if (host.getChildAt(i).getId() == R.id.custom_tab_layout) {
                host.getChildAt(i).findViewById(R.id.img_settings).performClick();
            }
        }
        // The settings menu is built after the click, so give it time before reading its rows.
        AppHost.settle(500);
        RecyclerView menu = tabs.findViewById(R.id.settings_recyclerView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // Rows are matched by their shown text, since their order is not fixed here.
            if ("Change password".contentEquals(((TextView) row.findViewById(R.id.txt_item_name)).getText())) {
                row.findViewById(R.id.parent_settings_adapter).performClick();
            }
        }
        Activity change = AppHost.follow(tabs, 5000);
        assertTrue(change instanceof ChangePassword);
        type(change, R.id.edt_old_password, "asha123");
        type(change, R.id.edt_new_password, "short");
        click(change, R.id.btn_change_password);
        // The length rule is checked on the screen, so the toast is there at once without waiting.
        assertEquals("Password length should not be less than 6 character!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edt_old_password, "wrong12");
        type(change, R.id.edt_new_password, "newpass");
        click(change, R.id.btn_change_password);
        // The server rejects a wrong old password; here the length is valid.
        await(change, "wrong old password refused", () -> "The old password does not match".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.edt_old_password, "asha123");
        click(change, R.id.btn_change_password);
        // With the right old password the change succeeds and the screen closes.
        await(change, "changed", change::isFinishing);
    }

    @Test
    public void withNoLanguageChosenHeadingsAndCodePanelsShowTheFirstLanguage() throws Exception {
        // No language is stored, so the first entry of each string table is expected.
        MyApplication.app_editor.putString("isFireBaseLogin", "1").apply();
        PhoneAuthProvider.setTestAccount("+919800000001", "123456");
        // Started directly, skipping the language picker, so no language id is saved.
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Login_Activity.class));
        TextView heading = login.findViewById(R.id.txt_heading);
        assertEquals(LocalizedStrings.txt_login[0], heading.getText().toString());
        type(login, R.id.edit_mobile, "9800000001");
        click(login, R.id.btn_login);
        await(login, "code panel shown", () -> login.findViewById(R.id.verify_parents_otp).getVisibility() == View.VISIBLE);
        login.onBackPressed();
        // Going back restores the heading in that same first language.
        assertEquals(LocalizedStrings.txt_login[0], heading.getText().toString());

        Activity signup = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Signup_Activity.class));
        type(signup, R.id.edit_username_mobile, "Mo Bile");
        type(signup, R.id.edit_mobile, "9800000001");
        click(signup, R.id.btn_signup);
        await(signup, "code panel shown", () -> signup.findViewById(R.id.verify_parents_otp).getVisibility() == View.VISIBLE);
        TextView signupHeading = signup.findViewById(R.id.txt_heading);
        // While the code panel shows, the sign-up heading reads "verify" in the first language.
        assertEquals(LocalizedStrings.verify[0], signupHeading.getText().toString());
        signup.onBackPressed();
        // Back restores the sign-up heading, again in the first language.
        assertEquals(LocalizedStrings.txt_signup[0], signupHeading.getText().toString());
    }

    /** Taps the button while every request gets an error status: the spinner goes and the screen says so. */
    private static void answeredWithError(Activity a, int button, String toast) throws Exception {
        click(a, button);
        // The spinner is hidden once the error reply is handled, so waiting for it also waits for
        // the toast.
        AppHost.awaitEquals(View.GONE, () -> a.findViewById(R.id.progressbar).getVisibility());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorRepliesHideTheSpinnerAndSaySo() throws Exception {
        // Nulled so the @After hook does not stop this server a second time.
        server.stop();
        server = null;
        // Language and UID are preset because every screen here is started directly; the UID lets
        // password change and contact run.
        MyApplication.app_editor.putString("language_id", "0").putString("getUserUID", "1").apply();
        // Every request now fails with status 500 and no body.
        HttpServer http = AppHost.answerAll(500);
        try {
            Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Login_Activity.class));
            click(login, R.id.btn_login_email);
            type(login, R.id.edit_email, "asha@example.com");
            type(login, R.id.edit_password_email, "asha123");
            // Each screen shows its own error text, checked one after another below.
            answeredWithError(login, R.id.btn_login, "Something went wrong, Pls try other option to login");

            Activity signup = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Signup_Activity.class));
            click(signup, R.id.btn_signup_email);
            type(signup, R.id.edit_username_email, "E Mail");
            type(signup, R.id.edit_email, "em@example.com");
            type(signup, R.id.edit_password_email, "secret1");
            answeredWithError(signup, R.id.btn_signup, "Something went wrong, Pls try other option to signup");

            Activity change = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChangePassword.class));
            type(change, R.id.edt_old_password, "asha123");
            type(change, R.id.edt_new_password, "newpass");
            answeredWithError(change, R.id.btn_change_password, "Something went wrong, Pls try again!");

            Activity contact = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ContactUs_Feedback_Report.class).putExtra("fromWhere", "contact_us"));
            type(contact, R.id.edt_detail_contact_us, "Videos stop halfway");
            type(contact, R.id.edt_email_contact_us, "me@example.com");
            answeredWithError(contact, R.id.btn_submit, "Something went wrong, Pls try again!");
        } finally {
            http.stop(0);
        }
    }

    /** Each rule: the fields, the screen's refusal, and no request made (no spinner, no next screen). */
    private static void refused(Activity a, int button, String toast) {
        // Each refusal is decided on the screen, so the toast is read at once without waiting.
        click(a, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A hidden spinner shows no request was started.
        assertEquals(View.GONE, a.findViewById(R.id.progressbar).getVisibility());
        // And no next screen was opened.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedBeforeAnyCall() throws Exception {
        TabActivity tabs = tabs();
        Activity login = loginScreen(tabs);
        // Nothing typed: the empty-number message.
        refused(login, R.id.btn_login, "Please input your mobile number!");
        // Three digits is too short for a mobile number.
        type(login, R.id.edit_mobile, "123");
        refused(login, R.id.btn_login, "Invalid mobile number!");
        click(login, R.id.btn_login_email);
        // An email with no dot after the "@" is refused.
        type(login, R.id.edit_email, "asha@example");
        type(login, R.id.edit_password_email, "asha123");
        refused(login, R.id.btn_login, "Invalid email id, Pls input correct email id!");
        type(login, R.id.edit_email, "asha@example.com");
        // Five characters, one short of the six-character minimum.
        type(login, R.id.edit_password_email, "asha1");
        refused(login, R.id.btn_login, "Password length should not be less than 6 character!");

        Activity signup = AppHost.start(new Intent(tabs, Signup_Activity.class));
        // A number with no user name is refused on the name first.
        type(signup, R.id.edit_mobile, "9811111111");
        refused(signup, R.id.btn_signup, "Please input your user name!");
        click(signup, R.id.btn_signup_email);
        type(signup, R.id.edit_username_email, "E Mail");
        type(signup, R.id.edit_email, "em@example.com");
        // The email form with no password is refused as incomplete.
        refused(signup, R.id.btn_signup, "All fields are mandatory to input!");

        // The code screen opened for a phone code with the given number; a three-digit code is
        // refused.
        Activity verify = AppHost.start(new Intent(tabs, Verify_and_Forgot.class).putExtra("fromWhere", "otp_phn").putExtra("userMobile", "919800000001"));
        type(verify, R.id.edit_otp, "123");
        refused(verify, R.id.btn_verify, "Invalid OTP!");
        // In email mode the screen is the forgotten-password form, and an email without "@" is
        // refused.
        Activity forgot = AppHost.start(new Intent(tabs, Verify_and_Forgot.class).putExtra("fromWhere", "email"));
        type(forgot, R.id.edit_email, "ben.example.com");
        refused(forgot, R.id.btn_verify, "Invalid email id, Pls input correct email id!");
    }
}
