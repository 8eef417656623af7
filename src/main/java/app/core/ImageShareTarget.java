/*
 * Receives a loaded thumbnail bitmap from Glide, hides the player's progress bar, and hands the
 * bitmap to the share helper with a path built from the fragment's category and video id.
 */
package app.core;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hides the player progress once the thumbnail is ready, then shares it.
 */
class ImageShareTarget extends SimpleTarget<Bitmap> {
    final VideoPlayerFragment fragment;
    final String shareType;

    ImageShareTarget(VideoPlayerFragment fragment, String shareType) {
        this.fragment = fragment;
        this.shareType = shareType;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        fragment.player_progress.setVisibility(View.GONE);
        try {
            // Any type other than "whatsapp", in any letter case, takes the "other" branch; a null
            // shareType throws here and reaches the fallback below.
            if (shareType.equalsIgnoreCase("whatsapp")) {
                LocalizedStrings.Glide_share(fragment.getActivity(), resource, "/" + fragment.video_cat + "/" + fragment.videoID_forlikes, "whatsapp");
            } else {
                LocalizedStrings.Glide_share(fragment.getActivity(), resource, "/" + fragment.video_cat + "/" + fragment.videoID_forlikes, "other");
            }
        } catch (Exception e) {
            LocalizedStrings.My_share(fragment.getActivity());
            e.printStackTrace();
        }
    }
}
