/*
 * One screen serves several flows chosen by the fromWhere intent extra: submitting an email
 * address, entering a four-digit code sent by email or SMS, and entering a six-character password
 * sent by email. initAllView reads the extras and views, then showHideUI_asPer_fromWhere shows the
 * fields and localized texts for that mode. The verify button validates the input for the current
 * mode. hitVerify_by_email_and_mobile then posts it, together with the stored signup details, to
 * an endpoint picked by fromWhere, and VerifyOtpLoginCallback receives the reply. In phone mode an
 * SMS Retriever receiver can fill in the code and submit it without a tap; it is unregistered once
 * a message arrives and again in onStop.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

import app.core.ApiService;
import app.core.ReceiverManager;
import app.core.RetrofitClient;
import app.core.SmsReceiver;

/**
 * Implements OtpListener so the SmsReceiver built in startSMSListener can hand incoming messages
 * back to this activity.
 */
public class Verify_and_Forgot extends androidx.appcompat.app.AppCompatActivity implements View
		.OnClickListener,
		SmsReceiver.OtpListener {
	
	ImageView back_verify;
	ProgressBar progressbar;
	LinearLayout layout_verify_email, layout_forgot_pass;
	TextView btn_verify, txt_name, txt_forgot_pass, txt_forgot_pass_des;
	View devider_below_edt_otp, devider_below_edt_phn;
	
	/**
	 * edit_otp holds a four-digit code, or in otp_password mode the emailed password; edit_email
	 * is read only on the email paths.
	 */
	EditText edit_otp, edit_email;
	
	/**
	 * Created only by startSMSListener in otp_phn mode and never reset. In the other modes it
	 * stays null, so unRegisteredReceiver does nothing.
	 */
	private SmsReceiver smsReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_verify_forgot);
		initAllView();
	}
	
	/**
	 * Filled from intent extras in initAllView, except getEmail, which onClick sets from
	 * edit_email. Later, validateEmail overwrites fromWhere with forgot_password, and otp_password
	 * mode overwrites get_userPassword with the typed password.
	 */
	String fromWhere, userEmail, userMobile, get_userName, get_userPassword, userCountryCode, getEmail;
	
	
	private void initAllView() {
		MyApplication.getInstance().trackScreenView(this, "Verify_and_Forgot Screen");
		// fromWhere must be present: showHideUI_asPer_fromWhere, onClick and
		// hitVerify_by_email_and_mobile all call equalsIgnoreCase on it without a null check.
		fromWhere = getIntent().getStringExtra("fromWhere");
		userEmail = getIntent().getStringExtra("userEmail");
		userMobile = getIntent().getStringExtra("userMobile");
		get_userName = getIntent().getStringExtra("userName");
		get_userPassword = getIntent().getStringExtra("userPassword");
		userCountryCode = getIntent().getStringExtra("getCountryCode");
		
		back_verify = findViewById(R.id.back_verify);
		progressbar = findViewById(R.id.progressbar);
		layout_verify_email = findViewById(R.id.layout_verify_email);
		btn_verify = findViewById(R.id.btn_verify);
		
		txt_name = findViewById(R.id.txt_name);
		edit_otp = findViewById(R.id.edit_otp);
		devider_below_edt_otp = findViewById(R.id.devider_below_edt_otp);
		
		edit_email = findViewById(R.id.edit_email);
		devider_below_edt_phn = findViewById(R.id.devider_below_edt_phn);
		
		
		layout_forgot_pass = findViewById(R.id.layout_forgot_pass);
		txt_forgot_pass = findViewById(R.id.txt_forgot_pass);
		txt_forgot_pass_des = findViewById(R.id.txt_forgot_pass_des);
		
		//Set Localization Strings..
		
		try {
			// Each localized text is an array indexed by the numeric language ID. A non-numeric ID
			// or an index past the array throws; here the catch leaves the layout's own text in
			// place.
			btn_verify.setText(LocalizedStrings.txt_btn_submit[Integer.parseInt(LocalizedStrings.getLanguageID())]);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			edit_email.setHint(LocalizedStrings.txt_email[Integer.parseInt(LocalizedStrings.getLanguageID())]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		back_verify.setOnClickListener(this);
		btn_verify.setOnClickListener(this);
		
		showHideUI_asPer_fromWhere();
		
	}
	
	
	/**
	 * Handles email, otp_email, otp_password and otp_phn. Any other value, forgot_password
	 * included, leaves the layout as inflated.
	 */
	final void showHideUI_asPer_fromWhere() {
		if (fromWhere.equalsIgnoreCase("email")) {
			
			// Email mode shows the email entry layouts and hides the code field. If the localized
			// lookup throws, the catch falls back to string resources.
			layout_forgot_pass.setVisibility(View.VISIBLE);
			layout_verify_email.setVisibility(View.VISIBLE);
			edit_otp.setVisibility(View.GONE);
			devider_below_edt_otp.setVisibility(View.GONE);
			
			//Set Localizatin Strings..
			
			try {
				txt_name.setText(LocalizedStrings.forgot_password_title[Integer.parseInt(LocalizedStrings.getLanguageID())]);
				txt_forgot_pass.setText(LocalizedStrings.forgot_password__withou_questionmark[Integer.parseInt(LocalizedStrings.getLanguageID())]);
				txt_forgot_pass_des.setText(LocalizedStrings.forgot_password_desc[Integer.parseInt(LocalizedStrings.getLanguageID())]);
			} catch (Exception e) {
				e.printStackTrace();
				txt_name.setText(getResources().getString(R.string.forgot_password_without_questionmark));
				txt_forgot_pass.setText(getResources().getString(R.string.forgot_password_without_questionmark));
				txt_forgot_pass_des.setText(getResources().getString(R.string.forgot_des_email));
				
			}
			
		} else if (fromWhere.equalsIgnoreCase("otp_email")) {
			// The code modes hide the email part and show the code field, appending the address or
			// number the code went to onto the description.
			layout_forgot_pass.setVisibility(View.GONE);
			edit_otp.setVisibility(View.VISIBLE);
			devider_below_edt_otp.setVisibility(View.VISIBLE);
			
			try {
				txt_forgot_pass.setText(LocalizedStrings.txt_enter_four_digit_code[Integer.parseInt(LocalizedStrings.getLanguageID())]);
				txt_forgot_pass_des.setText(LocalizedStrings.txt_enter_four_digit_code_without_you[Integer.parseInt(LocalizedStrings.getLanguageID())]
						+ " " + userEmail);
				txt_name.setText(LocalizedStrings.verify[Integer.parseInt(LocalizedStrings.getLanguageID())]);
				edit_otp.setHint(LocalizedStrings.txt_four_digit_code[Integer.parseInt(LocalizedStrings.getLanguageID())]);
			} catch (Exception ex) {
				ex.printStackTrace();
				txt_forgot_pass.setText(getResources().getString(R.string.otp_title));
				txt_forgot_pass_des.setText(getResources().getString(R.string.otp_des) + " " + userEmail);
				txt_name.setText("Verify");
				edit_otp.setHint("4 digit code");
			}
			
			
			// Numeric keyboard for the four-digit code; otp_password switches to plain text
			// instead.
			edit_otp.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			
		} else if (fromWhere.equalsIgnoreCase("otp_password")) {
			layout_forgot_pass.setVisibility(View.GONE);
			edit_otp.setVisibility(View.VISIBLE);
			devider_below_edt_otp.setVisibility(View.VISIBLE);
			
			try {
				txt_name.setText(LocalizedStrings.verify[Integer.parseInt(LocalizedStrings.getLanguageID())]);
				txt_forgot_pass.setText(LocalizedStrings.txt_enter_the_pass[Integer.parseInt(LocalizedStrings.getLanguageID())]);
				txt_forgot_pass_des.setText(LocalizedStrings.txt_otp_pass_des_part1[Integer.parseInt(LocalizedStrings.getLanguageID())]
						+ " " + userEmail + ". " + LocalizedStrings.txt_otp_pass_des_part2[Integer.parseInt(LocalizedStrings.getLanguageID())]);
				edit_otp.setHint(LocalizedStrings.txt_Password[Integer.parseInt(LocalizedStrings.getLanguageID())]);
			} catch (Exception e) {
				e.printStackTrace();
				txt_name.setText("Verify");
				txt_forgot_pass.setText(getResources().getString(R.string.pass_otp_title));
				txt_forgot_pass_des.setText(getResources().getString(R.string.pass_otp_des) + " " + userEmail + getResources().getString(R.string.later_you_can));
				edit_otp.setHint(("Password"));
				
			}
			
			edit_otp.setInputType(InputType.TYPE_CLASS_TEXT);
			edit_otp.setHint(("Password"));
			
		} else if (fromWhere.equalsIgnoreCase("otp_phn")) {
			layout_forgot_pass.setVisibility(View.GONE);
			edit_otp.setVisibility(View.VISIBLE);
			devider_below_edt_otp.setVisibility(View.VISIBLE);
			
			try {
				txt_name.setText(LocalizedStrings.verify[Integer.parseInt(LocalizedStrings.getLanguageID())]);
				txt_forgot_pass.setText(LocalizedStrings.txt_enter_four_digit_code[Integer.parseInt(LocalizedStrings.getLanguageID())]);
				txt_forgot_pass_des.setText(LocalizedStrings.txt_enter_four_digit_code_without_you[Integer.parseInt(LocalizedStrings.getLanguageID())]
						+ " " + userMobile);
				
			} catch (Exception e) {
				e.printStackTrace();
				txt_name.setText("Verify");
				txt_forgot_pass.setText(getResources().getString(R.string.otp_title));
				txt_forgot_pass_des.setText(getResources().getString(R.string.otp_des) + " " + userMobile);
				
				
			}
			edit_otp.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			// Only the phone mode listens for the SMS, so only it can fill in and submit a code
			// automatically.
			startSMSListener();
		}
		
	}
	
	
	@Override
	public void onOTPReceived(String otp) {
		// Parses and submits the code, then unregisters so later messages are not handled; onStop
		// later unregisters the same receiver again.
		getOtp_fromMsg(otp);
		unRegisteredReceiver();
	}
	
	@Override
	public void onOTPTimeOut() {
		
		
	}
	
	@Override
	public void onOTPReceivedError(String error) {
	}
	
	
	// The code is the text between the first ':' and " is" in the message.
	private void getOtp_fromMsg(String message) {
		try {
			
			String otp_str;
			// Example: "OTP:4821 is your code" gives colonIndex 3 and isIndex 8, so substring(4,
			// 8) is "4821". Without a colon the start becomes 0; without " is" the end is -1, and
			// substring throws into the catch.
			int colonIndex = message.indexOf(":");
			int isIndex = message.indexOf(" is");
			
			otp_str = message.substring(colonIndex + 1, isIndex);
			// Unlike the button path, an auto-filled code is not checked for four characters
			// before it is submitted.
			if (!TextUtils.isEmpty(otp_str)) {
				edit_otp.setText(otp_str);
				progressbar.setVisibility(View.VISIBLE);
				hitVerify_by_email_and_mobile(otp_str);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("sms_retriever", "Exception in getOtp_fromMsg");
		}
	}
	
	@Override
	protected void onStop() {
		// Runs on every stop. After onOTPReceived has unregistered, this is a second call with the
		// same receiver, and any exception it raises is caught.
		unRegisteredReceiver();
		super.onStop();
	}
	
	private void startSMSListener() {
		try {
			// The receiver is registered before the retriever starts, so a broadcast that follows
			// the task's success already has a listener.
			smsReceiver = new SmsReceiver();
			smsReceiver.setOTPListener(Verify_and_Forgot.this);
			
			IntentFilter intentFilter = new IntentFilter();
			
			intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
			this.registerReceiver(smsReceiver, intentFilter);
			
			SmsRetrieverClient client = SmsRetriever.getClient(this);
			
			// startSmsRetriever completes asynchronously; its outcome goes to the two listener
			// classes, each given this activity.
			Task<Void> task = client.startSmsRetriever();
			
			task.addOnSuccessListener(new SmsRetrieverSuccessListener(this));
			task.addOnFailureListener(new SmsRetrieverFailureListener(this));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void unRegisteredReceiver() {
		try {
			// Unregistration goes through ReceiverManager, and smsReceiver keeps its reference
			// afterwards.
			if (smsReceiver != null) {
				ReceiverManager.getInstance(Verify_and_Forgot.this)
						.unregisterReceiver(smsReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void hitVerify_by_email_and_mobile(String getEnteredOTP) {
		// verify_all_otp is the default, so any fromWhere not matched below posts there with an
		// empty verify_type.
		String url = LocalizedStrings.verify_all_otp;
		
		String verify_type = "";
		if (fromWhere.equalsIgnoreCase("otp_email")) {
			url = LocalizedStrings.verify_all_otp;
			
			verify_type = "direct";
		} else if (fromWhere.equalsIgnoreCase("otp_phn")) {
			url = LocalizedStrings.verify_all_otp;
			verify_type = "mobile_no";
		} else if (fromWhere.equalsIgnoreCase("forgot_password")) {
			// forgot_password is set only by validateEmail, which passes an empty OTP.
			url = LocalizedStrings.hit_forgot_pass;
		} else if (fromWhere.equalsIgnoreCase("otp_password")) {
			url = LocalizedStrings.hit_Login;
			// The typed password replaces get_userPassword, so it is sent in both password fields
			// and in the OTP field to hit_Login.
			get_userPassword = getEnteredOTP;
		}
		
		// Example: fromWhere otp_phn with code 4821 posts to verify_all_otp with verify_type
		// mobile_no and 4821 as the OTP. The email, name, mobile number, country code and device
		// details from this screen go with it.
		ApiService service = RetrofitClient.getRetrofitInstance(url).create(ApiService.class);
		service.verify_and_doSignup("", LocalizedStrings.getDeviceID(this), userEmail
				, LocalizedStrings.getAppVersionName(), get_userName, get_userPassword, get_userPassword, "", verify_type,
				getEnteredOTP, userMobile, "", "", userCountryCode, LocalizedStrings.getLanguageID(),
				LocalizedStrings.getDevice_Token(), LocalizedStrings.getTodayDateTime()
		).enqueue(new VerifyOtpLoginCallback(this));
		
		
	}
	
	
	/**
	 * Empty input or a failed emailValidator only shows a toast. A valid address switches
	 * fromWhere to forgot_password, so hitVerify_by_email_and_mobile picks hit_forgot_pass and
	 * later taps stay on this path.
	 */
	private void validateEmail(String getEmail) {
		
		if (TextUtils.isEmpty(getEmail)) {
			ToastHelper.showToast(this, "Pls input your email address!!", Toast.LENGTH_LONG);
		} else {
			boolean isValid = LocalizedStrings.emailValidator(getEmail);
			if (isValid) {
				fromWhere = "forgot_password";
				// Reads the field set in onClick, which holds the same text as the parameter when
				// the call comes from there.
				userEmail = this.getEmail;
				progressbar.setVisibility(View.VISIBLE);
				hitVerify_by_email_and_mobile("");
			} else {
				ToastHelper.showToast(this, "Invalid email id, Pls input correct email id!", Toast.LENGTH_LONG);
				
			}
		}
	}
	
	/**
	 * Codes must be exactly four characters: "482" or "48210" shows Invalid OTP and sends nothing.
	 * Only the length is checked here.
	 */
	private void validateOTP(String getOTP) {
		
		if (TextUtils.isEmpty(getOTP)) {
			ToastHelper.showToast(this, "Please input OTP code!", Toast.LENGTH_LONG);
		} else {
			
			if ((!TextUtils.isEmpty(getOTP) && getOTP.length() == 4)) {
				progressbar.setVisibility(View.VISIBLE);
				hitVerify_by_email_and_mobile(getOTP);
			} else {
				ToastHelper.showToast(this, "Invalid OTP!", Toast.LENGTH_LONG);
			}
			
		}
	}
	
	/**
	 * The emailed password must be exactly six characters. On success it goes to
	 * hitVerify_by_email_and_mobile, which sends it as the login password.
	 */
	private void validateOTP_Password(String newPassword) {
		
		if (TextUtils.isEmpty(newPassword)) {
			ToastHelper.showToast(this, "Please input password, we just shared on your email!", Toast.LENGTH_LONG);
		} else {
			if ((!TextUtils.isEmpty(newPassword) && newPassword.length() == 6)) {
				progressbar.setVisibility(View.VISIBLE);
				hitVerify_by_email_and_mobile(newPassword);
			} else {
				ToastHelper.showToast(this, "Invalid Password!", Toast.LENGTH_LONG);
				
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.back_verify:
				finish();
				break;
			
			case R.id.btn_verify:
				
				MyApplication.getInstance().trackEvent("Verify OTP", "Verify otp button clicked", "Device ID : " + LocalizedStrings.getDeviceID(this));
				
				// Tracking has already run; the connectivity check comes before validation, so
				// offline taps only show the no-internet message.
				boolean iConnected = LocalizedStrings.isConnectedToInternet();
				if (!iConnected) {
					LocalizedStrings.NoInternet_Msg(this);
					return;
				}
				
				// Dispatch follows fromWhere, and email and forgot_password share the edit_email
				// path, so another tap after a valid email submits again. Any other fromWhere
				// value makes the tap do nothing.
				if (fromWhere.equalsIgnoreCase("email") || fromWhere.equalsIgnoreCase("forgot_password")) {
					getEmail = edit_email.getText().toString();
					validateEmail(getEmail);
				} else if (fromWhere.equalsIgnoreCase("otp_phn") || fromWhere.equalsIgnoreCase("otp_email")) {
					validateOTP(edit_otp.getText().toString());
				} else if (fromWhere.equalsIgnoreCase("otp_password")) {
					validateOTP_Password(edit_otp.getText().toString());
				}
				
				break;
		}
	}
	
}
