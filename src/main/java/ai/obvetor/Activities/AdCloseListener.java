/*
 * Click handler for an ad close button. It logs a close event tagged with the device ID, then
 * hides both the ad container and the close button. The held MyUploadHistory is used only as the
 * context for the device ID lookup.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class AdCloseListener implements View.OnClickListener {
    final MyUploadHistory uploadHistory;
    final RelativeLayout admobPlayer;
    final ImageView adCross;

    AdCloseListener(MyUploadHistory myUploadHistory, RelativeLayout relativeLayout, ImageView imageView) {
        this.uploadHistory = myUploadHistory;
        this.admobPlayer = relativeLayout;
        this.adCross = imageView;
    }

    @Override
    public void onClick(View view) {
        MyApplication.getInstance().trackEvent(
                "Ads Closed ByUser", "Closed By Cross Buttion",
                "Device ID : " + LocalizedStrings.getDeviceID(this.uploadHistory));
        try {
            // Hiding happens only while the container is visible, so a click after it is already
            // gone just logs the event again. Any exception from the view calls is printed and
            // swallowed.
            if (this.admobPlayer.getVisibility() == View.VISIBLE) {
                this.admobPlayer.setVisibility(View.GONE);
                this.adCross.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
