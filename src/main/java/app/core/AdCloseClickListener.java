package app.core;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.view.View;

// Hides the fragment's ad views when the user taps the close button
class AdCloseClickListener implements View.OnClickListener {

    final NotificationFragment fragment;

    // Parent fragment whose ad views are hidden
    AdCloseClickListener(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    /**
     * The event is tracked on every tap, even when the ad is already hidden.
     */
    @Override
    public void onClick(View v) {

        //Track Event
        MyApplication.getInstance().trackEvent("Ads Closed ByUser", "Closed By Cross Buttion", "Device ID : " + LocalizedStrings.getDeviceID(fragment.getActivity()));

        try {
            // The ad and its close button are hidden together. Failures are printed, not rethrown.
            if (fragment.admob_noti.getVisibility() == View.VISIBLE) {
                fragment.admob_noti.setVisibility(View.GONE);
                fragment.ad_cross.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
