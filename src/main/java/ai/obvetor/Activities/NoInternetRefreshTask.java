/*
 * Runs as a delayed task from No_Internet's refresh button and works on that activity's fields
 * directly. It logs the tap and hides the spinner either way; when online it starts SplashActivity
 * without finishing No_Internet, otherwise it resets txt_appdown to the localized offline text and
 * shows the no-internet message.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.content.Intent;
import android.view.View;

class NoInternetRefreshTask implements Runnable {
    final No_Internet activity;

    NoInternetRefreshTask(No_Internet activity) {
        this.activity = activity;

    }

    @Override
    public void run() {

        MyApplication.getInstance().trackEvent(
                "Refresh On NoInternet",
                "Refresh Internet",
                LocalizedStrings.getDeviceID(activity));

        if (LocalizedStrings.isConnectedToInternet()) {
            activity.progressbar.setVisibility(View.GONE);
            final Intent intent = new Intent(activity, SplashActivity.class);
            activity.startActivity(intent);
        }

        else {
            activity.progressbar.setVisibility(View.GONE);
            try {
                // A non-numeric or out-of-range language_id leaves the text unchanged.
                activity.txt_appdown.setText(LocalizedStrings.no_internet_found[Integer.parseInt(activity.language_id)]);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            LocalizedStrings.NoInternet_Msg(activity);
        }
    }
}
