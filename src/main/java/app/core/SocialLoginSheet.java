/*
 * Bottom sheet that signs a user in through Truecaller, Facebook or Google, or sends them to
 * phone/email sign-up or the login screen. Building the view wires the buttons, applies localized
 * labels and sets up all three providers; if Truecaller is usable, it asks for a profile straight
 * away. Each provider's result fills the shared profile fields and calls hitSocailLogin, which
 * posts them with device, version and language data and passes the response to
 * LoginResponseCallback. The progress bar shows while a provider works and is hidden on failure or
 * navigation.
 */
package app.core;

import ai.obvetor.Activities.ContactUs_Feedback_Report;
import ai.obvetor.Activities.Login_Activity;
import ai.obvetor.Activities.Signup_Activity;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;
import com.truecaller.android.sdk.TrueSdkScope;

import java.util.Arrays;

public class SocialLoginSheet extends BottomSheetDialogFragment implements View.OnClickListener, ITrueCallback, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code for the Google sign-in activity; onActivityResult uses it to pick Google's
     * result out from the rest.
     */
    private static final int G_SignIN_code = 7;
    GoogleSignInClient mGoogleSignInClient;
    CallbackManager callbackManager;
    ImageView img_cancel, img_options, btn_fb, btn_google, btn_truecaller;
    /**
     * These profile fields are shared by all three providers. A provider only overwrites what it
     * reads, so values left by an earlier attempt in the same sheet carry into the next request;
     * Facebook and Google clear the Truecaller-only ones (last name, number, gender, zip) first.
     */
    String getFirstName = "", getLastName = "", getNumber = "", getEmail = "", getGender = "", getAviator = "", getCity = "", getZipCode = "";
    /**
     * Set only when the Truecaller button is pressed, so the automatic profile request made on
     * open fails without a toast.
     */
    boolean trueCallerTapped;

    RelativeLayout layout_or_profile;
    LinearLayout layout_fb_google, layout_already_account;
    ProgressBar progressbar;
    String trigeredSource, language_id;
    boolean isBottomSheetOpen;

    TextView txt_consent, txt_login, txt_u_need_act, btn_signup_phn_email, txt_or, txt_already_account;

    /**
     * The prefix is 49 characters, so the Terms of Use link spans 49 to 61. The gray color span
     * starts at the fixed index 65 and ends where the text ends after "understood our", before
     * Privacy Policy is appended with its own link.
     */
    private void customTextView(TextView view) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder("By Signing up, you confirm that you agree to our ");

        spanTxt.append("Terms of Use");
        spanTxt.setSpan(new TermsOfUseSpan(this), spanTxt.length() - "Terms of Use".length(), spanTxt.length(), 0);

        spanTxt.append(" and have read and understood our");
        spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black_low)), 65, spanTxt.length(), 0);

        spanTxt.append(" Privacy Policy");
        spanTxt.setSpan(new PrivacyPolicySpan(this), spanTxt.length() - " Privacy Policy".length(), spanTxt.length(), 0);

        // LinkMovementMethod is what lets the clickable spans respond to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    /**
     * Asks the Graph API for id, name, email and a 120x120 picture, then submits them from the
     * async callback. Each field is read in its own try, so a missing one, such as an email that
     * was not granted, keeps the value the field held before.
     */
    final void getProfileFromFB(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                (object, response) -> {
                    try {
                        getFirstName = object.get("name").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        getAviator = object.getJSONObject("picture").getJSONObject("data").getString("url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        getEmail = object.get("email").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clears the Truecaller-only fields, so the name sent is the Facebook full
                    // name plus a trailing space, e.g. "Ann Lee ".
                    getLastName = getNumber = getGender = getZipCode = "";
                    hitSocailLogin("facebook", getFirstName + " " + getLastName, getEmail, getNumber, getAviator, "", getGender, getZipCode);

                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,picture.width(120).height(120)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the sign-in task did not succeed, which jumps to
            // the catch below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            try {
                getFirstName = account.getDisplayName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // getPhotoUrl can be null for accounts without a photo; the catch then keeps the
                // earlier avatar value.
                getAviator = account.getPhotoUrl().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                getEmail = account.getEmail();
            } catch (Exception e) {
                e.printStackTrace();
            }
            getLastName = getNumber = getGender = getZipCode = "";
            // The name sent is the display name plus a trailing space, because the last name was
            // just blanked.
            hitSocailLogin("google", getFirstName + " " + getLastName, getEmail, getNumber, getAviator, "", getGender, getZipCode);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("google_signin", "signInResult:failed code=" + e.getStatusCode());
            progressbar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Something went wrong, Pls try again!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the provider name without regard to case: google and facebook pass through, truecaller
     * becomes true_caller, and anything else becomes an empty string. A new Retrofit is built on
     * every call. Callers pass dob as empty and the method sends several other arguments empty.
     * Device ID, app version, language, device token and the current time come from
     * LocalizedStrings.
     */
    private void hitSocailLogin(String login_via, String name, String v_email, String mobile, String aviator, String dob, String gender, String pincode) {
        String loginSource = "google";

        if (login_via.equalsIgnoreCase("google")) {
            loginSource = "google";
        } else if (login_via.equalsIgnoreCase("facebook")) {
            loginSource = "facebook";
        } else if (login_via.equalsIgnoreCase("truecaller")) {
            loginSource = "true_caller";
        } else {
            loginSource = "";
        }
        RetrofitClient.getRetrofitInstance(LocalizedStrings.verify_all_otp).create(ApiService.class)
                .verify_and_doSignup("", LocalizedStrings.getDeviceID(getActivity()), v_email,
                        LocalizedStrings.getAppVersionName(), name, "", "", dob, loginSource, "", mobile,
                        aviator, gender, pincode, LocalizedStrings.getLanguageID(), LocalizedStrings.getDevice_Token(), LocalizedStrings.getTodayDateTime())
                .enqueue(new LoginResponseCallback(this));
    }

    private void initAllViews(View viewLay) {

        // Kept as a string, with an empty default; setUpLanguageTranslation parses it as an index
        // into the label arrays.
        language_id = MyApplication.app_sharedPreferences.getString("language_id", "");

        progressbar = viewLay.findViewById(R.id.progressbar);
        img_options = viewLay.findViewById(R.id.img_options);
        img_cancel = viewLay.findViewById(R.id.img_cancel);
        btn_truecaller = viewLay.findViewById(R.id.btn_truecaller);
        btn_fb = viewLay.findViewById(R.id.btn_fb);
        btn_google = viewLay.findViewById(R.id.btn_google);

        txt_u_need_act = viewLay.findViewById(R.id.txt_u_need_act);
        btn_signup_phn_email = viewLay.findViewById(R.id.btn_signup_phn_email);
        layout_or_profile = viewLay.findViewById(R.id.layout_or_profile);
        layout_fb_google = viewLay.findViewById(R.id.layout_fb_google);
        layout_already_account = viewLay.findViewById(R.id.layout_already_account);


        txt_consent = viewLay.findViewById(R.id.txt_consent);
        txt_login = viewLay.findViewById(R.id.txt_login);
        txt_or = viewLay.findViewById(R.id.txt_or);
        txt_already_account = viewLay.findViewById(R.id.txt_already_account);


        progressbar.setVisibility(View.GONE);

        img_options.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
        btn_fb.setOnClickListener(this);
        btn_truecaller.setOnClickListener(this);
        btn_google.setOnClickListener(this);
        btn_signup_phn_email.setOnClickListener(this);
        layout_already_account.setOnClickListener(this);

        setUpLanguageTranslation();

        // Order matters here. Views and listeners must exist before loginWithTrueCaller uses the
        // progress bar and button. faceBookLogin creates the callbackManager that onActivityResult
        // needs, and GooglePlusLogin creates the client the Google button uses.
        loginWithTrueCaller();
        faceBookLogin();
        GooglePlusLogin();
        customTextView(txt_consent);
    }

    /**
     * Initializes Truecaller with fixed consent, title and footer options. If init throws, the
     * error is only printed, and the usability check below runs in its own try.
     */
    private void loginWithTrueCaller() {
        TrueSdkScope trueScope = null;
        try {
            trueScope = new TrueSdkScope.Builder(getActivity(), this)
                    .consentMode(4)
                    .consentTitleOption(0)
                    .footerType(1)
                    .build();
            TrueSDK.init(trueScope);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // When Truecaller is usable, the button is shown and a profile is requested at once,
            // with the progress bar on and no tap needed; otherwise the button is hidden.
            if (TrueSDK.getInstance().isUsable()) {
                progressbar.setVisibility(View.VISIBLE);
                btn_truecaller.setVisibility(View.VISIBLE);
                TrueSDK.getInstance().getUserProfile(getActivity());
            } else
                btn_truecaller.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each label has its own try. An empty language_id makes parseInt throw, and an index past an
     * array's end throws too, so that label keeps its layout text while the others still update.
     * For example, "1" picks element 1 of each array.
     */
    private void setUpLanguageTranslation() {
        try {
            txt_u_need_act.setText(LocalizedStrings.txt_you_need_account[Integer.parseInt(language_id)]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            btn_signup_phn_email.setText(LocalizedStrings.signup_with_phn_email[Integer.parseInt(language_id)]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            txt_or.setText(LocalizedStrings.or_login_with[Integer.parseInt(language_id)]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            txt_already_account.setText(LocalizedStrings.already_have_account[Integer.parseInt(language_id)]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            txt_login.setText(LocalizedStrings.txt_login_in[Integer.parseInt(language_id)]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void GooglePlusLogin() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Requests the email on top of default sign-in; the Google button takes its sign-in intent
        // from this client.
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity() /* FragmentActivity */, gso);
    }

    public void faceBookLogin() {
        // Registers FacebookLoginCallback with a fresh CallbackManager; results reach it only
        // through callbackManager.onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookLoginCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to Facebook's manager first, and only request code 7 is then treated
        // as a Google sign-in.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == G_SignIN_code) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_truecaller:
                // Marks an explicit tap, so a Truecaller failure from now on shows a toast.
                trueCallerTapped = true;
                TrueSDK.getInstance().getUserProfile(getActivity());
                break;
            case R.id.btn_fb:
                MyApplication.getInstance().trackEvent("Fb Login", "Profile Updated", "Fb Login");
                progressbar.setVisibility(View.VISIBLE);
                // Logging in from the fragment makes the result come back to this fragment's
                // onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
                break;
            case R.id.btn_google:
                MyApplication.getInstance().trackEvent("Google Login", "Profile Updated", "Google Login");
                progressbar.setVisibility(View.VISIBLE);
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, G_SignIN_code);
                break;
            case R.id.img_options:
                // Opens the report screen with fromWhere=report_a_problem, then closes the sheet.
                Intent in = new Intent(requireContext(), ContactUs_Feedback_Report.class);
                in.putExtra("fromWhere", "report_a_problem");
                requireContext().startActivity(in);
                dismiss();
                break;
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.btn_signup_phn_email:
                // The progress bar is hidden before moving to another screen, and the sheet then
                // dismisses itself.
                progressbar.setVisibility(View.GONE);
                Intent i = new Intent(getActivity(), Signup_Activity.class);
                startActivity(i);
                dismiss();
                break;
            case R.id.layout_already_account:
                progressbar.setVisibility(View.GONE);
                Intent l = new Intent(getActivity(), Login_Activity.class);
                startActivity(l);
                dismiss();
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only shows a toast; the progress bar is left as it is.
        Toast.makeText(getActivity(), "Opps, Something went wrong,Try again Or try other options", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the custom theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        isBottomSheetOpen = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no container applies the root's layout parameters.
        View viewLay = getLayoutInflater().inflate(R.layout.layout_login_b_sheet,
                null);
        // Arguments must be set before the sheet is shown; null arguments throw here.
        trigeredSource = getArguments().getString("trigeredSource");

        initAllViews(viewLay);
        return viewLay;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFailureProfileShared(TrueError trueError) {
        // Always hides the progress bar; the toast appears only after an explicit tap.
        progressbar.setVisibility(View.GONE);
        if (trueCallerTapped)
            ToastHelper.showToast(getActivity(), "Something went wrong with true caller login, Please try other option!", Toast.LENGTH_LONG);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("onPause", "called");
    }

    @Override
    public void onSuccessProfileShared(TrueProfile trueProfile) {
        // Truecaller supplies every profile field, overwriting values left by another provider.
        progressbar.setVisibility(View.VISIBLE);
        getFirstName = trueProfile.firstName;
        getLastName = trueProfile.lastName;
        getNumber = trueProfile.phoneNumber;
        getEmail = trueProfile.email;
        getZipCode = trueProfile.zipcode;
        getGender = trueProfile.gender;
        getAviator = trueProfile.avatarUrl;

        // A non-empty country code replaces the profile zip with one looked up from that code.
        if (!TextUtils.isEmpty(trueProfile.countryCode))
            getZipCode = LocalizedStrings.GetZipCodeFromCountryCode(getActivity(), trueProfile.countryCode);


        // Drops the plus sign, so +15550100 becomes 15550100; isEmpty also guards against a null
        // number.
        if (!TextUtils.isEmpty(getNumber))
            getNumber = getNumber.replace("+", "");

        hitSocailLogin("truecaller", getFirstName + " " + getLastName, getEmail, getNumber, getAviator, "", getGender, getZipCode);
    }

    @Override
    public void onVerificationRequired() {
        // Only hides the progress bar that the profile request turned on.
        progressbar.setVisibility(View.GONE);
    }
}
