/*
 * Forwards drawing, sizing, state, tint and hotspot calls to one inner Drawable, so a subclass can
 * change selected behaviour while everything else passes straight through. The wrapper registers
 * itself as the inner drawable's callback. Invalidate and scheduling requests coming up from the
 * inner drawable are therefore re-sent through the wrapper's own callback to whatever view hosts
 * it. Bounds and level reach the inner drawable only through onBoundsChange and onLevelChange,
 * which the base Drawable invokes from setBounds and setLevel.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * This class acts as wrapper around another {@link Drawable} instance and dispatches all method
 * calls to that Drawable. It can be used to add additional features to Drawables by subclassing
 * this class, overriding some methods and call super() to get the default behavior.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * May be null after setWrappedDrawable(null), and most forwarding methods dereference it
     * directly, so an inner drawable must be present before the wrapper is drawn or queried.
     */
    private Drawable wrappedDrawable;

    public DrawableWrapper(Drawable wrappedDrawable) {
        setWrappedDrawable(wrappedDrawable);
    }

    public Drawable getWrappedDrawable() {
        return wrappedDrawable;
    }

    /**
     * Detaches the old inner drawable's callback first, so it stops routing invalidations to this
     * wrapper, then attaches the new one. The new drawable's bounds, level and state are not
     * touched here.
     */
    public void setWrappedDrawable(Drawable wrappedDrawable) {
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(null);
        }
        this.wrappedDrawable = wrappedDrawable;
        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return wrappedDrawable.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return wrappedDrawable.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrappedDrawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrappedDrawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrappedDrawable.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrappedDrawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrappedDrawable.getTransparentRegion();
    }

    /**
     * Ignores who and re-raises the request as this wrapper's own invalidation, which reaches the
     * host view through the wrapper's callback.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    /**
     * DrawableCompat is used for auto-mirroring, hotspots, tint and jumpToCurrentState because
     * these Drawable methods do not exist on every API level the support library covers.
     */
    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrappedDrawable);
    }

    @Override
    public boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(wrappedDrawable);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        wrappedDrawable.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return wrappedDrawable.setLevel(level);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Re-posts the inner drawable's runnable as scheduled by this wrapper, so its animation
        // frames run through the wrapper's host.
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrappedDrawable, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrappedDrawable.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrappedDrawable.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        wrappedDrawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filterBitmap) {
        wrappedDrawable.setFilterBitmap(filterBitmap);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return wrappedDrawable.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableCompat.setTint(wrappedDrawable, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrappedDrawable, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Uses the non-short-circuit | so the inner drawable's visibility is always updated. It
        // reports a change if either the wrapper or the inner drawable flipped; for example, false
        // from super and true from the inner drawable yields true.
        return super.setVisible(visible, restart) | wrappedDrawable.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
