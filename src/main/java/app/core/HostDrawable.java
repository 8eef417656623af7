package app.core;

import android.graphics.drawable.Drawable;

/** A drawable that hosts child drawables and takes their callbacks through DrawableCallbackProxy. */
abstract class HostDrawable extends Drawable {}
