/*
 * Makes a piece of text in the login sheet tappable: when online it opens the terms-of-use page
 * through LocalizedStrings.RedirectMe, and when offline it shows the no-internet toast instead.
 */
package app.core;

import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

class TermsOfUseSpan extends ClickableSpan {
    final SocialLoginSheet sheet;

    TermsOfUseSpan(SocialLoginSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        if (LocalizedStrings.isConnectedToInternet()) {
            Context context;
            String url;
            // A stored terms_of_use link takes priority. A missing or empty preference falls back
            // to the built-in address.
            if (!TextUtils.isEmpty(MyApplication.app_sharedPreferences.getString("terms_of_use", ""))) {
                // Both branches take the same sheet context, so only the address differs between
                // them.
                context = this.sheet.requireContext();
                url = MyApplication.app_sharedPreferences.getString("terms_of_use", "");
            } else {
                context = this.sheet.requireContext();
                url = "https://developer.example/blogs/app/terms_of_use";
            }
            LocalizedStrings.RedirectMe(context, url, "2", "Terms of Use");
            // Returning here keeps the toast below for the offline case only.
            return;
        }
        // requireContext throws if the sheet is no longer attached when the span is tapped.
        LocalizedStrings.show_noInternetToast(this.sheet.requireContext());
    }
}
