/*
 * Wraps an Android Bitmap as a Glide resource tied to a BitmapPool. get hands out the bitmap,
 * getSize reports its byte size from Glide's Util, recycle gives the bitmap to the pool, and
 * initialize gets it ready for drawing.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

public class BitmapResource implements Resource<Bitmap>, Initializable
{
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;
    
    public BitmapResource(final Bitmap bitmap, final BitmapPool bitmapPool) {
        this.bitmap = Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
    }
    
    /**
     * Factory that accepts a null bitmap and returns null instead of throwing, as the constructor
     * would. A null pool still throws in the constructor.
     */
    public static BitmapResource create(final Bitmap bitmap, final BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, bitmapPool);
    }
    
    @Override
    public Bitmap get() {
        return this.bitmap;
    }
    
    @Override
    public int getSize() {
        return Util.getBitmapByteSize(this.bitmap);
    }
    
    @Override
    public void recycle() {
        // Hands the bitmap to the pool for reuse, but this wrapper keeps its reference, so get
        // after recycle returns a bitmap the pool may give out again.
        this.bitmapPool.put(this.bitmap);
    }
    
    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }
    
    @Override
    public void initialize() {
        this.bitmap.prepareToDraw();
    }
}
