/*
 * Receives a loaded bitmap for sharing from YouTube_PlayerActivity, hides the progress bar, and
 * passes the image with a "/category/videoID" path to Glide_share. It picks the "whatsapp" mode
 * only when shareType matches that word, ignoring case.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class YouTubeShareBitmapTarget extends SimpleTarget<Bitmap> {
    final YouTube_PlayerActivity owner;
    final String shareType;

    YouTubeShareBitmapTarget(YouTube_PlayerActivity activity, String shareType) {
        owner = activity;
        this.shareType = shareType;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        owner.progressbar.setVisibility(View.GONE);
        try {
            if (shareType.equalsIgnoreCase("whatsapp")) {
                LocalizedStrings.Glide_share(owner,resource, "/" + owner.video_cat + "/" + owner.videoID, "whatsapp");
            } else {
                LocalizedStrings.Glide_share(owner,resource, "/" + owner.video_cat + "/" + owner.videoID, "other");
            }
        } catch (Exception e) {
            // If sharing the image throws, including when shareType is null, this falls back to
            // My_share, which is called without the bitmap.
            LocalizedStrings.My_share(owner);
            e.printStackTrace();
        }
    }

    /** No thumbnail (the player opened from a menu row has none): the plain share, as on a failed image share. */
    @Override
    public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
        owner.progressbar.setVisibility(View.GONE);
        LocalizedStrings.My_share(owner);
    }
}
