/*
 * Passes invalidate and schedule requests from a child drawable on to the HostDrawable that owns
 * it, so the child's redraws and animation frames go through the host's own callback.
 */
package app.core;

import android.graphics.drawable.Drawable;

class DrawableCallbackProxy implements Drawable.Callback {
    final HostDrawable drawable;

    DrawableCallbackProxy(HostDrawable hostDrawable) {
        this.drawable = hostDrawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        this.drawable.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable runnable, long when) {
        this.drawable.scheduleSelf(runnable, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable runnable) {
        this.drawable.unscheduleSelf(runnable);
    }
}
