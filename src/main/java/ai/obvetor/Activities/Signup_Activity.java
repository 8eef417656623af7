/*
 * Runs the sign-up screen, where a user registers with a user name and either a mobile number or
 * an email and password, and then asks for a one-time code. The Signup button first checks
 * connectivity. It then reads and validates the fields of whichever tab signupType names. Finally
 * it either starts Firebase phone verification or posts an OTP request to the backend, depending
 * on a flag read once from shared preferences at start-up. Replies go to callback objects built
 * with this activity. The verify button turns the typed code and mVerificationId into a Firebase
 * credential and signs in. getCountryCode is shared state: the country picker sets it and the
 * phone requests read it.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class Signup_Activity extends AppCompatActivity implements android.view.View.OnClickListener, CountrySelectionCallback.CountrySelectionListener {


    /**
     * Set once by checkIf_FirebaseSignupRequired. When true, the mobile path uses Firebase phone
     * verification; when false, it uses the backend OTP request.
     */
    boolean isFireBaseAuthentication;
    TextView txt_verify_otp_des;
    /**
     * Package-private, not private, so code in the same package can set it; validateOTP pairs it
     * with the typed code.
     */
    String mVerificationId;
    /**
     * Number sent with the backend OTP request; it is reset on every call of hit_OTP_for_Signup.
     */
    String mobileNo_with_country="";
    private FirebaseAuth mAuth;
    /**
     * Stays null unless the Firebase flag is set, so the Firebase phone path needs
     * checkIf_FirebaseSignupRequired to have set it first.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private String mResendToken;
    private void checkIf_FirebaseSignupRequired(){
        // Any non-empty stored value turns Firebase mode on; a missing key reads as "" and leaves
        // it off.
        if(!TextUtils.isEmpty(MyApplication.app_sharedPreferences.getString("isFireBaseLogin", ""))){
            isFireBaseAuthentication=true;
            mAuth = FirebaseAuth.getInstance();
            mCallbacks=new SignupPhoneVerificationCallback(this);
        }else {
            isFireBaseAuthentication=false;
        }
    }

    /**
     * Reached only from validateUserNameMobile, and only when isFireBaseAuthentication is true,
     * which is also when mCallbacks has been set.
     */
    private void hitFireBaseOtp(String email, String password, String username, String type, String mobileNo){
        // Writes the plus sign into the shared field, so it also stays prefixed for later calls
        // such as hit_RegisteredByFireBase. It stays that way until onCountrySelected stores a new
        // code. Example: "91" becomes "+91".
        if(!TextUtils.isEmpty(getCountryCode) && !getCountryCode.contains("+")){
            getCountryCode="+"+getCountryCode;
        }
        // With the default code and "9876543210" this verifies "+919876543210". The request waits
        // 60 seconds, is tied to this activity, and reports to mCallbacks.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(getCountryCode+mobileNo, 60L, TimeUnit.SECONDS, this, mCallbacks);
    }



    /**
     * Posts the user name, mobile number and current getCountryCode, together with device id, app
     * version, language id, device token and current time, to the verify_all_otp endpoint. The
     * literal "firebase" is among the arguments and the other slots are empty.
     * SignupRegisterCallback handles the reply. After hitFireBaseOtp has run, the country code
     * carries a leading plus.
     */
    final void hit_RegisteredByFireBase(String username, String mobileNo){
        RetrofitClient.getRetrofitInstance(LocalizedStrings.verify_all_otp).
                create(ApiService.class).verify_and_doSignup("", LocalizedStrings.getDeviceID(this), "",
                LocalizedStrings.getAppVersionName(), username, "", "", "", "firebase", "", mobileNo, "", "",
                getCountryCode, LocalizedStrings.getLanguageID(), LocalizedStrings.getDevice_Token(),
                LocalizedStrings.getTodayDateTime()
        ).enqueue(new SignupRegisterCallback(this));
    }

    /**
     * The type argument picks both the endpoint and the token handed to SignupRequestCallback.
     * "otp_email" goes to send_email_otp; any other value goes to send_mobile_otp with token
     * "otp_phn".
     */
    private void hit_OTP_for_Signup(String email, String password, String username, String type, String mobileNo) {
        String requestToken="otp_email";
        String api="";
        if(type.equalsIgnoreCase("otp_email")){
            api=LocalizedStrings.send_email_otp;
            // No number on this path: one kept from an earlier phone request is not sent.
            mobileNo_with_country = "";
        }else{
            requestToken="otp_phn";
            api=LocalizedStrings.send_mobile_otp;
            // No plus is added here: with the default code this is "91" + "9876543210" =
            // "919876543210".
            mobileNo_with_country = getCountryCode + mobileNo;
        }
        // Email, user name and password are also handed to the callback, so its reply handling has
        // them without reading the fields again.
        RetrofitClient.getRetrofitInstance(api).
                create(ApiService.class).hitOtp_by_EmailMobile("", LocalizedStrings.getDeviceID(this), email,
                LocalizedStrings.getAppVersionName(), mobileNo_with_country, password, LocalizedStrings.getLanguageID(), LocalizedStrings.getDevice_Token(),
                LocalizedStrings.getTodayDateTime()
        ).enqueue(new SignupRequestCallback(this,requestToken, email, username, password));
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled; a cancelled result closes the sign-up screen.
        if(requestCode==101){
            if(resultCode==Activity.RESULT_OK){
                data.getStringExtra("result");
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    EditText edit_email, edit_password_email, edit_username_email;
    EditText edit_mobile, edit_username_mobile;
    EditText edit_otp_verify;
    TextView btn_signup, btn_verify_otp, txt_about_otp_or_email;
    TextView btn_signup_phn, btn_signup_email, txt_verify_otp;
    TextView txt_country_code;
    TextView txt_heading;
    ImageView btn_back;
    LinearLayout signup_sub_parents;
    LinearLayout layout_signup_mobile, layout_signup_email, layout_country_code;
    LinearLayout verify_parents_otp;
    ProgressBar progressbar;
    /**
     * Starts as "mobile" in initAllView and is switched by the two tab buttons. The Signup button
     * treats any value other than "mobile" as the email path.
     */
    String signupType;
    String getEmail, getUserName, getMobile;
    String getPassword;
    /**
     * Country code as digits without a plus, defaulting to "91" to match the "+91" label.
     */
    String getCountryCode;

    /**
     * Must run after setContentView, because every lookup here needs the inflated layout. The
     * views are found before setUpLanguageTranslation writes labels into them. The phone tab
     * starts out selected, matching signupType "mobile".
     */
    private void initAllView() {
        MyApplication.getInstance().trackScreenView(this, "Signup_Activity Screen");
        signup_sub_parents = findViewById(R.id.signup_sub_parents);

        btn_back = findViewById(R.id.btn_back);
        txt_heading = findViewById(R.id.txt_heading);
        progressbar = findViewById(R.id.progressbar);
        btn_signup_phn = findViewById(R.id.btn_signup_phn);
        btn_signup_email = findViewById(R.id.btn_signup_email);
        layout_signup_mobile = findViewById(R.id.layout_signup_mobile);
        layout_signup_email = findViewById(R.id.layout_signup_email);
        txt_about_otp_or_email = findViewById(R.id.txt_about_otp_or_email);
        btn_signup = findViewById(R.id.btn_signup);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_username_mobile = findViewById(R.id.edit_username_mobile);
        edit_username_email = findViewById(R.id.edit_username_email);
        layout_country_code = findViewById(R.id.layout_country_code);
        txt_country_code = findViewById(R.id.txt_country_code);
        txt_country_code.setText("+91");
        getCountryCode = "91";
        edit_email = findViewById(R.id.edit_email);

        btn_signup_phn.setBackground(getDrawable(R.drawable.app_btn_style));
        btn_signup_email.setBackground(getDrawable(R.drawable.sign_up_btn_bg_unselected));
        btn_signup_email.setTextColor(getResources().getColor(R.color.btn_signup_text_unselected));

        verify_parents_otp = findViewById(R.id.verify_parents_otp);
        edit_otp_verify = findViewById(R.id.edit_otp_verify);
        btn_verify_otp = findViewById(R.id.btn_verify_otp);
        txt_verify_otp = findViewById(R.id.txt_verify_otp);
        txt_verify_otp_des = findViewById(R.id.txt_verify_otp_des);
        btn_verify_otp.setOnClickListener(this);
        edit_password_email = findViewById(R.id.edit_password_email);
        signupType = "mobile";
        btn_signup_phn.setOnClickListener(this);
        btn_signup_email.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_signup.setOnClickListener(this);
        layout_country_code.setOnClickListener(this);
        // Registers this activity with the shared CountrySelectionCallback so picks made in the
        // country window come back through onCountrySelected.
        CountrySelectionCallback.getInstance().init_interface_countryCode(this);


        setUpLanguageTranslation();
        checkIf_FirebaseSignupRequired();
    }

    /**
     * Each label indexes its string array by the parsed language id. Every lookup has its own try,
     * so a non-numeric id or an index past the array's end leaves only that view at its layout
     * default.
     */
    private void setUpLanguageTranslation(){

        try {
            txt_heading.setText(LocalizedStrings.txt_signup[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            btn_signup_phn.setText(LocalizedStrings.txt_mobile[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            btn_signup_email.setText(LocalizedStrings.txt_email[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            edit_username_mobile.setHint(LocalizedStrings.txt_user_name[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            edit_username_email.setHint(LocalizedStrings.txt_user_name[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            edit_email.setHint(LocalizedStrings.txt_email_address[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            edit_password_email.setHint(LocalizedStrings.txt_Password[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            btn_signup.setText(LocalizedStrings.txt_btn_submit[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            edit_mobile.setHint(LocalizedStrings.txt_mobile_no[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            txt_about_otp_or_email.setText(LocalizedStrings.txt_you_will_receive_sms[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The listener is registered with this activity, so the Tasks API drops it once the activity
     * stops.
     */
    final void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new SignupSignInCompleteListener(this));
    }

    /**
     * Checks run in order and stop at the first failure with a toast: any empty field, then email
     * format, then password length. Example: "abc12" (5 characters) is rejected, while "abc123"
     * passes.
     */
    private void validateEmailPassword(String email, String password, String username) {
        String msg = "";
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(username)) {
            msg = "All fields are mandatory to input!";
            ToastHelper.showToast(this, msg, Toast.LENGTH_LONG);
            return;
        }
        if (!LocalizedStrings.emailValidator(email)) {
            msg = "Invalid email id, Pls input correct email id!";
            ToastHelper.showToast(this, msg, Toast.LENGTH_LONG);
            return;
        }
        if (!TextUtils.isEmpty(password)) {
            if (password.length() < 6) {
                msg = "Password length should not be less than 6 character!";
                ToastHelper.showToast(this, msg, Toast.LENGTH_LONG);
                return;
            }
        }
        // The progress bar is shown only after all checks pass.
        progressbar.setVisibility(View.VISIBLE);
        hit_OTP_for_Signup(email, password, username, "otp_email", "");
    }

    /**
     * The mobile number must be 4 to 15 characters long, inclusive. Example: "123" is rejected,
     * while "9876543210" (10) passes. The user name is checked before the number.
     */
    private void validateUserNameMobile(String mobileNo, String username) {
        if (TextUtils.isEmpty(username)) {
            ToastHelper.showToast(this, "Please input your user name!", Toast.LENGTH_LONG);
            return;
        }

        if (TextUtils.isEmpty(mobileNo)) {
            ToastHelper.showToast(this, "Please input your mobile number!", Toast.LENGTH_LONG);
            return;
        }else if (!TextUtils.isEmpty(mobileNo)) {
            if (mobileNo.length() < 4 || mobileNo.length() > 15) {
                ToastHelper.showToast(this, "Invalid mobile number!", Toast.LENGTH_LONG);
                return;
            }
        }
        progressbar.setVisibility(View.VISIBLE);
        if(isFireBaseAuthentication){
            hitFireBaseOtp("", "", username, "otp_phn", mobileNo);
        }else {
            hit_OTP_for_Signup("", "", username, "otp_phn", mobileNo);
        }

    }

    /**
     * An empty code stops with a toast before any Firebase call is made.
     */
    private void validateOTP(String OTP_CODE) {
        if (TextUtils.isEmpty(OTP_CODE)) {
            ToastHelper.showToast(this, "Please input OTP code!", Toast.LENGTH_LONG);
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, OTP_CODE);
        signInWithPhoneAuthCredential(credential);
    }

    @Override
    public void onCountrySelected(String countryCode, String from) {
        // Ignores picks tagged for other screens and empty codes, so the label and getCountryCode
        // only change together. This screen uses the tag "fromSignup" when opening the country
        // window.
        if (from.equalsIgnoreCase("fromSignup")) {
            if (!TextUtils.isEmpty(countryCode)) {
                txt_country_code.setText("+" + countryCode);
                getCountryCode = countryCode;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // signup_sub_parents holds the sign-up form and verify_parents_otp the code-entry panel.
        // Back closes the screen from the form, but from the code panel it returns to the form and
        // restores the heading.
        if (signup_sub_parents.getVisibility() == View.VISIBLE) {
            finish();
            super.onBackPressed();
        } else {
            signup_sub_parents.setVisibility(View.VISIBLE);
            verify_parents_otp.setVisibility(View.GONE);
            txt_heading.setText(LocalizedStrings.text(LocalizedStrings.txt_signup));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_layout);
        initAllView();
    }


    @Override
    public void onClick(View view) {
        // btn_back repeats the panel switch done in onBackPressed, so both ways out behave alike.
        switch (view.getId()) {
            case R.id.btn_verify_otp:
                MyApplication.getInstance().trackEvent("Signup", "verify otp button clicked", "Device ID : " + LocalizedStrings.getDeviceID(this));
                validateOTP(edit_otp_verify.getText().toString());
                break;
            case R.id.btn_back:
                if (signup_sub_parents.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    signup_sub_parents.setVisibility(View.VISIBLE);
                    verify_parents_otp.setVisibility(View.GONE);
                    txt_heading.setText(LocalizedStrings.text(LocalizedStrings.txt_signup));
                }
                break;


            case R.id.layout_country_code:
                MyApplication.getInstance().trackEvent("Signup", "Select country clicked", "Device ID : " + LocalizedStrings.getDeviceID(this));
                LocalizedStrings.openCountryWindow("fromSignup", this);
                break;

            case R.id.btn_signup_phn:
                MyApplication.getInstance().trackEvent("Signup", "Signup button clicked", "Device ID : " + LocalizedStrings.getDeviceID(this));
                btn_signup_phn.setBackground(getDrawable(R.drawable.app_btn_style));
                // The two tab cases mirror each other: the chosen tab gets the selected background
                // and text colours, and the other gets the unselected ones. Each case then shows
                // its own input layout, sets the SMS or email hint text, and records signupType.
                btn_signup_phn.setTextColor(getResources().getColorStateList(R.color.button_text_color_style));
                btn_signup_email.setBackground(getDrawable(R.drawable.sign_up_btn_bg_unselected));
                btn_signup_email.setTextColor(getResources().getColor(R.color.btn_signup_text_unselected));
                layout_signup_email.setVisibility(View.GONE);
                layout_signup_mobile.setVisibility(View.VISIBLE);
                try {
                    txt_about_otp_or_email.setText(LocalizedStrings.txt_you_will_receive_sms[Integer.parseInt(LocalizedStrings.getLanguageID())]);
                }catch (Exception e){
                    e.printStackTrace();
 }
                signupType = "mobile";

                break;

            case R.id.btn_signup_email:
                MyApplication.getInstance().trackEvent("Signup", "Signup email button clicked", "Device ID : " + LocalizedStrings.getDeviceID(this));
                btn_signup_email.setBackground(getDrawable(R.drawable.app_btn_style));
                btn_signup_email.setTextColor(getResources().getColorStateList(R.color.button_text_color_style));
                btn_signup_phn.setBackground(getDrawable(R.drawable.sign_up_btn_bg_unselected));
                btn_signup_phn.setTextColor(getResources().getColor(R.color.btn_signup_text_unselected));
                layout_signup_mobile.setVisibility(View.GONE);
                layout_signup_email.setVisibility(View.VISIBLE);
                try {
                    txt_about_otp_or_email.setText(LocalizedStrings.txt_you_will_receive_email[Integer.parseInt(LocalizedStrings.getLanguageID())]);
                }catch (Exception e){
                    e.printStackTrace();
                }
                signupType = "email";
                break;


            case R.id.btn_signup:
                // Offline taps stop here with a message, before any field is read or validated.
                if(!LocalizedStrings.isConnectedToInternet()){
                    LocalizedStrings.NoInternet_Msg(this);
                    break;
                }

                // The fields are copied into the get* fields before validation, so they hold the
                // last values submitted.
                if (signupType.equalsIgnoreCase("mobile")) {
                    getMobile = edit_mobile.getText().toString();
                    getUserName = edit_username_mobile.getText().toString();
                    validateUserNameMobile(getMobile, getUserName);
                    break;
                } else {
                    getEmail = edit_email.getText().toString();
                    getPassword = edit_password_email.getText().toString();
                    getUserName = edit_username_email.getText().toString();
                    validateEmailPassword(getEmail, getPassword, getUserName);
                    break;
                }
        }
    }
}
