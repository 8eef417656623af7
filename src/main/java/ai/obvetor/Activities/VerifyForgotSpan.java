/*
 * Clickable text span that opens Verify_and_Forgot in "email" mode with every user detail empty,
 * waiting for a result under request code 102.
 */
package ai.obvetor.Activities;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class VerifyForgotSpan extends ClickableSpan {

    final Login_Activity activity;

    VerifyForgotSpan(Login_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {

        Intent goForgot = new Intent(activity, Verify_and_Forgot.class);
        goForgot.putExtra("fromWhere", "email");
        goForgot.putExtra("userEmail", "");
        goForgot.putExtra("userName", "");
        goForgot.putExtra("userPassword", "");
        goForgot.putExtra("userMobile", "");
        goForgot.putExtra("activitCode", 102);
        goForgot.putExtra("getCountryCode", "");

        // Uses request code 102 with the same extra keys as the OTP login path.
        activity.startActivityForResult(goForgot, 102);

    }

}
