package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

final class BitmapDrawableResources {
    /** Wraps a bitmap resource as a drawable resource (null stays null). */
    static Resource<BitmapDrawable> obtain(Resources resources, Resource<Bitmap> bitmapResource) {
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }
}
