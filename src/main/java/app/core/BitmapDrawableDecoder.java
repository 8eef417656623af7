/*
 * Turns a decoder that yields a Bitmap into one that yields a BitmapDrawable. Both decode and
 * canDecode pass their arguments straight to the wrapped decoder. decode then hands the Bitmap
 * resource and the Resources to BitmapDrawableResources.obtain, which builds the drawable
 * resource.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
  private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
  
  private final Resources resources;
  
  public BitmapDrawableDecoder(Resources resources, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
    // Both arguments are checked before they are stored, so a null one fails here and not later
    // inside decode.
    Preconditions.checkNotNull(resources);
    this.resources = resources;
    Preconditions.checkNotNull(bitmapDecoder);
    this.bitmapDecoder = bitmapDecoder;
  }
  
  @Override
  public Resource<BitmapDrawable> decode(DataType source, int width, int height, Options options) throws IOException {
    // Width, height and options go to the wrapped decoder unchanged; this class does no sizing of
    // its own.
    Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height, options);
    return BitmapDrawableResources.obtain(this.resources, bitmapResource);
  }
  
  @Override
  public boolean canDecode(DataType source, Options options) throws IOException {
    return this.bitmapDecoder.canDecode(source, options);
  }
}
