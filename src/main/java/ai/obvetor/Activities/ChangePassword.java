/*
 * Screen where the user types an old and a new password. Pressing submit checks connectivity,
 * reads both fields, validates them, shows the progress bar and sends an asynchronous Retrofit
 * request whose reply goes to a ChangePasswordCallback built with this activity. Labels and hints
 * are picked from LocalizedStrings arrays by the current language id.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ApiService;
import app.core.RetrofitClient;

import retrofit2.Call;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {

    //Initialise required variables
    String getOldPass,getNewPass;
    ImageView back_change_password;
    ProgressBar progressbar;
    EditText edt_old_password,edt_new_password;
    TextView txt_name,btn_change_password;

    //Function Hit API to change password
    private void hitChangePassword() {
        // A Retrofit instance is built from LocalizedStrings.hit_change_pass on each submit and
        // turned into the ApiService.
        ApiService apiService = RetrofitClient.getRetrofitInstance(LocalizedStrings.hit_change_pass).create(ApiService.class);
        // Arguments go by position, so their order must match ApiService.change_password: an empty
        // first value, device id, app version, old password, new password, stored user UID (empty
        // if none saved), language id, device token and current date-time.
        Call<String> stringCall = apiService.change_password("",LocalizedStrings.getDeviceID(ChangePassword.this),LocalizedStrings.getAppVersionName(),getOldPass,getNewPass,MyApplication.app_sharedPreferences.getString("getUserUID",""),LocalizedStrings.getLanguageID(),LocalizedStrings.getDevice_Token(),LocalizedStrings.getTodayDateTime());
        // enqueue returns at once; the progress bar shown in validatepassword is left for the
        // callback to hide.
        stringCall.enqueue(new ChangePasswordCallback(this));
    }

    //Function to initialise all view
    private void initAllView() {
        MyApplication.getInstance().trackScreenView(ChangePassword.this,"ChangePassword Screen");

        back_change_password = findViewById(R.id.back_change_password);
        progressbar = findViewById(R.id.progressbar);
        btn_change_password = findViewById(R.id.btn_change_password);
        txt_name = findViewById(R.id.txt_name);
        edt_new_password = findViewById(R.id.edt_new_password);
        edt_old_password = findViewById(R.id.edt_old_password);

        back_change_password.setOnClickListener(this);
        btn_change_password.setOnClickListener(this);
        setUpLanguageTranslation();
    }

    //Function to set up language translation
    private void setUpLanguageTranslation() {

        // With an empty language id the layout's own texts stay in place.
        if(!TextUtils.isEmpty(LocalizedStrings.getLanguageID())) {

            // Each lookup has its own try, so an id that isn't a number or is past one array's end
            // leaves only that view unchanged. For example, id "1" picks index 1 of each array.
            try {
                txt_name.setText(LocalizedStrings.txt_password_change[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                edt_old_password.setHint(LocalizedStrings.txt_old_password[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                edt_new_password.setHint(LocalizedStrings.txt_new_password[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                btn_change_password.setText(LocalizedStrings.txt_btn_submit[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    //Function to validate Password
    private void validatepassword() {
        // Only the new password has a length rule. A 5-character new password such as "abc12" gets
        // the length toast, while "abc123" is sent.
        if(TextUtils.isEmpty(getOldPass))
        {
           ToastHelper.showToast(ChangePassword.this,"Please input old password!",Toast.LENGTH_LONG);
        }
        else if(TextUtils.isEmpty(getNewPass))
        {
            ToastHelper.showToast(ChangePassword.this,"Please input new password!",Toast.LENGTH_LONG);
        }
        else if(getNewPass.length() <6)
        {
            ToastHelper.showToast(ChangePassword.this,"Password length should not be less than 6 character!",Toast.LENGTH_LONG);
        }
        else if(getNewPass.length() >= 6)
        {
            progressbar.setVisibility(View.VISIBLE);
            hitChangePassword();
            // The event is logged right after the request is queued, before any reply arrives.
            MyApplication.getInstance().trackEvent("Change Password","Password change by user","Device ID : "+LocalizedStrings.getDeviceID(ChangePassword.this));
        }
    }

    @Override
    public void onClick(View v) {
       switch (v.getId())
       {
           case R.id.back_change_password:
               finish();
               break;
           case R.id.btn_change_password:

               // Offline, a message is shown and the fields are not read, so no request is made.
               if(!LocalizedStrings.isConnectedToInternet()) {
                   LocalizedStrings.NoInternet_Msg(ChangePassword.this);
               }
               else {
                   // The fields are read again on every press, so validation sees the current
                   // text.
                   getOldPass = edt_old_password.getText().toString();
                   getNewPass = edt_new_password.getText().toString();
                   validatepassword();
               }

               break;
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_password);

        initAllView();
    }
}
