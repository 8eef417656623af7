/*
 * Glide target that, once the requested bitmap has loaded, hides the activity's player_progress
 * view and passes the bitmap to LocalizedStrings.Glide_share with a path built as "/" + video_cat
 * + "/" + videoID_forlikes. A shareType of "whatsapp", in any case, selects the "whatsapp" mode
 * and every other value selects "other"; if sharing throws, LocalizedStrings.My_share is called
 * instead.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hides the player progress once the bitmap is ready, then shares it.
 */
class PlayFromOtherShareBitmapTarget extends SimpleTarget<Bitmap> {
    final String shareType;
    final Play_From_Other_Activity activity;

    PlayFromOtherShareBitmapTarget(Play_From_Other_Activity activity, String shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        activity.player_progress.setVisibility(View.GONE);
        try {
            // A null shareType throws inside the try, so it also ends in the My_share fallback.
            if (shareType.equalsIgnoreCase("whatsapp")) {
                LocalizedStrings.Glide_share(activity, resource, "/" + activity.video_cat + "/" + activity.videoID_forlikes, "whatsapp");
            } else {
                LocalizedStrings.Glide_share(activity, resource, "/" + activity.video_cat + "/" + activity.videoID_forlikes, "other");
            }
        } catch (Exception e) {
            LocalizedStrings.My_share(activity);
            e.printStackTrace();
        }
    }
}
