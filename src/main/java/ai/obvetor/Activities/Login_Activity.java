/*
 * Runs the login screen, where the user signs in either with a mobile number or with an email and
 * password. Clicks go through onClick, which checks the input and then starts a Retrofit request;
 * the result goes to a separate callback object that is given this activity. On the mobile path
 * the app first asks the server whether the number is registered. When the stored isFireBaseLogin
 * preference is non-empty, Firebase phone verification is set up, and the typed OTP becomes a
 * credential that is signed in through FirebaseAuth. The login form and the OTP form share the
 * screen, and back navigation switches between them before it closes the screen.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import app.core.ApiService;
import app.core.CountrySelectionCallback;
import app.core.RetrofitClient;

/**
 * Acts as the click listener for every tappable view and as the country picker listener, so
 * onClick and onCountrySelected are where user input enters.
 */
public class Login_Activity extends AppCompatActivity implements View.OnClickListener, CountrySelectionCallback.CountrySelectionListener {

    TextView txt_about_login,btn_login_phn,btn_login_email,btn_login,txt_forgot_pass,txt_heading, txt_country_code,txt_verify_otp,txt_verify_otp_des,btn_verify_otp,txt_forgot_pass_get_help;
    LinearLayout layout_login_mobile, layout_country_code, layout_login_email, login_parents, verify_parents_otp, layout_forgot_get_help;
    ImageView back_login;
    ProgressBar progressbar;

    /**
     * Shared request state. getCountryCode holds the dial code without '+' until hitFireBaseOtp
     * adds one. loginType is 'mobile' or 'email' and picks the branch taken on a login tap.
     * mobileNo_with_country is rebuilt before each request.
     */
    String getMobile, getCountryCode, mobileNo_with_country, mVerificationId, getEmail, getPassword,loginType;
    EditText edit_mobile, edit_email, edit_password_email,edit_otp_verify;
    View devider_below_edt_phn;
    // Phone Login
    private FirebaseAuth mAuth;
    /**
     * Built only in Firebase mode and passed to verifyPhoneNumber, so it stays null otherwise.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private String mResendToken;
    /**
     * Set once by checkIf_FirebaseLogin, from whether the stored preference is non-empty.
     */
    boolean isFireBaseAuthentication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // Every view lookup and listener is set up here, so nothing else should touch the views
        // before it returns.
        initAllView();
    }

    private void initAllView() {
        MyApplication.getInstance().trackScreenView(this, "Login_Activity Screen");

        login_parents = findViewById(R.id.login_parents);
        verify_parents_otp = findViewById(R.id.verify_parents_otp);
        back_login = findViewById(R.id.back_login);
        progressbar = findViewById(R.id.progressbar);

        btn_login_phn = findViewById(R.id.btn_login_phn);
        btn_login_email = findViewById(R.id.btn_login_email);
        layout_login_mobile = findViewById(R.id.layout_login_mobile);
        layout_login_email = findViewById(R.id.layout_login_email);

        txt_about_login = findViewById(R.id.txt_about_login);
        txt_forgot_pass = findViewById(R.id.txt_forgot_pass);
        txt_forgot_pass_get_help = findViewById(R.id.txt_forgot_pass_get_help);
        layout_forgot_get_help = findViewById(R.id.layout_forgot_get_help);

        btn_login = findViewById(R.id.btn_login);
        edit_mobile = findViewById(R.id.edit_mobile);
        txt_heading = findViewById(R.id.txt_heading);
        layout_country_code = findViewById(R.id.layout_country_code);
        txt_country_code = findViewById(R.id.txt_country_code);
        // Starts on dial code 91, shown with a '+' but stored without it; onCountrySelected
        // replaces both.
        txt_country_code.setText("+91");
        getCountryCode = "91";

        edit_email = findViewById(R.id.edit_email);
        edit_password_email = findViewById(R.id.edit_password_email);
        devider_below_edt_phn = findViewById(R.id.devider_below_edt_phn);

        txt_verify_otp = findViewById(R.id.txt_verify_otp);
        txt_verify_otp_des = findViewById(R.id.txt_verify_otp_des);
        edit_otp_verify = findViewById(R.id.edit_otp_verify);
        btn_verify_otp = findViewById(R.id.btn_verify_otp);

        // The phone tab starts selected to match loginType below, so the first login tap takes the
        // mobile branch.
        btn_login_phn.setBackground(getDrawable(R.drawable.app_btn_style));
        btn_login_email.setBackground(getDrawable(R.drawable.sign_up_btn_bg_unselected));
        btn_login_email.setTextColor(getResources().getColor(R.color.btn_signup_text_unselected));
        loginType = "mobile";

        btn_login_phn.setOnClickListener(this);
        btn_login_email.setOnClickListener(this);
        back_login.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        layout_forgot_get_help.setOnClickListener(this);
        layout_country_code.setOnClickListener(this);
        btn_verify_otp.setOnClickListener(this);

        txt_about_login.setText(getResources().getString(R.string.about_otp_signup));
        
        // An empty or bad language id shows the first language's text.
        txt_heading.setText(LocalizedStrings.text(LocalizedStrings.txt_login));

        // Registers this activity to receive the country picked in the window opened from the
        // country code row.
        CountrySelectionCallback.getInstance().init_interface_countryCode(this);
        // Must run before any OTP is verified, because it is the only place that creates mAuth and
        // mCallbacks.
        checkIf_FirebaseLogin();
        setUpLanguageTranslation();
    }

    private void checkIf_FirebaseLogin() {
        // Any non-empty stored value turns on Firebase mode; an empty or absent value leaves mAuth
        // and mCallbacks null.
        if (!TextUtils.isEmpty(MyApplication.app_sharedPreferences.getString("isFireBaseLogin",""))) {
            isFireBaseAuthentication = true;
            mAuth = FirebaseAuth.getInstance();
            mCallbacks = new PhoneAuthCallbacks(this);
        }else{
            isFireBaseAuthentication = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 is the request code used when the help link opens Verify_and_Forgot; cancelling
        // there also closes this screen.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                data.getStringExtra("result");
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    private void setUpLanguageTranslation() {
        // Each string array is indexed by the language id parsed as an integer, so id '1' picks
        // the second entry. Each assignment has its own try, so a non-numeric id or an
        // out-of-range index leaves only that view with its layout text while the rest are still
        // translated. An empty id skips them all.
        if(!TextUtils.isEmpty(LocalizedStrings.getLanguageID())){
            try{ btn_login_phn.setText(LocalizedStrings.txt_mobile[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
            try{ btn_login_email.setText(LocalizedStrings.txt_email[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
            try{ edit_mobile.setHint(LocalizedStrings.txt_mobile_no[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
            try{ btn_login.setText(LocalizedStrings.txt_login[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
            try{ txt_about_login.setText(LocalizedStrings.txt_you_will_receive_sms[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
            try{ edit_email.setHint(LocalizedStrings.txt_email[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
            try{ edit_password_email.setHint(LocalizedStrings.txt_Password[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
            try{ btn_verify_otp.setText(LocalizedStrings.txt_btn_submit[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
            try{ txt_forgot_pass.setText(LocalizedStrings.forgot_password_heading[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
            try{ txt_forgot_pass_get_help.setText(LocalizedStrings.get_help_in_login[Integer.parseInt(LocalizedStrings.getLanguageID())]); }catch (Exception e){ e.printStackTrace(); }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only from the login panel. From the OTP panel it returns to the
        // login panel and restores the heading.
        if (login_parents.getVisibility() == View.VISIBLE) {
            finish();
            super.onBackPressed();
        } else {
            login_parents.setVisibility(View.VISIBLE);
            verify_parents_otp.setVisibility(View.GONE);
            txt_heading.setText(LocalizedStrings.text(LocalizedStrings.txt_login));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_login:
                // The back arrow follows the same rule as onBackPressed and finishes only when the
                // login panel is already showing.
                if (login_parents.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    login_parents.setVisibility(View.VISIBLE);
                    verify_parents_otp.setVisibility(View.GONE);
                    txt_heading.setText(LocalizedStrings.text(LocalizedStrings.txt_login));
                }
                break;
            case R.id.layout_forgot_get_help:
                // The help flow opens Verify_and_Forgot in email mode with empty user fields and
                // request code 102, which onActivityResult checks for.
                String userEmail = "";
                String userName = "";
                String userPassword = "";
                String userMobile = "";
                Intent nextVerify = new Intent(this, Verify_and_Forgot.class);
                nextVerify.putExtra("fromWhere", "email");
                nextVerify.putExtra("userEmail", userEmail);
                nextVerify.putExtra("userName", userName);
                nextVerify.putExtra("userPassword", userPassword);
                nextVerify.putExtra("userMobile", userMobile);
                nextVerify.putExtra("activitCode", 102);
                nextVerify.putExtra("getCountryCode", "");
                startActivityForResult(nextVerify, 102);
                break;
            case R.id.btn_verify_otp:
                // The tracking event below is sent even when validateOTP rejects an empty code,
                // because it runs unconditionally after the call.
                validateOTP(edit_otp_verify.getText().toString());
                MyApplication.getInstance().trackEvent("Login", "Otp verified by user", "Device ID : " + LocalizedStrings.getDeviceID(this));
                break;
            case R.id.btn_login_phn:
                // Selecting the phone tab swaps the button styles, shows the mobile row and SMS
                // notice, hides the email form and help link, and sets the loginType that the
                // login tap reads.
                btn_login_phn.setBackground(getDrawable(R.drawable.app_btn_style));
                btn_login_phn.setTextColor(getResources().getColorStateList(R.color.button_text_color_style));
                btn_login_email.setBackground(getDrawable(R.drawable.sign_up_btn_bg_unselected));
                btn_login_email.setTextColor(getResources().getColor(R.color.btn_signup_text_unselected));
                layout_login_email.setVisibility(View.GONE);
                layout_login_mobile.setVisibility(View.VISIBLE);
                devider_below_edt_phn.setVisibility(View.VISIBLE);
                txt_about_login.setVisibility(View.VISIBLE);
                layout_forgot_get_help.setVisibility(View.GONE);
                try {txt_about_login.setText(LocalizedStrings.txt_you_will_receive_sms[Integer.parseInt(LocalizedStrings.getLanguageID())]);} catch (Exception e) { e.printStackTrace();}

                loginType  = "mobile";
                break;
            case R.id.btn_login_email:
                // The reverse of the phone tab: the email form and help link become visible and
                // loginType becomes 'email'.
                btn_login_email.setBackground(getDrawable(R.drawable.app_btn_style));
                btn_login_email.setTextColor(getResources().getColorStateList(R.color.button_text_color_style));
                btn_login_phn.setBackground(getDrawable(R.drawable.sign_up_btn_bg_unselected));
                btn_login_phn.setTextColor(getResources().getColor(R.color.btn_signup_text_unselected));
                layout_login_mobile.setVisibility(View.GONE);
                devider_below_edt_phn.setVisibility(View.GONE);
                layout_login_email.setVisibility(View.VISIBLE);
                txt_about_login.setVisibility(View.GONE);
                layout_forgot_get_help.setVisibility(View.VISIBLE);

                loginType  = "email";
                break;
            case R.id.layout_country_code:
                // The 'fromLogin' tag comes back in onCountrySelected and is the only value that
                // handler accepts.
                LocalizedStrings.openCountryWindow("fromLogin", this);
                MyApplication.getInstance().trackEvent("Login", "Country select click by user : ", "Device ID : " + LocalizedStrings.getDeviceID(this));
                break;
            case R.id.btn_login:
                // No request starts without a connection. Otherwise loginType decides which inputs
                // are read and validated.
                if(LocalizedStrings.isConnectedToInternet()){
                    if (loginType.equalsIgnoreCase("mobile")) {
                        getMobile = edit_mobile.getText().toString();
                        validateMobile_froLogin(getMobile);
                    } else {
                        getEmail = edit_email.getText().toString();
                        getPassword = edit_password_email.getText().toString();
                        validateEmailPassword(getEmail,getPassword);
                    }
                }else{
                    LocalizedStrings.NoInternet_Msg(Login_Activity.this);
                }
                break;
        }
    }

    @Override
    public void onCountrySelected(String getCountry, String from) {
        // Ignores selections tagged for other screens and empty codes. The code is stored without
        // '+', so '44' is shown as '+44'.
        if (from.equalsIgnoreCase("fromLogin") && !TextUtils.isEmpty(getCountry)) {
            txt_country_code.setText("+"+getCountry);
            getCountryCode = getCountry;
            MyApplication.getInstance().trackEvent("Login", "country selected : " + getCountryCode, "Device ID : " + LocalizedStrings.getDeviceID(this));
        }
    }

//---------------------------------------------------------- VALIDATION ----------------------------------------------------------
    private void validateMobile_froLogin(String getMobile) {
        // Accepts 4 to 15 characters: '123' is rejected as invalid, while '9876543210' (10
        // characters) passes. Only the length is checked, not whether the text is numeric.
        if (TextUtils.isEmpty(getMobile)) {
            ToastHelper.showToast(this, "Please input your mobile number!", Toast.LENGTH_LONG);
        } else if (!TextUtils.isEmpty(getMobile) && (getMobile.length()<4 || getMobile.length()>15)) {
            ToastHelper.showToast(this, "Invalid mobile number!", Toast.LENGTH_LONG);
        } else {
            /// Start PPROGRESS OF MOBILE VALIDATION
            progressbar.setVisibility(View.VISIBLE);
            // The progress bar is shown just before this, and the request's callback receives the
            // bare number without the dial code.
            checkUserExistOrNot(getMobile);
        }
    }

    private void validateEmailPassword(String getEmail, String getPassword) {
        // Checks run in order: both fields filled, then the email format through
        // LocalizedStrings.emailValidator, then a password of at least 6 characters, so 'abc12' (5
        // characters) is rejected.
        if (TextUtils.isEmpty(getEmail) || TextUtils.isEmpty(getPassword)) {
            ToastHelper.showToast(this, "Email and password are mandatory to input!", Toast.LENGTH_LONG);
        } else if (LocalizedStrings.emailValidator(getEmail) == false) {
            ToastHelper.showToast(this, "Invalid email id, Pls input correct email id!", Toast.LENGTH_LONG);
        } else if (!TextUtils.isEmpty(getPassword) && getPassword.length() < 6 ){
            ToastHelper.showToast(this, "Password length should not be less than 6 character!", Toast.LENGTH_LONG);
        } else{
            progressbar.setVisibility(View.VISIBLE);
            // Email login passes an empty mobile number and the type 'otp_email', which makes
            // hit_OTP_for_Login use the hit_Login URL.
            hit_OTP_for_Login("otp_email", getEmail, getPassword, "");
        }
    }

    private void validateOTP(String getOTP) {
        if (TextUtils.isEmpty(getOTP)) {
            ToastHelper.showToast(this, "Please input OTP code!", Toast.LENGTH_LONG);
        } else {
            progressbar.setVisibility(View.VISIBLE);
            // hit Firebase OTP authentication
            PhoneAuthCredential fireBaseCredential = PhoneAuthProvider.getCredential(mVerificationId, getOTP);
            logInWithPhoneAuthCredential(fireBaseCredential);
        }
    }


//---------------------------------------------------------- LIVE API CALL ----------------------------------------------------------
    private void checkUserExistOrNot(String getMobile) {
        // Builds the full number as dial code followed by digits with no separator, so '91' +
        // '9876543210' gives '919876543210', which stays in the field for later requests.
        mobileNo_with_country = getCountryCode + getMobile;
        RetrofitClient.getRetrofitInstance(LocalizedStrings.checkIfUserRegistered).create(ApiService.class)
                .checkIfMobileExistInDB("", LocalizedStrings.getDeviceID(this),
                LocalizedStrings.getAppVersionName(), mobileNo_with_country, getCountryCode, LocalizedStrings.getLanguageID(),
                LocalizedStrings.getDevice_Token(), LocalizedStrings.getTodayDateTime())
                .enqueue(new OtpSendCallback(this, getMobile));
    }

    final void hitFireBaseOtp(String email, String password, String username, String type, String mobileNo) {
        // Adds a leading '+' only once and keeps it in getCountryCode, so '91' becomes '+91' and
        // later concatenations, mobileNo_with_country included, carry the '+'.
        if(!TextUtils.isEmpty(getCountryCode) && !getCountryCode.contains("+")){
            getCountryCode = "+" + getCountryCode;
        }
       // Firebase waits up to 60 seconds for automatic SMS retrieval and reports the results to
       // mCallbacks, scoped to this activity.
       PhoneAuthProvider.getInstance().verifyPhoneNumber(getCountryCode + mobileNo, 60L, TimeUnit.SECONDS, this, mCallbacks);
    }

    final void hit_OTP_for_Login(final String verifyType, String getEmail, String password, final String mobileNo) {
        MyApplication.getInstance().trackEvent("Login", "hit otp for login", "Device ID : " + LocalizedStrings.getDeviceID(this));
        mobileNo_with_country = getCountryCode + mobileNo;
        String getUrl;

        // Only 'otp_phn' selects the mobile OTP URL; any other type, such as 'otp_email', goes to
        // the login URL. With an empty mobileNo, the combined number is just the dial code.
        if(verifyType.equalsIgnoreCase("otp_phn")){
            getUrl = LocalizedStrings.send_mobile_otp;
        }else{
            getUrl = LocalizedStrings.hit_Login;
        }

        RetrofitClient.getRetrofitInstance(getUrl).create(ApiService.class)
                .hitOtp_by_EmailMobile("", LocalizedStrings.getDeviceID(this),
                getEmail, LocalizedStrings.getAppVersionName(),
                mobileNo_with_country, password, LocalizedStrings.getLanguageID(),
                LocalizedStrings.getDevice_Token(), LocalizedStrings.getTodayDateTime())
                .enqueue(new LoginResultCallback(this, verifyType));
    }

    final void hit_RegisteredByFireBase(String userName, String mobileNo) {
        MyApplication.getInstance().trackEvent("Login", "Firebase registration initiated", "Device ID : " + LocalizedStrings.getDeviceID(this));
        // Sends the Firebase-verified user to the verify_all_otp endpoint with 'firebase' among
        // mostly empty arguments, plus the user name, mobile number and current dial code.
        RetrofitClient.getRetrofitInstance(LocalizedStrings.verify_all_otp).create(ApiService.class)
                .verify_and_doSignup("", LocalizedStrings.getDeviceID(this), "",
                LocalizedStrings.getAppVersionName(), userName, "", "", "", "firebase", "", mobileNo, "", "", getCountryCode, LocalizedStrings.getLanguageID(),
                LocalizedStrings.getDevice_Token(), LocalizedStrings.getTodayDateTime())
                .enqueue(new ProfileRefreshCallback(this,userName));
    }


    private void customTextView(TextView textView) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder("");
        spanTxt.append(" Get help in login.");

        // ' Get help in login.' is 19 characters long, so the span runs from 0 to 19 and makes the
        // whole text clickable. LinkMovementMethod is needed for taps to reach the span.
        spanTxt.setSpan(new VerifyForgotSpan(this), spanTxt.length() - 19, spanTxt.length(), 0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }
    
    //---------------------------------------------------------- FIREBASE LOGIN ----------------------------------------------------------
    final void logInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is tied to this activity, so it is removed if the activity stops before
        // sign-in completes.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new SignInResultListener(this));
    }
}
