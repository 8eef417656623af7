/*
 * Retrofit callback for a social login request. It hides the sheet's progress bar and parses the
 * JSON reply for a status, a message and a uid. On success with a uid, it stores the uid, notifies
 * the login manager, refreshes localized strings and closes the sheet. Any other reply shows the
 * server's message if there is one, or else a generic toast.
 */
package app.core;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginResponseCallback implements Callback<String> {
   final SocialLoginSheet socialLoginSheet;

   LoginResponseCallback(SocialLoginSheet sheet) {
      this.socialLoginSheet = sheet;
   }

   @Override
   public void onFailure(Call<String> call, Throwable error) {
      this.socialLoginSheet.progressbar.setVisibility(View.GONE);
   }

   @Override
   public void onResponse(Call<String> call, Response<String> response) {
      String uid = "";
      // A non-successful response hides the progress bar and shows the generic toast.
      if(response.isSuccessful()) {
         this.socialLoginSheet.progressbar.setVisibility(View.GONE);
         String message = "";

         String status;
         // If the body is not valid JSON or has no status, status becomes empty and message stays
         // empty, so the generic toast is shown below.
         parse: {
            JSONObject json;
            try {
               json = new JSONObject(response.body());
               status = json.getString("status");
            } catch (Exception e) {
               status = "";
               break parse;
            }

            try {
               message = json.getString("msg");
               uid = json.getJSONObject("data").getString("uid");
            } catch (Exception e) {
               // missing message or uid leaves the values read so far
            }
         }

         // Success needs a non-empty message and a status equal to "success" ignoring case; for
         // example, status "SUCCESS" with msg "Welcome" passes.
         if(!TextUtils.isEmpty(status) && !TextUtils.isEmpty(message) && status.equalsIgnoreCase("success")) {
            ToastHelper.showToast(this.socialLoginSheet.getActivity(), message, Toast.LENGTH_LONG);
            // Without a uid, the success message is still shown, but nothing is stored and the
            // sheet stays open.
            if(!TextUtils.isEmpty(uid)) {
               MyApplication.app_editor.putString("getUserUID", uid).apply();
               LoginSignupManager.getInstance().notifyafterLoginSignup("truecaller", this.socialLoginSheet.trigeredSource);
               LocalizedStrings.hitGetDataFromOutSide_onEachLogin(this.socialLoginSheet.getActivity(), this.socialLoginSheet.language_id);
               this.socialLoginSheet.dismiss();
            }
         } else if(!TextUtils.isEmpty(message)) {
            ToastHelper.showToast(this.socialLoginSheet.getActivity(), message, Toast.LENGTH_LONG);
         } else {
            ToastHelper.showToast(this.socialLoginSheet.getActivity(), "Something went wrong, Pls try other option to signup", Toast.LENGTH_LONG);
         }
      } else {
         this.socialLoginSheet.progressbar.setVisibility(View.GONE);
         ToastHelper.showToast(this.socialLoginSheet.getActivity(), "Something went wrong, Pls try other option to signup", Toast.LENGTH_LONG);
      }

   }
}
