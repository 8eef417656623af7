/*
 * Contract for objects that receive a Glide load. The request is stored and read through
 * setRequest and getRequest, and the size is supplied through getSize and removeCallback. Progress
 * arrives as onLoadStarted, then onResourceReady or onLoadFailed, and finally onLoadCleared.
 * Lifecycle events arrive through LifecycleListener.
 */
package app.core;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

public abstract interface ImageTarget<R>
        extends LifecycleListener {
    public abstract Request getRequest();

    public abstract void getSize(SizeReadyCallback callback);

    public abstract void onLoadCleared(Drawable placeholder);

    public abstract void onLoadFailed(Drawable errorDrawable);

    public abstract void onLoadStarted(Drawable placeholder);

    public abstract void onResourceReady(R resource, Transition<? super R> transition);

    public abstract void removeCallback(SizeReadyCallback callback);

    public abstract void setRequest(Request request);
}
