package app.core;

import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

class TermsOfUseSpan extends ClickableSpan {
    final SocialLoginSheet this$0;

    TermsOfUseSpan(SocialLoginSheet sheet) {
        this.this$0 = sheet;
    }

    @Override
    public void onClick(View view) {
        // With no connection, no page opens and only the no-internet toast is shown.
        if (LocalizedStrings.isConnectedToInternet()) {
            Context context;
            String str;
            // A stored terms_of_use link takes priority. A missing or empty preference falls back
            // to the built-in address.
            if (!TextUtils.isEmpty(MyApplication.app_sharedPreferences.getString("terms_of_use", ""))) {
                context = this.this$0.requireContext();
                str = MyApplication.app_sharedPreferences.getString("terms_of_use", "");
            } else {
                context = this.this$0.requireContext();
                str = "https://developer.example/blogs/app/terms_of_use";
            }
            LocalizedStrings.RedirectMe(context, str, "2", "Terms of Use");
            return;
        }
        LocalizedStrings.show_noInternetToast(this.this$0.requireContext());
    }
}
